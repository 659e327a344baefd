/*
 * Lists the other member accounts tied to the current login and lets the user switch to one.
 * initData calls loadAccounts, which fills the header texts and the SwithListView, or shows a hint
 * when the list is empty. initListener wires item taps to switchAccount. switchAccount posts the
 * chosen username, stores the returned token, resets DataManager and restarts at the guide screen.
 */
package com.tordenex.mingo.main.page_min.switch_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.bean.min_bean.AccountData;
import com.tordenex.mingo.bean.min_bean.AccountItem;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;
import com.tordenex.mingo.tools.ToastUtils;
import com.tordenex.mingo.tools.UserManager;

import app.data.DataManager;
import app.data.HttpUtils;

import com.lzy.okgo.model.Response;

import model.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import callback.HttpCallback;

import baseadapter.BaseAdapter2;

public class SwitchActivity extends BaseXActivity {


    private SwithListView listView;
    private TextView nameText;
    private TextView phoneText;
    private TextView companyText;
    private TextView hintText;
    private LinearLayout otherLayout;

    /**
     * Shows the loading indicator before the request and hides it in onFinish, so it clears on
     * both success and failure.
     */
    private void loadAccounts() {
        showLoading();
        HttpUtils.get("https://pc.shop.example/api/user/common/multipleList", new HttpCallback<ApiResponse<AccountData>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResponse<AccountData>> response) {

                AccountData data = response.body().content;
                nameText.setText(data.getBusiness_name());
                companyText.setText(data.getUsername());


                // A non-empty list shows the phone, fills the list and reveals the other-accounts
                // section. An empty one hides that section, clears the list and explains why in
                // the hint, quoting the mobile number when there is one. phoneText is set only in
                // the non-empty branch.
                if (data.getList().size() > 0) {
                    hintText.setVisibility(View.GONE);
                    phoneText.setText(data.getMobile());
                    listView.setData(data.getList());
                    otherLayout.setVisibility(View.VISIBLE);

                } else {
                    //获取列表为空
                    if (TextUtils.isEmpty(data.getMobile())) {
                        hintText.setText("暂未绑定手机号");
                    } else {
                        hintText.setText("手机号为" + data.getMobile() + "暂无其他会员");
                    }
                    hintText.setVisibility(View.VISIBLE);

                    // Passing an empty list clears any accounts left from an earlier load.
                    listView.setData(new ArrayList<>());
                    otherLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response<ApiResponse<AccountData>> response) {
                // Shows only the exception message of the failed response.
                ToastUtils.show(response.getException().getMessage());
            }
        });
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, SwitchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch;
    }

    @Override
    protected void initTitle(Bundle bundle) {
        super.initTitle(bundle);
        setTitleText("切换会员");
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        loadAccounts();

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Relies on initView having assigned listView. The position indexes the adapter's current
        // data list, and the cast to AccountItem is needed because BaseAdapter2 is used as a raw
        // type here.
        listView.getAdapter().setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2 adapter, View view, int position) {
                //切换帐号
                AccountItem accountItem = (AccountItem) listView.getAdapter().getData().get(position);
                switchAccount(accountItem);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        listView = findViewById(R.id.swith_list_view);
        nameText = findViewById(R.id.tv_name);
        companyText = findViewById(R.id.tv_company);
        phoneText = findViewById(R.id.tv_phone);
        hintText = findViewById(R.id.tv_hint);
        otherLayout = findViewById(R.id.unit_other);


    }

    //点击其中一个帐号
    private void switchAccount(AccountItem accountItem) {
        // Only the username of the tapped item is sent.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("username", accountItem.username);
        HttpUtils.postWithMap(params, "https://pc.shop.example/api/user/common/changeUser", new HttpCallback<ApiResponse<String>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResponse<String>> response) {
                ToastUtils.show("切换成功");
                // The response content is taken as the new token. It is saved and DataManager is
                // reset before GuideActivity starts with argument 1, in that order.
                UserManager.saveToken(response.body().content);
                DataManager.getInstance().reset();
                GuideActivity.start(SwitchActivity.this, 1);

            }

            @Override
            public void onError(Response<ApiResponse<String>> response) {
                // Passes the whole response to ToastUtils.showError, unlike loadAccounts, which
                // shows only the exception message.
                ToastUtils.showError(response);
            }
        });
    }
}
