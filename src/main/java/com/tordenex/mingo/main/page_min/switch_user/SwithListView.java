/*
 * A non-refreshable list of AccountItem rows backed by AccountAdapter. Callers hand it a full list
 * through setData, and loadData shows that list whatever page is asked for.
 */
package com.tordenex.mingo.main.page_min.switch_user;

import android.content.Context;
import android.util.AttributeSet;

import com.tordenex.mingo.base.xxbase.BaseLitsViewGroup;
import com.tordenex.mingo.bean.min_bean.AccountItem;

import java.util.ArrayList;
import java.util.List;

import adapter.AccountAdapter;

import baseadapter.BaseAdapter2;

public class SwithListView extends BaseLitsViewGroup {


    /**
     * Holds the list last passed to setData and is null until then.
     */
    public List<AccountItem> items;

    public SwithListView(Context context) {
        super(context);
    }

    public SwithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwithListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected boolean isRefreshEnabled() {
        // Pull-to-refresh is off, since data only arrives through setData.
        return false;
    }

    @Override
    protected BaseAdapter2 createAdapter() {
        return new AccountAdapter(new ArrayList<>());
    }

    /**
     * Stores the list and reloads, which calls loadData to show it.
     */
    public void setData(List<AccountItem> accountItems) {
        this.items = accountItems;
        reload();
    }

    @Override
    protected void loadData(int pageIndex) {

        // pageIndex is ignored, and the whole stored list is shown each time.
        setListData(items, 0, 0);

    }
}
