/*
 * Shows a product's attribute groups as rows of tappable value buttons, followed by one quantity
 * row with minus and plus buttons. An attribute row builds its buttons when bound and stores them
 * in childrenViews by group, and selectedValue keeps the chosen value for each group. After each
 * such bind or tap, the buttons are redrawn in a fixed order. initOptions greys and disables them
 * all, canClickOptions enables the values that appear in some combination in sku_com matching the
 * other groups' choices, and getSelected marks chosen values and switches their tap to cancel.
 * Choices go out through the SKUInterface, quantity taps go through the CarAdapterListener, and
 * CartNum feeds a new quantity back in.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.CarAdapterListener;
import com.ralvefen.glb.intefaces.SKUInterface;
import com.ralvefen.glb.models.SkuTabModel;
import com.ralvefen.glb.models.SkuValuesModel;
import com.ralvefen.glb.models.Sku_Name;
import com.ralvefen.glb.models.SkusInfosModel;
import com.ralvefen.glb.view.widget.SKUViewGroup;

import java.util.List;

/**
 * title:商品详情要处理样式的属性
 */
public class GoodsAttrsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Attribute groups, one row each; a null list gives only the quantity row and leaves the
     * selection arrays null.
     */
    private List<SkusInfosModel> list_object;
    /**
     * Valid combinations; each entry's sku_tab is read by group index, so it needs an entry for
     * every group in list_object, in the same order.
     */
    private List<SkuTabModel> sku_com;
    /**
     * View type codes: positions before list_object.size() use ITEM_SAMPLE, and the single
     * position after them uses ITEM_LAST.
     */
    private int ITEM_SAMPLE = 1;
    private int ITEM_LAST = 2;
    /**
     * Quantity shown in the last row, kept as text; it starts at "1", which also selects the
     * greyed minus icon.
     */
    String cart_num="1";
    /**
     * While true, every attribute bind rebuilds that row's buttons; CartNum sets it false so a
     * quantity refresh no longer rebuilds or resets the attribute buttons.
     */
    private Boolean is_fresh=true;
    /**
     * Buttons indexed [group][value]; each group starts as an empty array and is filled when its
     * row is bound, so the refresh passes have nothing to do for groups not yet bound.
     */
    private   TextView [][] childrenViews;
    /**
     * One slot per group, "" while nothing is chosen; the whole array is handed to the
     * SKUInterface callbacks.
     */
    private String[] selectedValue;   //存储选中值
    /**
     * Maps a group index to the tapped value's index as text, or to "" after a cancel; the focus
     * listener reads it to leave the tapped button's text colour alone.
     */
    private SimpleArrayMap<Integer,String> saveClick;
    private SKUInterface myInterface;
    /**
     * Group and value index of the last tapped button; both start at 0, so before any tap the
     * button at [0][0], if enabled, is the one asked to take focus.
     */
    private int focusPositionG; //可获取焦点的组
    private int focusPositionC; //可获取焦点的child
    /**
     * Operation codes for MyOnClickListener: SELECTED records a choice and CANCEL clears it.
     */
    private final int SELECTED = 256; //选中状态
    private final int CANCEL = 257; //取消选中状态
    /**
     * Receives the quantity row's minus and plus taps.
     */
    CarAdapterListener adapterListener;

    /**
     * The arrays are sized from list_object here and never resized, so list_object must keep this
     * size for the adapter's life.
     */
    public GoodsAttrsAdapter(Context context, List<SkusInfosModel> list_object, List<SkuTabModel> sku_com , CarAdapterListener adapterListener) {
        this.context = context;
        this.list_object = list_object;
        this.sku_com = sku_com;
        this.adapterListener=adapterListener;
        if (list_object != null) {
            saveClick = new SimpleArrayMap<Integer, String>();
            childrenViews = new TextView[list_object.size()][0];
            selectedValue = new String[list_object.size()];
            for (int i = 0; i < list_object.size();i++) {
                selectedValue[i] = "";
            }
        }
    }

    /**
     * Any view type other than ITEM_SAMPLE gets the quantity row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        if (viewType == ITEM_SAMPLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_attritem, parent, false);
            mHolder = new ProductAttItemHold(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_attritemb, parent, false);
            mHolder = new ProductAttBottomHold(view);
        }
        return mHolder;
    }

    /**
     * For an attribute row with is_fresh set, replaces the row's buttons with new ones, records
     * them in childrenViews, and then reruns the refresh passes over every group, because a newly
     * bound group changes what the other groups may offer.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductAttItemHold) {
            ((ProductAttItemHold) holder).item_name.setText(list_object.get(position).getName());
            if (is_fresh) {
                final List<SkuValuesModel> childrens = list_object.get(position).getSku_values();
                int childrenSize = childrens.size();
                TextView[] child = new TextView[childrenSize];
                ((ProductAttItemHold) holder).vg_skuItem.removeAllViews();
                for (int i = 0; i < childrenSize; i++) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins and padding are raw pixel values, not dp.
                    lp.setMargins(15, 15, 15, 0);
                    TextView textView = new TextView(context);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(20, 10, 20, 10);
                    textView.setLayoutParams(lp);
                    // This starting style is overwritten at once by initOptions and the passes
                    // after it.
                    textView.setBackgroundColor(ContextCompat.getColor(context, R.color.saddlebrown));
                    textView.setText(childrens.get(i).getName());
                    textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    child[i] = textView;
                    ((ProductAttItemHold) holder).vg_skuItem.addView(child[i]);
                }

                // Stored before the refresh passes run so that they include this group's new
                // buttons.
                childrenViews[position] = child;
                // Order matters: initOptions resets every button, canClickOptions re-enables
                // reachable ones with SELECTED taps, and getSelected must run last so chosen
                // buttons end up yellow with CANCEL taps.
                initOptions();
                canClickOptions();
                getSelected();
            }

        }else if(holder instanceof ProductAttBottomHold) {
            ((ProductAttBottomHold) holder).cart_num.setText(cart_num);
            // num is read once per bind, so both handlers report the quantity shown at this bind
            // until a rebind from CartNum refreshes it.
            final String num = ((ProductAttBottomHold) holder).cart_num.getText().toString().trim();
            // Only the exact text "1" shows the greyed minus icon.
            if (cart_num.equals("1")) {
                ((ProductAttBottomHold) holder).cart_num_minu.setBackgroundResource(R.drawable.cart_minus2);
            } else {
                ((ProductAttBottomHold) holder).cart_num_minu.setBackgroundResource(R.drawable.cart_minus);
            }
            ((ProductAttBottomHold) holder).cart_num_add.setBackgroundResource(R.drawable.cart_add);
            ((ProductAttBottomHold) holder).cart_num_minu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only passes the shown quantity on; cart_num changes only through CartNum.
                    adapterListener.setMinueClickListener(num);
                }
            });
            ((ProductAttBottomHold) holder).cart_num_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterListener.setAddClickListener(num);
                }
            });
        }
    }

    /**
     * Sets the quantity text and rebinds every row; is_fresh is never set back to true in this
     * class, so attribute buttons are not rebuilt after the first quantity change.
     */
    public void CartNum(String num) {
        cart_num = num;
        is_fresh=false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the quantity; with two groups the count is 3 and position 2 is the
        // quantity row.
        return list_object == null?1:list_object.size()+1;
    }


    /**
     * Example: with three groups, positions 0 to 2 return ITEM_SAMPLE and position 3 returns
     * ITEM_LAST.
     */
    @Override
    public int getItemViewType(int position) {
        if (list_object != null) {
            if (list_object.size() > position) {
                return ITEM_SAMPLE;
            } else {
                return ITEM_LAST;
            }
        }else {
            return ITEM_LAST;
        }
    }
    /**
     * Holds an attribute row's title and the SKUViewGroup that receives the generated buttons.
     */
    class ProductAttItemHold extends RecyclerView.ViewHolder {
        public TextView item_name;
        public SKUViewGroup vg_skuItem;
        public ProductAttItemHold (View itemView) {
            super(itemView);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            vg_skuItem = (SKUViewGroup) itemView.findViewById(R.id.vg_skuItem);
        }
    }

    /**
     * Holds the quantity row's number and its minus and plus images.
     */
    class ProductAttBottomHold extends RecyclerView.ViewHolder {
        public TextView cart_num;
        public ImageView cart_num_minu,cart_num_add;
        public ProductAttBottomHold (View itemView) {
            super(itemView);
            cart_num = (TextView) itemView.findViewById(R.id.cart_num);
            cart_num_minu = (ImageView) itemView.findViewById(R.id.cart_num_minu);
            cart_num_add = (ImageView) itemView.findViewById(R.id.cart_num_add);
        }
    }

    //初始化所有的按钮为不可点击状态
    public void initOptions() {
        // Disables and greys every built button so that canClickOptions can re-enable only what a
        // combination allows; without this pass, enabled states from an earlier choice would
        // remain.
        for (int y = 0; y < childrenViews.length; y++) {
            for (int z = 0; z < childrenViews[y].length; z++) {
                TextView textView = childrenViews[y][z];
                textView.setEnabled(false);
                textView.setFocusable(false);
                textView.setBackgroundResource(R.drawable.shape_gray_radio5);//不可点
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_B3B3B3));
           }
        }
    }

    /**
     * 每次展示按钮之前，先把所有的按钮判定为不可点
     * 取得所有选中的值，与所有组合中含有选中值的组合取出来，
     * 如果选择一个按钮，此时可以通过该按钮的值，定位到含有该值的所有组合，遍历改组合的内容，只要不包含现在选择的值的组合
     * 全部去除掉
     */
    private void canClickOptions() {
        /** 遍历button */
        for (int i = 0; i < childrenViews.length; i++) {
            //遍历含有这个参数的对象，除去在属性条目中已经选中的item，如果含有所有选中值，则含有这个参数的可能组合
            for (int j = 0; j < sku_com.size(); j++) {
                // Set when this combination disagrees with a choice in some other group; group i
                // itself is skipped so its own choice never narrows its own options, which lets
                // the user switch values within a group.
                boolean filter = false;

                // sku_tab.get(k) must describe group k, since combinations are matched by
                // position.
                List<Sku_Name> sku_tab = sku_com.get(j).getSku_tab();
                for (int k = 0; k < selectedValue.length; k++) {
                    if (i != k) {
                        if (!TextUtils.isEmpty(selectedValue[k])) {
                            if (!selectedValue[k].equals(sku_tab.get(k).getTab_value())) {
                                filter = true;
                                break;
                            }
                        }
                    }
                }

                // Example: with colour [Red, Blue] and size [S, M], combinations (Red,S) and
                // (Blue,M), and Red chosen, size keeps only (Red,S) so S is enabled and M stays
                // grey, while colour has no other choice to match so both pass and Red and Blue
                // stay enabled.
                if (!filter) {
                    for (int n = 0; n < childrenViews[i].length; n++) {
                        TextView textView = childrenViews[i][n];
                        String name = textView.getText().toString();
                        // Buttons are matched by their displayed text, so every button in group i
                        // whose text equals this combination's value is enabled.
                        if (sku_tab.get(i).getTab_value().equals(name)) {
                            textView.setEnabled(true);
                            textView.setFocusable(true);

                            // Both branches apply the same style; only the last tapped button also
                            // requests focus.
                            if (focusPositionG == i && focusPositionC == n) {
                                textView.setBackgroundResource(R.drawable.shape_white_radio_bg5);
                                textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                                textView.requestFocus();
                            } else {
                                textView.setBackgroundResource(R.drawable.shape_white_radio_bg5);
                                textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                            }

                            // Each pass gives every enabled button a fresh SELECTED tap and focus
                            // listener; getSelected then swaps in CANCEL for chosen ones.
                            textView.setOnClickListener(new MyOnClickListener(SELECTED,i,n));
                            textView.setOnFocusChangeListener(new MyOnFocusChangeListener(i,n));
                        }
                    }
                }
            }
        }
    }

    /**
     * Must be set before any value is tapped, because the click handler calls it with no null
     * check.
     */
    public void setSKUInterface(SKUInterface skuInterface) {
        this.myInterface = skuInterface;
    }


    /**
     * Recolours a button as it gains focus (pink) or loses it (brown), changing the text colour
     * only when this button is not the one recorded in saveClick for its group.
     */
    class MyOnFocusChangeListener implements View.OnFocusChangeListener {
        private int positionG;
        private int positionC;
        public MyOnFocusChangeListener(int positionG, int positionC) {
            this.positionG = positionG;
            this.positionC = positionC;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Indices are stored as text, hence the comparison with positionC + "" below; example:
            // after tapping value 2 in group 0, saveClick.get(0) is "2" and only button [0][2]
            // keeps its text colour.
            String clickpositionC = saveClick.get(positionG);
            if (hasFocus) {
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.pink));
                //此处用于多选时使用，只要TextView获取焦点，就修改TextView中字体颜色
                if (TextUtils.isEmpty(clickpositionC)) {
                    ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.dodgerblue));
                } else {
                    if (!clickpositionC.equals(positionC + "")) {
                        ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.dodgerblue));
                    }
                }
            } else {
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.saddlebrown));
                if (TextUtils.isEmpty(clickpositionC)) {
                    ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    if (!clickpositionC.equals(positionC + "")) {
                        ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                }
            }
        }
    }


    /** 点击事件监听 */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Fixed when the listener is created; a button's operation changes only because the
         * refresh passes install a new listener.
         */
        private int operation;
        private int positionG;
        private int positionC;

        public MyOnClickListener(int operation, int positionG, int positionC) {
            this.operation = operation;
            this.positionG = positionG;
            this.positionC = positionC;

        }

        @Override
        public void onClick(View v) {
            // Recorded before the refresh so that canClickOptions asks this button to take focus.
            focusPositionG = positionG;
            focusPositionC = positionC;
            String value = childrenViews[positionG][positionC].getText().toString();
            switch (operation) {
                case SELECTED:
                    // A second tap in the same group overwrites both its saveClick entry and its
                    // selectedValue slot, so each group holds at most one choice.
                    saveClick.put(positionG,positionC+"");
                    selectedValue[positionG] = value;//不同组的话保存值，同组的值覆盖
                    myInterface.selectedAttribute(selectedValue);
                    break;

                case CANCEL:
                    //当再次点击已选中的目标TextView时，取消状态，储存空字符
                    saveClick.put(positionG,"");
                    // Clears the first slot, scanning from group 0, whose value equals the tapped
                    // text; the search is not limited to positionG.
                    for (int l = 0; l< selectedValue.length; l++) {
                        if (selectedValue[l].equals(value)) {
                            selectedValue[l] = "";
                            break;
                        }
                    }
                    myInterface.uncheckAttribute(selectedValue);
                    break;
                default:
                    break;
            }
            //刷新按钮状态

            initOptions();
            // canClickOptions and getSelected follow initOptions in the same order as in
            // onBindViewHolder, so the new choice both filters the other groups and shows as
            // chosen.
            canClickOptions();
            getSelected();
        }
    }

    //选中保存的值
    private void getSelected() {
        // Gives the chosen style and a CANCEL tap to every button whose text equals any group's
        // chosen value, checking all groups and not only the button's own; it must run after
        // canClickOptions, or that pass would put SELECTED taps back.
        for (int i = 0; i < childrenViews.length; i++) {
            for (int j = 0; j < childrenViews[i].length; j++) {
                TextView textView = childrenViews[i][j];
                String value = textView.getText().toString();
                for (int m = 0; m < selectedValue.length; m++) {
                    if (selectedValue[m].equals(value)) {
                        textView.setBackgroundResource(R.drawable.shape_yellow_radio5);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        textView.setOnClickListener(new MyOnClickListener(CANCEL,i,j));
                    }
                }
            }
        }
    }
}
