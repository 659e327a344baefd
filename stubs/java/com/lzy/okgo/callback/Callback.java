// Stand-in for OkGo's com.lzy.okgo.callback.Callback (OkGo is not served from Maven Central):
// the callback that Request.execute feeds.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    /** Parses an HTTP answer (off the main thread). Throwing makes the request an error. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
