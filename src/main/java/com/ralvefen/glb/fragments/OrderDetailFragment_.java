package com.ralvefen.glb.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailFragment_
  extends OrderDetailFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    return ((contentView_ == null)?null:contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_orderdetail, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    contentView_ = null;
    super.onDestroyView();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static OrderDetailFragment_ .FragmentBuilder_ builder() {
    return new OrderDetailFragment_ .FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.way_go_home = ((LinearLayout) hasViews.findViewById(R.id.way_go_home));
    this.order_phone = ((TextView) hasViews.findViewById(R.id.order_phone));
    this.integration = ((RelativeLayout) hasViews.findViewById(R.id.integration));
    this.order_no = ((TextView) hasViews.findViewById(R.id.order_no));
    this.status_text = ((TextView) hasViews.findViewById(R.id.status_text));
    this.order_time = ((TextView) hasViews.findViewById(R.id.order_time));
    this.way_logistics = ((RelativeLayout) hasViews.findViewById(R.id.way_logistics));
    this.order_money = ((TextView) hasViews.findViewById(R.id.order_money));
    this.bt_cancel = ((Button) hasViews.findViewById(R.id.bt_cancel));
    this.bt_sure = ((Button) hasViews.findViewById(R.id.bt_sure));
    this.order_summoney = ((TextView) hasViews.findViewById(R.id.order_summoney));
    this.mRecycler = ((RecyclerView) hasViews.findViewById(R.id.recycler_view));
    this.select_address = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayout5));
    this.address_zm = ((ImageView) hasViews.findViewById(R.id.address_zm));
    this.textView = ((TextView) hasViews.findViewById(R.id.textView));
    this.integration_tv = ((TextView) hasViews.findViewById(R.id.integration_tv));
    this.order_address = ((TextView) hasViews.findViewById(R.id.order_address));
    this.order_freight = ((TextView) hasViews.findViewById(R.id.freight));
    this.mNavbar = ((NavBarBack) hasViews.findViewById(R.id.mNavbar));
    this.order_shuifei = ((TextView) hasViews.findViewById(R.id.order_shuifei));
    this.order_minue = ((TextView) hasViews.findViewById(R.id.order_minue));
    this.address_show = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayout4));
    this.way_go_store_name = ((TextView) hasViews.findViewById(R.id.way_go_store_name));
    this.order_id_card = ((TextView) hasViews.findViewById(R.id.order_id_card));
    this.order_name = ((TextView) hasViews.findViewById(R.id.order_name));
    this.image_status = ((ImageView) hasViews.findViewById(R.id.image_status));
    this.way_go_home_name = ((TextView) hasViews.findViewById(R.id.way_go_home_name));
    this.address_fm = ((ImageView) hasViews.findViewById(R.id.address_fm));
    this.way_go_store_address = ((TextView) hasViews.findViewById(R.id.way_go_store_address));
    this.way_go_home_phone = ((TextView) hasViews.findViewById(R.id.way_go_home_phone));
    this.way_go_store_phone = ((TextView) hasViews.findViewById(R.id.way_go_store_phone));
    this.way_go_store = ((LinearLayout) hasViews.findViewById(R.id.way_go_store));
    if (bt_sure!= null) {
      bt_sure.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          OrderDetailFragment_.this.bt_sure();
        }

      });
    }
    if (bt_cancel!= null) {
      bt_cancel.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          OrderDetailFragment_.this.bt_cancel();
        }

      });
    }
    initView();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<OrderDetailFragment_ .FragmentBuilder_, OrderDetailFragment>
    {


      @Override
      public OrderDetailFragment build() {
        OrderDetailFragment_ fragment_ = new OrderDetailFragment_();
        fragment_.setArguments(args);
        return fragment_;
      }
    }

}
