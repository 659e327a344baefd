package com.tordenex.mingo.main.page_home.live.tishi_act;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.request.MallApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseLitsViewGroup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.LiveTsBean;
import com.tordenex.mingo.tools.ToastUtils;

import java.util.ArrayList;

import page.PageData;

import callback.ResponseCallback;

import liveadapter.TsListAdapter;

import baseadapter.BaseAdapter2;

public class LiveTsListView extends BaseLitsViewGroup {

    public LiveTsListView(Context context) {
        super(context);
    }

    public LiveTsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list starts empty; rows arrive later through setListData in loadData.
     */
    @Override
    protected BaseAdapter2 createAdapter() {
        return new TsListAdapter(new ArrayList<>());
    }

    @Override
    protected View getEmptyView() {
        return getEmpView();
    }

    /**
     * Loads one page of complaints. finishLoad runs on failure and on success, so the loading
     * state is always ended. Only code 200 passes the rows and the current and last page numbers
     * to the base class. Any other code just shows the server message.
     */
    @Override
    protected void loadData(int page) {
        MallApiRequests.getLiveComplaints(page)
                .submit(new ResponseCallback<ResponseData<PageData<LiveTsBean>>>() {
                    @Override
                    public void onError(ERR err) {
                        finishLoad();
                    }

                    @Override
                    public void onSuccess(ResponseData<PageData<LiveTsBean>> response) {
                        finishLoad();
                        if (response.getCode() == 200) {
                            setListData(response.getContent().data, response.getContent().current_page,
                                    response.getContent().last_page);
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }
                });
    }

    private View getEmpView() {
        return inflate(getContext(), R.layout.layout_list_empty_ts, null);
    }
}
