/*
 * Lets the user set their live nickname. initView binds the views, focuses the input and, when
 * LivePlayManager holds a non-empty user_nickname, prefills it. The submit button hides the
 * keyboard, then either shows a prompt for empty input or calls submitNickname. On code 200 the
 * popup clears the message, shows a toast, passes flag 100 and the nickname to the view change
 * listener, and dismisses. Other codes show the server's message. dismiss always hides the
 * keyboard for the edit box first, and the loading view is looked up lazily on first use.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;
import com.tordenex.mingo.tools.ClearEditText;
import com.tordenex.mingo.tools.ToastUtils;
import com.tordenex.mingo.tools.KeyboardUtils;
import com.tordenex.mingo.tools.SafeClickListener;

import app.request.MallApiRequests;

import callback.ResponseCallback;

public class LiveNicknamePop extends BaseXPopup {
    /**
     * Not bound in initView. showLoading and hideLoading look it up the first time either runs.
     */
    private RelativeLayout loadingView;
    private ClearEditText nicknameEdit;
    //消息提示
    private TextView msgText;
    //关闭弹窗
    private ImageView clearButton;
    //确认提交
    private TextView okButton;

    public LiveNicknamePop(Context context) {
        super(context  , 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_niname;
    }

    @Override
    protected void initListener() {
        super.initListener();
        //关闭
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The overridden dismiss hides the keyboard again with nicknameEdit, so the close
                // path hides it twice.
                KeyboardUtils.hideKeyboard(getContext());
                dismiss();
            }
        });
        //提交
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(getContext());
                // The emptiness check is on untrimmed text, so input of only spaces such as "  "
                // is submitted as is.
                if(!TextUtils.isEmpty(nicknameEdit.getText().toString())){
                    submitNickname(nicknameEdit.getText().toString());
                }else {
                    msgText.setText("请输入昵称");
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // initListener uses these views, so they must be found here before it runs.
        nicknameEdit = findViewById(R.id.niname_edt);
        msgText = findViewById(R.id.niname_msg);
        clearButton = findViewById(R.id.pop_clear);
        okButton = findViewById(R.id.pop_ok);
        setKeyboardEnabled(false);
        focusInput();
        //回显
        if(LivePlayManager.getInstance().getVideoDel()!=null&&!TextUtils.isEmpty(LivePlayManager.getInstance().getVideoDel().user_nickname))
            nicknameEdit.setText(LivePlayManager.getInstance().getVideoDel().user_nickname);
    }

    @Override
    public void dismiss() {
        // Every dismissal goes through here, including the success path, so the keyboard tied to
        // nicknameEdit is hidden before the base class closes the popup.
        KeyboardUtils.hideKeyboard(context, nicknameEdit);
        super.dismiss();
    }

    /**
     * 焦点给昵称输入框
     */
    private void focusInput() {
        // Focus goes to the edit box so typing can start at once.
        nicknameEdit.requestFocus();
    }

    /**
     * 提交昵称
     */
    private void submitNickname(String nickname) {
        showLoading();
        MallApiRequests.setLiveNickname(nickname).submit(new ResponseCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> response) {
                hideLoading();
                if (response.getCode() == 200) {
                    msgText.setText("");
                    ToastUtils.show("昵称设置成功");
                    // The listener gets the nickname that was submitted, not text from the
                    // response.
                    getViewChangeListener().onViewChange(100 , nickname);
                    dismiss();
                }else{
                    // On a non-200 code the popup stays open with the server message, so the user
                    // can edit and resubmit.
                    msgText.setText(response.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                // A network error only hides the loading view; msgText is left unchanged.
                hideLoading();
            }
        });
    }

    private void hideLoading(){
        // The lazy lookup lets the loading view work even though initView never binds it.
        if(loadingView == null) {
            loadingView = findViewById(R.id.pop_loading_view);
        }
        loadingView.setVisibility(View.GONE);
    }

    private void showLoading(){
        if(loadingView == null) {
            loadingView = findViewById(R.id.pop_loading_view);
        }
        loadingView.setVisibility(View.VISIBLE);
    }
}
