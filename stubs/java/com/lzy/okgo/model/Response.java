// Stand-in for OkGo's com.lzy.okgo.model.Response (OkGo is not served from Maven Central): the
// parsed body, the HTTP answer (none on a network failure) and the failure, if any.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    public static <T> Response<T> error(T body, Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(body, exception, rawResponse);
    }

    public T body() {
        return body;
    }

    /** HTTP status, -1 when no answer came. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
