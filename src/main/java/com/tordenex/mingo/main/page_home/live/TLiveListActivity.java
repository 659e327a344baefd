/*
 * Live room list page. One request fetches all rooms and splits them by is_live: rooms with 1 go
 * to the top view and all others go to the bottom view. An empty list, a non-200 code or a request
 * error shows the empty view. Pull-to-refresh and a tap on the empty view both run the same load
 * again. A tap on a top room hands its ID to LivePayHelper.checkLive. A tap on a bottom room
 * either shows a toast (not started) or opens the ended-room page through VideoPlayManager.
 */
package com.tordenex.mingo.main.page_home.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.bean.base.PageList;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.VideoListBean;
import com.tordenex.mingo.main.page_home.live.tools.LivePayHelper;
import com.tordenex.mingo.main.page_home.live.tools.VideoPlayManager;
import com.tordenex.mingo.main.page_home.live.view.VideoButView;
import com.tordenex.mingo.main.page_home.live.view.VideoTopView;
import com.tordenex.mingo.tools.ToastUtils;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ViewChangeListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.request.MallApiRequests;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

/**
 * 直播列表Activity
 */
public class TLiveListActivity extends BaseXActivity {
    /**
     * Pull-to-refresh only, since load-more is turned off in initView.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Shown on an empty or failed load; tapping it runs the load again.
     */
    private View emptyView;

    private VideoTopView topView;
    private VideoButView butView;

    private void loadVideoList () {
        // Both the success and error paths stop the refresh animation and hide the loading view,
        // so neither can leave them spinning.
        MallApiRequests.getLiveList().submit(new ResponseCallback<ResponseData<PageList<VideoListBean>>>() {
            @Override
            public void onSuccess(ResponseData<PageList<VideoListBean>> data) {
                // Hidden first and shown again below only if the list turns out empty.
                emptyView.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                hideLoading();

                if (data.getCode() == 200) {
                    List<VideoListBean> list = data.getContent().getData();
                    //分组
                    List<VideoListBean> liveList = new ArrayList<>();
                    List<VideoListBean> otherList = new ArrayList<>();
                    // Example: for rooms with is_live 1, 0 and 2, the top view gets the first and
                    // the bottom view gets the other two.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).is_live==1){
                            liveList.add(list.get(i));
                        }else {
                            otherList.add(list.get(i));
                        }
                    }
                    topView.setData(liveList);
                    butView.setData(otherList);
                    // No rooms at all: the empty view offers a retry.
                    if (list.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a non-200 code the server message is shown as a toast, and both views
                    // keep their previous data.
                    emptyView.setVisibility(View.VISIBLE);
                    ToastUtils.show(data.getMessage());
                }


            }

            @Override
            public void onError(ERR err) {
                // A failed request shows the empty view without a toast.
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                hideLoading();
            }
        });
    }

    /**
     * Any Context can start this page, including one outside an activity.
     */
    public static void start (Context context) {
        context.startActivity (new Intent (context, TLiveListActivity.class));
    }

    @Override
    protected void initWindow (Bundle savedInstanceState) {
        super.initWindow (savedInstanceState);
        // Unlike the live page, this page keeps the back button and title bar.
        setBackEnabled (true);
        setTitleText ("直播列表");

    }

    @Override
    protected void initData (Bundle savedInstanceState) {
        super.initData (savedInstanceState);
        loadVideoList();
    }

    @Override
    protected void initListener () {
        super.initListener ();

        topView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... data) {
                // The top view passes the room ID as a String in data[0].
                String id = (String) data[0];
                // The helper gets this page's loading view before checkRoom runs so it can show
                // progress while checking.
                LivePayHelper.getInstance().setLoadingView(getLoadingView());
                LivePayHelper.getInstance().checkLive(TLiveListActivity.this, id);
            }
        });

        butView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... data) {
                // The bottom view passes the whole bean. Its rooms never have is_live 1, so only 0
                // and 2 lead to an action.
                VideoListBean bean = (VideoListBean) data[0];
                if (bean.is_live == 0) {//未开播
                    ToastUtils.show("直播暂未开始");
                }

                if (bean.is_live == 2) {//直播结束
                    VideoPlayManager.getInstance().setVideoData(bean);
                    TBackLivePayActivity.start(TLiveListActivity.this);
                }

            }
        });

        // A refresh reloads the whole list; there is no paging.
        refreshLayout.setOnRefreshListener (new OnRefreshListener () {
            @Override
            public void onRefresh (RefreshLayout layout) {
                loadVideoList();
            }
        });

        emptyView.setOnClickListener (new SafeClickListener () {
            @Override
            protected void onSafeClick (View v) {
                loadVideoList();
            }
        });

    }

    @Override
    protected void initView () {
        super.initView ();
        // Views are found here because the listeners and the load both use them.
        refreshLayout = findViewById (R.id.refresh);
        refreshLayout.setEnableLoadMore (false);
        emptyView = findViewById (R.id.video_list_empty);

        topView = findViewById (R.id.live_top_view);
        butView = findViewById (R.id.live_but_view);

    }

    @Override
    protected int getLayoutId () {
        // This layout must contain the refresh, empty, top and bottom view IDs used in initView.
        return R.layout.activity_live_list;
    }
}
