/*
 * Watches one quantity EditText for one product, and the constructor registers it. After each edit
 * the text is parsed. Only when the value exceeds the smaller of maximum and quantity is it
 * replaced by PriceCalculator's clamped value, with the cursor moved to the end.
 */
package com.tordenex.mingo.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.tordenex.mingo.bean.live_bean.NumBean;
import com.tordenex.mingo.bean.live_bean.VideoPShopBean;
import com.tordenex.mingo.main.page_home.live.tools.PriceCalculator;

/**
 * 购买数量输入: 输入超过限购或库存时改回 PriceCalculator 的上限 (带提示); 低于起订量留给提交时处理
 */
public class NumberInputWatcher implements TextWatcher {
    private final Context context;
    private final EditText editText;
    private final VideoPShopBean shopItem;

    public NumberInputWatcher(Context context, EditText editText, VideoPShopBean shopItem) {
        this.context = context;
        this.editText = editText;
        this.shopItem = shopItem;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        double value;
        try {
            value = Double.parseDouble(s.toString().trim());
        } catch (Exception e) {
            // Empty or non-numeric text, such as a lone ".", is left as typed.
            return;
        }
        NumBean base = PriceCalculator.toNumBean(shopItem);
        // With maximum 10 and quantity 6, input 5 passes and 8 gets clamped.
        if (value <= Math.min(base.maximum, base.quantity)) return;
        String text = PriceCalculator.clampQuantity(context, base, value).format();
        // setText calls afterTextChanged again, and the check above ends that second pass when the
        // new text is within the limit.
        editText.setText(text);
        editText.setSelection(text.length());
    }
}
