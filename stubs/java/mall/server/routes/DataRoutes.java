// Endpoints of the mall stand-in server for DataManager's calls (see MallServer for how to add one):
// user rank, invoicing, credit amount, unread count (per signed-in user, keyed by token; the home page is UserRoutes')
// and the salesman's message, rankings and records (worked out from the seeded orders).
package mall.server.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import mall.server.MallServer;

public class DataRoutes {
    public static void register(MallServer s) {
        JSONObject state = s.seed("data");
        Map<String, JSONObject> accounts = new LinkedHashMap<>();
        JSONArray orders = state.getJSONArray("orders");
        JSONObject salesman = state.getJSONObject("salesman");

        // The rank is the highest one whose threshold the user's order total reaches.
        s.route("/api/user/info/userRank", req -> {
            if (req.token.isEmpty()) return login();
            String name = account(state, accounts, req.token).getJSONObject("user").getJSONObject("user_info").getString("username");
            double spent = sum(orders, o -> name.equals(o.getString("customer")));
            JSONObject vip = new JSONObject(true);
            vip.put("spent", spent);
            for (Object r : state.getJSONArray("ranks")) {
                JSONObject rank = (JSONObject) r;
                if (spent >= rank.getDoubleValue("min")) {
                    vip.put("rank", rank.getIntValue("rank"));
                    vip.put("rank_name", rank.getString("name"));
                } else if (!vip.containsKey("next_rank_name")) {
                    vip.put("next_rank_name", rank.getString("name"));
                    vip.put("need", rank.getDoubleValue("min") - spent);
                }
            }
            return MallServer.ok(vip);
        });
        s.route("/api/user/invoicing", req -> req.token.isEmpty() ? login()
                : MallServer.ok(account(state, accounts, req.token).getJSONObject("invoice")));
        s.route("/api/user/assets/creditAmountInfo", req -> {
            if (req.token.isEmpty()) return login();
            JSONObject credit = (JSONObject) state.getJSONObject("credit").clone();
            double used = sum(state.getJSONArray("credit_orders"), o -> !o.getBooleanValue("paid"));
            credit.put("used", used);
            credit.put("available", credit.getDoubleValue("limit") - used);
            return MallServer.ok(credit);
        });
        s.route("/api/user/message/getUnreadMessageNumber", req -> {
            if (req.token.isEmpty()) return login();
            JSONObject unread = new JSONObject(true);
            int total = 0;
            for (Object m : account(state, accounts, req.token).getJSONArray("messages")) {
                JSONObject message = (JSONObject) m;
                if (message.getBooleanValue("read")) continue;
                unread.put(message.getString("type"), unread.getIntValue(message.getString("type")) + 1);
                total++;
            }
            unread.put("total", total);
            return MallServer.ok(unread);
        });
        s.route("/api/salesman/salesman_msg", req -> {
            if (req.token.isEmpty()) return login();
            JSONObject msg = (JSONObject) salesman.clone();
            msg.putAll(record(orders, o -> salesman.getString("id").equals(o.getString("salesman")), req.params));
            return MallServer.ok(msg);
        });
        s.route("/api/salesman/my_record", req -> req.token.isEmpty() ? login()
                : MallServer.ok(record(orders, o -> salesman.getString("id").equals(o.getString("salesman")), req.params)));
        s.route("/api/salesman/team_record", req -> req.token.isEmpty() ? login()
                : MallServer.ok(record(orders, o -> salesman.getString("team").equals(o.getString("team")), req.params)));
        s.route("/api/salesman/customer_buy_list", req -> req.token.isEmpty() ? login()
                : MallServer.ok(board(rank(orders, req.params, o -> o.getString("customer")))));
        s.route("/api/salesman/lang_ya_list", req -> req.token.isEmpty() ? login()
                : MallServer.ok(board(rank(orders, req.params, o -> state.getJSONObject("salesmen").getString(o.getString("salesman"))))));
        s.route("/api/salesman/goods_sale_list", req -> req.token.isEmpty() ? login()
                : MallServer.ok(rank(orders, req.params, o -> o.getString("goods"))));
    }

    private static JSONObject login() {
        return MallServer.fail(401, "请先登录");
    }

    /** The token's own copy of the seeded user, invoice and messages. */
    private static synchronized JSONObject account(JSONObject state, Map<String, JSONObject> accounts, String token) {
        return accounts.computeIfAbsent(token, t -> JSON.parseObject(JSON.toJSONString(state)));
    }

    private static double sum(JSONArray rows, Predicate<JSONObject> which) {
        double total = 0;
        for (Object row : rows) {
            if (which.test((JSONObject) row)) total += ((JSONObject) row).getDoubleValue("amount");
        }
        return total;
    }

    /** Orders dated within start..end (yyyy-MM-dd, each optional) and of area type (0 or empty: all). */
    private static Predicate<JSONObject> within(JSONObject params) {
        String start = params.getString("start"), end = params.getString("end"), type = params.getString("type");
        return o -> (start == null || start.isEmpty() || o.getString("date").compareTo(start) >= 0)
                && (end == null || end.isEmpty() || o.getString("date").compareTo(end) <= 0)
                && (type == null || type.isEmpty() || "0".equals(type) || type.equals(o.getString("area")));
    }

    /** Order count, amount and customer count of the matching orders in the period. */
    private static JSONObject record(JSONArray orders, Predicate<JSONObject> whose, JSONObject params) {
        Predicate<JSONObject> which = whose.and(within(params));
        Set<String> customers = new HashSet<>();
        int count = 0;
        for (Object o : orders) {
            if (!which.test((JSONObject) o)) continue;
            count++;
            customers.add(((JSONObject) o).getString("customer"));
        }
        JSONObject record = new JSONObject(true);
        record.put("order_count", count);
        record.put("amount", sum(orders, which));
        record.put("customer_count", customers.size());
        return record;
    }

    /** Matching orders summed per key, largest amount first, at most limit rows (0: all). */
    private static List<JSONObject> rank(JSONArray orders, JSONObject params, Function<JSONObject, String> key) {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        Predicate<JSONObject> which = within(params);
        for (Object o : orders) {
            JSONObject order = (JSONObject) o;
            if (!which.test(order)) continue;
            JSONObject row = rows.computeIfAbsent(key.apply(order), name -> {
                JSONObject r = new JSONObject(true);
                r.put("name", name);
                return r;
            });
            row.put("amount", row.getDoubleValue("amount") + order.getDoubleValue("amount"));
            row.put("count", row.getIntValue("count") + 1);
        }
        List<JSONObject> list = new ArrayList<>(rows.values());
        list.sort((a, b) -> Double.compare(b.getDoubleValue("amount"), a.getDoubleValue("amount")));
        int limit = params.getIntValue("limit");
        return limit > 0 && list.size() > limit ? list.subList(0, limit) : list;
    }

    private static JSONObject board(List<JSONObject> list) {
        JSONObject root = new JSONObject(true);
        root.put("list", list);
        root.put("total", list.size());
        return root;
    }
}
