// Endpoints of the mall stand-in server for qualifications: what each user type needs, the user's
// qualification (state, messages, pictures) and its submission (see MallServer for how to add one).
package mall.server.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mall.server.MallServer;

/**
 * Reads the seeded qual state: the typeNames, userQualify and authQualify tables and per-token
 * user records, which are created on first access as type 1 with authState 0 and no certificates.
 * getNeedQualification maps each type's display name to its items, each marked required or
 * optional. submitQualification stores the type and certificates and sets authState to 1.
 * getUserQualification returns the auth fields, an edit label for states 2, 3 and 6, and both
 * tables with picture slots filled from the stored certificate urls by qualifyTypeId.
 */
public class QualRoutes {
    public static void register(MallServer s) {
        JSONObject state = s.seed("qual");
        JSONObject names = state.getJSONObject("typeNames");
        JSONObject needs = state.getJSONObject("userQualify");
        JSONObject users = state.getJSONObject("users");
        // Type name -> [{name, value}]: the qualifications that type needs.
        s.route("/api/user/qualification/getNeedQualification", req -> {
            JSONObject content = new JSONObject(true);
            for (String type : needs.keySet()) {
                JSONArray list = new JSONArray();
                for (Object o : needs.getJSONArray(type)) {
                    JSONObject item = (JSONObject) o;
                    list.add(new JSONObject(true).fluentPut("name", item.getString("qualifyTypeName"))
                            .fluentPut("value", item.getIntValue("qualifyTypeMust") == 1 ? "必须上传" : "选择上传"));
                }
                content.put(names.getString(type), list);
            }
            return MallServer.ok(content);
        });
        s.route("/api/user/qualification/getUserQualification", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            synchronized (users) {
                JSONObject user = user(users, req.token);
                JSONObject auth = new JSONObject(true);
                for (String key : new String[]{"userType", "authType", "authState", "authRefuseReason"}) {
                    auth.put(key, user.get(key));
                }
                int authState = user.getIntValue("authState");
                JSONObject content = new JSONObject(true);
                content.put("authentication", auth);
                // The edit button's label: a passed, refused or expired qualification may be uploaded again.
                content.put("expireStatusName", authState == 2 ? "变更资质" : authState == 3 ? "重新上传" : authState == 6 ? "更新资质" : "");
                content.put("expire", user.get("expire"));
                content.put("expireWill", user.get("expireWill"));
                content.put("userQualify", items(needs, user));
                content.put("authQualify", items(state.getJSONObject("authQualify"), user));
                return MallServer.ok(content);
            }
        });
        // Stores the user type and the pictures per qualification; the qualification is then under review.
        s.route("/api/user/qualification/submitQualification", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            synchronized (users) {
                JSONObject user = user(users, req.token);
                user.put("userType", req.params.getIntValue("userType"));
                user.put("certificates", req.params.getJSONArray("certificates"));
                user.put("authState", 1);
                user.put("authRefuseReason", "");
                user.put("expire", new JSONArray());
                user.put("expireWill", new JSONArray());
            }
            return MallServer.ok("提交成功");
        });
    }

    /** The token's record; a new user is a 药店 (type 1) with nothing uploaded. */
    private static JSONObject user(JSONObject users, String token) {
        JSONObject user = users.getJSONObject(token);
        if (user == null) {
            user = JSON.parseObject("{userType:1,authType:1,authState:0,authRefuseReason:'',certificates:[],expire:[],expireWill:[]}");
            users.put(token, user);
        }
        return user;
    }

    /** Each type's items with their picture slots, the user's stored urls filled in by qualifyTypeId. */
    private static JSONObject items(JSONObject table, JSONObject user) {
        Map<Integer, String[]> urls = new HashMap<>();
        for (Object o : user.getJSONArray("certificates")) {
            JSONObject c = (JSONObject) o;
            urls.put(c.getIntValue("qualifyTypeId"), c.getString("url") == null ? new String[0] : c.getString("url").split(","));
        }
        JSONObject content = new JSONObject(true);
        for (String type : table.keySet()) {
            JSONArray list = new JSONArray();
            for (Object o : table.getJSONArray(type)) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                String[] stored = urls.getOrDefault(item.getIntValue("qualifyTypeId"), new String[0]);
                JSONArray pictures = new JSONArray();
                for (int i = 0; i < item.getIntValue("pictures"); i++) {
                    pictures.add(new JSONObject().fluentPut("url", i < stored.length ? stored[i] : ""));
                }
                item.remove("pictures");
                item.put("qualifyPicture", pictures);
                list.add(item);
            }
            content.put(type, list);
        }
        return content;
    }
}
