/*
 * Activity base that inflates the subclass layout into the content area of a shared frame with a
 * title bar and loading overlay. It is registered with AppManager from onCreate to onDestroy and
 * dismisses its popups through PopupManager on destroy. Title bar state is kept in fields that
 * applyToolbar pushes to the views, so setters called before the views exist take effect once
 * onCreate has found them.
 */
package com.tordenex.mingo.base.xxbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.loading.BaseLoadingView;

import popup.PopupManager;

/**
 * 页面基类: 自带标题栏 (标题, 返回, 右侧控件) 和加载遮罩.
 * onCreate 依次调用 initWindow, 设置内容, initTitle, initParams, initData, initView, initListener, loadData.
 */
public abstract class BaseXActivity extends FragmentActivity implements View.OnClickListener {
    private View toolbar;
    private TextView titleView;
    private View backView;
    private FrameLayout rightLayout;
    private BaseLoadingView loadingView;

    private boolean toolbarEnabled = true;
    private boolean backEnabled = true;
    private CharSequence title = "";
    private View rightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any subclass hook runs.
        AppManager.getInstance().addActivity(this);
        // Runs before setContentView, so window features that must precede the content can be set
        // here.
        initWindow(savedInstanceState);
        setContentView(R.layout.base_x_activity);
        toolbar = findViewById(R.id.base_toolbar);
        titleView = findViewById(R.id.base_title);
        backView = findViewById(R.id.base_back);
        rightLayout = findViewById(R.id.base_right);
        loadingView = findViewById(R.id.base_loading);
        backView.setOnClickListener(v -> onBackPressed());
        // attachToRoot true puts the subclass layout inside base_content, using that container's
        // layout params.
        LayoutInflater.from(this).inflate(getLayoutId(), findViewById(R.id.base_content), true);
        // Applies any title bar settings made in initWindow, before the views existed.
        applyToolbar();
        // Runs after the views are found, so title setters take effect at once.
        initTitle(savedInstanceState);
        initParams(savedInstanceState);
        initData(savedInstanceState);
        initView();
        initListener();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Popups are dismissed before super.onDestroy.
        PopupManager.dismissPopups(this);
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void initWindow(Bundle savedInstanceState) {
    }

    protected void initTitle(Bundle savedInstanceState) {
    }

    protected void initParams(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    /**
     * 是否可侧滑返回
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 这些控件的点击交给 onClick(View)
     */
    protected void setOnClickViews(int... ids) {
        for (int id : ids) {
            // An id that is not in this layout gives null here and throws NullPointerException.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setTitleText(CharSequence text) {
        title = text;
        applyToolbar();
    }

    public void setToolbarEnabled(boolean enabled) {
        toolbarEnabled = enabled;
        applyToolbar();
    }

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
        applyToolbar();
    }

    public void setToolbarRightView(View view) {
        rightView = view;
        applyToolbar();
    }

    private void applyToolbar() {
        // Before onCreate finds the views, only the fields change.
        if (toolbar == null) return;
        toolbar.setVisibility(toolbarEnabled ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the back button's space, so the title does not shift when it is hidden.
        backView.setVisibility(backEnabled ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(title);
        // The right view is added only when it has no parent, so re-applying does not add it
        // twice, and a view attached elsewhere is left alone.
        if (rightView != null && rightView.getParent() == null) {
            rightLayout.removeAllViews();
            rightLayout.addView(rightView);
        }
    }

    public BaseLoadingView getLoadingView() {
        return loadingView;
    }

    public void showLoading() {
        // The overlay is clickable, so the page underneath gets no touches while it shows.
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
