/*
 * Lists MyaseatDetailModel records, each showing an amount, a creation time and a content line,
 * with the amount color and the content text, style and click behavior chosen by the record's
 * type. Types 1, 2, 5 and 6 show the remark, type 4 shows the address after a fixed label, and
 * type 3 shows a fixed red underlined label whose tap sends the record and position to the
 * AdapterListener. Rows come from list_object, which the constructor or setData sets and every
 * RecyclerView callback reads. Because row views are recycled, each branch other than 3 undoes the
 * style and listener that a type 3 bind applies.
 */
package com.ralvefen.myasset.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.models.MyaseatDetailModel;

import java.util.ArrayList;
import java.util.List;

public class MyseatDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterListener classAdalterListener;
    private Activity mContext;
    private int VIEWTILE = 1;
    private List<MyaseatDetailModel> list_object = new ArrayList<>();
    private int type = 0;

    /**
     * Stores the caller's list reference itself.
     */
    public MyseatDetailAdapter(Activity context, List<MyaseatDetailModel> mlist, AdapterListener listener) {
        mContext = context;
        list_object = mlist;
        classAdalterListener = listener;
    }

    /**
     * Replaces the records and rebinds all visible rows.
     */
    public void setData(List<MyaseatDetailModel> mlist) {
        list_object = mlist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        MyHolder holder = null;
        if (viewType == VIEWTILE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.myaseat_adapter_detail_layout, parent, false);
            holder = new MyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getYield() is joined with an empty string so the amount reaches setText as text.
        final MyaseatDetailModel myaseatDetailModelTemp = list_object.get(position);
        ((MyHolder) holder).mNum.setText(myaseatDetailModelTemp.getYield() + "");
        ((MyHolder) holder).mTime.setText(myaseatDetailModelTemp.getCreate_time());
        // Types outside 1 to 6 match no case, so only the amount and time are set during that
        // bind.
        switch (myaseatDetailModelTemp.getType()) {
            // Type 1 colors the amount primary_red_deep, as type 3 does, while types 2, 4, 5 and 6
            // use color_8B8B8B. Masking with ~Paint.UNDERLINE_TEXT_FLAG clears just the underline
            // bit and keeps the others, such as anti-aliasing, so a view last bound as type 3
            // loses its underline and stays smooth.
            case 1:
                ((MyHolder) holder).mNum.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.primary_red_deep));
                ((MyHolder) holder).mContent.setText(myaseatDetailModelTemp.getRemark());
                ((MyHolder) holder).mContent.setPaintFlags(((MyHolder) holder).mContent.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                ((MyHolder) holder).mContent.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.color_434343));
                ((MyHolder) holder).mContent.setOnClickListener(new View.OnClickListener() {
                    // This empty listener replaces any listener that a type 3 bind put on this
                    // recycled content view, so tapping a type 1 row calls nothing.
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            // Identical to type 1 except that the amount is gray.
            case 2:
                ((MyHolder) holder).mNum.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.color_8B8B8B));
                ((MyHolder) holder).mContent.setText(myaseatDetailModelTemp.getRemark());
                ((MyHolder) holder).mContent.setPaintFlags(((MyHolder) holder).mContent.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                ((MyHolder) holder).mContent.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.color_434343));
                ((MyHolder) holder).mContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            // getPaint().setFlags replaces the whole flag set with the underline bit alone, which
            // also drops anti-aliasing, so anti-aliasing is turned back on right after. The
            // content text turns primary_red_deep to match the amount.
            case 3:// the only type whose content is an underlined link to its voucher
                ((MyHolder) holder).mNum.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.primary_red_deep));
                ((MyHolder) holder).mContent.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.primary_red_deep));
                ((MyHolder) holder).mContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                ((MyHolder) holder).mContent.getPaint().setAntiAlias(true);
                ((MyHolder) holder).mContent.setText("產看憑證");
                ((MyHolder) holder).mContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the only branch whose tap reaches the listener; it reports the
                        // record and position captured at bind.
                        classAdalterListener.setItemClickListener(myaseatDetailModelTemp,position);
                    }
                });
                break;
            // Shows the record's address after a fixed label instead of its remark, and restores
            // the plain style and the empty listener like the other non-link types.
            case 4:
                ((MyHolder) holder).mNum.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.color_8B8B8B));
                ((MyHolder) holder).mContent.setText("提取資產地址：" + myaseatDetailModelTemp.getAddress());
                ((MyHolder) holder).mContent.setPaintFlags(((MyHolder) holder).mContent.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                ((MyHolder) holder).mContent.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.color_434343));
                ((MyHolder) holder).mContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            // Same steps as type 2: gray amount, remark text, no underline, dark content color,
            // empty listener.
            case 5:
                ((MyHolder) holder).mNum.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.color_8B8B8B));
                ((MyHolder) holder).mContent.setText(myaseatDetailModelTemp.getRemark());
                ((MyHolder) holder).mContent.setPaintFlags(((MyHolder) holder).mContent.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                ((MyHolder) holder).mContent.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.color_434343));
                ((MyHolder) holder).mContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            // Also matches type 2 step for step.
            case 6:
                ((MyHolder) holder).mNum.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.color_8B8B8B));
                ((MyHolder) holder).mContent.setText(myaseatDetailModelTemp.getRemark());
                ((MyHolder) holder).mContent.setPaintFlags(((MyHolder) holder).mContent.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                ((MyHolder) holder).mContent.setTextColor(mContext.getResources().getColor(com.ralvefen.glb.R.color.color_434343));
                ((MyHolder) holder).mContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns VIEWTILE for any row requested while the list holds records.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        /**
         * time and content are looked up with ids from com.lzy.widget.R and num with an id from
         * the app's R, so the detail layout must define all three.
         */
        TextView mTime, mContent, mNum;

        public MyHolder(View itemView) {
            super(itemView);
            mTime = itemView.findViewById(com.lzy.widget.R.id.time);
            mContent = itemView.findViewById(com.lzy.widget.R.id.content);
            mNum = itemView.findViewById(R.id.num);
        }
    }
}
