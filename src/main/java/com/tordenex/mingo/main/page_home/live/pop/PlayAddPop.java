/*
 * A popup that lets the user pick a quantity of one live-room item and add it to the cart.
 * initParams stores the item bean and an optional source type from the constructor arguments.
 * initView reads that bean to fill the views and seeds the quantity field with the item's minimum,
 * so it depends on initParams having run first. The minus and plus buttons pass the field's value
 * through PriceCalculator and write back the formatted result. The confirm button calls
 * submitPurchase, which clamps the quantity, sends the cart request and, on success, updates the
 * bean, reports code 102 to the view-change listener and dismisses.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.request.MallApiRequests;
import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.VideoPShopBean;
import com.tordenex.mingo.main.page_home.live.tools.PriceCalculator;
import com.tordenex.mingo.tools.AppInitializer;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.NumberInputWatcher;
import com.tordenex.mingo.tools.PriceFormatter;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ToastUtils;
import callback.ResponseCallback;
import com.tordenex.mingo.tools.LogUtils;

public class PlayAddPop extends BaseXPopup {

    private TextView sequenceText;
    private EditText numberInput;
    private ImageView thumbView;
    private ImageView clearButton;
    private ImageView minButton;
    private ImageView addButton;

    private TextView okButton;
    private TextView nameText;
    private TextView manufacturerText;
    private TextView specText;
    private TextView expiryText;
    private TextView priceText;
    private TextView stockText;
    private TextView limitText;
    /**
     * The item passed as the first constructor argument; every view and every quantity calculation
     * reads from it.
     */
    private VideoPShopBean shopItem;
    private NumberInputWatcher numberWatcher;
    /**
     * Holds the item's minimum order, copied here in initView.
     */
    private int minCount = 0;
    /**
     * Stays 0 when no second argument is given; it is passed unchanged to the cart request.
     */
    private int sourceType;

    public PlayAddPop(Context context, Object... args) {
        super(context,2,args);

    }

    /**
     * Reads, clamps and checks the typed quantity, then sends the cart request; every early return
     * only shows a toast and leaves the popup open.
     */
    private void submitPurchase(VideoPShopBean shopItem) {
        // A maximum of 0 stops the purchase before the quantity field is even read.
        if (shopItem.maximum==0){
            ToastUtils.show("该商品可购买数量已达上限");
            return;
        }
        int count;
        try {
            // Empty or non-numeric text throws NumberFormatException, which the catch turns into
            // an error toast.
            count = Integer.parseInt(numberInput.getText().toString().trim());
        }catch (Exception e){
            ToastUtils.show("请输入正确的购买数量");
            return;
        }
        // numberWatcher is created at the end of initView, so a null value means the views were
        // never set up and nothing is sent.
        if (numberWatcher == null) return;
        // Clamping uses the shopItem field, not the parameter; the confirm button passes the
        // field, so both are the same bean. If 50 is typed and clampQuantity returns 20, the field
        // is rewritten to 20 and the request sends 20.
        PriceCalculator.PriceResult clampQuantity = PriceCalculator.clampQuantity(context, PriceCalculator.toNumBean(this.shopItem), count);
        if (clampQuantity.value != count){
            //数值有变化，修改数值变化
            numberInput.setText(AppInitializer.formatNumber(clampQuantity.value));
            numberInput.setSelection(numberInput.getText().toString().length());
        }
        // The zero check reads the typed count, not the clamped value, so a typed 0 or negative
        // number is rejected even when clamping would have raised it.
        if (count <= 0){
            ToastUtils.show("购买数量不能为0");
            return;
        }
        //发送购买请求
        MallApiRequests.addLiveCartItem(shopItem.id,shopItem.liveRoomId,shopItem.quantity,shopItem.goodsId,clampQuantity.value,sourceType).submit(new ResponseCallback<ResponseData<Boolean>>() {
            @Override
            public void onError(ERR err) {
                ToastUtils.show("抢购失败");
            }

            @Override
            public void onSuccess(ResponseData<Boolean> responseData) {
                // A non-200 code shows the server message and keeps the popup open for another
                // try.
                if (responseData.getCode() != 200){
                    ToastUtils.show(responseData.getMessage());
                    return;
                }
                // The Boolean content is unboxed here. True marks the shared bean as in the cart
                // before the listener is told, so whatever handles code 102 reads the updated
                // status.
                if (responseData.getContent()){
                    //更改状态
                    shopItem.cartBasketStatus = 1;
                    getViewChangeListener().onViewChange(102);
                    //抢购成功
                    ToastUtils.show("抢购成功");
                    dismiss();
                }else {
                    ToastUtils.show(responseData.getMessage());
                }

            }
        });

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Unparseable text counts as 0 before decrease is applied, so an empty field still gets a
        // value.
        minButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentVal;
                try {
                    currentVal = Integer.parseInt(numberInput.getText().toString());
                }catch (Exception e){
                    currentVal = 0;
                }
                numberInput.setText(PriceCalculator.decrease(context, PriceCalculator.toNumBean(shopItem), currentVal).format());
                // Moves the cursor to the end of the new text so further typing appends.
                numberInput.setSelection(numberInput.getText().toString().length());
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentVal;
                try {
                    currentVal = Integer.parseInt(numberInput.getText().toString());
                }catch (Exception e){
                    currentVal = 0;
                }
                numberInput.setText(PriceCalculator.increase(context, PriceCalculator.toNumBean(shopItem), currentVal).format());
                numberInput.setSelection(numberInput.getText().toString().length());
            }
        });
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submitPurchase(shopItem);
            }
        });
        // Closing only dismisses; nothing is sent.
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        clearButton = findViewById(R.id.pop_play_clear);
        sequenceText = findViewById(R.id.pop_play_index);
        thumbView = findViewById(R.id.pop_play_img);
        nameText = findViewById(R.id.pop_play_name);
        manufacturerText = findViewById(R.id.pop_play_gs);
        specText = findViewById(R.id.pop_play_gg);
        expiryText = findViewById(R.id.pop_play_zzb);
        priceText = findViewById(R.id.pop_play_price);
        stockText = findViewById(R.id.pop_play_kc);
        limitText = findViewById(R.id.pop_play_msg);
        okButton = findViewById(R.id.pop_play_ok);
        numberInput = findViewById(R.id.pop_play_num);
        minButton = findViewById(R.id.pop_play_min);
        addButton = findViewById(R.id.pop_play_add);
        //数据赋值
        ImageLoader.load(thumbView,shopItem.thumbnail);
        nameText.setText(shopItem.name);
        // sequence, quantity and the other fields are written as they are, with no formatting.
        sequenceText.setText(shopItem.sequence);
        manufacturerText.setText(shopItem.manufacturerName);
        specText.setText("规格:"+shopItem.specification);
        expiryText.setText("有效期至:"+(TextUtils.isEmpty(shopItem.expirationDate)?"暂无":shopItem.expirationDate));
        stockText.setText(shopItem.quantity);
        // Both limits come from the bean, for example minimum 5 and maximum 20.
        limitText.setText(shopItem.minimum+"盒起订，最多购买"+shopItem.maximum+"盒");
        priceText.setText(PriceFormatter.format(shopItem.price));
        minCount = shopItem.minimum;
        // Starting at the minimum means an untouched field submits the smallest allowed order, for
        // example "5".
        numberInput.setText(minCount+"");
        numberInput.requestFocus();
        // Created after the initial text is set and once per initView; submitPurchase waits on
        // this being non-null.
        numberWatcher = new NumberInputWatcher(context, numberInput, shopItem);
    }

    @Override
    public void initParams(Object... args) {
        super.initParams(args);
        // args[0] is required and must be a VideoPShopBean, or the cast throws ClassCastException.
        this.shopItem = (VideoPShopBean) args[0];
        LogUtils.log(args.length);
        if (args.length>1){
            // The second argument is unboxed from an Integer; any other type throws
            // ClassCastException.
            this.sourceType = (int) args[1];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_play_add;
    }
}
