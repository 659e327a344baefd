/*
 * Implemented by the Activity that hosts FilterFragment, which casts its context to this type on
 * attach and edits the object from getWords in place.
 */
package goodsfilter;

import com.tordenex.mingo.bean.common.GoodsWords;
import com.tordenex.mingo.bean.common.NewCateBean;

/**
 * 筛选抽屉 (FilterFragment) 和商品列表页之间的调用: 页面提供查询条件和抽屉, 筛选操作转给抽屉
 */
public interface GoodsFilterCallback {
    GoodsWords getWords();

    void closeDrawer();

    void resetFilter();

    void clearFilter();

    void updateFilterState(boolean wait, boolean check);

    void applyCategory(boolean toChild, NewCateBean bean, boolean selected);
}
