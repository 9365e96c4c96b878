/*
 * Shows a cart as one flat list of mixed objects: shop header rows (ShoppingTrolleyTitleModel),
 * product rows (ShoppingTrolleyModel) and total rows (ShoppingTrolleyBottomModel). getItemViewType
 * maps each object's class to a view type. The swipe-menu base class then asks onCreateContentView
 * for the inflated layout and onCompatCreateViewHolder to wrap it, and onBindViewHolder fills that
 * holder from the object at the same position. Clicks are only forwarded to the
 * ShoppingTrolleyAdapterListener and the handlers leave the models untouched, so new check states
 * or rows reach the screen through setData, itemChangeRecycle or removeRecycle.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.ShoppingTrolleyAdapterListener;
import com.ralvefen.glb.models.ShoppingTrolleyBottomModel;
import com.ralvefen.glb.models.ShoppingTrolleyModel;
import com.ralvefen.glb.models.ShoppingTrolleyTitleModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoppingTrolleyAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {


    private static final String TAG = "ShoppingTrolleyAdapter";
    private Context mContext;
    /**
     * View type ids for header, product and total rows. getItemViewType, onCreateContentView and
     * onCompatCreateViewHolder must all use these same three values, or a row gets the wrong
     * layout or holder.
     */
    private int VIEWTILE = 2;
    private int VIEWITEM = 1;
    private int VIEWBOTTOM = 3;
    /**
     * Holds the caller's list itself rather than a copy, so a change made to that list elsewhere
     * shows up after the next notify call.
     */
    private List<Object> list_object = new ArrayList<>();
    private ShoppingTrolleyAdapterListener shoppingTrolleyAdapterListener;

    public ShoppingTrolleyAdapter(Context context, List<Object> mObjects, ShoppingTrolleyAdapterListener shoppingTrolleyAdapterListener) {
        mContext = context;
        list_object = mObjects;
        this.shoppingTrolleyAdapterListener = shoppingTrolleyAdapterListener;
    }


    /**
     * Swaps in a whole new list and rebinds every row; suited to bulk changes where rows are
     * added, removed or reordered.
     */
    public void setData(List<Object> mList) {
        list_object = mList;
        notifyDataSetChanged();
    }


    /**
     * 创建内容View。
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Picks one of three layouts by view type; the inflated view goes back to the swipe-menu
        // base class, which hands it on to onCompatCreateViewHolder.
        if (viewType == VIEWTILE) {
            return LayoutInflater.from(mContext).inflate(R.layout.adapter_shopping_trolley_title_layout, parent,false);
        } else if (viewType == VIEWITEM) {
            return LayoutInflater.from(mContext).inflate(R.layout.adapter_shopping_trolley_item_layout, parent,false);
        } else if (viewType == VIEWBOTTOM) {
            return LayoutInflater.from(mContext).inflate(R.layout.adapter_shopping_trolley_bottom_layout, parent,false);
        }
        return null;
    }

    /**
     * 根据内容View创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // The holder class made here must match the cast in onBindViewHolder for the same
        // position, so a product row must get a ShoppingTrolleyViewHold, a header a
        // ShoppingTrolleyTitleViewHold and a total a ShoppingTrolleyBottomViewHold.
        if (viewType == VIEWTILE) {
            return new ShoppingTrolleyTitleViewHold(realContentView);
        } else if (viewType == VIEWITEM) {
            return new ShoppingTrolleyViewHold(realContentView);
        } else if (viewType == VIEWBOTTOM) {
            return new ShoppingTrolleyBottomViewHold(realContentView);
        }
        return null;
    }

    /**
     * 绑定RealContentViewHolder的数据和监听器。
     */

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Branches on the object's class with the same tests getItemViewType uses, so the holder
        // passed in is of the matching type and the cast below holds.
        if (list_object.get(position) instanceof ShoppingTrolleyModel) {
            final ShoppingTrolleyViewHold shoppingTrolleyViewHold = (ShoppingTrolleyViewHold) holder;
            final ShoppingTrolleyModel shoppingTrolleyModel = (ShoppingTrolleyModel) list_object.get(position);
//显示商品的
            shoppingTrolleyViewHold.checkBox.setChecked(shoppingTrolleyModel.isCheck()); //显示checkbox的状态
            shoppingTrolleyViewHold.goodOldPrice.setText("¥ " + shoppingTrolleyModel.getMarketPrice());

            // Hides the old market price when Tool.isZero reports it as zero, so only the unit
            // price shows; the VISIBLE branch is needed because a recycled holder may still be
            // GONE from an earlier row.
            if (Tool.isZero(shoppingTrolleyModel.getMarketPrice())) {
                shoppingTrolleyViewHold.goodOldPrice.setVisibility(View.GONE);
            } else {
                shoppingTrolleyViewHold.goodOldPrice.setVisibility(View.VISIBLE);
            }
            shoppingTrolleyViewHold.goodNewPrice.setText("¥ " + shoppingTrolleyModel.getUnitPrice());
            shoppingTrolleyViewHold.goodName.setText(shoppingTrolleyModel.getProductName());
            shoppingTrolleyViewHold.goodSku.setText(shoppingTrolleyModel.getSku_name());
            shoppingTrolleyViewHold.goodNum.setText("x " + shoppingTrolleyModel.getQuantity());

            ImageLoader.loadImage(Tool.getPicUrl(shoppingTrolleyModel.getThumbnailsUrl(), 0), shoppingTrolleyViewHold.goodImage);

            // A product that cannot be bought shows its failure text and hides the checkbox;
            // INVISIBLE rather than GONE keeps the checkbox's space. Both branches set visibility
            // so a recycled holder does not keep the previous product's state.
            if (!shoppingTrolleyModel.isBuy()) {
                shoppingTrolleyViewHold.fail_buy.setVisibility(View.VISIBLE);
                shoppingTrolleyViewHold.fail_buy.setText(shoppingTrolleyModel.getFail());
                shoppingTrolleyViewHold.checkBox.setVisibility(View.INVISIBLE);
            } else {
                shoppingTrolleyViewHold.fail_buy.setVisibility(View.GONE);
                shoppingTrolleyViewHold.checkBox.setVisibility(View.VISIBLE);
            }
            //选择商品checkbox的点击事件
            final CheckBox checkBox = shoppingTrolleyViewHold.checkBox;
            // A tap asks the listener to change the selection rather than changing the model here.
            // The CheckBox state read in the handler was set from isCheck() at bind time, so an
            // unchecked box calls checkGood and a checked one calls cancelCheckGood. Taps on
            // products that cannot be bought are ignored.
            shoppingTrolleyViewHold.rlSelectGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shoppingTrolleyModel.isBuy()) {
                        if (!checkBox.isChecked()) {
                            shoppingTrolleyAdapterListener.checkGood(shoppingTrolleyModel, position);
                        } else if (checkBox.isChecked()) {
                            shoppingTrolleyAdapterListener.cancelCheckGood(shoppingTrolleyModel, position);
                        }
                    }
                }
            });

            //进商品详情点击事件
            ((ShoppingTrolleyViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this row was bound; removeRecycle
                    // rebinds the rows after a removed one so this value stays in step.
                    shoppingTrolleyAdapterListener.enterGoodDetail(position);
                }
            });


        } else if (list_object.get(position) instanceof ShoppingTrolleyTitleModel) {

            final ShoppingTrolleyTitleViewHold shoppingTrolleyTitleViewHold = (ShoppingTrolleyTitleViewHold) holder;
            final ShoppingTrolleyTitleModel shoppingTrolleyTitleModel = (ShoppingTrolleyTitleModel) list_object.get(position);
//显示店铺的Layout
            if (shoppingTrolleyTitleModel.getLogo() != null && !shoppingTrolleyTitleModel.getLogo().isEmpty()) {
                // The logo is loaded only for a non-null, non-empty path.
                ImageLoader.loadImage(Tool.getPicUrl(shoppingTrolleyTitleModel.getLogo(), 0), shoppingTrolleyTitleViewHold.shopLogo);
            }

            // Joins shop name and distribution hub name; for example shop "A" and hub "B" give "A
            // （集散地：B)".
            shoppingTrolleyTitleViewHold.shopName.setText(shoppingTrolleyTitleModel.getShopName() + " （集散地：" + shoppingTrolleyTitleModel.getEntrepot_name() + ")");
            shoppingTrolleyTitleViewHold.checkBox.setChecked(shoppingTrolleyTitleModel.isCheck());
            // isVisible decides whether the shop checkbox shows; INVISIBLE keeps its space in the
            // header.
            if (shoppingTrolleyTitleModel.isVisible()) {
                shoppingTrolleyTitleViewHold.checkBox.setVisibility(View.VISIBLE);
            } else {
                shoppingTrolleyTitleViewHold.checkBox.setVisibility(View.INVISIBLE);
            }

            //选择店铺checkbox的点击事件
            final CheckBox checkBox = shoppingTrolleyTitleViewHold.checkBox;
            shoppingTrolleyTitleViewHold.rlSelectShops.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An unchecked shop is selected only when its checkbox is visible, but a
                    // checked shop can always be deselected. As with products, any change to the
                    // model is left to the listener.
                    if (!checkBox.isChecked()) {
                        if (shoppingTrolleyTitleModel.isVisible()) {
                            shoppingTrolleyAdapterListener.checkShop(shoppingTrolleyTitleModel, position);
                        }
                    } else if (checkBox.isChecked()) {
                        shoppingTrolleyAdapterListener.cancelCheckShop(shoppingTrolleyTitleModel, position);
                    }
                }
            });

            //点击进入店铺的监听动作
            shoppingTrolleyTitleViewHold.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rl_enter_shop area opens the shop, separate from the rl_select_shops
                    // area that selects it.
                    shoppingTrolleyAdapterListener.enterShop(shoppingTrolleyTitleModel, position);
                }
            });
        } else if (list_object.get(position) instanceof ShoppingTrolleyBottomModel) {
            ShoppingTrolleyBottomViewHold shoppingTrolleyBottomViewHold = (ShoppingTrolleyBottomViewHold) holder;
            ShoppingTrolleyBottomModel shoppingTrolleyBottomModel = (ShoppingTrolleyBottomModel) list_object.get(position);
            // Prints the total straight after a yuan sign with no space, so a total of 128 shows
            // as "¥128".
            shoppingTrolleyBottomViewHold.all_money.setText("¥" + shoppingTrolleyBottomModel.getAll());
        } else {
            // Any other object type is only logged; such an object also gets view type -1 from
            // getItemViewType.
            Log.d(TAG, "请传进来正确的model");
        }


    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        {
            // Checks run in the order header, product, total. An object of none of these classes
            // gets -1, so the list must hold only these three classes.
            if (list_object.get(position) instanceof ShoppingTrolleyTitleModel) {
                return VIEWTILE;
            }
            if (list_object.get(position) instanceof ShoppingTrolleyModel) {
                return VIEWITEM;
            }
            if (list_object.get(position) instanceof ShoppingTrolleyBottomModel) {
                return VIEWBOTTOM;
            } else {
                return -1;
            }
        }
    }

    /**
     * 删除Item
     */
    public void removeRecycle(int adapterPosition) {
        // Removes one row with an animation, then notifyItemRangeChanged rebinds every row after
        // it so their click handlers pick up the shifted positions. Example: with 6 rows, removing
        // index 2 leaves 5, and the range (2, 3) rebinds positions 2 to 4.
        list_object.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, getItemCount() - adapterPosition);
    }

    /**
     * 改变Item的值
     */

    public void itemChangeRecycle(int changePosition, Object mObjects) {
        // Replaces the object at changePosition in place, so the row count stays the same, and
        // then every row is rebound. changePosition must lie in 0..size-1, or List.set throws
        // IndexOutOfBoundsException.
        list_object.set(changePosition, mObjects);
        notifyItemChanged(changePosition);
        notifyDataSetChanged();

    }

    /**
     * Product row views, looked up once per inflated layout so binding avoids repeated
     * findViewById calls.
     */
    class ShoppingTrolleyViewHold extends RecyclerView.ViewHolder {
        public RelativeLayout rlSelectGood;
        public TextView goodName;
        public TextView goodNum;
        public TextView goodSku;
        public TextView goodNewPrice;
        public TextView goodOldPrice;
        public ImageView goodImage;
        public CheckBox checkBox;
        public TextView fail_buy;

        public ShoppingTrolleyViewHold(View itemView) {
            super(itemView);
            rlSelectGood = (RelativeLayout) itemView.findViewById(R.id.rl_select_good);
            goodName = (TextView) itemView.findViewById(R.id.tv_good_name);
            goodNum = (TextView) itemView.findViewById(R.id.tv_good_num);
            goodSku = (TextView) itemView.findViewById(R.id.tv_good_sku);
            goodNewPrice = (TextView) itemView.findViewById(R.id.tv_new_price);
            goodOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            goodImage = (ImageView) itemView.findViewById(R.id.iv_good_image);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select_good);
            fail_buy = (TextView) itemView.findViewById(R.id.fail_buy);
            // The old market price text is drawn struck through and anti-aliased.
            goodOldPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            goodOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            goodOldPrice.getPaint().setAntiAlias(true);//去除锯齿
        }
    }

    /**
     * Header row views: rl_enter_shop opens the shop and rl_select_shops toggles its selection.
     */
    class ShoppingTrolleyTitleViewHold extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        public RelativeLayout rlSelectShops;
        public CheckBox checkBox;
        public TextView shopName;
        public ImageView shopLogo;

        public ShoppingTrolleyTitleViewHold(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_enter_shop);
            rlSelectShops = (RelativeLayout) itemView.findViewById(R.id.rl_select_shops);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select_shops);

            shopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            shopLogo = (ImageView) itemView.findViewById(R.id.title_iv);

        }
    }

    /**
     * A total row holds only the amount text.
     */
    class ShoppingTrolleyBottomViewHold extends RecyclerView.ViewHolder {
        TextView all_money;

        public ShoppingTrolleyBottomViewHold(View itemView) {
            super(itemView);
            all_money = (TextView) itemView.findViewById(R.id.all_money);
        }
    }

}
