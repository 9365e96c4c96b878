/*
 * Stand-in shop server: checkout (one warehouse per order), points, order pay, the order list by status,
 * detail, cancel, confirm receipt, logistics traces, addresses and pickup positions. Data in orders.json.
 * Billing is a device network: H5Pay/GATEWAY answer a stand-in gateway page and the order stays unpaid;
 * only a test's own call to pay()/ship() moves it on. Paying with points (int_type) is the shop's own.
 * Points: one point offsets ¥1; checkout applies the user's points by default (integral_status 1), up to
 * the whole order, and the app may untick them (in_select 2). Orders list newest first, 10 a page.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Orders {
    /** An order as the app reads it (OrderDetailResponse); transient fields stay on the server. */
    public static class Order {
        public String order_no, pay_amount;
        public int status = 1;
        public JsonObject shipping;
        long id;
        String order_time, seller, order_amount, tax = "0.00", freight = "0.00";
        String integral, integral_discount, order_type = "1";
        int shipping_type = 1;
        List<JsonObject> order_items = new ArrayList<>();
        transient int user, in_select = 2;
        transient boolean is_oversea;
        transient List<Map<String, String>> traces = new ArrayList<>();
    }

    private final JsonObject data = ShopServer.load("orders.json");
    private final ShopServer server;
    private final List<Order> orders = new ArrayList<>();
    private final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    private final Map<Integer, int[]> points = new HashMap<>();
    private int addressIds;

    Orders(ShopServer server) {
        this.server = server;
        server.route("/api/checkout", call -> checkout(call.user().id, call.body(JsonElement.class).getAsJsonArray()));
        server.route("/api/integral", call -> {
            int[] mine = points(call.user().id);
            Map<String, Integer> reply = new HashMap<>();
            reply.put("mall_integral", mine[0]);
            reply.put("mall_total", mine[1]);
            return reply;
        });
        server.route("/api/order/integral", call -> {
            Order order = byNo(call.user().id, call.body().get("order_no").getAsString());
            order.in_select = call.body().get("in_select").getAsInt();
            reprice(order);
            return true;
        });
        server.route("/api/order/pay", call -> pay(call, byNo(call.user().id, call.body().get("order_no").getAsString()), call.body().get("pay_code").getAsString()));
        // The gateway page only reports the order as waiting for payment. Unlike a real payment
        // gateway, it takes no payment, so the order becomes paid only through pay(String).
        server.route("/pay/gateway", call -> ("<html><body>订单 " + call.param("order_no") + " 待支付</body></html>").getBytes("UTF-8"));
        server.route("/api/orders", call -> page(call.user().id, Integer.parseInt(call.param("status")), Integer.parseInt(call.param("page"))));
        server.route("/api/order", call -> byId(call.user().id, call.param("id")));
        server.route("/api/order/reasons", call -> data.get("reasons"));
        server.route("/api/order/cancel", call -> {
            Order order = byId(call.user().id, call.body().get("order_id").getAsString());
            if (order.status != 1) {
                throw new ShopServer.Refused("订单不能取消");
            }
            order.status = 5;
            return "取消成功";
        });
        server.route("/api/order/confirm", call -> {
            Order order = byId(call.user().id, call.body().get("order_id").getAsString());
            if (order.status != 3) {
                throw new ShopServer.Refused("订单未发货");
            }
            order.status = 4;
            return order.status;
        });
        server.route("/api/order/traces", call -> byId(call.user().id, call.param("id")).traces);
        server.route("/api/order/address", call -> {
            JsonObject body = call.body();
            byNo(call.user().id, body.remove("order_no").getAsString()).shipping = body;
            return true;
        });
        server.route("/api/address/list", call -> addresses(call.user().id));
        server.route("/api/address/save", call -> saveAddress(call.user().id, call.body()));
        server.route("/api/address/delete", call -> addresses(call.user().id).removeIf(a -> a.get("id").getAsInt() == call.body().get("address_id").getAsInt()));
        server.route("/api/positions", call -> {
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement position : data.getAsJsonArray("positions")) {
                if (position.getAsJsonObject().get("merchant_id").getAsLong() == call.body().get("merchant_id").getAsLong()) {
                    mine.add(position);
                }
            }
            return mine;
        });
    }

    /** A test's own call: the user of this mobile gets these points. */
    public void givePoints(String mobile, int count) {
        int[] mine = points(server.accounts.byMobile(mobile).id);
        mine[0] += count;
        mine[1] += count;
    }

    /** A test's own call: the billing gateway reports this order paid. */
    public void pay(String orderNo) {
        paid(order(orderNo));
    }

    /** A test's own call: the merchant ships this paid order, which starts its logistics traces. */
    public void ship(String orderNo) {
        Order order = order(orderNo);
        if (order.status != 2) {
            throw new IllegalStateException("order " + orderNo + " is not waiting for shipping");
        }
        order.status = 3;
        for (JsonElement station : data.getAsJsonArray("traces")) {
            Map<String, String> trace = new HashMap<>();
            trace.put("accept_station", station.getAsString());
            trace.put("accept_time", now());
            order.traces.add(0, trace);
        }
    }

    private Object checkout(int user, Iterable<JsonElement> lines) {
        Order order = new Order();
        order.user = user;
        order.id = orders.size() + 1;
        order.order_no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.id;
        order.order_time = now();
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        String warehouse = null;
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            int productId = line.get("product_id").getAsInt(), quantity = line.get("quantity").getAsInt();
            JsonObject product = server.catalog.product(productId), sku = server.catalog.sku(productId, line.get("sku_path").getAsString());
            JsonObject merchant = server.catalog.merchant(Catalog.str(product, "bind_no"));
            if (warehouse != null && !warehouse.equals(Catalog.str(merchant, "entrepot_name"))) {
                throw new ShopServer.Refused("不能同时购买两个集散地的商品，请重新选择");
            }
            warehouse = Catalog.str(merchant, "entrepot_name");
            if (quantity > sku.get("stock").getAsInt()) {
                throw new ShopServer.Refused("库存不足");
            }
            JsonObject item = new JsonObject();
            item.add("product_name", product.get("name"));
            item.add("thumbnails_url", product.get("first_image"));
            item.addProperty("sku_name", sku == product ? "" : Catalog.str(sku, "sku_name"));
            item.addProperty("quantity", quantity);
            item.add("unit_price", sku.get("price"));
            item.add("market_price", product.get("market_price"));
            BigDecimal subtotal = new BigDecimal(Catalog.str(sku, "price")).multiply(new BigDecimal(quantity));
            BigDecimal tax = subtotal.multiply(new BigDecimal(Catalog.str(product, "tax"))).divide(new BigDecimal(100));
            BigDecimal freight = new BigDecimal(Catalog.str(product, "freight"));
            order.is_oversea |= tax.signum() > 0;
            amount = amount.add(subtotal).add(tax).add(freight);
            JsonObject group = shops.computeIfAbsent(Catalog.str(merchant, "shop_name"), name -> {
                JsonObject g = new JsonObject();
                g.addProperty("shop_name", name);
                g.add("order_items", new JsonArray());
                return g;
            });
            group.addProperty("freight", money(add(group, "freight", freight)));
            group.addProperty("tax", money(add(group, "tax", tax)));
            group.addProperty("order_amount", money(add(group, "order_amount", subtotal.add(tax).add(freight))));
            group.getAsJsonArray("order_items").add(item);
            order.order_items.add(item);
            server.catalog.cart.remove(user, productId, line.get("sku_path").getAsString());
        }
        if (order.order_items.isEmpty()) {
            throw new ShopServer.Refused("请选择商品！");
        }
        order.seller = shops.keySet().iterator().next();
        order.order_amount = money(amount);
        order.tax = money(add(shops.values(), "tax"));
        order.freight = money(add(shops.values(), "freight"));
        int usable = Math.min(points(user)[0], amount.setScale(0, BigDecimal.ROUND_UP).intValue());
        order.integral = String.valueOf(usable);
        order.integral_discount = money(amount.min(new BigDecimal(usable)));
        order.in_select = usable > 0 ? 1 : 2;
        for (JsonObject address : addresses(user)) {
            if (address.get("is_default").getAsBoolean()) {
                order.shipping = ShopServer.GSON.fromJson(address, JsonObject.class);
            }
        }
        reprice(order);
        orders.add(order);
        JsonObject reply = ShopServer.GSON.toJsonTree(order).getAsJsonObject();
        reply.addProperty("integral", usable);
        reply.addProperty("integral_status", usable > 0 ? 1 : 0);
        reply.addProperty("is_oversea", order.is_oversea);
        reply.add("orders", ShopServer.GSON.toJsonTree(shops.values()));
        return reply;
    }

    private Object pay(ShopServer.Call call, Order order, String payCode) {
        if (order.status != 1) {
            throw new ShopServer.Refused("订单已支付");
        }
        if (order.shipping == null) {
            throw new ShopServer.Refused("请添加地址");
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("order_id", String.valueOf(order.id));
        if ("int_type".equals(payCode)) {
            int need = new BigDecimal(order.order_amount).setScale(0, BigDecimal.ROUND_UP).intValue();
            if (points(order.user)[0] < need) {
                throw new ShopServer.Refused("积分不足");
            }
            order.integral = String.valueOf(need);
            order.integral_discount = order.order_amount;
            order.in_select = 1;
            reprice(order);
            paid(order);
        } else if ("H5Pay".equals(payCode) || "GATEWAY".equals(payCode)) {
            // H5Pay and GATEWAY only return a link to the local gateway page, built from the
            // request's Host header. The order stays unpaid here.
            reply.put("code_url", "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/pay/gateway?order_no=" + order.order_no);
        } else {
            throw new ShopServer.Refused("不支持的支付方式");
        }
        return reply;
    }

    private void paid(Order order) {
        if (order.status != 1) {
            throw new ShopServer.Refused("订单已支付");
        }
        if (order.in_select == 1) {
            points(order.user)[0] -= Integer.parseInt(order.integral);
        }
        order.status = 2;
    }

    private static void reprice(Order order) {
        BigDecimal amount = new BigDecimal(order.order_amount);
        order.pay_amount = money(order.in_select == 1 ? amount.subtract(new BigDecimal(order.integral_discount)) : amount);
    }

    private Map<String, Object> page(int user, int status, int page) {
        List<Order> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.user == user && (status == 0 || order.status == status)) {
                mine.add(order);
            }
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("total_pages", (mine.size() + 9) / 10);
        reply.put("rows", mine.subList(Math.min(mine.size(), (page - 1) * 10), Math.min(mine.size(), page * 10)));
        return reply;
    }

    private boolean saveAddress(int user, JsonObject address) {
        List<JsonObject> mine = addresses(user);
        long id = address.has("id") ? address.get("id").getAsLong() : 0;
        mine.removeIf(a -> a.get("id").getAsLong() == id);
        if (id == 0) {
            address.addProperty("id", ++addressIds);
        }
        address.addProperty("user_id", user);
        boolean isDefault = (address.has("is_default") && address.get("is_default").getAsBoolean()) || mine.stream().noneMatch(a -> a.get("is_default").getAsBoolean());
        for (JsonObject other : mine) {
            other.addProperty("is_default", other.get("is_default").getAsBoolean() && !isDefault);
        }
        address.addProperty("is_default", isDefault);
        mine.add(address);
        return true;
    }

    private List<JsonObject> addresses(int user) {
        return addresses.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private int[] points(int user) {
        return points.computeIfAbsent(user, u -> new int[2]);
    }

    /** An order by its number (tests read its status, payable amount and address). */
    public Order order(String orderNo) {
        for (Order order : orders) {
            if (order.order_no.equals(orderNo)) {
                return order;
            }
        }
        throw new ShopServer.Refused("订单不存在");
    }

    private Order byNo(int user, String orderNo) {
        Order order = order(orderNo);
        if (order.user != user) {
            throw new ShopServer.Refused("订单不存在");
        }
        return order;
    }

    private Order byId(int user, String id) {
        for (Order order : orders) {
            if (order.user == user && String.valueOf(order.id).equals(id)) {
                return order;
            }
        }
        throw new ShopServer.Refused("订单不存在");
    }

    private static BigDecimal add(JsonObject group, String key, BigDecimal value) {
        return group.has(key) ? new BigDecimal(Catalog.str(group, key)).add(value) : value;
    }

    private static BigDecimal add(Iterable<JsonObject> groups, String key) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject group : groups) {
            sum = sum.add(new BigDecimal(Catalog.str(group, key)));
        }
        return sum;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
