/*
 * Paged list built on BaseXViewGroup. initView wires the layout, the subclass adapter and the
 * refresh callbacks, which call loadData with page 1 or the next page. The field page holds the
 * last page shown. The field dataArrived records whether setListData ran since the current load
 * began, and finishLoad uses it to choose the error view. Empty and error views replace the list
 * in stateLayout and hide any bound outer header.
 */
package com.tordenex.mingo.base.xxbase;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tordenex.mingo.R;

import java.util.List;

import baseadapter.BaseAdapter2;

/**
 * 分页列表: SmartRefreshLayout 包着 RecyclerView, 适配器来自 createAdapter().
 * reload() 从第 1 页加载, 上拉加载下一页; 子类在 loadData(page) 里请求, 拿到数据后调用
 * setListData(list, page, lastPage), 请求结束时调用 finishLoad().
 */
public abstract class BaseLitsViewGroup extends BaseXViewGroup {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout stateLayout;
    private BaseAdapter2 adapter;
    /**
     * Last page shown; load-more asks for page + 1.
     */
    private int page = 1;
    private boolean dataArrived;

    public BaseLitsViewGroup(Context context) {
        super(context);
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_view;
    }

    @Override
    public void initView() {
        super.initView();
        setBackgroundColor(getBackgroundColor());
        refreshLayout = findViewById(R.id.base_list_refresh);
        recyclerView = findViewById(R.id.base_list_re);
        stateLayout = findViewById(R.id.base_list_state);
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setOnRefreshListener(layout -> reload());
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Cleared before the request so finishLoad can tell whether this load delivered data.
            dataArrived = false;
            loadData(page + 1);
        });
    }

    protected abstract BaseAdapter2 createAdapter();

    /**
     * 加载第 page 页
     */
    protected void loadData(int page) {
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isEmptyViewEnabled() {
        return true;
    }

    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    protected View getEmptyView() {
        TextView view = new TextView(getContext());
        view.setText("暂无数据");
        return view;
    }

    protected View createErrorView() {
        TextView view = new TextView(getContext());
        view.setText("加载失败, 点击重试");
        // Tapping the error view starts again from page 1.
        view.setOnClickListener(v -> reload());
        return view;
    }

    public BaseAdapter2 getAdapter() {
        return adapter;
    }

    /**
     * 从第 1 页重新加载
     */
    public void reload() {
        page = 1;
        dataArrived = false;
        loadData(1);
    }

    /**
     * 一页数据: page 不大于 1 时替换列表, 否则追加; page 到 lastPage 后不再上拉加载
     */
    public void setListData(List data, int page, int lastPage) {
        dataArrived = true;
        // Page 1 (or below) replaces the rows, while page 3 appends to them.
        if (page <= 1) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        // Pages below 1 are stored as 1, so the next load-more asks for page 2.
        this.page = Math.max(page, 1);
        // Load-more stays on only while page < lastPage: page 2 of 5 keeps it, and page 5 of 5
        // turns it off.
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled() && page < lastPage);
        // A header counts as content, so a list with only a header shows no empty view.
        setIsEmpty(adapter.getData().isEmpty() && adapter.getHeaderCount() == 0);
    }

    /**
     * 结束刷新和加载; 没有拿到数据且列表为空时显示错误页
     */
    public void finishLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (outerRefresh != null) outerRefresh.finishRefresh();
        // The error view shows only if no data came since the load began and nothing is on screen.
        // A failed load-more over existing rows leaves the list as it is.
        if (!dataArrived && adapter.getData().isEmpty() && adapter.getHeaderCount() == 0) {
            showState(createErrorView());
        }
    }

    public void setIsEmpty(boolean empty) {
        // null clears any state view; the empty view is also skipped when isEmptyViewEnabled
        // returns false.
        showState(empty && isEmptyViewEnabled() ? getEmptyView() : null);
    }

    private void showState(View view) {
        stateLayout.removeAllViews();
        stateLayout.setVisibility(view == null ? GONE : VISIBLE);
        // The outer header is hidden whenever a state view shows and shown again when it is
        // cleared.
        if (outerView != null) outerView.setVisibility(view == null ? VISIBLE : GONE);
        if (view != null) {
            stateLayout.addView(view);
        }
    }

    /**
     * Both stay null until bindOuterViews is called, so each use checks for null.
     */
    private SmartRefreshLayout outerRefresh;
    private View outerView;

    public SmartRefreshLayout getRefresh() {
        return refreshLayout;
    }

    /**
     * 列表外层的刷新控件和头部: 外层下拉时从第 1 页重新加载, finishLoad 时一并结束;
     * 列表显示空页或错误页时隐藏外层头部
     */
    public void bindOuterViews(SmartRefreshLayout refresh, View outer) {
        outerRefresh = refresh;
        outerView = outer;
        // Pulling the outer layout reloads this list from page 1.
        refresh.setOnRefreshListener(layout -> reload());
    }
}
