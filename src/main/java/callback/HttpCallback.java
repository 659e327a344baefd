package callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.tordenex.mingo.tools.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of the HttpUtils requests. The body is parsed with fastjson into T (the subclass's type
 * argument). On the main thread: onResponse for every answer that parses, then onSuccess when the
 * HTTP status is 2xx or onError otherwise (also for network and parse failures), then onFinish.
 * onError shows the failure as a toast unless overridden.
 */
public abstract class HttpCallback<T> implements Callback<T> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * context is the caller's, as the callers pass it; answers are delivered on the main thread.
     */
    public HttpCallback(Context context) {
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T body = JSON.parseObject(response.body().string(), type);
        if (body == null) {
            throw new IllegalStateException("返回数据为空");
        }
        // Posted before OkGo posts onSuccess/onError, so it runs first.
        Response<T> answer = Response.success(body, response);
        mainHandler.post(() -> onResponse(answer));
        return body;
    }

    public void onResponse(Response<T> response) {
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        ToastUtils.showError(response);
    }

    @Override
    public void onFinish() {
    }
}
