/*
 * Each constructed helper joins a static list, and setCartCount sets the selected state of every
 * listed view at once, selected when the count is above zero.
 */
package toolbar;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右侧 "更多" 按钮的购物车角标: 购物车里有商品时按钮为选中状态 (带红点).
 * 加购成功后由 GoodsItemHelper 更新; release() 后不再更新.
 */
public class RightMenuHelper {
    private static final List<RightMenuHelper> helpers = new ArrayList<>();
    private final View moreView;

    public RightMenuHelper(Activity activity, View moreView) {
        this.moreView = moreView;
        helpers.add(this);
    }

    public static void setCartCount(int count) {
        for (RightMenuHelper helper : helpers) {
            helper.moreView.setSelected(count > 0);
        }
    }

    public void release() {
        // Must be called when the view's screen goes away; until then the static list holds the
        // helper and its view.
        helpers.remove(this);
    }
}
