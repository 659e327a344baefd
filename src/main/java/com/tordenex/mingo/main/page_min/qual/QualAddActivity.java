/*
 * Shows and edits a user's qualification record: it fetches the record from the server, shows its
 * review status and any refusal or expiry notes, lets the user pick a subject type by tab and an
 * apply type by radio button, and submits the picture URLs per qualification item. initData builds
 * the lists, adapters and tab entities, initView binds the views to them, initListener wires the
 * tab and radio changes, and loadData starts the fetch. bindQualification hands the record to
 * QualDataManager and then takes both item lists from it. Each list swap ends in setEditable,
 * which pushes the shared isEditable flag into every item and hands the list to its adapter.
 */
package com.tordenex.mingo.main.page_min.qual;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.HttpUtils;

import com.flyco.tablayout.CommonTabLayout;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.base.xxbase.XXPopup;
import com.tordenex.mingo.bean.min_bean.qual.PictureItem;
import com.tordenex.mingo.bean.min_bean.qual.PostQualBean;
import com.tordenex.mingo.bean.min_bean.qual.QualBean;
import com.tordenex.mingo.bean.min_bean.qual.QualItemBean;
import com.tordenex.mingo.bean.min_bean.qual.QualMsg;
import com.tordenex.mingo.bean.min_bean.qual.QualPost;
import com.tordenex.mingo.tools.ToastUtils;
import com.tordenex.mingo.tools.ListUtils;
import com.tordenex.mingo.tools.SafeClickListener;

import qualadapter.QualItemAdapter;
import qualadapter.QualListAdapter;

import qualdata.QualDataManager;

import model.ApiResponse;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import callback.HttpCallback;
import com.tordenex.mingo.tools.JsonUtils;

public class QualAddActivity extends BaseXActivity {
    private CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> tabEntities;
    private ArrayList<String> tabTitles;
    /**
     * Last value given to setEditable; the tab and radio listeners pass it back in after swapping
     * a list so the new items keep the same edit mode.
     */
    private boolean isEditable;
    private RadioGroup applyRadioGroup;
    private RecyclerView userRecyclerView;
    private QualItemAdapter userQualAdapter;
    private List<QualItemBean> userQualList;
    private RecyclerView itemRecyclerView;
    private QualListAdapter authQualAdapter;
    private List<QualItemBean> authQualList;
    private LinearLayout llApplyLayout;
    private LinearLayout qualLayout;
    private LinearLayout msgListLayout;
    private TextView submitButton;
    private TextView editButton;
    private TextView statusText;


    //申请类型，由单选按钮选择 1 或 2
    private int applyType = 1;

    //资质主体 1 药店, 2 诊所, 3 连锁公司, 4 商业公司
    private int userType = 1;
    //资质审核状态,0 未上传资质 1、5 审核中 2 审核通过 3 审核未通过 6 证照过期
    private int authState = 0;

    //拼接认证信息
    private View createMsgItemView(int number, QualMsg msg) {
        // Each text is set only when its source is non-empty; otherwise the view keeps the
        // layout's default. With number 2 and name "License", the name row reads "2.License".
        View view = View.inflate(this, R.layout.item_qual_item, null);
        TextView tvName = view.findViewById(R.id.qua_name);
        TextView tvContext = view.findViewById(R.id.qua_contxt);
        TextView tvTime = view.findViewById(R.id.qua_time);
        if (!TextUtils.isEmpty(msg.name)) {
            tvName.setText(number + "." + msg.name);
        }

        if (!TextUtils.isEmpty(msg.value)) {
            tvContext.setText(msg.value);
        }
        if (!TextUtils.isEmpty(msg.licenceTime)) {
            tvTime.setText(msg.licenceTime);
        }

        return view;
    }

