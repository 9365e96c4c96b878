/*
 * Stand-in shop server: real-name verification and its review status, bank lookup by card number,
 * branches, face-to-face opening, quick pay and upgrade pay with the bank's SMS codes, rate channels,
 * publishing a barter product (a verified user's; it joins the catalogue's 易物区). Data beside it in verify.json.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class Verify {
    private static final Logger LOG = Logger.getLogger("shopserver.sms");
    private final JsonObject data = ShopServer.load("verify.json");
    /** user id → the submitted verification, with its status (0 none, 1 in review, 2 refused, 3 passed) */
    private final Map<Integer, JsonObject> verifications = new HashMap<>();
    private final Map<String, String> payCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final ShopServer server;

    Verify(ShopServer server) {
        this.server = server;
        server.route("/api/verify", call -> {
            Accounts.User user = call.user();
            if (!"POST".equals(call.exchange.getRequestMethod())) {
                return verification(user.id);
            }
            JsonObject body = call.body();
            if (body.get("type").getAsInt() == 1) {
                checkCode(body.get("mobile").getAsString(), body.get("code").getAsString());
            } else if (!verifications.containsKey(user.id)) {
                throw new ShopServer.Refused("请先提交实名信息");
            }
            body.remove("code");
            body.remove("type");
            submit(user, body);
            return "1";
        });
        server.route("/api/bank", call -> {
            for (JsonElement bank : data.getAsJsonArray("banks")) {
                if (call.param("card_no").startsWith(bank.getAsJsonObject().get("bin").getAsString())) {
                    return bank;
                }
            }
            throw new ShopServer.Refused("未查询到该银行卡信息");
        });
        server.route("/api/branches", call -> {
            JsonArray branches = new JsonArray();
            for (JsonElement branch : data.getAsJsonArray("branches")) {
                JsonObject b = branch.getAsJsonObject();
                if (call.param("bank_code").equals(b.get("bank_code").getAsString()) && call.param("city_id").equals(b.get("city_id").getAsString())) {
                    branches.add(branch);
                }
            }
            return branches;
        });
        server.route("/api/facetoface", call -> {
            call.user();
            JsonObject body = call.body();
            checkCode(body.get("mobile").getAsString(), body.get("code").getAsString());
            return true;
        });
        ShopServer.Route payCode = call -> {
            Accounts.User user = call.user();
            JsonObject card = verification(user.id);
            if (card.get("status").getAsInt() != 3) {
                throw new ShopServer.Refused("请先完成实名认证");
            }
            if (!call.body().has("cvv2") || !call.body().get("cvv2").getAsString().matches("\\d{3}")) {
                throw new ShopServer.Refused("cvv2码有误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            String kind = call.exchange.getRequestURI().getPath().split("/")[2];
            payCodes.put(kind + user.id, code);
            LOG.info("SMS " + kind + " to " + card.get("mobile").getAsString() + ": " + code);
            return true;
        };
        server.route("/api/quickpay/code", payCode);
        server.route("/api/upgrade/code", payCode);
        server.route("/api/quickpay/pay", call -> {
            checkPayCode("quickpay", call);
            return data.get("quickPayAmount");
        });
        server.route("/api/upgrade/pay", call -> {
            checkPayCode("upgrade", call);
            JsonObject reply = new JsonObject();
            reply.add("amount", data.get("upgradeAmount"));
            return reply;
        });
        server.route("/api/barter/product", call -> {
            if (verification(call.user().id).get("status").getAsInt() != 3) {
                throw new ShopServer.Refused("请先完成实名认证");
            }
            JsonObject product = call.body();
            product.add("integral", product.get("price"));
            product.add("first_image", product.getAsJsonArray("image_path").get(0));
            product.addProperty("type", 3);
            product.addProperty("bind_no", "");
            product.addProperty("stock", 1);
            server.catalog.addBarter(product);
            return true;
        });
        server.route("/api/rates", call -> {
            call.user();
            return data.get("rates");
        });
    }

    private JsonObject verification(int userId) {
        JsonObject none = new JsonObject();
        none.addProperty("status", 0);
        return verifications.getOrDefault(userId, none);
    }

    private void checkCode(String mobile, String code) {
        if (!code.equals(server.smsCode(mobile))) {
            throw new ShopServer.Refused("验证码错误");
        }
    }

    private void checkPayCode(String kind, ShopServer.Call call) {
        if (!call.param("code").equals(payCodes.remove(kind + call.user().id))) {
            throw new ShopServer.Refused("验证码错误");
        }
    }

    /** A submission for review: its fields replace the ones given before. */
    public void submit(Accounts.User user, JsonObject fields) {
        JsonObject saved = verifications.computeIfAbsent(user.id, id -> new JsonObject());
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            saved.add(field.getKey(), field.getValue());
        }
        saved.addProperty("status", 1);
    }

    /** The reviewer's decision on a user's verification: 2 refused, 3 passed. */
    public void review(String mobile, int status) {
        verifications.get(server.accounts.byMobile(mobile).id).addProperty("status", status);
    }

    /** The last quick-pay ("quickpay") or upgrade ("upgrade") code the bank sent to this user's card phone. */
    public String payCode(String kind, String mobile) {
        return payCodes.get(kind + server.accounts.byMobile(mobile).id);
    }
}
