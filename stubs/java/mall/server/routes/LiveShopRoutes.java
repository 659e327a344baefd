// Endpoints of the mall stand-in server for the live room's goods, live cart and gifts
// (see MallServer for how to add one).
package mall.server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mall.server.MallServer;

/**
 * Serves goods from the seeded liveshop state and keeps two in-memory maps keyed by token: the
 * goods each user bought and a basket count, both guarded by locking on the goods array. addCart
 * allows one purchase per user and goods, checks minimum, maximum and stock, lowers quantity, and
 * records the purchase. goods/list reports a status of 2 when stock is below minimum, 1 when
 * already bought, and 0 otherwise, and goods/quantity reports whether the user may still buy.
 * giftList pages the seeded gifts.
 */
public class LiveShopRoutes {
    public static void register(MallServer s) {
        JSONObject state = s.seed("liveshop");
        JSONArray goods = state.getJSONArray("goods");
        Map<String, Set<String>> bought = new HashMap<>();   // token -> goodsIds bought in live rooms
        Map<String, Integer> basket = new HashMap<>();        // token -> basket count

        // The room's goods whose name or maker holds the keyword, with this user's status.
        s.route("/api/addons/live/goods/list", req -> {
            String room = req.params.getString("liveRoomId"), key = req.params.getString("keyword");
            List<JSONObject> list = new ArrayList<>();
            synchronized (goods) {
                for (int i = 0; i < goods.size(); i++) {
                    JSONObject g = goods.getJSONObject(i);
                    if (!g.getString("liveRoomId").equals(room)) continue;
                    if (key != null && !key.isEmpty() && !(g.getString("name") + g.getString("manufacturerName")).contains(key)) continue;
                    JSONObject row = (JSONObject) g.clone();
                    boolean has = bought.getOrDefault(req.token, new HashSet<>()).contains(g.getString("goodsId"));
                    row.put("cartBasketStatus", g.getIntValue("quantity") < g.getIntValue("minimum") ? 2 : has ? 1 : 0);
                    list.add(row);
                }
            }
            return MallServer.ok(list);
        });
        // Stock of the asked goods, in the order asked; buy 1 while this user has not bought it.
        s.route("/api/addons/live/goods/quantity", req -> {
            String room = req.params.getString("liveRoomId");
            List<JSONObject> list = new ArrayList<>();
            synchronized (goods) {
                for (String id : ids(req.params.get("goodsId"))) {
                    JSONObject g = find(goods, room, id);
                    if (g == null) continue;
                    JSONObject q = new JSONObject(true);
                    q.put("goodsId", id);
                    q.put("quantity", g.getString("quantity"));
                    q.put("buy", bought.getOrDefault(req.token, new HashSet<>()).contains(id) ? 0 : 1);
                    list.add(q);
                }
            }
            return MallServer.ok(list);
        });
        // One purchase per goods and user, within minimum, maximum and stock; takes the stock and
        // raises the user's basket count.
        s.route("/api/addons/live/goods/addCart", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            double number = req.params.getDoubleValue("number");
            synchronized (goods) {
                JSONObject g = find(goods, req.params.getString("liveRoomId"), req.params.getString("goodsId"));
                if (g == null) return MallServer.fail(404, "商品已下架");
                Set<String> mine = bought.computeIfAbsent(req.token, t -> new HashSet<>());
                int stock = g.getIntValue("quantity");
                if (mine.contains(g.getString("goodsId"))) return MallServer.fail(400, "该商品已抢购");
                if (number < g.getIntValue("minimum")) return MallServer.fail(400, "该商品最低购买量为" + g.getIntValue("minimum"));
                if (number > g.getIntValue("maximum")) return MallServer.fail(400, "该商品最多购买" + g.getIntValue("maximum"));
                if (number > stock) return MallServer.fail(400, "库存不足");
                g.put("quantity", String.valueOf(stock - (int) number));
                mine.add(g.getString("goodsId"));
                basket.merge(req.token, 1, Integer::sum);
            }
            return MallServer.ok(true);
        });
        s.route("/api/goods/cart/getBasketCount", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            synchronized (goods) {
                return MallServer.ok(basket.getOrDefault(req.token, 0));
            }
        });
        // Gifts, one page of pageSize.
        s.route("/api/addons/live/live/giftList", req -> {
            JSONArray gifts = state.getJSONArray("gifts");
            int size = Math.max(1, req.params.getIntValue("pageSize")), from = (Math.max(1, req.params.getIntValue("page")) - 1) * size;
            return MallServer.ok(gifts.subList(Math.min(from, gifts.size()), Math.min(from + size, gifts.size())));
        });
    }

    private static JSONObject find(JSONArray goods, String room, String goodsId) {
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.getJSONObject(i);
            if (g.getString("liveRoomId").equals(room) && g.getString("goodsId").equals(goodsId)) return g;
        }
        return null;
    }

    /** goodsId as sent: a form value "[101, 102]" or a JSON array. */
    private static List<String> ids(Object value) {
        List<String> ids = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) ids.add(String.valueOf(o));
        } else if (value != null) {
            for (String id : value.toString().replaceAll("[\\[\\]\\s\"]", "").split(",")) if (!id.isEmpty()) ids.add(id);
        }
        return ids;
    }
}
