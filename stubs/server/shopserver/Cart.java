/* Stand-in shop server: the logged-in user's cart (add, list by merchant with is_buy, delete). */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Cart {
    private final Map<Integer, List<JsonObject>> lines = new HashMap<>();
    private long nextId = 1;

    Cart(ShopServer server, Catalog catalog) {
        server.route("/api/cart", call -> {
            JsonObject body = call.body();
            int id = body.get("product_id").getAsInt();
            String path = body.get("sku_path").getAsString();
            JsonObject sku = catalog.sku(id, path);
            catalog.merchant(Catalog.str(catalog.product(id), "bind_no"));
            List<JsonObject> mine = lines(call.user().id);
            JsonObject line = find(mine, id, path);
            int quantity = body.get("quantity").getAsInt() + (line == null ? 0 : line.get("quantity").getAsInt());
            if (quantity > sku.get("stock").getAsInt()) {
                throw new ShopServer.Refused("库存不足");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("cart_id", nextId++);
                line.addProperty("product_id", id);
                line.addProperty("sku_path", path);
                mine.add(line);
            }
            line.addProperty("quantity", quantity);
            return String.valueOf(mine.size());
        });
        server.route("/api/carts", call -> {
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject line : lines(call.user().id)) {
                JsonObject p = catalog.product(line.get("product_id").getAsInt());
                JsonObject sku = catalog.sku(line.get("product_id").getAsInt(), Catalog.str(line, "sku_path"));
                JsonObject shop = shops.computeIfAbsent(Catalog.str(p, "bind_no"), no -> {
                    JsonObject s = Catalog.copy(catalog.merchant(no));
                    s.addProperty("merchant_no", no);
                    s.add("carts", new JsonArray());
                    return s;
                });
                JsonObject item = Catalog.copy(line);
                item.add("product_name", p.get("name"));
                item.add("thumbnails_url", p.get("first_image"));
                item.add("market_price", p.get("market_price"));
                item.add("unit_price", sku.get("price"));
                item.add("type", p.get("type"));
                item.addProperty("sku_name", sku == p ? "" : Catalog.str(sku, "sku_name"));
                boolean off = "2".equals(Catalog.str(p, "sale_status"));
                item.addProperty("is_buy", !off && sku.get("stock").getAsInt() >= line.get("quantity").getAsInt());
                item.addProperty("fail", off ? "已下架" : "库存不足");
                shop.getAsJsonArray("carts").add(item);
            }
            return shops.values();
        });
        server.route("/api/cart/delete", call -> {
            long cartId = call.body().get("cart_id").getAsLong();
            return lines(call.user().id).removeIf(line -> line.get("cart_id").getAsLong() == cartId);
        });
    }

    /** Takes a bought product (and SKU) out of the user's cart. */
    public void remove(int user, int productId, String skuPath) {
        lines(user).remove(find(lines(user), productId, skuPath));
    }

    int count(int user) {
        return lines(user).size();
    }

    private List<JsonObject> lines(int user) {
        return lines.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private static JsonObject find(List<JsonObject> lines, int productId, String skuPath) {
        for (JsonObject line : lines) {
            if (line.get("product_id").getAsInt() == productId && Catalog.str(line, "sku_path").equals(skuPath)) {
                return line;
            }
        }
        return null;
    }
}
