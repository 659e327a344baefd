package app.net.post;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.model.CommonModel;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import callback.ResponseCallback;
import network.CallQueue;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A CommonModel request run off the main thread. The body is parsed with fastjson into the
 * callback's type argument; success, error and cancel reach the callback on the main thread.
 */
public abstract class BaseRequestTask implements Runnable {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final ResponseCallback callback;

    public BaseRequestTask(CommonModel commonModel, ResponseCallback responseCallback, CallQueue callQueue) {
        this.url = commonModel.getUrl();
        this.callback = responseCallback;
    }

    //回调的泛型参数, 如 ResponseData<List<X>>
    private Type responseType() {
        Type type = callback.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    /**
     * An empty body or one that does not parse into the type is a parse error.
     */
    protected void onSuccess(String body) {
        Log.i(url, "返回数据:" + body);
        Object data;
        try {
            data = JSON.parseObject(body, responseType());
        } catch (Exception e) {
            data = null;
        }
        if (data == null) {
            onError(ERR.ERR_PARSE);
            return;
        }
        final Object result = data;
        mainHandler.post(() -> callback.onSuccess(result));
    }

    protected void onError(ERR err) {
        mainHandler.post(() -> callback.onError(err));
    }

    protected void onCancel() {
        mainHandler.post(callback::onCancel);
    }

    /**
     * True when a newer request with the same tag came in meanwhile: the request is then dropped.
     */
    protected boolean isSuperseded(CallQueue callQueue, CommonModel model) {
        // Tagged requests are debounced. Each waits waitTime ms and is dropped unless it is still
        // the latest request queued for its tag. An interrupted sleep still goes on to the check.
        if (model.getTag() != null && !"".equals(model.getTag())) {
            //需要带tag
            try {
                Thread.sleep(model.getWaitTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return !callQueue.isLatest(model.getTag(), model.getRequestTime());
        }
        return false;
    }

    /**
     * Sends the call; the body goes to onSuccess, a failure to onError or onCancel.
     */
    protected void enqueue(CallQueue callQueue, Call call) {
        // The call is registered before it is enqueued so it can be tracked and cancelled. Both
        // callbacks remove it again.
        callQueue.addCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callQueue.removeCall(call);
                // Cancellation also arrives through onFailure and is reported separately from
                // network errors.
                if (call.isCanceled()) {
                    onCancel();
                } else {
                    onError(ERR.ERR_NET);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any HTTP status, including error codes, goes to onSuccess. The code is only
                // logged.
                callQueue.removeCall(call);
                Log.d("net", "获取数据成功了");
                Log.d("net", "response.code()==" + response.code());
                try {
                    onSuccess(response.body().string());
                } catch (IOException e) {
                    onError(ERR.ERR_NET);
                    Log.d("net", "网络异常中断");
                }
            }
        });
    }
}
