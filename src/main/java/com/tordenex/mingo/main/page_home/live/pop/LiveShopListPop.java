/*
 * Shows a room's goods list with a title, a search box and a close button, and reports goods
 * choices to its owner. The list view loads from the room id when the pop is built and again each
 * time it opens, and a search event of type 100 reloads it with the typed keyword. Events from the
 * list view are passed straight on to the owner; a tap on an item's grab button goes through
 * handleShopItem, which sends code 111 only for goods with status 0. The owner reads, clears or
 * refreshes the list through the public methods, and the list's refresh stops in onStop.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.live_bean.VideoPShopBean;
import com.tordenex.mingo.main.page_home.live.view.LiveSearchView;
import com.tordenex.mingo.main.page_home.live.view.ZbPopListView;
import com.tordenex.mingo.tools.ListUtils;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ToastUtils;
import com.tordenex.mingo.tools.ViewChangeListener;

import java.util.List;

import baseadapter.BaseAdapter2;

public class LiveShopListPop extends BaseXPopup {

    private String roomId;
    private String titleText;

    private TextView titleView;
    private ImageView clearButton;
    private LiveSearchView searchView;
    private ZbPopListView listView;

    public LiveShopListPop(Context context, Object... params) {
        super(context, 1, params);
    }

    /**
     * The goods load when the pop is made, so the room can show their count and knows whether
     * there are any before the pop is opened.
     */
    @Override
    protected void initData() {
        super.initData();
        listView.reloadWithParams(roomId, "");
    }

    @Override
    protected void onPopShow() {
        super.onPopShow();
        // Repeats the initData load with the same arguments each time the pop opens.
        listView.reloadWithParams(roomId, "");
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.getAdapter().setOnItemChildClickListener(new BaseAdapter2.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter2 adapter, View view, int position) {
                // Other child views are ignored; the bean is read from the adapter data at the
                // tapped position.
                if (view.getId() == R.id.re_zbs_ok) {
                    VideoPShopBean bean = (VideoPShopBean) listView.getAdapter().getData().get(position);
                    handleShopItem(bean, 0);
                }
            }
        });
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                dismiss();
            }
        });

        searchView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... params) {
                if (type == 100) {
                    // Any exception, such as a missing or non-String params[0], is swallowed and
                    // the list keeps its current contents.
                    try {
                        listView.reloadWithParams(roomId, (String) params[0]);
                    } catch (Exception e) {}
                }
            }
        });
    }

    @Override
    public void initParams(Object... params) {
        super.initParams(params);
        // initView shows titleText, so this must run first; params hold the title first and the
        // room id second.
        titleText = (String) params[0];
        roomId = (String) params[1];
    }

    @Override
    protected void initView() {
        super.initView();

        searchView = findViewById(R.id.view_zbs_search);
        titleView = findViewById(R.id.view_zbs_title);
        clearButton = findViewById(R.id.view_zbs_clear);
        listView = findViewById(R.id.view_zbs_list);

        titleView.setText(titleText);
        listView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... params) {
                // Every event type and its params are passed on unchanged to the pop's own
                // listener.
                getViewChangeListener().onViewChange(type, params);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_shop_list;
    }

    public void handleShopItem(VideoPShopBean bean, int position) {
        // Status 0 sends code 111 with the bean and position; 1 and 2 only show a toast; any other
        // value does nothing.
        switch (bean.cartBasketStatus) {
            case 0:
                getViewChangeListener().onViewChange(111, bean, position);
                break;
            case 1:
                ToastUtils.show("该商品已抢购");
                break;
            case 2:
                ToastUtils.show("商品已抢光");
                break;
        }
    }

    public List<VideoPShopBean> getShopList() {
        return listView.getAdapter().getData();
    }

    public boolean hasShops() {
        // Reads listView.getList(), not the adapter data that getShopList returns.
        return ListUtils.isNotEmpty(listView.getList());
    }

    public void clearList() {
        listView.clearData();
    }

    public void refreshList() {
        listView.refreshQuantities();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The list's refresh is stopped after the base teardown (the dialog's stop on dismiss).
        listView.stopRefresh();
    }
}
