/*
 * Holds one request's settings and submits it. put sorts values into plain and file parameters,
 * and setTag turns on debouncing. submit stamps requestTime and hands CallQueue a GET or POST task
 * chosen by method. The tasks keep this model and read its url, maps, tag and time while they run,
 * so a second submit overwrites the requestTime a pending task will read.
 */
package com.enjoy.xbase.qk.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.net.get.GetRequestTask;
import app.net.post.PostRequestTask;
import callback.ResponseCallback;
import model.RequestModel;
import network.CallQueue;

/**
 * One request: method, url, params (File values go to the file params), headers, an optional
 * content object sent as the JSON body, and an optional tag: of the requests submitted with one
 * tag, only the newest still waiting after waitTime ms is sent.
 */
public class CommonModel implements RequestModel {
    public enum Method {GET, POST}

    public enum ContentType {form, json}

    /**
     * Defaults: GET with form content, and a null tag, which means no debounce.
     */
    private Method method = Method.GET;
    private ContentType contentType = ContentType.form;
    private String url;
    /**
     * LinkedHashMap keeps insertion order, so GET query parameters appear in the order they were
     * put.
     */
    private final Map<String, Object> parameter_obj = new LinkedHashMap<>();
    private final Map<String, File> parameter_file = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object content;
    private String tag;
    private long waitTime;
    private long requestTime;

    public void setMethod(Method method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * File values go to parameter_file and anything else, null included, to parameter_obj. A
     * repeated key replaces the value in that map only, so one key can end up in both maps.
     */
    public void put(String key, Object value) {
        if (value instanceof File) {
            parameter_file.put(key, (File) value);
        } else {
            parameter_obj.put(key, value);
        }
    }

    public Map<String, Object> getParameter_obj() {
        return parameter_obj;
    }

    public Map<String, File> getParameter_file() {
        return parameter_file;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    /**
     * waitTime is in milliseconds and is passed to Thread.sleep. A null or empty tag disables the
     * debounce whatever waitTime is.
     */
    public void setTag(String tag, long waitTime) {
        this.tag = tag;
        this.waitTime = waitTime;
    }

    public String getTag() {
        return tag;
    }

    public long getWaitTime() {
        return waitTime;
    }

    //OkHttp的请求tag: 标记加提交时间
    public String getTagId() {
        // Example: tag "search" submitted at requestTime 123 gives "search_123"; without a tag the
        // result is null.
        return tag == null ? null : tag + "_" + requestTime;
    }

    //提交时刻(System.nanoTime), 同tag的请求以此判断谁最新
    public long getRequestTime() {
        return requestTime;
    }

    @Override
    public <T> void submit(ResponseCallback<T> callback) {
        // Set on each submit, before the task is created, so the task and CallQueue see the time
        // of this submit.
        requestTime = System.nanoTime();
        CallQueue callQueue = CallQueue.getInstance();
        callQueue.execute(tag, requestTime, method == Method.GET
                ? new GetRequestTask(this, callback, callQueue)
                : new PostRequestTask(this, callback, callQueue));
    }
}
