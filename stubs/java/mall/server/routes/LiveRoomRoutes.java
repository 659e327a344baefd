// Endpoints of the mall stand-in server for the live room: comment history of a room, newest
// first, paged (see MallServer for how to add one).
package mall.server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mall.server.MallServer;

public class LiveRoomRoutes {
    public static void register(MallServer s) {
        JSONObject history = s.seed("live_room").getJSONObject("history");

        s.route("/api/addons/live/live/history", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            JSONArray all = history.getJSONArray(req.params.getString("room_id"));
            if (all == null) all = new JSONArray();
            int size = Math.max(1, req.params.getIntValue("pageSize"));
            int page = Math.max(1, req.params.getIntValue("page"));
            JSONObject content = new JSONObject(true);
            content.put("data", new JSONArray(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
            content.put("current_page", page);
            content.put("last_page", Math.max(1, (all.size() + size - 1) / size));
            return MallServer.ok(content);
        });
    }
}
