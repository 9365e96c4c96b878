/*
 * Stand-in shop server: the catalogue (zones and categories, goods with SKUs and stock, merchants and their
 * warehouses, topics, bulletins, hot words, pay codes) and favourites. Seeded from catalog.json beside it.
 * product(), sku() and merchant() are the lookups checkout uses.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Catalog {
    private static final int PAGE_SIZE = 4;
    private static final Map<String, Comparator<JsonObject>> SORTS = Map.of(
            "0", Comparator.comparingInt(p -> p.get("id").getAsInt()),
            "1", Comparator.comparingInt((JsonObject p) -> p.get("id").getAsInt()).reversed(),
            "4", Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed(),
            "6", Comparator.comparingDouble(p -> p.get("price").getAsDouble()),
            "7", Comparator.comparingDouble((JsonObject p) -> p.get("price").getAsDouble()).reversed());

    public final Cart cart;
    private final JsonObject data = ShopServer.load("catalog.json");
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, String> parents = new HashMap<>();
    private final Map<Integer, Map<Integer, JsonObject>> favorites = new HashMap<>();

    Catalog(ShopServer server) {
        cart = new Cart(server, this);
        for (JsonElement zone : data.getAsJsonArray("categories")) {
            for (JsonElement child : zone.getAsJsonObject().getAsJsonArray("children")) {
                child.getAsJsonObject().add("parent_id", zone.getAsJsonObject().get("id"));
                parents.put(str(child, "id"), str(zone, "id"));
            }
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            data.getAsJsonObject("defaults").entrySet().forEach(d -> {
                if (!p.has(d.getKey())) {
                    p.add(d.getKey(), d.getValue());
                }
            });
            if (!p.has("image_path")) {
                p.add("image_path", new JsonArray());
                p.getAsJsonArray("image_path").add(p.get("first_image"));
            }
            if (p.has("sku_infos")) {
                List<String> names = new ArrayList<>();
                p.getAsJsonArray("sku_infos").forEach(info -> names.add(str(info, "name")));
                p.addProperty("sku_name", String.join(" ", names));
            }
            products.put(p.get("id").getAsInt(), p);
        }

        server.route("/api/categorys", call -> data.get("categories"));
        server.route("/api/goods", call -> {
            String category = call.param("category_id"), merchant = call.param("merchant_no");
            boolean hot = "hot".equals(call.param("tag"));
            List<JsonObject> rows = products.values().stream()
                    .filter(p -> str(p, "name").contains(call.param("keyword"))
                            && (category.isEmpty() || category.equals("0") || category.equals(str(p, "category_id"))
                            || category.equals(parents.get(str(p, "category_id"))))
                            && (merchant.isEmpty() || merchant.equals(str(p, "bind_no")))
                            && (!hot || p.get("hot").getAsBoolean()))
                    .sorted(SORTS.getOrDefault(hot ? "4" : call.param("sort"), SORTS.get("0")))
                    .collect(Collectors.toList());
            return page(rows, call.param("page"));
        });
        server.route("/api/goods/info", call -> {
            JsonObject info = copy(product(Integer.parseInt(call.param("id"))));
            Accounts.User user = userOrNull(call);
            info.addProperty("is_favorite", user != null && favorites(user.id).containsKey(info.get("id").getAsInt()));
            info.addProperty("cart_num", user == null ? 0 : cart.count(user.id));
            if (info.has("product_skus")) {
                int stock = 0;
                for (JsonElement sku : info.getAsJsonArray("product_skus")) {
                    stock += sku.getAsJsonObject().get("stock").getAsInt();
                }
                info.addProperty("stock", stock);
            }
            return info;
        });
        server.route("/api/goods/like", call -> products.values().stream().filter(p -> p.get("like").getAsBoolean()).collect(Collectors.toList()));
        server.route("/api/goods/comments", call -> {
            JsonObject p = product(Integer.parseInt(call.param("id")));
            return p.has("comments") ? p.get("comments") : new JsonArray();
        });
        server.route("/api/topics", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement t : data.getAsJsonArray("topics")) {
                if (str(t, "kind").equals(call.param("kind"))) {
                    JsonObject topic = copy(t);
                    List<JsonObject> goods = goods(topic);
                    topic.add("goods", ShopServer.GSON.toJsonTree(call.param("num").isEmpty() ? goods
                            : goods.subList(0, Math.min(goods.size(), Integer.parseInt(call.param("num"))))));
                    out.add(topic);
                }
            }
            return out;
        });
        server.route("/api/topic/groups", call -> {
            JsonObject topic = null;
            for (JsonElement t : data.getAsJsonArray("topics")) {
                if (str(t, "id").equals(call.param("id"))) {
                    topic = t.getAsJsonObject();
                }
            }
            if (topic == null) {
                throw new ShopServer.Refused("专题不存在");
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (JsonElement g : topic.has("groups") ? topic.getAsJsonArray("groups") : List.of(topic)) {
                Map<String, Object> group = new HashMap<>();
                group.put("id", g.getAsJsonObject().get("id"));
                group.put("name", str(g, g.getAsJsonObject().has("name") ? "name" : "title"));
                group.put("show_images", str(g, "show_images"));
                group.put("topic_products", goods(g.getAsJsonObject()).stream().map(p -> Map.of("product", p)).collect(Collectors.toList()));
                groups.add(group);
            }
            return groups;
        });
        server.route("/api/ads", call -> {
            List<Map<String, Object>> ads = new ArrayList<>();
            for (JsonElement t : data.getAsJsonArray("topics")) {
                if (str(t, "kind").equals("1")) {
                    ads.add(Map.of("id", t.getAsJsonObject().get("id").getAsInt(), "image_path", str(t, "show_images")));
                }
            }
            return ads;
        });
        server.route("/api/bulletins", call -> {
            call.user();
            return Map.of("rows", data.get("bulletins"));
        });
        server.route("/api/version", call -> Map.of("hots", data.get("hots"), "pay_codes", data.get("pay_codes")));
        server.route("/api/favorite", call -> {
            int id = call.body().get("product_id").getAsInt();
            JsonObject p = product(id);
            Map<Integer, JsonObject> mine = favorites(call.user().id);
            if (mine.remove(id) != null) {
                return "2";
            }
            JsonObject favorite = new JsonObject();
            favorite.addProperty("product_id", id);
            favorite.add("product_name", p.get("name"));
            favorite.add("thumbnails_url", p.get("first_image"));
            favorite.add("unit_price", p.get("price"));
            mine.put(id, favorite);
            return "1";
        });
        server.route("/api/favorites", call -> page(new ArrayList<>(favorites(call.user().id).values()), call.param("page")));
    }

    /** A product by id (the catalogue's own object: its stock and SKUs may be changed by checkout). */
    public JsonObject product(int id) {
        JsonObject p = products.get(id);
        if (p == null) {
            throw new ShopServer.Refused("商品不存在");
        }
        return p;
    }

    /** The SKU of a product by its sku_path (price, stock, sku_name); a product without SKUs is its own. */
    public JsonObject sku(int id, String skuPath) {
        JsonObject p = product(id);
        if (!p.has("product_skus")) {
            return p;
        }
        for (JsonElement sku : p.getAsJsonArray("product_skus")) {
            if (str(sku, "sku_path").equals(skuPath)) {
                return sku.getAsJsonObject();
            }
        }
        throw new ShopServer.Refused("请选择规格");
    }

    /** A merchant by bind_no: shop_name, logo, entrepot_name (its warehouse). */
    public JsonObject merchant(String bindNo) {
        for (JsonElement m : data.getAsJsonArray("merchants")) {
            if (str(m, "bind_no").equals(bindNo)) {
                return m.getAsJsonObject();
            }
        }
        throw new ShopServer.Refused("商家不存在");
    }

    /** Publishes a user's barter product into the 易物区 zone under the next free id, with the defaults. */
    public void addBarter(JsonObject p) {
        for (JsonElement zone : data.getAsJsonArray("categories")) {
            if (str(zone, "name").equals("易物区")) {
                p.add("category_id", zone.getAsJsonObject().get("id"));
            }
        }
        data.getAsJsonObject("defaults").entrySet().forEach(d -> {
            if (!p.has(d.getKey())) {
                p.add(d.getKey(), d.getValue());
            }
        });
        p.addProperty("id", products.keySet().stream().max(Integer::compare).orElse(0) + 1);
        products.put(p.get("id").getAsInt(), p);
    }

    private List<JsonObject> goods(JsonObject holder) {
        List<JsonObject> goods = new ArrayList<>();
        holder.getAsJsonArray("goods").forEach(id -> goods.add(product(id.getAsInt())));
        return goods;
    }

    private Map<Integer, JsonObject> favorites(int user) {
        return favorites.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    static Map<String, Object> page(List<?> rows, String page) {
        int from = (page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        return Map.of("total_pages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE,
                "rows", from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    static JsonObject copy(JsonElement object) {
        return ShopServer.GSON.fromJson(object, JsonObject.class);
    }

    static String str(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }

    private static Accounts.User userOrNull(ShopServer.Call call) {
        try {
            return call.user();
        } catch (ShopServer.Refused refused) {
            return null;
        }
    }
}
