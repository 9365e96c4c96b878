/*
 * Shows a popup where the user picks product attributes and a quantity, then hands the chosen SKU
 * and count to a listener. The constructor builds the views, and the attribute list is a
 * GoodsAttrsAdapter that reports selections back through selectedAttribute and quantity taps
 * through adapterListener. selectedAttribute stores the chosen values in type and, once every
 * value is set, finds the matching SKU, shows its price and marks the confirm button as in stock
 * or out of stock. Both buttons read type, skuProp and car_num to validate before calling popSure,
 * and dismissing the popup restores the activity window's full opacity.
 */
package com.ralvefen.glb.view.widget.popwindow;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.GoodsAttrsAdapter;
import com.ralvefen.glb.intefaces.CarAdapterListener;
import com.ralvefen.glb.intefaces.SKUInterface;
import com.ralvefen.glb.models.ProductSkusModel;
import com.ralvefen.glb.models.SkuTabModel;
import com.ralvefen.glb.networks.responses.GoodsInfoResponse;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;

import java.util.List;

public class ProductAttPopWindow extends PopupWindow implements SKUInterface{
    private Activity context;
    private GoodsInfoResponse info;
    private List<ProductSkusModel>list_object;
    private List<SkuTabModel>list_tab;
    private ImageView headImage;
    private TextView name, salePrice,markPrice;
    private Button bt_sure,bt_add_cart;
    private  GoodsAttrsAdapter mAdapter;
    private  RecyclerView recyclerView;
    /**
     * Quantity passed to popSure; it starts at 1 and is changed only by adapterListener.
     */
    private int car_num=1;
    //选择的属性数组
    private String[] type;
    /**
     * SKU matched by the latest complete selection; it stays null until a full match is found, and
     * the buttons and plus callback read its stock.
     */
    private  ProductSkusModel skuProp;
    private OnPopSureClickListener popSureClickListener;
    /**
     * Value the confirm button passes as the last popSure argument; the add-to-cart button passes
     * 1 instead.
     */
    private  int selectType=-1;

    public ProductAttPopWindow(Activity context, GoodsInfoResponse info, List<ProductSkusModel>list_object, List<SkuTabModel>list_tab, int selectType) {
        super(context);
        this.context = context;
        this.info=info;
        this.list_object=list_object;
        this.list_tab=list_tab;
        this.selectType=selectType;
        // initView must come first, because initData fills and wires the views it creates;
        // adapterListener is a field initializer, so it is already set when initView hands it to
        // the adapter.
        initView();
        initData();
    }

    private void initView() {
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度,这里为包裹孩子
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景为透明色
        setBackgroundDrawable(new BitmapDrawable());
        //点击外部可关闭
        setOutsideTouchable(true);
        setOnDismissListener(new poponDismissListener());
        setAnimationStyle(R.style.pop_pay_Animation);
        View view=LayoutInflater.from(context).inflate(R.layout.pop_proudctatt_choose, null);
        headImage= (ImageView) view.findViewById(R.id.product_image);
        name= (TextView) view.findViewById(R.id.tv_good_name);
        bt_sure= (Button) view.findViewById(R.id.bt_sure);
        bt_add_cart= (Button) view.findViewById(R.id.bt_add_cart);
        salePrice= (TextView) view.findViewById(R.id.tv_money);
        markPrice= (TextView) view.findViewById(R.id.tv_old_price);
        // Strikes through the market price so it reads as the old price beside the sale price.
        markPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        markPrice.getPaint().setAntiAlias(true);

        recyclerView= (RecyclerView) view.findViewById(R.id.mRecycleView);
        view.findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);

        // The adapter builds rows from the SKU attribute groups and tab list, and calls back into
        // this class for selections (SKUInterface) and quantity changes (adapterListener).
        mAdapter=new GoodsAttrsAdapter(context,info.getSku_infos(),list_tab,adapterListener);
        mAdapter.setSKUInterface(this);
        recyclerView.setAdapter(mAdapter);

