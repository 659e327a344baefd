/*
 * Asks the mall API for the latest version of a platform and reports whether it is newer than the
 * installed versionName. check sends a GET with the type parameter; an answer with code 200 and
 * content is compared segment by segment through compare and part, while any other answer or a
 * transport error goes to onFail. The single instance is created on first use.
 */
package manager;

import com.lzy.okgo.model.Response;
import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.tools.AppUtils;

import java.util.HashMap;
import java.util.Map;

import app.data.HttpUtils;
import callback.HttpCallback;
import model.ApiResponse;

/**
 * 版本检查: 服务端最新版本号与本机 versionName 比较
 */
public class AppUpdater {
    private static AppUpdater instance;

    public interface UpdateCallback {
        void onUpdateChecked(UpdateInfo updateInfo);

        void onFail(String msg);
    }

    public static class UpdateInfo {
        public boolean hasNewVersion;
    }

    public static AppUpdater getInstance() {
        if (instance == null) {
            instance = new AppUpdater();
        }
        return instance;
    }

    /**
     * type 为平台 (2 安卓)
     */
    public void check(int type, UpdateCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Sent with the request under the key "type".
        map.put("type", type);
        HttpUtils.getWithParams(map, "https://pc.shop.example/api/common/appVersion", new HttpCallback<ApiResponse<HashMap<String, String>>>(MyApp.getInstance()) {
            @Override
            public void onSuccess(Response<ApiResponse<HashMap<String, String>>> response) {
                // A code other than 200 or missing content counts as failure and passes the
                // server's message on.
                if (response.body().code != 200 || response.body().content == null) {
                    callback.onFail(response.body().message);
                    return;
                }
                UpdateInfo info = new UpdateInfo();
                // Only a strictly greater server version sets hasNewVersion; an equal or older
                // one, or a missing "version" key (compared as all zeros), leaves it false.
                info.hasNewVersion = compare(response.body().content.get("version"), AppUtils.getVersionName(MyApp.getContext())) > 0;
                callback.onUpdateChecked(info);
            }

            @Override
            public void onError(Response<ApiResponse<HashMap<String, String>>> response) {
                // Without an exception the message is an empty string.
                callback.onFail(response.getException() == null ? "" : response.getException().getMessage());
            }
        });
    }

    // 按段比较 "1.10.0" 与 "1.9.2", 缺的段按 0
    private static int compare(String a, String b) {
        // Example: "1.10.0" against "1.9.2" matches on 1, then 10 beats 9 and a positive value
        // returns; "1.2" against "1.2.0" pads the missing third segment with 0 and returns 0.
        String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // A segment that is not a number, such as "2-beta", counts as 0 instead of failing the
            // whole check; surrounding spaces are trimmed first.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
