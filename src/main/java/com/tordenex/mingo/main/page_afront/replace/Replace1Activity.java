/*
 * Lets the user confirm their current phone number before changing it. loadData fetches the bound
 * number into phone and displays it, or closes the screen if no number comes back. Sending a code
 * and checking it both use that phone with type 3. A correct code, answered with code 200, passes
 * phone to Replace2Activity and closes this screen. Each code sent starts a 30-second countdown
 * that locks the send button until it ends.
 */
package com.tordenex.mingo.main.page_afront.replace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import callback.HttpCallback;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.tools.AppInitializer;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import model.ApiResponse;

import app.data.HttpUtils;

public class Replace1Activity extends BaseXActivity {
    private TextView okView, sendCodeView, phoneView;
    /**
     * A new timer is created for each code sent and only the latest one is kept, so onDestroy
     * cancels just that one.
     */
    private CodeCountDownTimer codeTimer;
    /**
     * Set only by a successful loadBoundPhone, so it is null until that response arrives.
     */
    private String phone;
    private EditText codeInput;

    /**
     * Asks the server to text a code to phone. The countdown starts only on success, so after a
     * failed send the button can be tapped again straight away.
     */
    private void sendSmsCode() {
        showLoading();
        Map map = new HashMap();
        map.put("mobile", phone);
        map.put("type", 3);
        HttpUtils.postWithSign(map, "https://pc.pharmacy.example/api/user/common/sendSms", new HttpCallback<ApiResponse<Object>>(Replace1Activity.this) {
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

    private void loadBoundPhone() {
        showLoading();
        HttpUtils.get("https://pc.pharmacy.example/api/user/accountSecurity/findMobile", new HttpCallback<ApiResponse<HashMap<String, String>>>(Replace1Activity.this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResponse<HashMap<String, String>>> response) {
                // Missing content or an empty mobile value counts as failure and closes the
                // screen, because the later steps all depend on the number.
                if (response.body().content == null || TextUtils.isEmpty(response.body().content.get("mobile"))) {
                    ToastUtils.show("获取手机号失败");
                    finish();
                } else {
                    phone = response.body().content.get("mobile");
                    phoneView.setText("已绑定的手机号: " + phone);
                }
            }

            @Override
            public void onError(Response<ApiResponse<HashMap<String, String>>> response) {
                // After the base error handling runs, the screen closes, since it cannot continue
                // without the bound number.
                super.onError(response);
                finish();
            }
        });
    }


    /**
     * Checks that a code was typed, then sends it with the same phone and type as sendSmsCode.
     * Only a body code of 200 moves on; any other code shows the server's message and keeps the
     * user on this screen.
     */
    private void verifyCode() {
        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            ToastUtils.show("请填写验证码");
            return;
        }
        showLoading();
        Map map = new HashMap();
        map.put("mobile", phone);
        map.put("code", codeInput.getText().toString().trim());
        map.put("type", 3);
        HttpUtils.postWithMap(map, "https://pc.pharmacy.example/api/user/common/verifySms", new HttpCallback<ApiResponse<Object>>(Replace1Activity.this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResponse<Object>> response) {
                if (response.body().code == 200) {
                    Replace2Activity.start(Replace1Activity.this, phone);
                    finish();
                } else {
                    ToastUtils.show(response.body().message);
                }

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

        /**
         * Called about every 1000 ms. Integer division turns the time left into whole seconds, so
         * 12500 ms shows 12. Because the button is set unclickable on every tick, it stays locked
         * for the whole countdown.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeView.setClickable(false);
            sendCodeView.setText("重新获取(" + (millisUntilFinished / 1000) + ")");
        }

        /**
         * Restores the button's label and makes it tappable again.
         */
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

    public static void start(Context context) {
        Intent intent = new Intent(context, Replace1Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        setTitleText("换绑手机");
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadBoundPhone();
    }

    @Override
    protected void initListener() {
        super.initListener();
        okView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                verifyCode();
            }
        });
        sendCodeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                sendSmsCode();

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_1;
    }

    @Override
    protected void initView() {
        super.initView();
        okView = findViewById(R.id.rep1_ok);
        phoneView = findViewById(R.id.re1_phone);
        sendCodeView = findViewById(R.id.re1_fscode);
        codeInput = findViewById(R.id.re1_code);
        // AppInitializer sets up the code field before the listeners are attached.
        AppInitializer.initEditText(codeInput);

    }
}