    /**
     * Builds one titled block whose rows are numbered from 1 in list order; an empty list gives a
     * block with only the title.
     */
    private View createMsgListView(String title, List<QualMsg> msgList) {
        View view = View.inflate(this, R.layout.item_qual_list, null);
        LinearLayout itemlist_layout = view.findViewById(R.id.qual_list_layout);
        TextView tvTitle = view.findViewById(R.id.qual_list_title);
        tvTitle.setText(title);
        itemlist_layout.removeAllViews();
        //拼接认证信息
        for (int i = 0; i < msgList.size(); i++) {
            itemlist_layout.addView(createMsgItemView(i + 1, msgList.get(i)));
        }
        return view;
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, QualAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * Maps the tab's title text to userType. A title outside the four cases leaves userType
     * unchanged. A position outside 0 to 3 throws from ArrayList.get.
     */
    private void selectUserTypeByTab(int position) {
        String type = tabTitles.get(position);
        switch (type) {
            case "药店":
                userType = 1;
                break;
            case "诊所":
                userType = 2;
                break;
            case "连锁公司":
                userType = 3;
                break;
            case "商业公司":
                userType = 4;
                break;
            default:
                break;
        }
    }

    /**
     * The two known radio ids set applyType. Any other id keeps the old applyType but still
     * reloads authQualList. setEditable then applies the current edit mode to the new list and
     * refreshes both adapters.
     */
    private void onApplyTypeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_apply_1) {
            applyType = 1;
        } else if (checkedId == R.id.rb_apply_2) {
            applyType = 2;
        }
        authQualList = QualDataManager.getInstance().getAuthQualList(applyType);
        setEditable(isEditable);
    }

    // 显示提交确认弹窗
    private void showSubmitConfirm() {
        // The first button submits and the second has an empty handler; SafeClickListener is used
        // for both.
        XXPopup popup = new XXPopup(this,
                "确认上传前请仔细检查资质是否完整！\n是否确认上传？",
                "确认无误", "返回检查",
                new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        submitQualification();
                    }
                }, new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {

            }
        });
        popup.show();
    }

    // 提交资质
    private void submitQualification() {
        // Builds one ImgInfo per item in userQualList order. Spaces are stripped from each picture
        // URL in place, so the change stays in the shared item beans. A required item
        // (qualifyTypeMust 1 with a non-null name) that has an empty URL stops the whole submit
        // with a toast, before any request is sent. For URLs "a b.jpg" and "c.jpg" the joined
        // value is "ab.jpg,c.jpg," with a trailing comma. An item with no URLs is still sent, with
        // an empty string.
        List<PostQualBean.ImgInfo> certificates = new ArrayList<>();
        for (QualItemBean itemBean : userQualList) {
            StringBuilder urlBuilder = new StringBuilder();
            for (PictureItem item : itemBean.qualifyPicture) {
                if (!TextUtils.isEmpty(item.url)) {
                    item.url = item.url.replaceAll(" ", "");
                }
                if (itemBean.qualifyTypeName != null && itemBean.qualifyTypeMust == 1) {
                    if (TextUtils.isEmpty(item.url)) {
                        ToastUtils.show("请完善" + itemBean.qualifyTypeName + "信息");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(item.url)) {
                    urlBuilder.append(item.url).append(",");
                }
            }
            certificates.add(new PostQualBean.ImgInfo(itemBean.qualifyTypeId, urlBuilder.toString()));
        }
        // Loading is shown only after validation passes, so the early returns above never leave it
        // showing.
        showLoading();
        // The request body carries only userType and the certificate list built above.
        QualPost post = new QualPost();
        post.userType = userType;
        post.certificates = certificates;

        HttpUtils.postJson(JsonUtils.toJson(post),
                "https://pc.shop.example/api/user/qualification/submitQualification",
                new HttpCallback<ApiResponse<String>>(this) {
                    @Override
                    public void onFinish() {
                        QualAddActivity.this.hideLoading();
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<String>> response) {
                        ToastUtils.show("提交成功");
                        // A new instance of this screen is started and this one finishes, so the
                        // new instance loads the updated record from the server.
                        QualAddActivity.start(QualAddActivity.this);
                        QualAddActivity.this.finish();
                    }

                    @Override
                    public void onError(Response<ApiResponse<String>> response) {
                        // The toast shows the exception message from the failed response.
                        ToastUtils.show(response.getException().getMessage());
                    }
                });
    }


    /**
     * Called from loadData and public. The loading indicator is hidden in onFinish, so it is
     * cleared after both success and error.
     */
    public void loadQualification() {
        showLoading();
        HttpUtils.get("https://pc.shop.example/api/user/qualification/getUserQualification", new HttpCallback<ApiResponse<QualBean>>(this) {
            @Override
            public void onFinish() {
                QualAddActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResponse<QualBean>> response) {
                // The content may be null; bindQualification then does nothing.
                bindQualification(response.body().content);
            }

            @Override
            public void onError(Response<ApiResponse<QualBean>> response) {
                ToastUtils.show(response.getException().getMessage());
            }
        });
    }

    /**
     * Each radio button is disabled on its own because disabling a RadioGroup does not disable its
     * children. Null or empty lists are replaced with new empty lists, so each adapter always gets
     * a non-null list that matches the flag.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
        tabLayout.setEnabled(editable);
        applyRadioGroup.setEnabled(isEditable);
        findViewById(R.id.rb_apply_1).setEnabled(isEditable);
        findViewById(R.id.rb_apply_2).setEnabled(isEditable);

        if (ListUtils.isEmpty(userQualList)) {
            userQualList = new ArrayList<>();
        }
        for (int i = 0; i < userQualList.size(); i++) {
            userQualList.get(i).setEdit(editable);
        }
        userQualAdapter.setNewData(userQualList);

        if (ListUtils.isEmpty(authQualList)) {
            authQualList = new ArrayList<>();
        }
        for (int i = 0; i < authQualList.size(); i++) {
            authQualList.get(i).setEdit(editable);
        }
        authQualAdapter.setNewData(authQualList);
    }

    /**
     * Nothing happens unless both the bean and its authentication are present. The record is saved
     * before the two list lookups below.
     */
    public void bindQualification(QualBean bean) {
        if (bean != null && bean.authentication != null) {
            QualDataManager.getInstance().saveQualification(bean);
            // A userType of 0 from the server is stored as 1 (the first tab). The list lookup on
            // the next line and the tab mapping further down use the stored value.
            userType = bean.authentication.userType == 0 ? 1 : bean.authentication.userType;

            userQualList = QualDataManager.getInstance().getUserQualList(userType);
            // The auth list follows the server's authType directly; the applyType field is not
            // changed here.
            authQualList = QualDataManager.getInstance().getAuthQualList(bean.authentication.authType);

            // Stored in the field; no method shown here reads it back.
            authState = bean.authentication.authState;
            showAuthMessages(bean);
            // State 0 (nothing uploaded) shows the submit button as the upload action, shows
            // qualLayout and turns editing on. Any other state hides submit and qualLayout and
            // locks editing. The submit text is set to the update label so the edit button's click
            // can reveal it. The edit button appears only when expireStatusName is non-empty.
            if (bean.authentication.authState == 0) {
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setText("上传资质");

                qualLayout.setVisibility(View.VISIBLE);
                editButton.setText(bean.expireStatusName);
                editButton.setVisibility(View.GONE);
                setEditable(true);
            } else {
                submitButton.setVisibility(View.GONE);
                submitButton.setText("更新资质");

                qualLayout.setVisibility(View.GONE);
                editButton.setText(bean.expireStatusName);
                editButton.setVisibility(TextUtils.isEmpty(bean.expireStatusName) ? View.GONE : View.VISIBLE);
                setEditable(false);
            }

            // This local shadows the authState field and holds the same value. Each known state
            // sets its label, background and colour. An unlisted state such as 4 leaves statusText
            // as it was.
            int authState = bean.authentication.authState;
            if (authState == 0) {
                statusText.setText("未上传资质");
                statusText.setBackgroundResource(R.drawable.icon_zz_state2_bg);
                statusText.setTextColor(Color.parseColor("#ffbd21"));
            } else if (authState == 1 || authState == 5) {
                statusText.setText("审核中");
                statusText.setBackgroundResource(R.drawable.icon_zz_state2_bg);
                statusText.setTextColor(Color.parseColor("#ffbd21"));

            } else if (authState == 2) {
                statusText.setText("审核通过");
                statusText.setBackgroundResource(R.drawable.icon_zz_state3_bg);
                statusText.setTextColor(Color.parseColor("#3CBC2B"));

            } else if (authState == 3) {
                statusText.setText("审核未通过");
                statusText.setBackgroundResource(R.drawable.icon_zz_state4_bg);
                statusText.setTextColor(Color.parseColor("#FF3D3D"));

            } else if (authState == 6) {
                statusText.setText("证照过期");
                statusText.setBackgroundResource(R.drawable.icon_zz_state4_bg);
                statusText.setTextColor(Color.parseColor("#FF3D3D"));
            }

            // An authType other than 1 or 2 leaves the radio selection unchanged. setChecked goes
            // through the RadioGroup, so once the listener from initListener is registered it
            // fires onApplyTypeChanged.
            int type = bean.authentication.authType;
            if (type == 1) {
                RadioButton rbApply1 = findViewById(R.id.rb_apply_1);
                // 选中事件
                rbApply1.setChecked(true);
            } else if (type == 2) {
                RadioButton rbApply2 = findViewById(R.id.rb_apply_2);
                rbApply2.setChecked(true);
            }

            // This local shadows the userType field and holds the same value, so a raw 0 selects
            // the first tab.
            int userType = this.userType;
            // The mapping goes from userType 1 to 4 to tab indexes 0 to 3, the same order as
            // tabTitles. Any other value leaves the current tab unchanged.
            if (userType == 1) {
                tabLayout.setCurrentTab(0);
            } else if (userType == 2) {
                tabLayout.setCurrentTab(1);
            } else if (userType == 3) {
                tabLayout.setCurrentTab(2);
            } else if (userType == 4) {
                tabLayout.setCurrentTab(3);
            }

        }
    }

    //证照过期，认证资质,未审核通过，拼接
    private void showAuthMessages(QualBean bean) {
        // The container is hidden and cleared first, so a repeated bind does not stack old blocks.
        // It becomes visible when at least one of the three sections below has content.
        msgListLayout.setVisibility(View.GONE);
        msgListLayout.removeAllViews();
        if (!TextUtils.isEmpty(bean.authentication.authRefuseReason)) {
            // The refusal text is wrapped in a single QualMsg with only a name, so its block shows
            // one row reading "1." followed by the reason.
            List<QualMsg> authRefuseReason = new ArrayList<>();
            QualMsg refuse = new QualMsg();
            refuse.name = bean.authentication.authRefuseReason;
            authRefuseReason.add(refuse);

            msgListLayout.addView(createMsgListView("审核失败:", authRefuseReason));
            msgListLayout.setVisibility(View.VISIBLE);
        }
        if (!ListUtils.isEmpty(bean.expire)) {
            msgListLayout.addView(createMsgListView("证照过期:", bean.expire));
            msgListLayout.setVisibility(View.VISIBLE);
        }
        if (!ListUtils.isEmpty(bean.expireWill)) {
            msgListLayout.addView(createMsgListView("即将过期:", bean.expireWill));
            msgListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both list lookups below use the field defaults (applyType 1, userType 1) until the
        // server record is bound.
        super.initData(savedInstanceState);
        setTitleText("上传资质");

        // initView uses the adapters and tabEntities created here, so this must run before
        // initView.
        authQualList = QualDataManager.getInstance().getAuthQualList(applyType);
        authQualAdapter = new QualListAdapter(authQualList);
        userQualList = QualDataManager.getInstance().getUserQualList(userType);
        userQualAdapter = new QualItemAdapter(userQualList);

        // Each tab entity reads its title from tabTitles through its captured index. Both icon ids
        // are 0 for every tab.
        tabEntities = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add("药店");
        tabTitles.add("诊所");
        tabTitles.add("连锁公司");
        tabTitles.add("商业公司");

        // Sets userType to 1 to match the first tab. userQualList above was built before this
        // call, from the field's initial value, which is also 1.
        selectUserTypeByTab(0);
        // The loop builds one entity per title, so the tab count always matches tabTitles.
        for (int i = 0; i < tabTitles.size(); i++) {
            final int index = i;
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles.get(index);
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The server fetch starts here. The views and adapters from initData and initView are used
        // when the response is bound.
        loadQualification();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A tab change resets userType and rebuilds userQualList for it, then reapplies the
        // current edit mode. Reselecting the same tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectUserTypeByTab(position);
                userQualList = QualDataManager.getInstance().getUserQualList(userType);
                setEditable(isEditable);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The method reference routes every radio change through onApplyTypeChanged.
        applyRadioGroup.setOnCheckedChangeListener(this::onApplyTypeChanged);
    }

    @Override
    protected void initView() {
        super.initView();
        msgListLayout = findViewById(R.id.qual_msglist_layout);
        llApplyLayout = findViewById(R.id.apply_layout);
        qualLayout = findViewById(R.id.qual_layout);
        applyRadioGroup = findViewById(R.id.qual_apply);

        statusText = findViewById(R.id.qual_status_text);
        submitButton = findViewById(R.id.qual_btn_submit);
        editButton = findViewById(R.id.qual_btn_edit);

        tabLayout = findViewById(R.id.qual_common_tab);
        // Requires tabEntities from initData; a null list here would fail.
        tabLayout.setTabData(tabEntities);

        userRecyclerView = findViewById(R.id.qual_user_re);
        // The qual_user_re list shows the auth list adapter, and qual_item_re below shows the user
        // list adapter.
        userRecyclerView.setAdapter(authQualAdapter);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off on both lists, so neither scrolls on its own inside the
        // enclosing layout.
        userRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView = findViewById(R.id.qual_item_re);
        itemRecyclerView.setAdapter(userQualAdapter);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemRecyclerView.setNestedScrollingEnabled(false);

        // Registers the two button ids whose clicks are handled in onClick.
        setOnClickViews(R.id.qual_btn_submit, R.id.qual_btn_edit);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qual_add;
    }
    @Override
    public void onClick(View v) {
        // Submit always goes through the confirmation popup first. The edit button hides itself,
        // shows submit (set to the update label by bindQualification) and turns editing on.
        if (v.getId() == R.id.qual_btn_submit) {
            showSubmitConfirm();
        } else if (v.getId() == R.id.qual_btn_edit) {
            editButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            setEditable(true);
        }
    }
}
