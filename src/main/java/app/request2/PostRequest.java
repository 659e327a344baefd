/*
 * Defines the OkGo request type for POST. generateRequest sends the body OkGo passes in as extra
 * and sets the URL and the tag, while getMethod reports POST to the library.
 */
package app.request2;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    //post请求传递数据
    @Override
    public Request generateRequest(RequestBody extra) {

        return generateRequestBuilder(extra)
                .post(extra)
                .url(url)
                .tag(tag)
                .build();
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }
}
