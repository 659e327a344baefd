// Endpoints of the mall stand-in server for the live list: rooms (paged), room info per user,
// and the user's live nickname (see MallServer for how to add one).
package mall.server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mall.server.MallServer;

/**
 * Serves three live-list endpoints from the seeded live_list state, and each refuses an empty
 * token with 401. newList slices rooms by page and rows, both at least 1. info finds a room by
 * room_id, joins it with the token's user record, and gives play_flv only while is_live is 1.
 * setNickname stores a nickname of at most 12 characters on that record. user() creates a record
 * with uid 1001 plus the current user count the first time it sees a token, so info and
 * setNickname share per-token state.
 */
public class LiveListRoutes {
    public static void register(MallServer s) {
        JSONObject state = s.seed("live_list");
        JSONArray rooms = state.getJSONArray("rooms");
        JSONObject users = state.getJSONObject("users");

        // Rooms of every state (is_live 0 not started, 1 live, 2 ended), paged by page/rows.
        s.route("/api/addons/live/live/newList", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            int rows = Math.max(1, req.params.getIntValue("rows"));
            int page = Math.max(1, req.params.getIntValue("page"));
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * rows; i < Math.min(rooms.size(), page * rows); i++) {
                JSONObject room = rooms.getJSONObject(i);
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"id", "is_live", "title", "cover", "avatar", "anchor_name", "create_time", "preset_start_time", "url"}) {
                    row.put(key, room.get(key));
                }
                data.add(row);
            }
            JSONObject content = new JSONObject(true);
            content.put("data", data);
            content.put("current_page", page);
            content.put("last_page", Math.max(1, (rooms.size() + rows - 1) / rows));
            content.put("total", rooms.size());
            return MallServer.ok(content);
        });

        // The room for this user: status is the room's is_live, the play url only while live,
        // the IM login (uid, sig) and the nickname the user set.
        s.route("/api/addons/live/live/info", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            JSONObject room = null;
            for (int i = 0; i < rooms.size(); i++) {
                if (rooms.getJSONObject(i).getString("id").equals(req.params.getString("room_id"))) room = rooms.getJSONObject(i);
            }
            if (room == null) return MallServer.fail(404, "直播间不存在");
            JSONObject user = user(users, req.token);
            JSONObject info = new JSONObject(true);
            for (String key : new String[]{"id", "title", "cover", "room_cover", "bg_img", "goods_title", "preset_start_time", "online", "give_like_num", "im_group", "robot", "time", "delay_time"}) {
                info.put(key, room.get(key));
            }
            info.put("status", room.getIntValue("is_live"));
            JSONObject url = new JSONObject(true);
            url.put("play_flv", room.getIntValue("is_live") == 1 ? room.getString("play_flv") : "");
            info.put("url", url);
            info.put("uid", user.getIntValue("uid"));
            info.put("real_name", user.getString("real_name"));
            info.put("show_real_name", false);
            info.put("is_set_nickname", user.getString("nickname") != null);
            info.put("user_nickname", user.getString("nickname"));
            info.put("im_appid", state.getIntValue("im_appid"));
            info.put("im_sig", "sig-" + user.getIntValue("uid"));
            return MallServer.ok(info);
        });

        s.route("/api/addons/live/live/setNickname", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            String nickname = req.params.getString("nickname");
            if (nickname == null || nickname.trim().isEmpty()) return MallServer.fail(400, "请输入昵称");
            if (nickname.length() > 12) return MallServer.fail(400, "昵称不能超过12个字");
            user(users, req.token).put("nickname", nickname);
            return MallServer.ok("设置成功");
        });
    }

    /** The user of this token; a new token gets the next uid. */
    static JSONObject user(JSONObject users, String token) {
        synchronized (users) {
            JSONObject user = users.getJSONObject(token);
            if (user == null) {
                user = new JSONObject(true);
                user.put("uid", 1001 + users.size());
                user.put("real_name", "会员" + (1001 + users.size()));
                users.put(token, user);
            }
            return user;
        }
    }
}
