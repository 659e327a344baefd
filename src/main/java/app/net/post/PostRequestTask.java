/*
 * Runs one POST request described by a CommonModel on the CallQueue's OkHttp clients. run picks
 * the body type: multipart when any file parameter exists, otherwise JSON or form fields by
 * content type. It then adds the tag and headers and hands the call to the base class's enqueue.
 * The same hasFileParams test also chooses between the upload client and the normal client.
 */
package app.net.post;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.enjoy.xbase.qk.model.CommonModel;

import java.io.File;
import java.util.Map;

import network.CallQueue;
import callback.ResponseCallback;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequestTask extends BaseRequestTask {
    private CallQueue callQueue;
    private CommonModel model;

    public PostRequestTask(CommonModel commonModel, ResponseCallback responseCallback, CallQueue callQueue) {
        super(commonModel, responseCallback, callQueue);
        this.callQueue = callQueue;
        this.model = commonModel;
    }

    private boolean hasFileParams() {
        return model.getParameter_file().size() > 0;
    }

    /**
     * For example an Integer has a public static TYPE field holding int.class, so it counts as
     * plain. A List has no such field, and a null value throws, so both fall to the String check
     * and become JSON parts.
     */
    private boolean isPlainValue(Object value) {
        try {
            Class<?> type = (Class<?>) value.getClass().getField("TYPE").get(null);//基本数据类型
            return type.isPrimitive();
        } catch (Exception e) {
        }
        return value instanceof String; //String类型也认为是普通值
    }


    /**
     * Every value is turned into text by string concatenation, so a null value is sent as the text
     * "null".
     */
    public FormBody buildFormBody() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : model.getParameter_obj().entrySet()) {
            if (entry != null)
                formBuilder.add(entry.getKey(), entry.getValue() + "");
        }
        return formBuilder.build();
    }

    /**
     * 构建json的RequestBody
     */
    public RequestBody buildJsonBody() {
        // content takes precedence over parameter_obj, matching what run logs.
        String json = "{}";
        if (model.getContent() != null) {
            json = JSON.toJSONString(model.getContent());
        } else {
            json = JSON.toJSONString(model.getParameter_obj());
        }
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * 构建multipart的RequestBody
     */
    public MultipartBody buildMultipartBody() {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        //添加参数
        for (Map.Entry<String, Object> entry : model.getParameter_obj().entrySet()) {
            if (entry == null) continue;
            String key = entry.getKey();
            Object value = entry.getValue();
            // Plain values become text fields; any other value is serialised to JSON and attached
            // as a part with the filename "jsondata".
            if (isPlainValue(value)) {
                //一般数据
                multipartBuilder.addFormDataPart(key, value + "");
            } else {
                //数组，类等其他类型
                multipartBuilder.addFormDataPart(key, "jsondata", RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(value)));
            }
        }
        //添加文件
        for (Map.Entry<String, File> entry : model.getParameter_file().entrySet()) {
            if (entry == null) continue;
            String key = entry.getKey();
            File file = entry.getValue();
            multipartBuilder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("file/*"), file));
        }
        return multipartBuilder.build();
    }

    /**
     * File parameters force multipart whatever the content type, so JSON content is ignored when
     * files are present.
     */
    public RequestBody buildRequestBody() {
        RequestBody requestBody;
        if (hasFileParams()) {
            requestBody = buildMultipartBody();
        } else {
            if (model.getContentType() == CommonModel.ContentType.json) {
                requestBody = buildJsonBody();
            } else {
                requestBody = buildFormBody();
            }
        }
        return requestBody;
    }

    @Override
    public void run() {
        // The request is dropped before anything is built when isSuperseded returns true for this
        // model.
        if (isSuperseded(callQueue, model)) {
            return;
        }

        if (model.getContent() != null)
            Log.i(model.getUrl(), "POST请求数据:" + JSON.toJSONString(model.getContent()));
        else
            Log.i(model.getUrl(), "POST请求数据:" + JSON.toJSONString(model.getParameter_obj()));


        // When tagId is null the tag is an empty string.
        Request.Builder builder = new Request.Builder()
                .url(model.getUrl())
                .post(buildRequestBody())
                .tag(model.getTagId() != null ? model.getTagId() : "");

        for (Map.Entry<String, String> entry : model.getHeaders().entrySet()) {
            if (entry == null) continue;
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        // File uploads go through the queue's upload client, and all other requests use the
        // regular client.
        Call call = (hasFileParams() ? callQueue.getUploadClient() : callQueue.getClient()).newCall(builder.build());
        enqueue(callQueue, call);
    }
}
