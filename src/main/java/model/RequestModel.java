package model;

import callback.ResponseCallback;

/**
 * A built request. submit sends it; the answer reaches the callback on the main thread.
 */
public interface RequestModel {
    <T> void submit(ResponseCallback<T> callback);
}
