/*
 * Form for submitting a new feedback entry. The user picks a type in a radio group and types text.
 * Submitting sends the type code and text through MallApiRequests.createLive while the loading
 * view is shown. The radio listener keeps feedbackType in step with the selected label. The submit
 * handler validates the text before the request. On a 200 response a popup appears, and its button
 * closes this screen.
 */
package com.tordenex.mingo.main.page_home.live.tishi_act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.request.MallApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.base.xxbase.XXPopup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.LiveTsBean;
import com.tordenex.mingo.tools.KeyboardUtils;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ToastUtils;

import page.PageData;

import callback.ResponseCallback;

public class TsDelActivity extends BaseXActivity {
    private EditText inputEdit;
    private TextView submitView;
    private RadioGroup radioGroup;
    /**
     * Type code sent to the server: 2 for a label containing "建议", 1 for a label containing "投诉".
     * It stays 2 until the radio listener fires.
     */
    private int feedbackType = 2;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("新建反馈");
        setBackEnabled(true);
        setToolbarEnabled(true);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TsDelActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        inputEdit = findViewById(R.id.ts_edt);
        submitView = findViewById(R.id.ts_ok);
        radioGroup = findViewById(R.id.ts_redio);
        // Looks up the first radio button only to pass its own id to check(). The result is the
        // same as checking R.id.ts_redio_but1 directly.
        radioGroup.check(findViewById(R.id.ts_redio_but1).getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ts_del;
    }

    @Override
    protected void initListener() {
        super.initListener();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The two contains checks are independent. A label with both words ends at 1
                // because the second check runs last. A label with neither word leaves
                // feedbackType unchanged.
                RadioButton checkedRadioButton = findViewById(group.getCheckedRadioButtonId());
                if (checkedRadioButton.getText().toString().contains("建议")) {
                    feedbackType = 2;
                }
                if (checkedRadioButton.getText().toString().contains("投诉")) {
                    feedbackType = 1;
                }
            }
        });
        submitView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The keyboard is hidden before validation, so the empty-input toast is not
                // covered by the keyboard.
                KeyboardUtils.hideKeyboard(TsDelActivity.this);
                String content = inputEdit.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text. Input made only of
                // spaces passes and is submitted.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请输入反馈内容");
                    return;
                }
                submitFeedback(feedbackType, content);
            }
        });
    }

    /**
     * Both callbacks call hideLoading, so the loading view ends on success and on failure. Only
     * the response code and message are read. The page content in the typed response is ignored.
     */
    private void submitFeedback(int feedbackType, String content) {
        showLoading();
        MallApiRequests.createLive(feedbackType, content)
                .submit(new ResponseCallback<ResponseData<PageData<LiveTsBean>>>() {
                    @Override
                    public void onError(ERR err) {
                        hideLoading();
                        ToastUtils.show(err.msg);
                    }

                    @Override
                    public void onSuccess(ResponseData<PageData<LiveTsBean>> response) {
                        hideLoading();
                        if (response.getCode() == 200) {
                            // The activity closes only after the user taps the popup. Returning to
                            // LiveTsActivity then triggers its reload on resume.
                            new XXPopup(TsDelActivity.this, "反馈发送成功",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }).show();
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }
                });
    }
}
