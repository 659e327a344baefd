// Endpoints of the mall stand-in server for the account: home page, contacts, app version, members
// under one phone, member switch, SMS codes and phone change (see MallServer for how to add one).
// Users are keyed by token (seeded from mall/user.json).
package mall.server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordenex.mingo.tools.SignUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import mall.server.MallServer;

/**
 * Serves account endpoints from the seeded user state, where users are keyed by token and writes
 * lock on the state object. Two members are linked when they share a non-empty mobile;
 * multipleList lists the other linked members, and changeUser returns the token of the linked
 * member whose username matches. sendSms checks sign against SignUtil.sign(salt), stores a
 * six-digit code for the number in place of any earlier one, and copies it into INBOX. verifySms
 * and mobileChange remove the code only when it matches, so each code works once. mobileChange
 * also requires the caller's own username.
 */
public class UserRoutes {
    /** SMS gateway stand-in: the last code each number was sent (what that phone would show). */
    public static final Map<String, String> INBOX = new ConcurrentHashMap<>();

    public static void register(MallServer s) {
        JSONObject state = s.seed("user");
        JSONObject users = state.getJSONObject("users");
        Map<String, String> codes = new HashMap<>();
        Random random = new Random();

        s.route("/api/user/info/myHomePage", req -> {
            JSONObject u = users.getJSONObject(req.token);
            if (u == null) return MallServer.fail(401, "请先登录");
            JSONObject home = new JSONObject(true);
            home.put("user_info", u.get("user_info"));
            home.put("contact_info", u.get("contact_info"));
            return MallServer.ok(home);
        });
        s.route("/api/user/info/updateContact", req -> {
            JSONObject u = users.getJSONObject(req.token);
            if (u == null) return MallServer.fail(401, "请先登录");
            JSONObject contact = u.getJSONObject("contact_info");
            synchronized (state) {
                contact.put("contact_number", req.params.getString("contactNumber"));
                contact.put("email", req.params.getString("email"));
                contact.put("qq", req.params.getString("qq"));
            }
            return MallServer.ok(contact);
        });
        s.route("/api/common/appVersion", req -> {
            String version = state.getJSONObject("versions").getString(req.params.getString("type"));
            if (version == null) return MallServer.fail(404, "暂无版本信息");
            JSONObject answer = new JSONObject(true);
            answer.put("version", version);
            return MallServer.ok(answer);
        });
        // The other members bound to the same phone.
        s.route("/api/user/common/multipleList", req -> {
            JSONObject u = users.getJSONObject(req.token);
            if (u == null) return MallServer.fail(401, "请先登录");
            JSONArray list = new JSONArray();
            synchronized (state) {
                for (String token : users.keySet()) {
                    JSONObject other = users.getJSONObject(token);
                    if (!token.equals(req.token) && samePhone(u, other)) {
                        JSONObject item = new JSONObject(true);
                        item.put("username", other.getJSONObject("user_info").getString("username"));
                        list.add(item);
                    }
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("business_name", u.getString("business_name"));
            answer.put("username", u.getJSONObject("user_info").getString("username"));
            answer.put("mobile", u.getString("mobile"));
            answer.put("list", list);
            return MallServer.ok(answer);
        });
        // Only a member under the same phone may be switched to; the answer is that member's token.
        s.route("/api/user/common/changeUser", req -> {
            JSONObject u = users.getJSONObject(req.token);
            if (u == null) return MallServer.fail(401, "请先登录");
            synchronized (state) {
                for (String token : users.keySet()) {
                    JSONObject other = users.getJSONObject(token);
                    if (samePhone(u, other) && other.getJSONObject("user_info").getString("username").equals(req.params.getString("username"))) {
                        return MallServer.ok(token);
                    }
                }
            }
            return MallServer.fail(403, "该会员不属于当前手机号");
        });
        s.route("/api/user/accountSecurity/findMobile", req -> {
            JSONObject u = users.getJSONObject(req.token);
            if (u == null) return MallServer.fail(401, "请先登录");
            Map<String, String> answer = new HashMap<>();
            answer.put("mobile", u.getString("mobile"));
            return MallServer.ok(answer);
        });
        // Signed with salt and sign = SignUtil.sign(salt); a new code replaces the number's old one.
        s.route("/api/user/common/sendSms", req -> {
            String mobile = req.params.getString("mobile");
            if (mobile == null || mobile.isEmpty()) return MallServer.fail(400, "请输入手机号");
            if (!SignUtil.sign(req.params.getIntValue("salt")).equals(req.params.getString("sign"))) {
                return MallServer.fail(403, "签名错误");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            synchronized (codes) {
                codes.put(mobile, code);
            }
            INBOX.put(mobile, code);
            return MallServer.ok(null);
        });
        s.route("/api/user/common/verifySms", req -> {
            synchronized (codes) {
                if (!codes.remove(req.params.getString("mobile"), req.params.getString("code"))) {
                    return MallServer.fail(400, "验证码错误");
                }
            }
            return MallServer.ok(null);
        });
        // The new number needs the code sent to it; the user's number is then replaced.
        s.route("/api/user/accountSecurity/mobileChange", req -> {
            JSONObject u = users.getJSONObject(req.token);
            if (u == null) return MallServer.fail(401, "请先登录");
            String mobile = req.params.getString("mobile");
            if (!u.getJSONObject("user_info").getString("username").equals(req.params.getString("username"))) {
                return MallServer.fail(403, "用户名不符");
            }
            synchronized (codes) {
                if (mobile == null || !codes.remove(mobile, req.params.getString("code"))) {
                    return MallServer.fail(400, "验证码错误");
                }
            }
            synchronized (state) {
                u.put("mobile", mobile);
            }
            Map<String, String> answer = new HashMap<>();
            answer.put("mobile", mobile);
            return MallServer.ok(answer);
        });
    }

    private static boolean samePhone(JSONObject a, JSONObject b) {
        String mobile = a.getString("mobile");
        return mobile != null && !mobile.isEmpty() && mobile.equals(b.getString("mobile"));
    }
}
