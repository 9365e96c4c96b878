/*
 * Lists the user's asset records page by page, filtered by a record type chosen from a popup and
 * by an optional start and end date. Every load goes through getData, which sends the type, the
 * two date TextViews' text and CURTURNPAGE to UserManager.aseatDetail. It appends the returned
 * rows to list_object, the list the adapter shares. Changing the type, tapping search or pulling
 * to refresh resets to page 1 and clears the list first, while load-more only raises the page. The
 * connecting flag lets only one request run at a time.
 */
package com.ralvefen.myasset.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.PhotoViewVpActivity;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.MyaseatDetailModel;
import com.ralvefen.glb.models.PhotoViewBean;
import com.ralvefen.glb.models.StartAndEndYear;
import com.ralvefen.glb.networks.responses.MyaseatDetailRespond;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.glb.view.widget.pullview.PullRecyclerView;
import com.ralvefen.glb.wheel.view.TimePickerView;
import com.ralvefen.myasset.Tool.FileTool;
import com.ralvefen.myasset.adapter.MyseatDetailAdapter;
import com.ralvefen.myasset.widget.MyseatSelectTypeWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyaseatDetailFragment extends BaseFragment implements View.OnClickListener{
    private NavBarBack mMNavbar;

    private TextView mTime1;
    private TextView mTime2;
    private ImageView mSearchImage;
    /**
     * Screen width in pixels, used to place the type popup relative to the right edge.
     */
    private int width;
    private PullRecyclerView mMyseatDetailRecycle;
    private MyseatDetailAdapter mMyseatDetailAdapter;


    private List<MyaseatDetailModel> list_object = new ArrayList<>();
    private int CURTURNPAGE = 1;//當前頁數
    /**
     * Type code sent as the first request argument. It is 0 for the label 全部, and each popup label
     * sets its own code.
     */
    private int type = 0;
    private MyseatSelectTypeWindow mSelectTypeWindow;
    private int typeClick = 0;//點擊類型 1表示開始時間點擊  2表示結束時間點擊
    private TimePickerView pvTimecardTime;

    private String timeInit;//初始化時間

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_detail_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        width = FileTool.getDisplayMetrics(getActivity()).x;

        timeInit = Tool.formatSimpleDateX(new Date());

        mMNavbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        mTime1 = (TextView) view.findViewById(R.id.time1);
        mTime2 = (TextView) view.findViewById(R.id.time2);
        mSearchImage = (ImageView) view.findViewById(R.id.search_image);
        mMyseatDetailRecycle = (PullRecyclerView) view.findViewById(R.id.myseat_detail_recycle);


        mTime1.setOnClickListener(this);
        mTime2.setOnClickListener(this);
        mSearchImage.setOnClickListener(this);

        initView();
    }

    private void initView() {

        mMNavbar.setMiddleTitle("資產明細");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);

                finishFragment();
            }

            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                // The popup is built on the first tap and reused afterwards, so its callback keeps
                // acting on this fragment's fields.
                if (mSelectTypeWindow == null) {
                    mSelectTypeWindow = new MyseatSelectTypeWindow(getActivity(), new MyseatSelectTypeWindow.OnPopSureClickListener() {
                        @Override
                        public void popSure(String name) {
                            // Each label sets both the navbar text and the type code. A name
                            // matching no case leaves type as it was, but the list is still
                            // reloaded below.
                            switch (name) {
                                case "原始的資產":
                                    mMNavbar.setRightTxt("原始的資產");
                                    type = 2;
                                    break;
                                case "充值資產":
                                    mMNavbar.setRightTxt("充值資產");
                                    type = 3;
                                    break;
                                case "提取資產":
                                    mMNavbar.setRightTxt("提取資產");
                                    type = 4;
                                    break;
                                case "贈送礦石":
                                    mMNavbar.setRightTxt("贈送礦石");
                                    type = 6;
                                    break;
                                case "購買礦機":
                                    mMNavbar.setRightTxt("購買礦機");
                                    type = 5;
                                    break;
                                case "產資產":
                                    mMNavbar.setRightTxt("產資產");
                                    type = 1;
                                    break;
                                case "全部":
                                    type = 0;
                                    mMNavbar.setRightTxt("全部");
                                    break;
                            }
                            mSelectTypeWindow.dismiss();

                            // A new filter makes the loaded rows stale, so paging restarts at 1 on
                            // an empty list.
                            CURTURNPAGE =1;
                            list_object.clear();
                            getData();
                        }
                    });
                }

                mSelectTypeWindow.backgroundAlpha(getActivity(), 0.5f);
                int x = width - FileTool.dip2px(getActivity(), 210);
                int y = FileTool.dip2px(getActivity(), 65);
                // With Gravity.NO_GRAVITY the offsets count from the window's top-left, placing
                // the popup 105dp in from the right edge and 65dp down. For example, a width of
                // 1080px at density 3 gives x = 1080 - 315 = 765.
                mSelectTypeWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, width - FileTool.dip2px(getActivity(), 105), FileTool.dip2px(getActivity(), 65));

            }
        });

        mMNavbar.setRightTxt("全部");

        // Both dates start empty, so the first request sends empty start and end strings.
        mTime1.setText("");
        mTime2.setText("");


        pvTimecardTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        pvTimecardTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                String time = Tool.formatSimpleDate(date);

                // typeClick, set in onClick just before the picker opens, decides which field
                // receives the date. Any value other than 1 writes the end date.
                if(typeClick==1){

                    mTime1.setText(time);

                }else {

                    mTime2.setText(time);
                }

            }

            @Override
            public void onTimeSelectStartEndYear(StartAndEndYear mStartEndYear) {

            }
        });

        mMyseatDetailAdapter = new MyseatDetailAdapter(getActivity(), list_object, new AdapterListener() {
            @Override
            public void setItemClickListener(Object object, int position) {
                MyaseatDetailModel myaseatDetailModel = (MyaseatDetailModel) object;

                // Only rows whose type is 3 respond to a tap. Their proof path is wrapped in a
                // one-item list and opened in PhotoViewVpActivity at index 0. The type is read
                // from list_object by position, while the proof comes from the passed object.
                if(list_object.get(position).getType()==3){
                    String image_path = myaseatDetailModel.getProof();
                    List<String> list = new ArrayList<>();
                    list.add(image_path);
                    Intent intent = new Intent(getActivity(), PhotoViewVpActivity.class);
                    intent.putExtra(Constant.PHOTO_BEAN, new PhotoViewBean(0, list));
                    getActivity().startActivity(intent);
                }

            }
        });
        mMyseatDetailRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMyseatDetailRecycle.setAdapter(mMyseatDetailAdapter);
        // First load, using the default type 0 and empty dates.
        CURTURNPAGE = 1;
        list_object.clear();
        getData();

        mMyseatDetailRecycle.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {

                CURTURNPAGE = 1;
                list_object.clear();
                getData();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {

                CURTURNPAGE++;
                getData();

            }
        });
    }

    public static MyaseatDetailFragment getInstance() {

        return new MyaseatDetailFragment();
    }

    /**
     * Shared by getData and its callbacks. It is true from sending a request until that request
     * succeeds or fails.
     */
    private boolean connecting = false;

    private void getData() {
        // connecting is cleared in both callbacks. While a request is out, further calls return
        // without sending anything.
        if(!connecting){
            connecting=true;
            UserManager.aseatDetail("" + type, mTime1.getText().toString().trim(), mTime2.getText().toString().trim(), "" + CURTURNPAGE, new ResponseResultListener<MyaseatDetailRespond>() {
                @Override
                public void success(MyaseatDetailRespond returnMsg) {

                    // finishLoad gets true when the page returned any rows and false for an empty
                    // page. A failure also passes false.
                    if (returnMsg.getRows().size() > 0) {
                        mMyseatDetailRecycle.finishLoad(true);
                    } else {
                        mMyseatDetailRecycle.finishLoad(false);

                    }
                    list_object.addAll(returnMsg.getRows());

                    mMyseatDetailAdapter.setData(list_object);

                    connecting = false;

                }

                @Override
                public void fialed(String resCode, String message) {
                    mMyseatDetailRecycle.finishLoad(false);
                    connecting = false;
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.time1:
                typeClick = 1;
                // The picker reopens on today's date each time rather than on the field's current
                // value.
                pvTimecardTime.setTime(new Date());
                pvTimecardTime.setCyclic(true);
                pvTimecardTime.setCancelable(true);
                pvTimecardTime.show();

                break;

            case R.id.time2:
                typeClick = 2;
                pvTimecardTime.setTime(new Date());
                pvTimecardTime.setCyclic(true);
                pvTimecardTime.setCancelable(true);
                pvTimecardTime.show();

                break;

            case R.id.search_image:
                String startTime = mTime1.getText().toString().trim();
                String endTime = mTime2.getText().toString().trim();

                // If exactly one date is filled, a toast names the missing one. Both empty or both
                // filled reach compare_date, and a result of 1 blocks the reload with an error
                // toast. Any other result restarts at page 1 with the current type and dates.
                if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    ToastUtil.showToast("請選擇開始時間");
                } else if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    ToastUtil.showToast("請選擇結束時間");
                } else {

                    int result = Tool.compare_date(startTime, endTime);

                    if(result==1){
                        ToastUtil.showToast("結束時間不能早於開始時間");
                    }else {
                        CURTURNPAGE = 1;
                        list_object.clear();
                        getData();
                    }

                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing popup here keeps it from outliving the fragment.
        if(mSelectTypeWindow!=null&&mSelectTypeWindow.isShowing()){
            mSelectTypeWindow.dismiss();
        }

    }
}
