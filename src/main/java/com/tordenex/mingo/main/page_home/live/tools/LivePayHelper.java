/*
 * Shared helper that opens the paid live room for a room id. It fetches the room details and shows
 * the caller-supplied loading view during the request. The flow continues only for a live room
 * with a play URL. If the viewer has no nickname, a nickname popup comes first. The final step
 * stores the details in LivePlayManager and starts TLivePayActivity, which reads them from there.
 */
package com.tordenex.mingo.main.page_home.live.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.request.MallApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.base.loading.BaseLoadingView;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.VideoDelBean;
import com.tordenex.mingo.main.page_home.live.TLivePayActivity;
import com.tordenex.mingo.main.page_home.live.pop.LiveNicknamePop;
import com.tordenex.mingo.tools.ToastUtils;
import com.tordenex.mingo.tools.ViewChangeListener;

import callback.ResponseCallback;

public class LivePayHelper {
    /**
     * Created lazily on first getInstance call, without locking. The one helper and its
     * loadingView are shared by all callers.
     */
    private static LivePayHelper instance;
    /**
     * Set through setLoadingView. While it is null, showLoading and hideLoading do nothing. The
     * singleton keeps the last view passed in until it is replaced.
     */
    private BaseLoadingView loadingView;

    public static LivePayHelper getInstance() {
        if (instance == null) {
            instance = new LivePayHelper();
        }
        return instance;
    }

    public void showLoading() {
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    public void setLoadingView(BaseLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * Hands the room details to LivePlayManager before starting the activity, so TLivePayActivity
     * finds them already set. autoRefresh is also set to true.
     */
    final void goToPay(Context context, VideoDelBean content) {
        LivePlayManager.getInstance().setVideoDel(content);
        LivePlayManager.getInstance().setAutoRefresh(true);
        TLivePayActivity.start(context);
    }

    /**
     * For a 200 response, nothing happens unless the content is non-null, status is 1 and
     * url.play_flv is non-empty. Other codes toast the server message.
     */
    public void checkLive(Context context, String id) {
        showLoading();
        MallApiRequests.getLiveInfo(id)
                .submit(new ResponseCallback<ResponseData<VideoDelBean>>() {
                    @Override
                    public void onError(ERR err) {
                        // The loading view is hidden on network errors as well as on success.
                        ToastUtils.show(err.msg);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ResponseData<VideoDelBean> resData) {
                        hideLoading();
                        if (resData.getCode() == 200) {
                            VideoDelBean content = resData.getContent();
                            if (content != null) {
                                if (content.status == 1) {
                                    if (!TextUtils.isEmpty(content.url.play_flv)) {
                                        // The popup opens when is_set_nickname is false or the
                                        // nickname is empty. Its listener receives the entered
                                        // nickname as args[0] and stores it on content before
                                        // continuing.
                                        if (!content.is_set_nickname || TextUtils.isEmpty(content.user_nickname)) {
                                            BaseXPopup baseXPopup = new LiveNicknamePop(context);
                                            baseXPopup.setOnViewChangeListener(new ViewChangeListener() {
                                                @Override
                                                public void onViewChange(int code, Object... args) {
                                                    content.user_nickname = (String) args[0];
                                                    goToPay(context, content);
                                                }
                                            });
                                            baseXPopup.show();
                                        } else {
                                            goToPay(context, content);
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.show(resData.getMessage());
                        }
                    }
                });
    }
}
