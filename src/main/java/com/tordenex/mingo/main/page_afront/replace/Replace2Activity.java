/*
 * Second step of changing the phone number: the user enters a new number, has a code texted to it
 * and submits both. sendSmsCode and changeMobile read the inputs directly and stop with a toast
 * when a required field is empty. A successful change, answered with code 200, restarts at the
 * guide screen in a new task, while a network error closes this screen. The countdown works like
 * the one on the first step and is cancelled in onDestroy.
 */
package com.tordenex.mingo.main.page_afront.replace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import callback.HttpCallback;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import model.ApiResponse;

import app.data.HttpUtils;

import com.tordenex.mingo.tools.UserManager;

public class Replace2Activity extends BaseXActivity {
    private TextView okView, sendCodeView, newPhoneInput, codeInput;
    private String phone, code;
    /**
     * Replaced by a new timer each time a code is sent; only the latest one is kept here.
     */
    private CodeCountDownTimer codeTimer;

    /**
     * Texts a code to the trimmed number typed in newPhoneInput, using type 3. The 30-second
     * countdown starts only after the server accepts the request.
     */
    private void sendSmsCode() {
        if (TextUtils.isEmpty(newPhoneInput.getText().toString().trim())) {
            ToastUtils.show("请输入新手机号");
            return;
        }
        showLoading();
        Map map = new HashMap();
        map.put("mobile", newPhoneInput.getText().toString().trim());
        map.put("type", 3);
        HttpUtils.postWithSign(map, "https://pc.pharmacy.example/api/user/common/sendSms", new HttpCallback<ApiResponse<Object>>(Replace2Activity.this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResponse<Object>> response) {
                codeTimer = new CodeCountDownTimer(30000, 1000);
                codeTimer.start();
                ToastUtils.show("发送成功");
            }
        });
    }

    /**
     * Sends the new number, the logged-in user's username from UserManager and the typed code as
     * query parameters, after checking that both fields are filled. A body code other than 200
     * only shows the server's message, so the user can correct the input and try again.
     */
    private void changeMobile() {
        if (TextUtils.isEmpty(newPhoneInput.getText().toString().trim())) {
            ToastUtils.show("请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            ToastUtils.show("请输入验证码");
            return;
        }
        showLoading();
        Map map = new HashMap();
        map.put("mobile", newPhoneInput.getText().toString().trim());
        map.put("username", UserManager.getUser().user_info.username);
        map.put("code", codeInput.getText().toString().trim());
        HttpUtils.getWithParams(map, "https://pc.pharmacy.example/api/user/accountSecurity/mobileChange", new HttpCallback<ApiResponse<HashMap<String, String>>>(Replace2Activity.this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResponse<HashMap<String, String>>> response) {
                if (response.body().code == 200) {
                    // Nothing here finishes this screen; the guide screen is started in a new task
                    // instead.
                    GuideActivity.startNewTask(Replace2Activity.this);
                } else {
                    ToastUtils.show(response.body().message);
                }
            }

            @Override
            public void onError(Response<ApiResponse<HashMap<String, String>>> response) {
                super.onError(response);
                // Unlike a rejected code, a failed request closes the screen.
                finish();
            }
        });
    }

    /**
     * 验证码倒计时
     */

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeView.setClickable(false);
            sendCodeView.setText("重新获取(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            sendCodeView.setText("获取验证码");
            sendCodeView.setClickable(true);
        }
    }

    // A countdown still running when the screen closes would keep updating its views.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    /**
     * Passes the verified current number as the "phone" extra, which initData reads back into
     * phone.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, Replace2Activity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        setTitleText("换绑手机");
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initListener() {
        super.initListener();
        sendCodeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                sendSmsCode();
            }
        });
        okView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                changeMobile();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_2;
    }

    @Override
    protected void initView() {
        super.initView();
        newPhoneInput = findViewById(R.id.re2_phone);
        codeInput = findViewById(R.id.re2_code);
        sendCodeView = findViewById(R.id.re2_fscode);
        okView = findViewById(R.id.re2_ok);
    }
}
