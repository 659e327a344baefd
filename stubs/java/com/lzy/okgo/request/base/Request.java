// Stand-in for OkGo's com.lzy.okgo.request.base.Request (OkGo is not served from Maven Central):
// url, tag and params; execute sends the request with OkHttp and hands the answer to the callback
// on the main thread: onSuccess for a 2xx answer that converts, else onError; then onFinish.
// Its client carries the app's network.RequestInterceptor (token header, mingo.server setting).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import network.RequestInterceptor;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RequestInterceptor()).build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        this.params.fileParamsMap.putAll(params.fileParamsMap);
        return (R) this;
    }

    protected abstract RequestBody generateRequestBody();

    protected okhttp3.Request.Builder generateRequestBuilder(RequestBody requestBody) {
        return new okhttp3.Request.Builder();
    }

    public abstract okhttp3.Request generateRequest(RequestBody requestBody);

    public abstract HttpMethod getMethod();

    public void execute(Callback<T> callback) {
        // OkGo first calls the callback's onStart on the main thread; this stub sends at once.
        client.newCall(generateRequest(generateRequestBody())).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.error(null, e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    T body = callback.convertResponse(response);
                    // OkGo sends 404 and 5xx answers to onError without converting and treats any
                    // other answer that converts as a success; here every answer is converted and
                    // only 2xx succeeds.
                    result = response.isSuccessful() ? Response.success(body, response)
                            : Response.error(body, new IOException("HTTP " + response.code()), response);
                } catch (Throwable e) {
                    result = Response.error(null, e, response);
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(Callback<T> callback, Response<T> response) {
        mainHandler.post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
