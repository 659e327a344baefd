package net;

import app.request2.GetRequest;
import app.request2.PostRequest;

/**
 * Creates the OkGo requests that HttpUtils sends.
 */
public class RequestFactory {
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