        //设置contentView
        setContentView(view);

    }
    public void initData() {
        ImageLoader.loadImage(Tool.getPicUrl(info.getFirst_image(), 0), headImage);
        name.setText(info.getName());
        salePrice.setText("¥"+info.getPrice());
        markPrice.setText("¥"+info.getMarket_price());
        // The market price line is hidden when Tool.isZero reports it as zero.
        if (Tool.isZero(info.getMarket_price())){
            markPrice.setVisibility(View.GONE);
        }
        bt_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocked while the confirm button shows 缺货, which selectedAttribute sets for a
                // matched SKU whose stock is "0" or empty; this button checks the confirm button's
                // text, not its own.
                if (!bt_sure.getText().toString().trim().equals("缺货")) {
                    // Checks run only when a SKU list was passed in: no selection yet prompts for
                    // the first attribute group, an empty slot at index i prompts for group i, and
                    // a quantity above the SKU's stock, e.g. 6 against "5", is refused.
                    if (list_object != null) {
                        if (type == null) {
                            ToastUtil.showToast("请选择" + info.getSku_infos().get(0).getName());
                            return;
                        }
                        for (int i = 0; i < type.length; i++) {
                            if (TextUtils.isEmpty(type[i])) {
                                ToastUtil.showToast("请选择" + info.getSku_infos().get(i).getName());
                                return;
                            }
                        }
                        if (car_num>Integer.parseInt(skuProp.getStock()))
                        {
                            ToastUtil.showToast("购买数量超过库存哦");
                            return;
                        }
                    }
                    // Add-to-cart always reports type 1, while the confirm button reports
                    // selectType.
                    popSureClickListener.popSure(skuProp,car_num,1);

                }
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same out-of-stock, selection and stock checks as the add-to-cart button.
                if (!bt_sure.getText().toString().trim().equals("缺货")) {
                    if (list_object != null) {
                        if (type == null) {
                            ToastUtil.showToast("请选择" + info.getSku_infos().get(0).getName());
                            return;
                        }
                        for (int i = 0; i < type.length; i++) {
                            if (TextUtils.isEmpty(type[i])) {
                                ToastUtil.showToast("请选择" + info.getSku_infos().get(i).getName());
                                return;
                            }
                        }
                        if (car_num>Integer.parseInt(skuProp.getStock()))
                        {
                            ToastUtil.showToast("购买数量超过库存哦");
                            return;
                        }
                    }
                    popSureClickListener.popSure(skuProp,car_num,selectType);
                }
            }
        });
        //判断是否超过屏幕高度的一半
        WindowManager wm = context.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        // measure(0,0) passes unspecified specs, so the list reports the full height its rows want
        // before the popup is shown.
        recyclerView.measure(0,0);

        // If that exceeds half the screen, the list is capped at half the screen height with 20dp
        // side margins; e.g. a 1920px screen and a 1200px list give a 960px list that scrolls.
        if(height/2<recyclerView.getMeasuredHeight()){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 2);
            params.setMargins(Tool.dip2px(context,20f),0,Tool.dip2px(context,20f),0);
            recyclerView.setLayoutParams(params);
        }

    }

    CarAdapterListener adapterListener = new CarAdapterListener() {
        @Override
        public void setMinueClickListener(String num) {
            // A count of "1" is ignored, so the minimum stays 1; otherwise "3" becomes 2 and the
            // new count is pushed back to the adapter for display.
            if (!num.equals("1")){
                car_num = Integer.parseInt(num)-1;
                mAdapter.CartNum(car_num+"");
            }
        }
        @Override
        public void setAddClickListener(String num) {
            // Increasing needs a full selection, like the buttons; the count is compared with
            // stock as strings, so with stock "5" a count of "4" goes to 5 and a count of "5" is
            // refused.
            if (list_object!=null) {
                if (type == null) {
                    ToastUtil.showToast("请选择" + info.getSku_infos().get(0).getName());
                    return;
                }
                for (int i = 0; i < type.length; i++) {
                    if (TextUtils.isEmpty(type[i])) {
                        ToastUtil.showToast("请选择" + info.getSku_infos().get(i).getName());
                        return;
                    }
                }
                if (num.equals(skuProp.getStock())) {
                    ToastUtil.showToast("购买数量已达到库存哦");
                    return;
                }
            }
            // Without a SKU list no selection or stock limit applies to increasing.
            car_num = Integer.parseInt(num)+1;
                mAdapter.CartNum(""+car_num);
        }
    };

    @Override
    public void uncheckAttribute(String[] code) {

    }

    @Override
    public void selectedAttribute(String[] code) {

        // The array is kept even when partly filled, so the buttons' empty-slot checks can name
        // the missing group; matching waits until every slot has a value.
        type=code;
        for (int i = 0; i < code.length; i++) {
            if (TextUtils.isEmpty(code[i])) {
                return;
            }
        }
        boolean select=false;
        // Walks the SKUs by index and compares list_tab entry i with the selection slot by slot,
        // so list_tab must be in the same order as product_skus and each entry needs at least
        // code.length tabs; the first SKU whose every tab value equals its slot wins.
        for (int i = 0; i < info.getProduct_skus().size(); i++) {
            for (int k = 0; k < code.length; k++) {
                if (list_tab.get(i).getSku_tab().get(k).getTab_value().equals(code[k])){
                    select=true;
                } else {
                    select=false;
                    break;
                }
            }
            if(select){
                skuProp=info.getProduct_skus().get(i);
                salePrice.setText("¥"+info.getProduct_skus().get(i).getPrice());

                // A stock of "0" or empty marks the confirm button 缺货 with a gray shape, which
                // blocks both buttons; any other value restores 确定 in red.
                if (info.getProduct_skus().get(i).getStock().equals("0")||TextUtils.isEmpty(info.getProduct_skus().get(i).getStock())) {
                    bt_sure.setText("缺货");
                    bt_sure.setBackgroundResource(R.drawable.shape_gray_radio);
                } else {
                    bt_sure.setText("确定");
                    bt_sure.setBackgroundResource(R.color.colorPrimary_red);

                }
                break;
            }
       }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Applies alpha to the whole activity window; exactly 1 clears the dim-behind flag and any
        // other value sets it. Within this class it is only called from the dismiss listener, with
        // 1.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    public interface OnPopSureClickListener {
        /**
         * carNum is the chosen quantity; selectType is 1 from add-to-cart or the stored selectType
         * from the confirm button.
         */
        void popSure(ProductSkusModel skuProp, int carNum, int selectType);
    }

    /**
     * Both buttons call this listener directly once validation passes, so it has to be set before
     * the popup is used.
     */
    public void setPopwindowClickLister(OnPopSureClickListener clicklistener) {
        this.popSureClickListener = clicklistener;
    }
    public void setSelectType(int selectType){
        // Changes only what the confirm button reports on its next tap.
        this.selectType=selectType;
    }

    /**
     * Restores the activity window to full opacity and removes the dim whenever the popup closes,
     * whether by the close icon or an outside touch.
     */
    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            // 关闭popwindow恢复半透明效果
            backgroundAlpha(context, 1);
        }

    }
}
