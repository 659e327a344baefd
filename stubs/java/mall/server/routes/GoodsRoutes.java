// Endpoints of the mall stand-in server for the goods list: search on condition, goods details,
// category children, ads, promotion poster and add to cart (see MallServer for how to add one).
package mall.server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import mall.server.MallServer;

public class GoodsRoutes {
    public static void register(MallServer s) {
        JSONObject state = s.seed("goods");
        JSONArray goods = state.getJSONArray("goods");
        JSONObject carts = state.getJSONObject("carts");

        // Filters (keywords by name or, searchType 1, by manufacturer; category ids; preferential),
        // sorts (1 id, 2 sales, 3 price, 6 shelf time; sortOrder 1 descending) and pages the goods.
        s.route("/api/goods/search/onCondition", req -> {
            JSONObject p = req.params;
            String words = p.getString("keyWords");
            String field = p.getIntValue("searchType") == 1 ? "manufacturer" : "goodsName";
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < goods.size(); i++) {
                JSONObject g = goods.getJSONObject(i);
                if (words != null && !words.isEmpty() && !g.getString(field).contains(words)) continue;
                if (!inCategory(g, p, "pharmaCategoryId") || !inCategory(g, p, "newCategoryLabelId") || !inCategory(g, p, "clinicCategoryId")) continue;
                if (p.getIntValue("preferential") == 1 && g.getIntValue("preferential") != 1) continue;
                found.add(g);
            }
            String key = new String[]{"id", "id", "sales", "price", "id", "id", "time"}[Math.min(Math.max(p.getIntValue("sortType"), 0), 6)];
            Comparator<JSONObject> order = Comparator.comparingDouble(g -> g.getDoubleValue(key));
            found.sort(p.getIntValue("sortOrder") == 1 ? order.reversed() : order);
            int size = Math.max(p.getIntValue("pageSize"), 1), page = Math.max(p.getIntValue("pageNumber"), 1);
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, found.size()); i++) {
                JSONObject item = new JSONObject(true);
                item.put("goodsId", found.get(i).getIntValue("id"));
                list.add(item);
            }
            JSONObject content = new JSONObject(true);
            content.put("pageNumber", page);
            content.put("totalPage", Math.max(1, (found.size() + size - 1) / size));
            content.put("totalRow", found.size());
            content.put("list", list);
            return MallServer.ok(content);
        });
        // Details of the listed ids in their order, with the caller's cart quantity of each.
        s.route("/api/goods/goodsInfo/list", req -> {
            JSONObject cart = carts.getJSONObject(req.token);
            JSONArray list = new JSONArray();
            JSONArray ids = req.params.getJSONArray("goodsIdList");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject g = find(goods, ids.getIntValue(i));
                if (g == null) continue;
                JSONObject item = (JSONObject) g.clone();
                item.put("quantity", cart == null ? 0 : cart.getDoubleValue(g.getString("id")));
                list.add(item);
            }
            return MallServer.ok(list);
        });
        s.route("/api/goodsCate/cateLabelChild", req -> {
            JSONArray all = state.getJSONArray("categories"), list = new JSONArray();
            for (int i = 0; i < all.size(); i++) {
                if (all.getJSONObject(i).getIntValue("parentId") == req.params.getIntValue("id")) list.add(all.getJSONObject(i));
            }
            return MallServer.ok(list);
        });
        // The page's ad unit under its page name (no items when the page has none).
        s.route("/api//promotion/ad/byPage", req -> {
            String page = req.params.getString("pageName");
            JSONObject unit = state.getJSONObject("ads").getJSONObject(page);
            JSONObject content = new JSONObject(true);
            content.put(page, unit != null ? unit : new JSONObject().fluentPut("items", new JSONArray()));
            return MallServer.ok(content);
        });
        s.route("/api/promotion/ad/index", req -> MallServer.ok(new JSONObject(true)
                .fluentPut("specialPoster", state.getJSONObject("posters").get(req.params.getString("page_name")))));
        // Signed-in users only: sets the goods' quantity in the caller's cart.
        s.route("/api/goods/cart/addCart", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            JSONObject g = find(goods, req.params.getIntValue("goodsId"));
            double number = req.params.getDoubleValue("number");
            if (g == null) return MallServer.fail(404, "商品不存在");
            if (number <= 0) return MallServer.fail(400, "数量有误");
            synchronized (carts) {
                JSONObject cart = carts.getJSONObject(req.token);
                if (cart == null) carts.put(req.token, cart = new JSONObject(true));
                cart.put(g.getString("id"), number);
                double count = 0;
                for (Object n : cart.values()) count += ((Number) n).doubleValue();
                return MallServer.ok(new JSONObject(true).fluentPut("goodsId", g.getIntValue("id"))
                        .fluentPut("number", number).fluentPut("basketCount", count));
            }
        });
    }

    private static boolean inCategory(JSONObject g, JSONObject p, String key) {
        int id = p.getIntValue(key);
        return id <= 0 || g.getJSONArray("cateIds").contains(id);
    }

    private static JSONObject find(JSONArray goods, int id) {
        for (int i = 0; i < goods.size(); i++) {
            if (goods.getJSONObject(i).getIntValue("id") == id) return goods.getJSONObject(i);
        }
        return null;
    }
}
