/*
 * Defines the OkGo request type for GET. generateRequest starts from the builder OkGo prepares,
 * sets GET, the URL and the tag, and leaves out the extra body. getMethod reports GET.
 */
package app.request2;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.NoBodyRequest;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest<T> extends NoBodyRequest<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    //get请求
    @Override
    public Request generateRequest(RequestBody extra) {
        return generateRequestBuilder(extra)
                .get()
                .url(url)
                .tag(tag)
                .build();
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

}
