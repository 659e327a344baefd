package network;

import android.text.TextUtils;

import com.tordenex.mingo.tools.UserManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * On every request of the app's HTTP clients (CallQueue's and OkGo's): adds the stored token as
 * the "token" header, and when the system property mingo.server is set (e.g.
 * http://127.0.0.1:8080) sends the request to that server instead, keeping path and query.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = UserManager.getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        String server = System.getProperty("mingo.server");
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target != null) {
            builder.url(chain.request().url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build());
        }
        return chain.proceed(builder.build());
    }
}
