/*
 * Offers the payment options an order allows and reports the user's pick through the popup
 * callback. initArgs takes a PlaceAmount as the first argument and reads its allowed method codes.
 * initView hides every option row and divider, then shows only those whose code appears in that
 * list. initListener maps each row click to a code (1, 0, 3 or 4), passes it to onCallBack and
 * closes. initView relies on amount and payMethods already being set by initArgs.
 */
package com.tordenex.mingo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.place_bean.PlaceAmount;
import com.tordenex.mingo.tools.AppInitializer;
import com.tordenex.mingo.tools.PriceFormatter;
import com.tordenex.mingo.tools.SafeClickListener;

import account.UserManager;

import java.util.List;

public class PlaceSurePayTypeDialog extends BaseXPopup {


    private TextView zxOption;
    private TextView zzOption;
    private TextView hdOption;
    private TextView cancelButton;
    private PlaceAmount amount;
    private List<Integer> payMethods;
    private LinearLayout zqLayout;
    private TextView creditText;
    private TextView zqTypeText;

    /**
     * objects[0] must be a PlaceAmount, because initArgs casts it directly.
     */
    public PlaceSurePayTypeDialog(Context context, Object... objects) {
        super(context, 1, objects);
    }


    @Override
    protected void initListener() {
        super.initListener();
        zxOption.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Each option sends the same code that must be in payMethods for its row to be
                // shown: 1 here, then 0, 3 and 4 below.
                getCallBack().onCallBack(1);
                dismissPopup();
            }
        });
        zzOption.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getCallBack().onCallBack(0);
                dismissPopup();
            }
        });
        hdOption.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getCallBack().onCallBack(3);
                dismissPopup();
            }
        });
        zqLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // With a non-zero credit status the tap is ignored and the popup stays open;
                // initView colors that row C4 for the same case.
                if (amount.getCreditStatus() == 0) {
                    getCallBack().onCallBack(4);
                    dismissPopup();
                }

            }
        });
        cancelButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        zqLayout = (LinearLayout) findView(R.id.tv_type_zqlyout);
        creditText = (TextView) findView(R.id.tv_type_zqed);
        zqTypeText = (TextView) findView(R.id.tv_type_zq);
        zxOption = (TextView) findView(R.id.tv_type_zx);
        zzOption = (TextView) findView(R.id.tv_type_zz);
        hdOption = (TextView) findView(R.id.tv_type_hd);
        cancelButton = (TextView) findView(R.id.tv_bnt);
        // Every row and divider starts hidden, so a code missing from payMethods leaves its row
        // gone.
        zzOption.setVisibility(View.GONE);
        zxOption.setVisibility(View.GONE);
        hdOption.setVisibility(View.GONE);
        zqLayout.setVisibility(View.GONE);
        findView(R.id.tv_type_zz_line).setVisibility(View.GONE);
        findView(R.id.tv_type_zx_line).setVisibility(View.GONE);
        findView(R.id.tv_type_hd_line).setVisibility(View.GONE);
        findView(R.id.tv_type_zq_line).setVisibility(View.GONE);
        // For either listed username only the credit row stays hidden; the 3, 1 and 0 checks
        // below still run.
        if (payMethods.contains(4)
                && !UserManager.getInstance().user_info.username.equals("测试账号")
                && !UserManager.getInstance().user_info.username.equals("示例用户")) {
            // The usable credit comes from getCreditCanUseAmount, is formatted by PriceFormatter
            // and then passed through AppInitializer.format.
            creditText.setText("(剩余额度:" + AppInitializer.format(PriceFormatter.formatAmount(amount.getCreditCanUseAmount())) + ")");
            zqLayout.setVisibility(View.VISIBLE);
            findView(R.id.tv_type_zq_line).setVisibility(View.VISIBLE);
            // Status 0 colors the label and the amount C1 and any other status colors them C4,
            // which matches the click rule that only status 0 reports code 4.
            if (amount.getCreditStatus() == 0) {
                creditText.setTextColor(getPopupContext().getColor(R.color.C1));
                zqTypeText.setTextColor(getPopupContext().getColor(R.color.C1));
            } else {
                creditText.setTextColor(getPopupContext().getColor(R.color.C4));
                zqTypeText.setTextColor(getPopupContext().getColor(R.color.C4));
            }
        }

        if (payMethods.contains(3)) {
            hdOption.setVisibility(View.VISIBLE);
            findView(R.id.tv_type_hd_line).setVisibility(View.VISIBLE);

        }
        if (payMethods.contains(1)) {
            zxOption.setVisibility(View.VISIBLE);
            findView(R.id.tv_type_zx_line).setVisibility(View.VISIBLE);
        }
        // For the two listed usernames this returns before showing the code 0 row; since this is
        // the last check, nothing else is skipped.
        if (payMethods.contains(0)) {
            if (UserManager.getInstance().user_info.username.equals("测试账号")) {
                return;
            }
            if (UserManager.getInstance().user_info.username.equals("示例用户")) {
                return;
            }
            zzOption.setVisibility(View.VISIBLE);
            findView(R.id.tv_type_zz_line).setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_placesure_paytype;
    }

    @Override
    public void initArgs(Object... objects) {
        super.initArgs(objects);
        // An empty array or a different type in objects[0] throws here.
        amount = (PlaceAmount) objects[0];
        // getPaymentMethodList must return a non-null list, or every contains check in initView
        // throws.
        payMethods = amount.getPaymentMethodList();

    }

}
