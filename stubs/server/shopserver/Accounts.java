/* Stand-in shop server: users, SMS codes, register, login, password reset. */
package shopserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

public class Accounts {
    private static final Logger LOG = Logger.getLogger("shopserver.sms");

    public static class User {
        public final int id;
        public final String mobile;
        public String password;
        public String name = "";
        public String token;

        User(int id, String mobile, String password) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
        }
    }

    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(ShopServer server) {
        server.route("/api/sms", call -> {
            String mobile = call.param("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ShopServer.Refused("请输入正确的手机号码");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            // The code is only written to the log here, and no SMS is sent.
            LOG.info("SMS " + call.param("type") + " to " + mobile + ": " + code);
            return true;
        });
        server.route("/api/register", call -> {
            JsonObject body = call.body();
            String mobile = body.get("mobile").getAsString();
            checkCode(mobile, body.get("code").getAsString());
            if (byMobile.containsKey(mobile)) {
                throw new ShopServer.Refused("该手机号已注册");
            }
            return token(register(mobile, body.get("password").getAsString()));
        });
        server.route("/api/login", call -> {
            JsonObject body = call.body();
            return token(login(body.get("mobile").getAsString(), body.get("password").getAsString()));
        });
        server.route("/api/password/reset", call -> {
            JsonObject body = call.body();
            String mobile = body.get("mobile").getAsString();
            User user = byMobile.get(mobile);
            if (user == null) {
                throw new ShopServer.Refused("该手机号未注册");
            }
            checkCode(mobile, body.get("code").getAsString());
            user.password = body.get("password").getAsString();
            return true;
        });
    }

    private void checkCode(String mobile, String code) {
        if (!code.equals(codes.get(mobile))) {
            throw new ShopServer.Refused("验证码错误");
        }
        codes.remove(mobile);
    }

    public Map<String, String> token(User user) {
        user.token = UUID.randomUUID().toString();
        Map<String, String> reply = new HashMap<>();
        reply.put("access_token", user.token);
        reply.put("expires_date", String.valueOf(System.currentTimeMillis() / 1000 + 30L * 24 * 3600));
        return reply;
    }

    public User register(String mobile, String password) {
        User user = new User(byMobile.size() + 1, mobile, password);
        byMobile.put(mobile, user);
        return user;
    }

    public User login(String mobile, String password) {
        User user = byMobile.get(mobile);
        if (user == null || !user.password.equals(password)) {
            throw new ShopServer.Refused("手机号或密码错误");
        }
        return user;
    }

    public User byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    User byToken(String token) {
        for (User user : byMobile.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    String smsCode(String mobile) {
        return codes.get(mobile);
    }
}
