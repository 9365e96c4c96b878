/*
 * Shows a fixed page of four text cards, each with a title and a long description written directly
 * in the code. The row content depends only on position. getItemCount always returns 4, every row
 * uses the same layout, and onBindViewHolder picks the title and description by index 0 to 3.
 */
package com.ralvefen.glb.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;

    private int VIEWTILE = 1;

    private List<Object> list_object = new ArrayList<Object>();

    /**
     * Only the Activity is taken, because the card text comes from the literals in
     * onBindViewHolder rather than from a passed-in list.
     */
    public MyIntegralAdapter(Activity context) {

        this.mContext = context;
    }

    public void setData(List<Object> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_integral_layout,
                    parent, false);
            vh = new MyViewHold(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        MyViewHold hold = (MyViewHold) vh;
        // Each index from 0 to 3 has its own branch, and getItemCount returns 4, so no other index
        // is ever bound. Each description starts with five spaces to indent its first line.
        if(position == 0){
            hold.myIntegralName.setText("积分获取");
            hold.myIntegralDescribe.setText("     思亮会员特惠区购物可获得积分，积分为实付金额两倍；其中消费积分比例80%，思亮积分10%，福利积分10%。");
        }else if(position == 1){
            hold.myIntegralName.setText("消费积分");
            hold.myIntegralDescribe.setText("     消费积分在特惠区购物订单完成后发放，每一次发放共需100天进行积分解冻，每天可解冻1%；可用于与思亮商城签约的线下商铺进行消费抵扣。，积分为实付金额两倍；其中消费积分比例80%，思亮积分10%，福利积分10%。");
        }else if(position == 2){
            hold.myIntegralName.setText("思亮积分");
            hold.myIntegralDescribe.setText("     思亮积分在特惠区购物订单完成后发放，每一次发放共需100天进行积分解冻，每天可解冻1%；可用于思亮商城易物区购买以及好友赠送。，积分为实付金额两倍；其中消费积分比例80%，思亮积分10%，福利积分10%。");
        }else if(position == 3){
            hold.myIntegralName.setText("福利积分");
            hold.myIntegralDescribe.setText("     思亮积分在特惠区购物订单完成后发放，每一次发放共需100天进行积分解冻，每天可解冻1%；可用于思亮商城易物区购买以及好友赠送。，积分为实付金额两倍；其中消费积分比例80%，思亮积分10%，福利积分10%。");
        }

    }

    @Override
    public int getItemCount() {
        // This fixed count must match the four branches in onBindViewHolder. Adding a card means
        // changing both places.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type, so onCreateViewHolder always takes its inflate branch and
        // never returns a null holder here.
        return VIEWTILE;
    }

    class MyViewHold extends RecyclerView.ViewHolder {

        private TextView myIntegralName,myIntegralDescribe;

        public MyViewHold(View itemView) {
            super(itemView);

            myIntegralName = itemView.findViewById(R.id.my_integral_name);
            myIntegralDescribe = itemView.findViewById(R.id.my_integral_describe);

        }

    }
}
