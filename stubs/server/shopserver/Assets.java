/*
 * Stand-in shop server, my assets: user info, phone verification, trade password, asset and ore
 * transfers, deposit, withdraw, wallet addresses and exchanges, mining machines and the asset ledger.
 * Per-user state is kept here by user id; data in assets.json beside it.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Assets {
    /** One ledger row; type 1 mined, 2 original, 3 deposit, 4 withdraw, 5 machine bought, 6 transfer. */
    public static class Row {
        BigDecimal yield;
        String create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int type;
        String remark;
        String address;
        public String proof;
    }

    static class Address {
        int id;
        int exchange;
        String exchange_name;
        String address;
        String remark;
    }

    static class Machine {
        int id;
        String name;
        int power;
        int status = 1;
        final List<Map<String, Object>> yields = new ArrayList<>();
    }

    public static class Wallet {
        public BigDecimal assets;
        public int ore;
        public String password;
        boolean verified;
        final List<Address> addresses = new ArrayList<>();
        final List<Machine> machines = new ArrayList<>();
        final List<Row> ledger = new ArrayList<>();
    }

    private final JsonObject data = ShopServer.load("assets.json");
    private final ShopServer server;
    private final Map<Integer, Wallet> wallets = new HashMap<>();
    private int ids;

    Assets(ShopServer server) {
        this.server = server;
        server.route("/api/version", call -> Map.of("tbt_address", data.get("tbt_address"), "transfer_coin", data.get("transfer_coin")));
        server.route("/api/user/info", call -> {
            Accounts.User user = call.user();
            Wallet wallet = wallet(user);
            Map<String, Object> info = new HashMap<>();
            info.put("mobile", user.mobile);
            info.put("name", user.name.isEmpty() ? user.mobile : user.name);
            info.put("assets", wallet.assets);
            info.put("ore", wallet.ore);
            info.put("has_trade_password", wallet.password != null);
            return info;
        });
        server.route("/api/asset/verify", call -> {
            JsonObject body = call.body();
            Accounts.User user = call.user();
            String code = server.smsCode(user.mobile);
            if (!user.mobile.equals(body.get("mobile").getAsString()) || code == null || !code.equals(body.get("code").getAsString())) {
                throw new ShopServer.Refused("驗證碼錯誤");
            }
            wallet(user).verified = true;
            return true;
        });
        server.route("/api/asset/password", call -> {
            JsonObject body = call.body();
            Wallet wallet = wallet(call.user());
            if (!wallet.verified) {
                throw new ShopServer.Refused("請先驗證手機");
            }
            if (!body.get("password").getAsString().equals(body.get("repassword").getAsString())) {
                throw new ShopServer.Refused("兩次輸入的密碼不一致");
            }
            wallet.password = body.get("password").getAsString();
            wallet.verified = false;
            return true;
        });
        server.route("/api/asset/presenter", call -> transfer(call, false));
        server.route("/api/asset/presenter_ore", call -> transfer(call, true));
        server.route("/api/asset/recharge", call -> {
            JsonObject body = call.body();
            Wallet wallet = paying(call, body);
            String image = body.has("image") ? body.get("image").getAsString() : "";
            if (image.isEmpty()) {
                throw new ShopServer.Refused("請上傳轉賬憑證");
            }
            BigDecimal num = amount(body.get("num").getAsString());
            String key = "proof/" + UUID.randomUUID() + ".jpg";
            server.objectStore.objects.put(key, Base64.getMimeDecoder().decode(image));
            wallet.assets = wallet.assets.add(num);
            record(wallet, 3, num, "充值資產").proof = key;
            return true;
        });
        server.route("/api/asset/withdraw", call -> {
            JsonObject body = call.body();
            Wallet wallet = paying(call, body);
            BigDecimal num = amount(body.get("num").getAsString());
            if (num.compareTo(new BigDecimal(data.get("transfer_coin").getAsString())) < 0) {
                throw new ShopServer.Refused("提取數量不能小於" + data.get("transfer_coin").getAsString());
            }
            take(wallet, num);
            record(wallet, 4, num.negate(), "提取資產").address = body.get("address").getAsString();
            return true;
        });
        server.route("/api/asset/wallets", call -> wallet(call.user()).addresses);
        server.route("/api/asset/wallet", call -> {
            Address address = call.body(Address.class);
            Wallet wallet = wallet(call.user());
            for (JsonObject bourse : list("bourses")) {
                if (bourse.get("value").getAsInt() == address.exchange) {
                    address.exchange_name = bourse.get("text").getAsString();
                }
            }
            if (address.exchange_name == null) {
                throw new ShopServer.Refused("請選擇交易所");
            }
            if (address.id == 0) {
                address.id = ++ids;
            } else if (!wallet.addresses.remove(find(wallet, address.id))) {
                throw new ShopServer.Refused("地址不存在");
            }
            wallet.addresses.add(address);
            return true;
        });
        server.route("/api/asset/wallet/delete", call -> {
            Wallet wallet = wallet(call.user());
            return wallet.addresses.remove(find(wallet, call.body().get("id").getAsInt()));
        });
        server.route("/api/asset/bourses", call -> data.get("bourses"));
        server.route("/api/asset/machines", call -> data.get("machines"));
        server.route("/api/asset/machine/buy", call -> {
            JsonObject body = call.body();
            Wallet wallet = wallet(call.user());
            JsonObject kind = null;
            for (JsonObject machine : list("machines")) {
                if (machine.get("id").getAsInt() == body.get("id").getAsInt()) {
                    kind = machine;
                }
            }
            int power = amount(body.get("power").getAsString()).intValue();
            int num = body.get("num").getAsInt();
            int ore = body.get("ore").getAsInt();
            if (kind == null || num < 1 || power < kind.get("power").getAsInt()) {
                throw new ShopServer.Refused("輸入的算力要大於最低算力");
            }
            BigDecimal pay = BigDecimal.valueOf((long) power * num - ore);
            if (ore < 0 || ore > wallet.ore || pay.signum() < 0) {
                throw new ShopServer.Refused("礦石不足");
            }
            take(wallet, pay);
            wallet.ore -= ore;
            for (int i = 0; i < num; i++) {
                Machine machine = new Machine();
                machine.id = ++ids;
                machine.name = kind.get("name").getAsString();
                machine.power = power;
                wallet.machines.add(machine);
            }
            record(wallet, 5, pay.negate(), "購買" + kind.get("name").getAsString() + " x" + num + "，用礦石" + ore);
            return true;
        });
        server.route("/api/asset/my_machines", call -> page(wallet(call.user()).machines, call.param("page")));
        server.route("/api/asset/machine", call -> {
            Machine machine = null;
            for (Machine mine : wallet(call.user()).machines) {
                if (String.valueOf(mine.id).equals(call.param("id"))) {
                    machine = mine;
                }
            }
            if (machine == null) {
                throw new ShopServer.Refused("礦機不存在");
            }
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, Object> day : machine.yields) {
                total = total.add((BigDecimal) day.get("yield"));
            }
            int days = machine.yields.size();
            Map<String, Object> reply = new HashMap<>();
            reply.put("name", machine.name);
            reply.put("yield", total);
            reply.put("today", days > 0 ? machine.yields.get(days - 1).get("yield") : 0);
            reply.put("yesterday", days > 1 ? machine.yields.get(days - 2).get("yield") : 0);
            reply.put("yields", machine.yields);
            return reply;
        });
        server.route("/api/asset/detail", call -> {
            List<Row> rows = new ArrayList<>();
            List<Row> ledger = wallet(call.user()).ledger;
            String start = call.param("start");
            String end = call.param("end");
            for (int i = ledger.size() - 1; i >= 0; i--) {
                Row row = ledger.get(i);
                String day = row.create_time.substring(0, 10);
                if (("0".equals(call.param("type")) || String.valueOf(row.type).equals(call.param("type")))
                        && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                    rows.add(row);
                }
            }
            return page(rows, call.param("page"));
        });
    }

    /** The user's assets, opened with the starting balance on first use. */
    public Wallet wallet(Accounts.User user) {
        return wallets.computeIfAbsent(user.id, id -> {
            Wallet wallet = new Wallet();
            JsonObject start = data.getAsJsonObject("start");
            wallet.assets = start.get("assets").getAsBigDecimal();
            wallet.ore = start.get("ore").getAsInt();
            record(wallet, 2, wallet.assets, "原始資產");
            return wallet;
        });
    }

    public Row record(Wallet wallet, int type, BigDecimal yield, String remark) {
        Row row = new Row();
        row.type = type;
        row.yield = yield;
        row.remark = remark;
        wallet.ledger.add(row);
        return row;
    }

    /** One day of production (runs and tests play the days): machines start, yield assets, and stop when worn out. */
    public void produce() {
        BigDecimal rate = data.get("yield_rate").getAsBigDecimal();
        for (Wallet wallet : wallets.values()) {
            for (Machine machine : wallet.machines) {
                if (machine.status == 3) {
                    continue;
                }
                machine.status = 2;
                BigDecimal yield = rate.multiply(BigDecimal.valueOf(machine.power));
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("day", machine.yields.size() + 1);
                day.put("yield", yield);
                machine.yields.add(day);
                wallet.assets = wallet.assets.add(yield);
                record(wallet, 1, yield, machine.name + "產出");
                if (machine.yields.size() >= data.get("life_days").getAsInt()) {
                    machine.status = 3;
                }
            }
        }
    }

    private Object transfer(ShopServer.Call call, boolean ore) {
        JsonObject body = call.body();
        Wallet wallet = paying(call, body);
        Accounts.User to = server.accounts.byMobile(body.get("mobile").getAsString());
        if (to == null || to == call.user()) {
            throw new ShopServer.Refused("收款人不存在");
        }
        BigDecimal num = amount(body.get("num").getAsString());
        Wallet payee = wallet(to);
        String remark = body.get("remark").getAsString();
        if (ore) {
            if (num.scale() > 0 || num.intValue() > wallet.ore) {
                throw new ShopServer.Refused("可轉礦石不足");
            }
            wallet.ore -= num.intValue();
            payee.ore += num.intValue();
        } else {
            take(wallet, num);
            payee.assets = payee.assets.add(num);
        }
        String kind = ore ? "礦石" : "資產";
        record(wallet, 6, num.negate(), "轉贈" + kind + "給" + to.mobile + " " + remark);
        record(payee, 6, num, call.user().mobile + "轉贈" + kind + " " + remark);
        return true;
    }

    private Wallet paying(ShopServer.Call call, JsonObject body) {
        Wallet wallet = wallet(call.user());
        if (wallet.password == null) {
            throw new ShopServer.Refused("請先設置交易密碼");
        }
        if (!wallet.password.equals(body.get("password").getAsString())) {
            throw new ShopServer.Refused("交易密碼錯誤");
        }
        return wallet;
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new ShopServer.Refused("數量不正確");
    }

    private static void take(Wallet wallet, BigDecimal amount) {
        if (wallet.assets.compareTo(amount) < 0) {
            throw new ShopServer.Refused("可用資產不足");
        }
        wallet.assets = wallet.assets.subtract(amount);
    }

    private static Address find(Wallet wallet, int id) {
        for (Address address : wallet.addresses) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (Object item : (JsonArray) data.get(name)) {
            out.add((JsonObject) item);
        }
        return out;
    }

    private Map<String, Object> page(List<?> rows, String page) {
        int size = data.get("page_size").getAsInt();
        int from = (Integer.parseInt(page) - 1) * size;
        Map<String, Object> reply = new HashMap<>();
        reply.put("total_pages", (rows.size() + size - 1) / size);
        reply.put("rows", from < rows.size() ? rows.subList(Math.max(from, 0), Math.min(from + size, rows.size())) : new ArrayList<>());
        return reply;
    }
}
