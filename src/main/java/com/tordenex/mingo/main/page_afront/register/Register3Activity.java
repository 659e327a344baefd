/*
 * Shows the screen after a successful registration: the user name passed to start, two buttons
 * leading back to the guide or on to adding a qualification, and a four-tab bar where each tab
 * shows a qualification list. initData builds the tab entries and reads the name, initView hands
 * both to the views, and loadData fetches one map from the server that is split into four
 * ItemFragments kept in fragments. Tab taps and the load's success both go through showFragment,
 * which keeps one fragment per tag inside reg3_frame and switches which one is visible instead of
 * replacing it.
 */
package com.tordenex.mingo.main.page_afront.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callback.HttpCallback;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.AppManager;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;
import com.tordenex.mingo.main.page_min.qual.QualAddActivity;
import com.tordenex.mingo.tools.ListUtils;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import model.ApiResponse;

import app.data.HttpUtils;

import qualification.ItemFragment;

public class Register3Activity extends BaseXActivity {
    private TextView nameView, homeView, addQualView;
    private String userName;
    private CommonTabLayout tabLayout;
    /**
     * Filled only by a successful loadNeedQualification, in the same order as tabTitles, so index
     * i belongs to tab i; it stays empty until then.
     */
    private List<Fragment> fragments;
    /**
     * Built in initData from tabTitles and passed to the tab bar in initView, so it has to be
     * filled before initView runs.
     */
    private ArrayList<CustomTabEntity> tabItems;
    private ArrayList<String> tabTitles;

    /**
     * Fetches the required qualification lists for all four business types in one request, showing
     * the loading view until the request ends, whether it succeeds or fails.
     */
    private void loadNeedQualification() {
        showLoading();
        HttpUtils.get("https://pc.pharmacy.example/api/user/qualification/getNeedQualification", new HttpCallback<ApiResponse<HashMap<String, List<HashMap<String, String>>>>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResponse<HashMap<String, List<HashMap<String, String>>>>> callResponse) {
                // The response maps a title to its list, and the four lookups below use the same
                // titles in the same order as tabTitles. If the server leaves a title out,
                // newInstance is given a null list.
                HashMap<String, List<HashMap<String, String>>> map = callResponse.body().content;
                fragments.add(ItemFragment.newInstance(map.get("诊所")));
                fragments.add(ItemFragment.newInstance(map.get("药店")));
                fragments.add(ItemFragment.newInstance(map.get("连锁公司")));
                fragments.add(ItemFragment.newInstance(map.get("商业公司")));
                // Tags "1" to "4" stand for positions 0 to 3. The tab listener must reuse the same
                // tags, or showFragment adds a second copy. The selected tab's list is shown, since
                // a tab tapped while the first load failed is what started this load.
                int tab = tabLayout.getCurrentTab();
                showFragment(R.id.reg3_frame, fragments.get(tab), String.valueOf(tab + 1));

            }

            @Override
            public void onError(Response<ApiResponse<HashMap<String, List<HashMap<String, String>>>>> response) {
                ToastUtils.show(response.getException().getMessage());
            }
        });

    }


    /**
     * Hides every fragment the manager holds, then either adds the given fragment to container id
     * under tag or, if that tag is already registered, shows the fragment found under the tag.
     * That can be an earlier instance rather than the one passed in. All steps run in one
     * transaction that is committed at the end.
     */
    private void showFragment(int id, Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // 先隐藏所有Fragment
        for (Fragment f : fm.getFragments()) {
            // Hiding stops at the first null entry, and any fragments after it keep their current
            // visibility.
            if (f == null) break;
            ft.hide(f);
        }
        // 判断是否添加过，没添加，则添加Fragment
        if (!fragment.isAdded() && fm.findFragmentByTag(tag) == null) {
            ft.add(id, fragment, tag);// 同时指定可以通过tag查找找到fragment
        }
        // 添加过则直接显示
        else {
            ft.show(Objects.requireNonNull(fm.findFragmentByTag(tag)));
        }
        ft.commit();
    }

    /**
     * Opens this screen with the user name as the "name" extra. NEW_TASK together with CLEAR_TASK
     * empties the current task, so Back cannot return to earlier screens in it, and NEW_TASK also
     * lets a non-Activity context start the screen. GuideActivity is closed separately through
     * AppManager.
     */
    public static void start(Context context, String name) {
        Intent intent = new Intent(context, Register3Activity.class);
        intent.putExtra("name", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppManager.getInstance().finishActivity(GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        setTitleText("注册成功");

        // Must be read before initView, which writes it into nameView. It is null if the extra is
        // missing.
        userName = getIntent().getStringExtra("name");
        fragments = new ArrayList<>();
        tabItems = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add("诊所");
        tabTitles.add("药店");
        tabTitles.add("连锁公司");
        tabTitles.add("商业公司");
        // finalI copies i because the anonymous class can capture only effectively final locals,
        // and each entry reads its title by that index. Both icons are 0.
        for (int i = 0; i < tabTitles.size(); i++) {
            int finalI = i;
            tabItems.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles.get(finalI);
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

        loadNeedQualification();
    }

    @Override
    protected void initListener() {
        super.initListener();
        homeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                GuideActivity.start(Register3Activity.this, 1);
            }
        });
        addQualView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Moves on to the qualification form and closes this screen, so Back does not
                // return here.
                QualAddActivity.start(Register3Activity.this);
                finish();
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each case shows the fragment at its position under tag position + 1, for example
                // position 2 uses tag "3". If the fragments are not there yet, the tap starts a
                // new load instead, and that load's success shows whichever tab is current.
                switch (position) {
                    case 0:
                        if (ListUtils.isEmpty(fragments) || fragments.get(0) == null) {
                            loadNeedQualification();
                            return;
                        }
                        showFragment(R.id.reg3_frame, fragments.get(0), "1");
                        break;
                    case 1:
                        if (ListUtils.isEmpty(fragments) || fragments.get(1) == null) {
                            loadNeedQualification();
                            return;
                        }
                        showFragment(R.id.reg3_frame, fragments.get(1), "2");
                        break;

                    case 2:
                        if (ListUtils.isEmpty(fragments) || fragments.get(2) == null) {
                            loadNeedQualification();
                            return;
                        }
                        showFragment(R.id.reg3_frame, fragments.get(2), "3");
                        break;

                    case 3:
                        if (ListUtils.isEmpty(fragments) || fragments.get(3) == null) {
                            loadNeedQualification();
                            return;
                        }
                        showFragment(R.id.reg3_frame, fragments.get(3), "4");
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register3;
    }

    @Override
    protected void initView() {
        super.initView();
        nameView = findViewById(R.id.tv_name);
        homeView = findViewById(R.id.reg3_home);
        addQualView = findViewById(R.id.reg3_zzz);
        tabLayout = findViewById(R.id.simple_common_tab);
        // setTabData needs the tabItems built in initData. setCurrentTab(0) makes the first load's
        // success show the first list.
        tabLayout.setTabData(tabItems);
        tabLayout.setCurrentTab(0);
        nameView.setText(userName);


    }
}
