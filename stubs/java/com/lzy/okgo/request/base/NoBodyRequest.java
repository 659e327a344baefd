// Stand-in for OkGo's com.lzy.okgo.request.base.NoBodyRequest (OkGo is not served from Maven
// Central): the params go into the url's query.
package com.lzy.okgo.request.base;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {
    public NoBodyRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }

    @Override
    protected okhttp3.Request.Builder generateRequestBuilder(RequestBody requestBody) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        url = builder.build().toString();
        return super.generateRequestBuilder(requestBody);
    }
}
