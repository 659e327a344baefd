/*
 * Popup that takes an optional InvoBean as its first constructor argument and renders it into a
 * single text view. When edit is tapped it hands the bean back through the view-change listener.
 */
package com.tordenex.mingo.main.page_min.invoice_manage;

import android.content.Context;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.invo_bean.InvoBean;

/**
 * 发票信息弹窗: 有数据时逐行显示, 没有时显示暂无; 修改按钮关闭后通知 onViewChange(1, 发票信息)
 */
public class InvoMsgPop extends BaseXPopup {
    private InvoBean invo;

    public InvoMsgPop(Context context, Object... params) {
        super(context, 0, params);
    }

    @Override
    public void initParams(Object... params) {
        // No params, or anything but an InvoBean in the first slot, leaves invo null, and the
        // popup shows the empty text.
        if (params.length > 0 && params[0] instanceof InvoBean) {
            invo = (InvoBean) params[0];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_invo_msg;
    }

    @Override
    protected void initData() {
        TextView content = findViewById(R.id.invo_msg_content);
        if (invo == null) {
            content.setText(R.string.invo_msg_empty);
            return;
        }
        // Fills invo_msg_format in this order: title, tax number, bank name, account, address,
        // phone.
        content.setText(context.getString(R.string.invo_msg_format, invo.invoice_title, invo.tax_number,
                invo.bank_name, invo.bank_account, invo.address, invo.phone));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.invo_msg_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.invo_msg_edit).setOnClickListener(v -> {
            // Dismisses before notifying, so whatever the listener opens appears after the popup
            // is gone; invo may be null here.
            dismiss();
            getViewChangeListener().onViewChange(1, invo);
        });
    }
}
