package callback;

import com.enjoy.xbase.qk.bean.ERR;

/**
 * Answer of a RequestModel, on the main thread. T is the type the body is parsed into
 * (read from the subclass's generic superclass).
 */
public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(ERR err);

    //请求被取消
    public void onCancel() {
    }
}
