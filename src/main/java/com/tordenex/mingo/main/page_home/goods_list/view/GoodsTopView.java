/*
 * Sort bar with five labelled tabs. option holds the selected tab and order holds the direction,
 * and each tap is reported through the inherited listener. initListener binds every id in IDS to
 * select with its index. option starts at -1, so no tab is marked until the first tap.
 */
package com.tordenex.mingo.main.page_home.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;

/**
 * 排序栏: 人气(0), 综合(1), 价格(2) 再点一次切换升降序, 新品(3), 筛选(4).
 * 点击时报告 101, 选项, 排序 (1 降序, 2 升序).
 */
public class GoodsTopView extends BaseXViewGroup {
    private static final int[] IDS = {R.id.goods_top_hot, R.id.goods_top_all, R.id.goods_top_price, R.id.goods_top_new, R.id.goods_top_filter};
    private static final String[] NAMES = {"人气", "综合", "价格", "新品", "筛选"};
    private int option = -1;
    private int order = 1;

    public GoodsTopView(Context context) {
        super(context);
    }

    public GoodsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_top;
    }

    @Override
    public void initListener() {
        super.initListener();
        for (int i = 0; i < IDS.length; i++) {
            int index = i;
            findViewById(IDS[i]).setOnClickListener(v -> select(index));
        }
    }

    private void select(int index) {
        if (index == 4) {
            // The filter tab reports only 101 and its index, with no order. It leaves option and
            // the tab texts unchanged.
            getViewChangeListener().onViewChange(101, index);
            return;
        }
        // Tapping price (2) while it is selected with order 1 gives order 2, and tapping again
        // gives 1. Tapping new (3) twice keeps 1, because only indexes below 3 toggle. Moving to
        // another tab always resets the order to 1.
        order = index == option && index < 3 && order == 1 ? 2 : 1;
        option = index;
        // The loop covers only the four sort tabs, so the filter tab's text never changes.
        for (int i = 0; i < 4; i++) {
            TextView text = findViewById(IDS[i]);
            text.setSelected(i == option);
            text.setText(i == option && i < 3 ? NAMES[i] + (order == 1 ? "↓" : "↑") : NAMES[i]);
        }
        getViewChangeListener().onViewChange(101, index, order);
    }
}
