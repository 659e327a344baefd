/*
 * Screen listing the user's complaints and suggestions, hosted in the layout's LiveTsListView. The
 * list reloads on every resume. A toolbar "添加" button opens TsDelActivity, so a new entry shows up
 * when the user comes back here.
 */
package com.tordenex.mingo.main.page_home.live.tishi_act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.tools.SafeClickListener;

public class LiveTsActivity extends BaseXActivity {
    private LiveTsListView listView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveTsActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, including after TsDelActivity finishes. This
        // depends on listView having been assigned in initView before the first resume.
        listView.reload();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("投诉与建议");
        setToolbarRightView(createRightView());
        setBackEnabled(true);
        setToolbarEnabled(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initView() {
        super.initView();
        listView = findViewById(R.id.ts_list_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_ts;
    }

    /**
     * Inflates a standalone text view for the toolbar's right slot. SafeClickListener wraps the
     * tap that opens the new-feedback form.
     */
    private View createRightView() {
        View view = View.inflate(this, R.layout.view_right_txt, null);
        TextView txt_right_add = view.findViewById(R.id.txt_right);
        txt_right_add.setText("添加");
        txt_right_add.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                TsDelActivity.start(LiveTsActivity.this);
            }
        });
        return view;
    }
}
