/*
 * Bottom popup for exchanging for a mining machine: the user picks a per-unit amount from a list
 * of multiples of the minimum power or types one, sets a quantity, and may apply owned ore against
 * the total. countDiscount recomputes the ore used and the TAKD still to pay after every change to
 * the amount, quantity or ore toggle. On confirm the machine id, quantity, amount and ore used are
 * packed into a MyaseatBuyMachineRequest and handed to the listener, which does the sending. On
 * dismiss the host window's opacity and dimming are restored.
 */
package com.ralvefen.myasset.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.networks.requests.MyaseatBuyMachineRequest;
import com.ralvefen.glb.networks.responses.MyaseatExchangeMeachantRespond;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.myasset.adapter.PopExchangeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 类描述 :兑换矿机
 * ================================================
 */

public class ChangeOreMachantWindow extends PopupWindow implements View.OnClickListener{

    private Activity context;

    private OnPopwindownClickListener popwindowClickLister;

    /**
     * 是否立即支付
     */
    private Button mSureButton;
    private RecyclerView mRecycle;
    private EditText mActualMoney;
    private ImageView mBoolSelectMineImage;
    /**
     * When true the owned ore is applied against the total; the checkbox image toggles it.
     */
    private boolean isSelect =true;
    private ImageView mAdd;
    private ImageView mMinus;
    private TextView mBuyNumber;
    /**
     * Quantity to buy; the minus button never lets it drop below 1.
     */
    private int  buy_num=1;
    private TextView mMoneyOneSelect;
    private TextView mMineNumberTextview;
    private TextView mNeedPayMoney;
    private MyaseatExchangeMeachantRespond myaseatExchangeMeachantRespond;
    /**
     * Ore the user owns, supplied by the caller; when it is 0 no ore is applied, whatever isSelect
     * says.
     */
    private int mineNum=0;//拥有的矿石
    /**
     * The five quick-pick amounts, filled by getListData before the adapter is created.
     */
    private List<String> mStringList=new ArrayList<  >();

    public ChangeOreMachantWindow(Activity context,OnPopwindownClickListener popwindowClickLister, MyaseatExchangeMeachantRespond myaseatExchangeMeachantRespond, int mineNum) {
        super (context);
        this.context = context;
        this.popwindowClickLister = popwindowClickLister;
        this.myaseatExchangeMeachantRespond=myaseatExchangeMeachantRespond;
        this.mineNum=mineNum;
        init ();
    }

