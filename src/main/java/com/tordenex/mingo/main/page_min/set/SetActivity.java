/*
 * Shows the signed-in user's settings screen. initView fills the name, industry label, contact
 * fields, invite code and version from the stored user and starts an update check. onClick routes
 * each tapped row to another screen, a clipboard copy, an update prompt or logout. Contact edits
 * are written back by saveContactInfo, which onStop calls each time the screen stops. The user
 * object from UserManager is the shared state that both the reading and the saving work on.
 */
package com.tordenex.mingo.main.page_min.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.bean.user_bean.AssetsBean;
import com.tordenex.mingo.bean.user_bean.XUserBean;
import com.tordenex.mingo.main.page_afront.ForgetActivity;
import com.tordenex.mingo.main.page_afront.replace.Replace1Activity;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;
import com.tordenex.mingo.main.page_min.address.AddressShowActivity;
import com.tordenex.mingo.main.page_min.bind_wx.BindingWxActivity;
import com.tordenex.mingo.main.page_min.clear_user.ClearXUserActivity;
import com.tordenex.mingo.main.page_min.msg_user.UserMsgListActivity;
import com.tordenex.mingo.main.page_min.news.NewsActivity;
import com.tordenex.mingo.module.pay.PayFinishActivity;
import com.tordenex.mingo.tools.AppInitializer;
import com.tordenex.mingo.tools.AppUtils;
import com.tordenex.mingo.tools.ToastUtils;
import com.tordenex.mingo.tools.UserManager;
import com.tordenex.mingo.ui.activits.DiaLogActivtiy;
import com.tordenex.mingo.web.CommonWebActivity;

import manager.AppUpdater;

import app.data.HttpUtils;

import com.lzy.okgo.model.Response;

import model.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import callback.HttpCallback;

public class SetActivity extends BaseXActivity {

    private TextView updateHint;
    private TextView versionText;
    private TextView nameText;
    private TextView industryText;
    private EditText emailEdit;
    private EditText qqEdit;
    private EditText phoneEdit;
    private LinearLayout versionLayout;
    private LinearLayout inviteLayout;
    private TextView copyInviteButton;
    private TextView inviteCodeText;

