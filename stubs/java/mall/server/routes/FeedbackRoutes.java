// Endpoints of the mall stand-in server for one area (see MallServer for how to add one).
package mall.server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mall.server.MallServer;

public class FeedbackRoutes {
    public static void register(MallServer s) {
        // complaints: token -> that user's complaints and suggestions {id, type, remark, createtime}
        JSONObject state = s.seed("feedback");
        JSONObject byUser = state.getJSONObject("complaints");
        // The user's own, newest (highest id) first, pageSize per page; page counts from 1.
        s.route("/api/addons/live/live/complainList", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            int page = Math.max(1, req.params.getIntValue("page"));
            int size = req.params.getIntValue("pageSize") > 0 ? req.params.getIntValue("pageSize") : 30;
            List<JSONObject> rows = new ArrayList<>();
            synchronized (byUser) {
                JSONArray mine = byUser.getJSONArray(req.token);
                if (mine != null) rows.addAll(mine.toJavaList(JSONObject.class));
            }
            rows.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
            JSONObject content = new JSONObject(true);
            content.put("data", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
            content.put("current_page", page);
            content.put("last_page", Math.max(1, (rows.size() + size - 1) / size));
            return MallServer.ok(content);
        });
        // type 1 投诉 or 2 建议, remark is the text; stored under the user's token with a new id.
        s.route("/api/addons/live/live/create", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            int type = req.params.getIntValue("type");
            String remark = req.params.getString("remark");
            if (type != 1 && type != 2) return MallServer.fail(400, "反馈类型错误");
            if (remark == null || remark.trim().isEmpty()) return MallServer.fail(400, "请输入反馈内容");
            JSONObject row = new JSONObject(true);
            synchronized (byUser) {
                int id = state.getIntValue("next_id");
                state.put("next_id", id + 1);
                row.put("id", id);
                row.put("type", type);
                row.put("remark", remark);
                row.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                JSONArray mine = byUser.getJSONArray(req.token);
                if (mine == null) byUser.put(req.token, mine = new JSONArray());
                mine.add(row);
            }
            return MallServer.ok(row);
        });
    }
}
