/*
 * Search entry page opened for a result: the user types a keyword and picks name or manufacturer
 * search. The search button or the keyboard's search action ends the page with both values.
 * Callers must check for resultCode RESULT_HUNT, not RESULT_OK.
 */
package com.tordenex.mingo.module.hunt_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.tools.AppInitializer;
import com.tordenex.mingo.tools.KeyboardUtils;

/**
 * 搜索框: 按商品名 (searchType 0) 或厂家 (1) 搜索; 搜索时以结果码 56 带回 searchType 和 keyWords
 */
public class HuntNewActivity extends BaseXActivity {
    /**
     * Custom result code set by search; leaving by back sets none, so the caller gets the default
     * canceled result.
     */
    public static final int RESULT_HUNT = 56;
    private EditText editText;
    private RadioGroup typeGroup;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HuntNewActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hunt_new;
    }

    @Override
    protected void initTitle(Bundle savedInstanceState) {
        setTitleText("搜索");
    }

    @Override
    protected void initView() {
        editText = findViewById(R.id.hunt_edit);
        typeGroup = findViewById(R.id.hunt_type);
        AppInitializer.initEditText(editText);
    }

    @Override
    protected void initListener() {
        setOnClickViews(R.id.hunt_btn);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Any other editor action returns false and keeps its default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search();
            return true;
        });
    }

    @Override
    public void onClick(android.view.View v) {
        search();
    }

    private void search() {
        // Hides the keyboard before finishing, so it does not stay up over the calling page.
        KeyboardUtils.hideKeyboard(this, editText);
        Intent data = new Intent();
        // Any checked button other than hunt_type_factory, or none checked (-1), gives 0, which is
        // name search.
        data.putExtra("searchType", typeGroup.getCheckedRadioButtonId() == R.id.hunt_type_factory ? 1 : 0);
        // Trimmed, and it may be empty; the caller receives whatever was typed.
        data.putExtra("keyWords", editText.getText().toString().trim());
        setResult(RESULT_HUNT, data);
        finish();
    }
}
