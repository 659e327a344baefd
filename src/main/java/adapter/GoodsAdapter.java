/*
 * Binds each Goods to an item_goods row with cover image, name, specification, manufacturer and
 * formatted price. It also gives the cart view the goods and its current quantity.
 */
package adapter;

import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.goods.Goods;
import com.tordenex.mingo.main.page_home.goods_list.view.GoodsAddView;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.PriceFormatter;

import java.util.List;

import baseadapter.BaseAdapter2;
import baseadapter.BaseViewHolder;

/**
 * 商品行: 图片, 名称, 规格, 厂家, 价格; 购物车按钮 GoodsAddView 的点击是子控件点击
 */
public class GoodsAdapter extends BaseAdapter2<Goods, BaseViewHolder> {

    public GoodsAdapter(List<Goods> data) {
        super(R.layout.item_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        ImageLoader.loadCover(helper.getView(R.id.item_goods_img), item.img);
        // Clicks on the cart view go to the adapter's OnItemChildClickListener with the data
        // index, not to the row click listener.
        helper.setText(R.id.item_goods_name, item.goodsName)
                .setText(R.id.item_goods_spec, item.specification)
                .setText(R.id.item_goods_factory, item.manufacturer)
                .setText(R.id.item_goods_price, PriceFormatter.format(item.price))
                .addOnClickListener(R.id.item_goods_add);
        // Rows are recycled, so the cart view's goods and count are reset on every bind; otherwise
        // it would keep an earlier item's values.
        GoodsAddView addView = helper.getView(R.id.item_goods_add);
        addView.setData(item);
        addView.setCartNum((int) item.getQuantity());
    }
}
