/*
 * Bottom popup with two navigation entries and a cancel entry; each navigation entry dismisses the
 * popup and then starts GuideActivity with a tab index, 0 for home and 1 for the mine tab.
 */
package menu;

import android.content.Context;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;

/**
 * 标题栏 "更多" 菜单 (底部弹出): 回到首页或我的页签, 取消
 */
public class MoreMenu extends BaseXPopup {

    public MoreMenu(Context context) {
        super(context, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_more_menu;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.more_home).setOnClickListener(v -> open(0));
        findViewById(R.id.more_min).setOnClickListener(v -> open(1));
        findViewById(R.id.more_cancel).setOnClickListener(v -> dismiss());
    }

    private void open(int tab) {
        // Dismissed before starting so the popup does not stay over the page being left.
        dismiss();
        GuideActivity.start(context, tab);
    }
}