    private void init() {

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup or the back key dismiss it.
        setBackgroundDrawable ( new BitmapDrawable() );
        setOutsideTouchable ( true );
        setFocusable(true);

        setOnDismissListener(new poponDismissListener());

        setAnimationStyle(R.style.pop_pay_Animation);

        // Must run before the adapter below is built, because the adapter is given mStringList.
        getListData (myaseatExchangeMeachantRespond.getPower ()+"" );
        View view = LayoutInflater.from(context).inflate ( R.layout.myaseat_pop_exchange_ore_machant, null );
        mActualMoney = (EditText) view.findViewById(R.id.actual_money);
        mRecycle = (RecyclerView)view.findViewById(R.id.recycle);
        mRecycle.setLayoutManager ( new LinearLayoutManager ( context ) );
        // Picking an amount copies it into both the label and the input and hides the list; the
        // input's watcher then recomputes the totals.
        mRecycle.setAdapter ( new PopExchangeAdapter ( context, mStringList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
                // mMoneyOneSelect is bound further down in init, which works because this only
                // runs on a later tap.
                mMoneyOneSelect.setText(o.toString());
                mRecycle.setVisibility(View.GONE);
                mActualMoney.setText(o.toString());
            }
        } ) );
        mActualMoney.addTextChangedListener ( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the amount, typed or picked, re-runs countDiscount.
                countDiscount ();
            }
        } );
        mMinus = (ImageView)view.findViewById(R.id.minus);
        mBuyNumber = (TextView)view.findViewById(R.id.buy_number);
        mAdd = (ImageView)view.findViewById(R.id.add);
        mMoneyOneSelect = (TextView)view.findViewById(R.id.one_money);
        mMineNumberTextview = (TextView)view.findViewById(R.id.mine_number);
        mBoolSelectMineImage = (ImageView)view.findViewById(R.id.bool_select_mine_image);
        mNeedPayMoney = (TextView)view.findViewById(R.id.need_pay_money);
        mBoolSelectMineImage.setOnClickListener(this);
        mSureButton = (Button)view.findViewById(R.id.pay_sure);

        mAdd.setOnClickListener(this);
        mMinus.setOnClickListener(this);
        mMoneyOneSelect.setOnClickListener(this);
        mSureButton.setOnClickListener(this);
        // Needs all views above to be bound, because countDiscount writes to the ore and pay
        // labels.
        initdata();

        setContentView(view);
    }

    private void initdata() {
        mMoneyOneSelect.setText(myaseatExchangeMeachantRespond.getPower ()+"");
        // Setting the input text fires the watcher, so countDiscount runs here as well as in the
        // explicit call below.
        mActualMoney.setText(myaseatExchangeMeachantRespond.getPower ()+"");
        countDiscount ();
    }

    /**
     * Sets the host window's alpha; exactly 1 also clears FLAG_DIM_BEHIND, and any other value
     * turns dimming on.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow()
            .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:

                buy_num++;
                mBuyNumber.setText(buy_num+"");
                countDiscount ();
                break;
            case R.id.minus:

                // At 1 the quantity stays 1; above that it drops by one.
                buy_num=buy_num==1? buy_num:buy_num-1;
                mBuyNumber.setText(buy_num+"");
                countDiscount ();
                break;
            case R.id.one_money:

                // Tapping the amount label shows or hides the quick-pick list.
                if(mRecycle.getVisibility ()==View.VISIBLE){
                    mRecycle.setVisibility ( View.GONE );
                }
                else{
                    mRecycle.setVisibility ( View.VISIBLE );
                }

                break;
            case R.id.bool_select_mine_image:

                // Unticking shows 0 ore at once, and countDiscount then charges the full total
                // because isSelect is false.
                isSelect=!isSelect;
                if(isSelect){
                    mBoolSelectMineImage.setImageResource(R.drawable.order_in_select);
                    countDiscount();

                }else{
                    mBoolSelectMineImage.setImageResource(R.drawable.order_in_normal);
                    mMineNumberTextview.setText("0礦石");
                    countDiscount();
                }
                break;
            case R.id.pay_sure:
                // The ore to spend is read back from the label by removing the 礦石 suffix, so the
                // label must keep the form of a whole number followed by 礦石, as countDiscount
                // writes it.
                String tempOre=mMineNumberTextview.getText().toString().trim();
                String tempMoney=        mActualMoney.getText().toString().trim();
                // Only emptiness is checked here; the toast quotes the minimum power from the
                // response.
                if(TextUtils.isEmpty (tempMoney)){
                    ToastUtil.showToast ( "輸入的算力要大於最低算力"+myaseatExchangeMeachantRespond.getPower () );
                    return;
                    }


                // The amount goes into the request as a double and the ore as an int; sending the
                // request is left to the listener.
                MyaseatBuyMachineRequest myaseatBuyMachineRequest=new MyaseatBuyMachineRequest (
                        myaseatExchangeMeachantRespond.getId (),
                        buy_num,

                        Double.parseDouble ( mActualMoney.getText().toString().trim() )   ,
                Integer.parseInt ( tempOre.replace ( "礦石","" ) ));
                popwindowClickLister.pay_sure ( myaseatBuyMachineRequest);
                break;
        }




    }


    public void setPopwindowClickLister(OnPopwindownClickListener clicklistener ){
        this.popwindowClickLister=clicklistener;
    };

    public interface OnPopwindownClickListener {
        void pay_sure(MyaseatBuyMachineRequest myaseatBuyMachineRequest);

    }

    /**
     * 当popwindow消失的时候
     */
    class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            // Puts the window back to full opacity and removes the dimming when the popup closes.
            backgroundAlpha(context,1f);//0.0-1.0
        }
    }



    /**
     * 计算兑换优惠矿石
     * 如果用了矿石，算出矿石多少，多少矿石抵多少TAKD
     */
    private void countDiscount(){
        // Empty input shows zero ore and zero TAKD and skips parsing.
        if(TextUtils.isEmpty (  mActualMoney.getText().toString().trim ())){
            mMineNumberTextview.setText("0礦石");
        mNeedPayMoney.setText("0TAKD");
            return;
        }

            // The total is amount times buy_num. For amount 100 and buy_num 2 the total is 200:
            // with ore off or mineNum 0 the user pays 200TAKD; with mineNum 300, 200 ore is used
            // and 0TAKD paid; with mineNum 150, all 150 ore is used and 50TAKD paid. A total equal
            // to mineNum falls to the last branch and also gives 0TAKD.
            if(mineNum==0 || !isSelect){
            mMineNumberTextview.setText("0礦石");
            mNeedPayMoney.setText(Integer.parseInt ( mActualMoney.getText().toString().trim() )*buy_num+"TAKD");
        }
        else if(Integer.parseInt ( mActualMoney.getText().toString().trim() )*buy_num< mineNum){
            mMineNumberTextview.setText(Integer.parseInt ( mActualMoney.getText().toString().trim() )*buy_num+"礦石");
            mNeedPayMoney.setText("0TAKD");
        }
        else{
            mMineNumberTextview.setText(mineNum+"礦石");
            mNeedPayMoney.setText(
                    Integer.parseInt ( mActualMoney.getText().toString().trim() )*buy_num-mineNum
            +"TAKD");
        }



    }
/**
 *算力的金额列表 金额乘以（1/2/3/4/5）倍
 */
    private void getListData(String power){
        // power must be integer text; for power 100 the list becomes 100, 200, 300, 400, 500, that
        // is power times 1 to 5.
        int tempFirst=Integer.parseInt ( power );
        String tempI="";
        for (int i=0;i<5 ;i++){
            tempI=(  ((tempFirst*i)+tempFirst) ) +"";
mStringList.add ( tempI );
        }
    }

}
