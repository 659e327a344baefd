// Endpoints of the mall stand-in server for the live room's red packets and activity rewards
// (see MallServer for how to add one). Every packet and activity pays each user (token) once.
package mall.server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import mall.server.MallServer;

public class RedPacketRoutes {
    public static void register(MallServer s) {
        JSONObject state = s.seed("redpacket");
        JSONObject packets = state.getJSONObject("packets");
        JSONArray activities = state.getJSONArray("activities");
        Set<String> grabbed = new HashSet<>();   // "packet|token" and "activity|id|token"

        // Anchor red packet (IM signal 23).
        s.route("/api/addons/live/redPacket/grab", req -> grab(packets, grabbed, req, true));
        // Red packet by category: 0 plain, 1 keyword (the right keyword only), 2 rain (pays per packet caught).
        s.route("/api/addons/live/redRain/grab", req -> grab(packets, grabbed, req, false));

        // The room's activity tip: flag while the user has not claimed it yet.
        s.route("/api/liveActivity/tip", req -> {
            JSONObject tip = new JSONObject(true);
            JSONObject act = find(activities, "live_room_id", req.params.getString("live_room_id"));
            synchronized (grabbed) {
                tip.put("flag", act != null && !grabbed.contains("activity|" + act.getString("live_activity_id") + "|" + req.token));
            }
            if (act != null) tip.put("live_activity_id", act.getIntValue("live_activity_id"));
            return MallServer.ok(tip);
        });
        // Claims the activity: grants its type (1 red packet, 2 coupon) and amount.
        s.route("/api/liveActivity/grab", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            JSONObject act = find(activities, "live_activity_id", req.params.getString("live_activity_id"));
            if (act == null) return MallServer.fail(404, "活动不存在");
            synchronized (grabbed) {
                if (!grabbed.add("activity|" + act.getString("live_activity_id") + "|" + req.token)) {
                    return MallServer.fail(400, "已领取过该奖励");
                }
            }
            JSONObject got = new JSONObject(true);
            got.put("flag", false);
            got.put("live_activity_id", act.getIntValue("live_activity_id"));
            got.put("type", act.getIntValue("type"));
            got.put("amount", act.getIntValue("amount"));
            return MallServer.ok(got);
        });
    }

    /** fail_code 0 pays info.amount; 1 already grabbed; 3 no packet caught; 4 wrong keyword (msg). */
    private static JSONObject grab(JSONObject packets, Set<String> grabbed, MallServer.Req req, boolean anchor) {
        if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
        String id = req.params.getString("live_packet_id");
        JSONObject packet = packets.getJSONObject(id);
        if (packet == null || !packet.getString("live_id").equals(req.params.getString("live_id"))
                || anchor == packet.containsKey("category")) {
            return MallServer.fail(404, "红包不存在");
        }
        String amount = packet.getString("amount");
        int category = packet.getIntValue("category");
        // Anchor packets have no category (0 below).
        if (category == 1 && !packet.getString("keywords").equals(req.params.getString("keywords"))) {
            return result(4, "口令错误, 请重新输入", null);
        }
        if (category == 2) {
            int clicks = Math.min(req.params.getIntValue("clicks"), packet.getIntValue("max"));
            if (clicks <= 0) return result(3, "没有抢到红包", null);
            amount = new BigDecimal(packet.getString("unit")).multiply(BigDecimal.valueOf(clicks)).toPlainString();
        }
        synchronized (grabbed) {
            if (!grabbed.add(id + "|" + req.token)) return result(1, "已经抢过这个红包了", null);
        }
        return result(0, "ok", amount);
    }

    private static JSONObject result(int failCode, String msg, String amount) {
        JSONObject result = new JSONObject(true);
        result.put("fail_code", failCode);
        result.put("msg", msg);
        if (amount != null) {
            JSONObject info = new JSONObject(true);
            info.put("amount", amount);
            result.put("info", info);
        }
        return MallServer.ok(result);
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) return list.getJSONObject(i);
        }
        return null;
    }
}
