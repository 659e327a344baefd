/*
 * Issues the HTTP calls through HttpUtils and sends each result out in up to three ways: into
 * UserManager storage, as numeric codes through StatusReporter, and to the caller's ResultCallback
 * or the shared ViewChangeListener. Each request method builds its URL and, where needed, a
 * start/end/type/limit parameter map, then handles the reply in an anonymous HttpCallback. Three
 * idle flags keep the refresh methods and checkUnreadMessages from overlapping a request still in
 * flight. reset clears those flags and the listener.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.invo_bean.InvoBean;
import com.tordenex.mingo.bean.min_bean.ZhangqiBean;
import com.tordenex.mingo.bean.user_bean.ConfigBean;
import com.tordenex.mingo.bean.user_bean.XUserBean;
import com.tordenex.mingo.bean.user_bean.YwyUserInfoBean;
import com.tordenex.mingo.bean.vip_bean.VipBean;
import com.tordenex.mingo.bean.ywy.BangItemBean;
import com.tordenex.mingo.bean.ywy.GaikuangBean;
import com.tordenex.mingo.bean.ywy.PostSearchBean;
import com.tordenex.mingo.bean.ywy.YwyBangRoot;
import com.tordenex.mingo.main.page_min.invoice_manage.InvoMsgPop;
import com.tordenex.mingo.tools.ToastUtils;
import com.tordenex.mingo.tools.ResultCallback;
import com.tordenex.mingo.tools.ViewChangeListener;

import message.UnreadInfo;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.StatusReporter;

import model.ApiResponse;

import callback.HttpCallback;

import com.tordenex.mingo.tools.UserManager;

public class DataManager {
    /**
     * Created lazily by the first getInstance call and reused after that.
     */
    private static DataManager instance;
    /**
     * One listener shared by all callers. getHomePage and getYwyHomePage notify it with 17 in
     * onFinish, setOnViewChangeListener replaces it, and reset sets it to null.
     */
    public ViewChangeListener viewChangeListener; //view监听

    /**
     * Each flag is true when idle. It is set false when its request starts and back to
     * true in onFinish, so callers can skip overlapping requests.
     */
    private boolean messageIdle = true; //未读消息请求结束后为 true
    private boolean homePageIdle = true; //主页请求结束后为 true
    private boolean ywyHomeIdle = true;  //业务员数据请求结束后为 true

    private int requestTimeout = 10*1000;

    /**
     * Returns the stored instance, creating it when none exists yet. The constructor is public, so
     * an instance made with new keeps its own flags and listener, apart from this one.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }
    public DataManager() {

    }

    /**
     * Fetches the config and stores its content through UserManager.saveConfig. onFinish and
     * onError are empty, so no caller is told either way, and a failed load leaves the stored
     * config as it was.
     */
    public void loadConfig(){
        String url = "https://pc.shop.example/api/common/getConfig";
        //刷新config
        new HttpUtils().get(url, new HttpCallback<ApiResponse<ConfigBean>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {}
            @Override
            public void onSuccess(Response<ApiResponse<ConfigBean>> data) {
                UserManager.saveConfig(data.body().content);
            }
            @Override
            public void onError(Response<ApiResponse<ConfigBean>> data) {}
        });
    }
    /**
     * Sends the filter from postSearchBean as the query parameters start, end, type and limit. The
     * reply's content goes to the callback with code 24 in onResponse, and code 25 is sent from
     * onFinish. loadLangYaRank, loadGoodsSale and getZhangqi use the same two codes, so a caller
     * can wait for 25 to know the request ended.
     */
    public void loadCustomerBuyList(PostSearchBean postSearchBean, final ResultCallback callback){
        String url = "https://pc.shop.example/api/salesman/customer_buy_list";

        // A raw Map is used because HttpUtils.getWithParams turns each value into text with
        // toString before adding it to the request.
        Map map = new HashMap();
        map.put("start", postSearchBean.start_time);
        map.put("end", postSearchBean.end_time);
        map.put("type", postSearchBean.address_type);
        map.put("limit", postSearchBean.limit);

        new HttpUtils().getWithParams(map, url, new HttpCallback<ApiResponse<YwyBangRoot>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                if (callback != null){
                    callback.onResult(25);
                }
            }
            @Override
            public void onResponse(Response<ApiResponse<YwyBangRoot>> data) {
                if (callback != null){
                    callback.onResult(24, data.body().content);
                }
            }
        });
    }


    /**
     * Uploads the given params and reports only the first string of the returned list. On success,
     * code 20 carries that string to both StatusReporter and the callback, followed by 19.
     * onFinish sends 19 again to both, so a successful upload can deliver 19 twice.
     */
    public void uploadPicture(HttpParams params, final ResultCallback callback){
        String url = "https://pc.shop.example/api/common/uploadPicture";
        new HttpUtils().postWithParams(params, url, new HttpCallback<ApiResponse<List<String>>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                StatusReporter.post(19);
                if (callback != null){
                    callback.onResult(19);
                }
            }
            @Override
            public void onSuccess(Response<ApiResponse<List<String>>> data) {
                StatusReporter.postData(20, data.body().content.get(0));
                StatusReporter.post(19);

                if (callback != null){
                    callback.onResult(20, data.body().content.get(0));
                    callback.onResult(19);
                }
            }
        });
    }

    /**
     * homePageIdle stays false until onFinish. refreshHomePage checks it before starting
     * another call.
     */
    public void getHomePage(final ResultCallback callback){
        // The flag is set false before the request is sent, so a refreshHomePage arriving
        // meanwhile returns early. This method does not check the flag itself, so a direct call
        // always starts a request.
        homePageIdle = false;
        String url = "https://pc.shop.example/api/user/info/myHomePage";
        new HttpUtils().get(url, new HttpCallback<ApiResponse<XUserBean>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                // The flag is reset before listeners hear 17. A listener that calls
                // refreshHomePage from onViewChange therefore finds the flag free and is not
                // skipped.
                homePageIdle = true;
                StatusReporter.post(17);

                if (viewChangeListener != null){
                    viewChangeListener.onViewChange(17);
                }
                if (callback != null){
                    callback.onResult(17);
                }
            }
            @Override
            public void onSuccess(Response<ApiResponse<XUserBean>> data) {
                // Only the stored user info changes here. Callers learn of it through the 17 sent
                // from onFinish.
                UserManager.saveUserInfo(data.body().content);
            }
        });
    }

    /**
     * Fetches invoice data. On success the callback gets 18 with the InvoBean and then 19, and
     * onFinish sends 19 as well. Unlike showInvoice, no popup is shown and nothing goes to
     * StatusReporter.
     */
    public void getInvoHttp(final ResultCallback callback){
        String url = "https://pc.shop.example/api/user/invoicing";
        new HttpUtils().get(url, new HttpCallback<ApiResponse<InvoBean>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                if (callback != null){
                    callback.onResult(19);
                }
            }
            @Override
            public void onSuccess(Response<ApiResponse<InvoBean>> data) {
                if (callback != null){
                    callback.onResult(18, data.body().content);
                    callback.onResult(19);
                }
            }
        });
    }
    /**
     * Stores VIP info and tells only the passed callback, with 17. Neither StatusReporter nor
     * viewChangeListener hears about it, and no idle flag guards it.
     */
    public void getVipConfig(final ResultCallback callback){
        String url = "https://pc.shop.example/api/user/info/userRank";
        new HttpUtils().get(url, new HttpCallback<ApiResponse<VipBean>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {

                if (callback != null){
                    callback.onResult(17);
                }
            }
            @Override
            public void onResponse(Response<ApiResponse<VipBean>> data) {
                UserManager.saveVipInfo(data.body().content);
            }
        });
    }

    /**
     * Same flag pattern as getHomePage, using ywyHomeIdle, which refreshYwyHome checks.
     */
    public void getYwyHomePage(final ResultCallback callback){
        ywyHomeIdle = false;
        String url = "https://pc.shop.example/api/salesman/salesman_msg";
        new HttpUtils().get(url, new HttpCallback<ApiResponse<YwyUserInfoBean>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                // The flag is reset before the listeners are notified, for the same reason as in
                // getHomePage.
                ywyHomeIdle = true;
                StatusReporter.post(17);

                if (viewChangeListener != null){
                    viewChangeListener.onViewChange(17);
                }
                if (callback != null){
                    callback.onResult(17);
                }
            }
            @Override
            public void onSuccess(Response<ApiResponse<YwyUserInfoBean>> data) {
                UserManager.saveYwyUserInfo(data.body().content);
            }
        });
    }

    /**
     * Fetches a ZhangqiBean with the same 24/25 reporting as loadCustomerBuyList. Here the data
     * step runs in onSuccess rather than onResponse.
     */
    public void getZhangqi(final ResultCallback callback){
        String url = "https://pc.shop.example/api/user/assets/creditAmountInfo";
        new HttpUtils().get(url, new HttpCallback<ApiResponse<ZhangqiBean>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                if (callback != null){
                    callback.onResult(25);
                }
            }
            @Override
            public void onSuccess(Response<ApiResponse<ZhangqiBean>> data) {
                if (callback != null){
                    callback.onResult(24, data.body().content);
                }
            }
        });
    }

    /**
     * Loads invoice data and opens an InvoMsgPop for it. The listener parameter hides the field of
     * the same name, so the popup is wired to the caller's listener, not the shared one.
     */
    public void showInvoice(Context context, ViewChangeListener viewChangeListener){
        String url = "https://pc.shop.example/api/user/invoicing";
        new HttpUtils().get(url, new HttpCallback<ApiResponse<InvoBean>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(Response<ApiResponse<InvoBean>> data) {
                // context is captured from the call and used only when the reply arrives.
                BaseXPopup pop = new InvoMsgPop(context, data.body().content);
                pop.setOnViewChangeListener(viewChangeListener);
                pop.show();
            }

            @Override
            public void onError(Response<ApiResponse<InvoBean>> data) {
                // On error the popup is built without data, and no listener is attached to it.
                BaseXPopup pop = new InvoMsgPop(context);
                pop.show();
            }
        });
    }
    /**
     * Same parameters and 24/25 reporting as loadCustomerBuyList, sent to a different endpoint.
     */
    public void loadLangYaRank(PostSearchBean postSearchBean, final ResultCallback callback){
        String url = "https://pc.shop.example/api/salesman/lang_ya_list";
        Map map = new HashMap();
        map.put("start", postSearchBean.start_time);
        map.put("end", postSearchBean.end_time);
        map.put("type", postSearchBean.address_type);
        map.put("limit", postSearchBean.limit);
        new HttpUtils().getWithParams(map, url, new HttpCallback<ApiResponse<YwyBangRoot>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                if (callback != null){
                    callback.onResult(25);
                }
            }
            @Override
            public void onResponse(Response<ApiResponse<YwyBangRoot>> data) {
                if (callback != null){
                    callback.onResult(24, data.body().content);
                }
            }
        });
    }


    /**
     * While a request is in flight messageIdle is false, and later calls return at once.
     * onFinish resets it.
     */
    public void checkUnreadMessages() {
        if (!messageIdle){
            return;
        }
        messageIdle = false;

        String url = "https://pc.shop.example/api/user/message/getUnreadMessageNumber";
        new HttpUtils().get(url, new HttpCallback<ApiResponse<UnreadInfo>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                messageIdle = true;
                // This is posted from onFinish rather than from onSuccess, so it goes out after
                // both success and error.
                StatusReporter.post(19);
            }
            @Override
            public void onSuccess(Response<ApiResponse<UnreadInfo>> data) {
                // The unread info goes out as code 18 through StatusReporter only. Nothing is
                // stored and no callback is called.
                StatusReporter.postData(18, data.body().content);
            }
            @Override
            public void onError(Response<ApiResponse<UnreadInfo>> data) {
                // Shows the exception's message as a toast. No caller is told through any
                // callback.
                ToastUtils.show(data.getException().getMessage());
            }
        });
    }
    /**
     * Sends only start and end, and hands the GaikuangBean to the callback with 17 from
     * onResponse. There is no onFinish override, so no end code follows.
     */
    public void loadMyRecord(String start_time, String end_time, final ResultCallback callback){
        String url = "https://pc.shop.example/api/salesman/my_record";

        Map map = new HashMap();
        map.put("start", start_time);
        map.put("end", end_time);

        new HttpUtils().getWithParams(map, url, new HttpCallback<ApiResponse<GaikuangBean>>(MyApp.getInstance()) {
            @Override
            public void onResponse(Response<ApiResponse<GaikuangBean>> data) {
                if (callback != null){
                    callback.onResult(17,  data.body().content);
                }
            }
        });
    }

    /**
     * Same as loadMyRecord, against the team endpoint, and also reported with 17.
     */
    public void loadTeamRecord(String start_time, String end_time, final ResultCallback callback){
        String url = "https://pc.shop.example/api/salesman/team_record";
        Map map = new HashMap();
        map.put("start", start_time);
        map.put("end", end_time);

        new HttpUtils().getWithParams(map, url, new HttpCallback<ApiResponse<GaikuangBean>>(MyApp.getInstance()) {
            @Override
            public void onResponse(Response<ApiResponse<GaikuangBean>> data) {
                if (callback != null){
                    callback.onResult(17, data.body().content);
                }
            }
        });
    }


    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    public void setOnViewChangeListener(ViewChangeListener viewChangeListener){
        this.viewChangeListener = viewChangeListener;
    }

    /**
     * Skips the request when no token is stored or a home-page request is still running. It
     * returns this so calls can be chained, e.g. refreshHomePage().refreshYwyHome().refreshVip().
     */
    public DataManager refreshHomePage() {
        if (TextUtils.isEmpty(UserManager.getToken())){
            return this;
        }
        if (!homePageIdle){
            return this;
        }
        getHomePage(null);
        return this;
    }

    /**
     * Same guards as refreshHomePage, using ywyHomeIdle.
     */
    public DataManager refreshYwyHome() {
        if (TextUtils.isEmpty(UserManager.getToken())){
            return this;
        }
        if (!ywyHomeIdle){
            return this;
        }
        getYwyHomePage(null);
        return this;
    }

    /**
     * Guarded only by the token and by no idle flag, so each call with a token starts a new
     * getVipConfig request.
     */
    public DataManager refreshVip() {
        if (TextUtils.isEmpty(UserManager.getToken())){
            return this;
        }
        getVipConfig(null);
        return this;
    }
    /**
     * Same parameters and 24/25 codes as loadCustomerBuyList, but the content delivered with 24 is
     * a list of BangItemBean instead of a YwyBangRoot.
     */
    public  void loadGoodsSale(PostSearchBean postSearchBean, final ResultCallback callback){

        String url = "https://pc.shop.example/api/salesman/goods_sale_list";

        Map map = new HashMap();
        map.put("start", postSearchBean.start_time);
        map.put("end", postSearchBean.end_time);
        map.put("type", postSearchBean.address_type);
        map.put("limit", postSearchBean.limit);

        new HttpUtils().getWithParams(map, url, new HttpCallback<ApiResponse<List<BangItemBean>>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                if (callback != null){
                    callback.onResult(25);
                }
            }
            @Override
            public void onResponse(Response<ApiResponse<List<BangItemBean>>> data) {
                if (callback != null){
                    callback.onResult(24, data.body().content);
                }
            }
        });
    }



    /**
     * 切换帐号后清空旧帐号的监听和请求状态
     */
    public void reset() {
        // Setting the flags to true lets the new account's first refresh run even while a request
        // from the old account is pending. That request's onFinish will later set its flag true
        // again and notify whatever listener is set at that time.
        viewChangeListener = null;
        messageIdle = true;
        homePageIdle = true;
        ywyHomeIdle = true;
    }
}
