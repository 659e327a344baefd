// Endpoints of the mall stand-in server for the common calls: app config and picture upload
// (see MallServer for how to add one).
package mall.server.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mall.server.MallServer;

public class CoreRoutes {
    public static void register(MallServer s) {
        JSONObject state = s.seed("core");
        s.route("/api/common/getConfig", req -> MallServer.ok(state.getJSONObject("config")));
        // Signed-in users only; every file part is stored (with its type and owner) and gets a url.
        s.route("/api/common/uploadPicture", req -> {
            if (req.token.isEmpty()) return MallServer.fail(401, "请先登录");
            if (req.files.isEmpty()) return MallServer.fail(400, "请选择图片");
            JSONArray pictures = state.getJSONArray("pictures");
            List<String> urls = new ArrayList<>();
            synchronized (pictures) {
                for (MallServer.Upload file : req.files) {
                    String url = "https://img.mall.example/upload/" + (pictures.size() + 1) + "/" + file.filename;
                    JSONObject picture = new JSONObject(true);
                    picture.put("url", url);
                    picture.put("type", req.params.getIntValue("type"));
                    picture.put("owner", req.token);
                    picture.put("size", file.bytes.length);
                    pictures.add(picture);
                    urls.add(url);
                }
            }
            return MallServer.ok(urls);
        });
    }
}
