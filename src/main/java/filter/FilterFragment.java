/*
 * Filter drawer over a goods list that keeps no query of its own: every change goes into the
 * host's GoodsWords object in place, and every button goes out through the host's
 * GoodsFilterCallback, which hands the work back to this fragment's public methods. The field
 * parent picks the page: null shows the cached top-level list, a category shows its children,
 * which are always fetched anew. Each load marks the host as waiting, and an answer for a page no
 * longer shown is dropped.
 */
package filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.common.GoodsWords;
import com.tordenex.mingo.bean.common.NewCateBean;
import com.tordenex.mingo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.request.MallApiRequests;
import callback.ResponseCallback;
import goodsfilter.GoodsFilterCallback;

/**
 * 商品筛选抽屉: 只看优惠, 分类 (一级分类, 点开看子分类). 改动直接写进页面的 GoodsWords,
 * 按钮经 GoodsFilterCallback 交给页面 (重置 → clearFilter, 确定 → closeDrawer).
 */
public class FilterFragment extends Fragment {
    private GoodsFilterCallback callback;
    private TextView backView, titleView, chosenView, waitView, okView;
    private CheckBox preferentialBox;
    private LinearLayout cateLayout;
    /**
     * Cached top-level categories; empty until the first top-level load succeeds.
     */
    private List<NewCateBean> topCates = new ArrayList<>();
    //正在看其子分类的一级分类, 一级列表时为 null
    private NewCateBean parent;
    /**
     * Name of the chosen category, used only for the label; null when nothing is chosen or the
     * name was not picked in this fragment.
     */
    private String chosenName;

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting Activity must implement GoodsFilterCallback, or this cast throws
        // ClassCastException on attach.
        callback = (GoodsFilterCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_filter, container, false);
        backView = view.findViewById(R.id.filter_back);
        titleView = view.findViewById(R.id.filter_title);
        chosenView = view.findViewById(R.id.filter_chosen);
        waitView = view.findViewById(R.id.filter_wait);
        okView = view.findViewById(R.id.filter_ok);
        preferentialBox = view.findViewById(R.id.filter_preferential);
        cateLayout = view.findViewById(R.id.filter_cates);
        // Back goes through the host and passes a null bean, so it leaves the child page without
        // changing the chosen category.
        backView.setOnClickListener(v -> callback.applyCategory(false, null, false));
        preferentialBox.setOnCheckedChangeListener((box, checked) -> {
            // Writes straight into the host's query; 1 means on and 0 off, matching the test in
            // hasFilter.
            words().preferential = checked ? 1 : 0;
            callback.updateFilterState(false, hasFilter());
        });
        view.findViewById(R.id.filter_clear).setOnClickListener(v -> callback.clearFilter());
        okView.setOnClickListener(v -> callback.closeDrawer());
        // Order matters: resetFilter needs the views bound above and, with parent null, draws
        // topCates (still empty on first creation) before loadCates(null) fetches the top level.
        resetFilter();
        loadCates(null);
        return view;
    }

    private GoodsWords words() {
        return callback.getWords();
    }

    private boolean hasFilter() {
        // A negative newCategoryLabelId means no category; clearFilter stores -1.
        return words().preferential == 1 || words().newCategoryLabelId >= 0;
    }

    /**
     * 按当前查询条件重新显示面板 (一级分类页)
     */
    public void resetFilter() {
        preferentialBox.setChecked(words().preferential == 1);
        // Always returns to the top level, even from a child page.
        parent = null;
        showPage();
    }

    /**
     * 清空筛选条件
     */
    public void clearFilter() {
        words().preferential = 0;
        words().newCategoryLabelId = -1;
        chosenName = null;
        resetFilter();
    }

    /**
     * wait: 分类加载中 (确定不可点); check: 已选了筛选条件
     */
    public void updateFilterState(boolean wait, boolean check) {
        waitView.setVisibility(wait ? View.VISIBLE : View.GONE);
        okView.setEnabled(!wait);
        okView.setSelected(check);
    }

    /**
     * bean 不为空时选中 (selected) 或取消该分类; toChild 时显示 bean 的子分类, 否则回到一级分类
     */
    public void applyCategory(boolean toChild, NewCateBean bean, boolean selected) {
        if (bean != null) {
            // Example: tapping a row with id 7 and selected true stores 7 and its name; selected
            // false stores -1 and clears the name.
            words().newCategoryLabelId = selected ? bean.id : -1;
            chosenName = selected ? bean.name : null;
        }
        // Without toChild the panel goes back to the top level even for a non-null bean, and a
        // null bean with toChild true also lands there because parent stays null.
        parent = toChild ? bean : null;
        showPage();
    }

    /**
     * 在子分类页时返回一级分类并消费返回键
     */
    public boolean handleBackPressed() {
        // On the top level this returns false, so the caller's normal back handling runs.
        if (parent == null) return false;
        applyCategory(false, null, false);
        return true;
    }

    private void showPage() {
        backView.setVisibility(parent == null ? View.INVISIBLE : View.VISIBLE);
        titleView.setText(parent == null ? "筛选" : parent.name);
        // The label shows 全部 for no category, the stored name when known, and 已选 when an id is set
        // but no name was recorded here, e.g. a GoodsWords that already held an id.
        chosenView.setText("分类: " + (words().newCategoryLabelId < 0 ? "全部" : chosenName == null ? "已选" : chosenName));
        if (parent == null) {
            showCates(topCates);
        } else {
            // Old rows are removed first so the previous level never shows under the new title
            // while children load.
            cateLayout.removeAllViews();
            loadCates(parent);
        }
    }

    private void loadCates(NewCateBean of) {
        // Marks the host as waiting before the request; both callbacks below clear this unless the
        // view is gone by then.
        callback.updateFilterState(true, hasFilter());
        // The top level is asked for as parent id 0 at level 1; a category's children use its id
        // and the next level, e.g. id 7 at level 1 asks for id 7, level 2.
        MallApiRequests.getCateLabelChildren(of == null ? 0 : of.id, of == null ? 1 : of.level + 1)
                .submit(new ResponseCallback<ResponseData<List<NewCateBean>>>() {
                    @Override
                    public void onSuccess(ResponseData<List<NewCateBean>> data) {
                        // The view may be destroyed before the answer arrives; touching views then
                        // would fail, so the answer is ignored.
                        if (getView() == null) return;
                        callback.updateFilterState(false, hasFilter());
                        if (data.getCode() != 200 || data.getContent() == null) {
                            ToastUtils.show(data.getMessage());
                            return;
                        }
                        // Top-level results are cached so that coming back from a child page
                        // redraws them without a request.
                        if (of == null) topCates = data.getContent();
                        // Identity check against the page shown now: if the user moved to another
                        // level while this request ran, its rows are not drawn; for the top level
                        // both sides are null.
                        if (of == parent) showCates(data.getContent());
                    }

                    @Override
                    public void onError(ERR err) {
                        if (getView() == null) return;
                        callback.updateFilterState(false, hasFilter());
                        ToastUtils.show(err.msg);
                    }
                });
    }

    private void showCates(List<NewCateBean> cates) {
        cateLayout.removeAllViews();
        for (NewCateBean bean : cates) {
            // Inflated with cateLayout as parent only for layout params, then attached by addView
            // below.
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_filter_cate, cateLayout, false);
            row.setText(bean.name);
            // Highlights the row whose id matches the chosen category.
            row.setSelected(words().newCategoryLabelId == bean.id);
            // 一级分类: 选中并看子分类; 子分类: 选中后回到一级分类
            row.setOnClickListener(v -> callback.applyCategory(parent == null, bean, true));
            cateLayout.addView(row);
        }
    }
}
