/*
 * Sends a GET for a CommonModel. The shared tag check may drop the request first. Otherwise each
 * plain parameter becomes a query parameter and the headers are copied, then enqueue registers the
 * call with CallQueue and reports the result through the callback.
 */
package app.net.get;

import com.enjoy.xbase.qk.model.CommonModel;

import java.util.Map;

import app.net.post.BaseRequestTask;
import callback.ResponseCallback;
import network.CallQueue;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET request: the params are appended to the url's query. Tagged requests are debounced as in
 * PostRequestTask.
 */
public class GetRequestTask extends BaseRequestTask {
    private final CallQueue callQueue;
    private final CommonModel model;

    public GetRequestTask(CommonModel commonModel, ResponseCallback responseCallback, CallQueue callQueue) {
        super(commonModel, responseCallback, callQueue);
        this.callQueue = callQueue;
        this.model = commonModel;
    }

    @Override
    public void run() {
        // A superseded request returns before any call is built, so its callback never fires.
        if (isSuperseded(callQueue, model)) {
            return;
        }
        // HttpUrl.get throws IllegalArgumentException on a url it cannot parse.
        HttpUrl.Builder url = HttpUrl.get(model.getUrl()).newBuilder();
        for (Map.Entry<String, Object> entry : model.getParameter_obj().entrySet()) {
            // Values are turned to text with + "", so a null value is sent as "null".
            url.addQueryParameter(entry.getKey(), entry.getValue() + "");
        }
        // The OkHttp tag is the tag plus "_" plus the submit time, or "" when the request has no
        // tag.
        Request.Builder builder = new Request.Builder().url(url.build()).get()
                .tag(model.getTagId() != null ? model.getTagId() : "");
        for (Map.Entry<String, String> entry : model.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Call call = callQueue.getClient().newCall(builder.build());
        enqueue(callQueue, call);
    }
}