    /**
     * Launches with no extras, because the screen reads everything it shows from UserManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Does nothing when no one is logged in. Each field is trimmed, and a value equal to the
     * field's own label word is treated as empty, so a label left in the box is never saved as
     * data. Only if at least one of the three values differs from the stored contact info are all
     * three copied into the user, persisted and posted. The server reply is not read.
     */
    public void saveContactInfo() {
        if (UserManager.isLogin()) {
            //如果邮箱qq或者联系方式发生变化
            XUserBean userData = UserManager.getUser();
            String email = emailEdit.getText().toString().trim().equals("邮箱") ? "" : emailEdit.getText().toString().trim();
            String qq = qqEdit.getText().toString().trim().equals("QQ") ? "" : qqEdit.getText().toString().trim();
            String contac = phoneEdit.getText().toString().trim().equals("联系方式") ? "" : phoneEdit.getText().toString().trim();
            // Values are compared with String.equals after trimming, so adding only surrounding
            // spaces counts as no change. A null stored value never equals the field text, so it
            // always triggers a save.
            if (!email.equals(userData.contact_info.email) || !qq.equals(userData.contact_info.qq) || !contac.equals(userData.contact_info.contact_number)) {
                userData.contact_info.contact_number = contac;
                userData.contact_info.email = email;
                userData.contact_info.qq = qq;
                // The local user is saved before the request is sent, whatever the request's
                // outcome.
                UserManager.saveUserInfo(userData);

                Map<String, String> data = new HashMap<>();
                data.put("contactNumber", contac);
                data.put("email", email);
                data.put("qq", qq);

                HttpUtils.postWithMap(data, "https://pc.shop.example/api/user/info/updateContact", new HttpCallback<ApiResponse<AssetsBean>>(this) {
                    @Override
                    public void onSuccess(Response<ApiResponse<AssetsBean>> response) {

                    }
                });

            }
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Switches on the same eleven ids that initView registers with setOnClickViews, so a new
        // clickable row needs its id in both places.
        switch (view.getId()) {
            case R.id.ll_clear:
                ClearXUserActivity.start(this);
                break;
            case R.id.set_bbh_lyout:
                // Tapping the version row runs the check again. It opens the update dialog only
                // when a newer version exists; otherwise it shows an up-to-date toast.
                AppUpdater.getInstance().check(2, new AppUpdater.UpdateCallback() {
                    @Override
                    public void onUpdateChecked(AppUpdater.UpdateInfo updateInfo) {
                        if (updateInfo.hasNewVersion) {
                            DiaLogActivtiy.start(SetActivity.this);
                        } else {
                            ToastUtils.show("已经是最新版本，无需更新");
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });

                break;
            case R.id.set_tjm_fz:
                // Reads the invite code from the stored user at tap time, not from the text view.
                AppInitializer.copyToClipboard(this, UserManager.getUser().contact_info.invitation_code);
                ToastUtils.show("复制成功");

                break;
            case R.id.set_wx_lyout:
                BindingWxActivity.start(this, 0);
                break;
            case R.id.set_xx_lyout:
                NewsActivity.start(this);
                break;
            case R.id.set_qindan_lyout:
                UserMsgListActivity.start(this);
                break;
            case R.id.set_shdz_lyout:
                AddressShowActivity.start(this);
                break;
            case R.id.set_phone_lyout:
                Replace1Activity.start(this);
                break;
            case R.id.set_pass_lyout:
                ForgetActivity.start(this);
                break;
            case R.id.set_sanfang_lyout:
                CommonWebActivity.start(this, "https://appweb.shop.example/#/Sharing");
                break;

            case R.id.set_out:
                // Stored user data is cleared before the guide screen starts as a new task, so
                // that screen starts from a logged-out state.
                UserManager.clear();
                GuideActivity.startNewTask(this);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Saving runs on every stop, including when the app goes to the background, not only on
        // back navigation.
        saveContactInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initTitle(Bundle bundle) {
        super.initTitle(bundle);
        setTitleText("设置");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Needs versionLayout already found by initView. The long press and the click share this
        // same row.
        versionLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //隐藏操作：长按版本号时打开支付完成页
                PayFinishActivity.start(SetActivity.this, 0, "0");
                // Returning true consumes the long press, so releasing it does not also fire the
                // click, which runs the update check.
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        versionLayout = findViewById(R.id.set_bbh_lyout);
        inviteLayout = findViewById(R.id.set_tjm_lyout);
        copyInviteButton = findViewById(R.id.set_tjm_fz);
        inviteCodeText = findViewById(R.id.set_tjm);
        updateHint = findViewById(R.id.set_bbh_right);
        versionText = findViewById(R.id.set_bbh);

        nameText = findViewById(R.id.set_name);
        emailEdit = findViewById(R.id.set_yx);
        qqEdit = findViewById(R.id.set_qq);
        phoneEdit = findViewById(R.id.set_lxfs);
        industryText = findViewById(R.id.set_hy);

        // The display is filled once here from the stored user.
        XUserBean userData = UserManager.getUser();
        nameText.setText(userData.user_info.username);


        // Maps the account type code to an industry label. Types 1 to 4 have labels, and any other
        // value, e.g. 5, falls to the unknown label.
        switch (userData.user_info.type) {
            case 1:
                industryText.setText("药店");
                break;
            case 2:
                industryText.setText("诊所");
                break;
            case 3:
                industryText.setText("连锁公司");
                break;
            case 4:
                industryText.setText("商业公司");
                break;
            default:
                industryText.setText("未知");
        }

        // Each contact field is set only when the stored value is non-empty, so empty ones keep
        // the layout's own text.
        if (!TextUtils.isEmpty(userData.contact_info.email)) {
            emailEdit.setText(userData.contact_info.email);
        }

        if (!TextUtils.isEmpty(userData.contact_info.qq)) {
            qqEdit.setText(userData.contact_info.qq);
        }

        if (!TextUtils.isEmpty(userData.contact_info.contact_number)) {
            phoneEdit.setText(userData.contact_info.contact_number);
        }

        //是否有邀请码
        if (!TextUtils.isEmpty(UserManager.getUser().contact_info.invitation_code)) {
            // The invite row is only ever made visible here; with no code it keeps its layout
            // visibility.
            inviteLayout.setVisibility(View.VISIBLE);
            inviteCodeText.setText(UserManager.getUser().contact_info.invitation_code);
        }
        // Shows "v" plus the installed version name, e.g. a version name of 2.3.1 shows as v2.3.1.
        versionText.setText("v" + AppUtils.getVersionName(this));
        //检查是否有更新
        AppUpdater.getInstance().check(2, new AppUpdater.UpdateCallback() {
            @Override
            public void onUpdateChecked(AppUpdater.UpdateInfo updateInfo) {
                if (updateInfo.hasNewVersion) {
                    updateHint.setText("发现新版本");
                } else {
                    updateHint.setText("已是最新版本");
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
        setOnClickViews(R.id.set_wx_lyout, R.id.set_shdz_lyout, R.id.set_phone_lyout, R.id.set_out
                , R.id.set_pass_lyout, R.id.set_xx_lyout, R.id.set_bbh_lyout,
                R.id.set_tjm_fz, R.id.set_qindan_lyout, R.id.set_sanfang_lyout, R.id.ll_clear);

    }
}
