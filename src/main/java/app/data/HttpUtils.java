/*
 * Static helpers that turn a URL and its parameters into a GET or POST built by RequestFactory,
 * then run it with the given HttpCallback. Every request is tagged with its own URL, so all
 * requests to one address share a tag. The Map-based helpers copy each entry into HttpParams as
 * text. postWithSign also adds a random salt and a sign that SignUtil computes from that salt.
 */
package app.data;

import com.tordenex.mingo.tools.SignUtil;

import com.lzy.okgo.model.HttpParams;

import java.util.Map;

import callback.HttpCallback;

import net.RequestFactory;

public class HttpUtils {
    public static  <T> void get( String url, HttpCallback<T> callback) {
        RequestFactory.<T>get(url).tag(url).execute(callback);
    }

    public static <T> void  getWithParams(Map map, String url, HttpCallback<T> callback){
        HttpParams params = new HttpParams();
        for (Object key:map.keySet()){
            // An empty isReplace array leaves HttpParams' default handling of a repeated key.
            params.put(key.toString(), map.get(key).toString(), new boolean[0]);
        }
        RequestFactory.<T>get(url).tag(url)
                .params(params)
                .execute(callback);
    }

    public static <T> void postWithParams(HttpParams params, String url, HttpCallback<T> callback){

        RequestFactory.<T>post(url).tag(url)
                .params(params)
                .execute(callback);
    }

    public static <T> void postJson(String json, String url, HttpCallback<T> callback){

        RequestFactory.<T>post(url).tag(url)
                .upJson(json)
                .execute(callback);
    }

    public static <T> void postWithMap(Map map, String url, HttpCallback<T> callback){
        HttpParams params = new HttpParams();
        for (Object key:map.keySet()){
            params.put(key.toString(), map.get(key).toString(), new boolean[0]);
        }
        RequestFactory.<T>post(url).tag(url)
                .params(params)
                .execute(callback);
    }

    public static <T> void postWithSign(Map map, String url, HttpCallback<T> callback){
        HttpParams params = new HttpParams();
        for (Object key:map.keySet()){
            params.put(key.toString(), map.get(key).toString(), new boolean[0]);
        }
        //六位随机数作为salt
        int salt = (int) ((Math.random() * 9 + 1) * 100000);

        params.put("salt", salt, new boolean[0]);
        params.put("sign", SignUtil.sign(salt), new boolean[0]);

        RequestFactory.<T>post(url).tag(url)
                .params(params)
                .execute(callback);
    }
}
