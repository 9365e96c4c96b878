/*
 * Detail screen for a single ore machine. getInstance puts machine_id and status into the
 * arguments bundle, and onAttach reads them back. The status picks the status icon and label. The
 * machine_id drives a request whose result fills the name, the total, today's and yesterday's
 * output, and a line chart of yield per day. ChatUtil sets up the chart before the data arrives
 * and draws the entries once they do.
 */
package com.ralvefen.myasset.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.responses.MyaseatOneMeachantRespond;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.myasset.Tool.ChatUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class MyOreMachineDetailFragment extends BaseFragment
{

    private NavBarBack    mMNavbar;
    private TextView      mMachantNameTv;
    private ImageView     mRuntimeImage;
    private TextView      mMechantStatusTv;
    private TextView      mTodayOutputTv;
    private TextView      mHaveOutputTv;
    private TextView      mYesterdayOutputTv;
    private LineChart mChart;
    private String        machine_id;
    /**
     * Status code: 1, 2 and 3 each pick an icon and label in initView; any other value leaves the
     * layout's defaults.
     */
    private int           status;
    /**
     * Chart points filled from the response, with each entry's x as the day and y as the yield.
     */
    private List<Entry> values = new ArrayList<>();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        machine_id = getArguments().getString("machine_id");
        status = getArguments().getInt("status");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.myasset_my_ore_machant_detail_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        mMachantNameTv = (TextView) view.findViewById(R.id.machant_name_tv);
        mRuntimeImage = (ImageView) view.findViewById(R.id.runtime_image);
        mMechantStatusTv = (TextView) view.findViewById(R.id.mechant_status_tv);
        mTodayOutputTv = (TextView) view.findViewById(R.id.today_output_tv);
        mHaveOutputTv = (TextView) view.findViewById(R.id.have_output_tv);
        mYesterdayOutputTv = (TextView) view.findViewById(R.id.yesterday_output_tv);
        mChart = (LineChart) view.findViewById(R.id.chart);
        // The chart is set up before initView fires the request, so the success callback only has
        // to supply data.
        ChatUtil.initChart(mChart);
        initView();
    }

    private void initView()
    {
        mMNavbar.setMiddleTitle("我的礦機");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view)
            {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        if (status == 1)
        {
            mRuntimeImage.setImageResource(R.drawable.myaseat_ore_machant_status_waitting);
            mMechantStatusTv.setText("待投產");
        }
        else if (status == 2)
        {
            mRuntimeImage.setImageResource(R.drawable.myaseat_ore_machant_status_working);
            mMechantStatusTv.setText("生產中");
        }
        else if (status == 3)
        {
            mRuntimeImage.setImageResource(R.drawable.myaseat_ore_machant_status_nowork);
            mMechantStatusTv.setText("已停產");
        }
        getData();

    }

    public static MyOreMachineDetailFragment getInstance(String machine_id, int status)
    {
        MyOreMachineDetailFragment myOreMachineDetailFragment = new MyOreMachineDetailFragment();
        Bundle                     bundle                     = new Bundle();
        bundle.putString("machine_id", machine_id);
        bundle.putInt("status", status);
        myOreMachineDetailFragment.setArguments(bundle);
        return myOreMachineDetailFragment;
    }

    private void getData()
    {
        UserManager.aseatOneMeachant(machine_id, new ResponseResultListener<MyaseatOneMeachantRespond>() {
            @Override
            public void success(MyaseatOneMeachantRespond returnMsg)
            {
                mMachantNameTv.setText(returnMsg.getName());
                // Each value is turned into text with an empty string for display.
                mHaveOutputTv.setText(returnMsg.getYield() + "");
                mTodayOutputTv.setText(returnMsg.getToday() + "");
                mYesterdayOutputTv.setText(returnMsg.getYesterday() + "");
                // An empty yields list hides the chart instead of drawing it with no points.
                if (returnMsg.getYields().size() == 0)
                {
                    mChart.setVisibility(View.GONE);
                }
                else
                {
                    for (int i = 0; i < returnMsg.getYields().size(); i++)
                    {
                        // Day and yield are turned into text and parsed as floats, so day 3 and
                        // yield 12.5 give the point (3, 12.5). Text that is not a number makes
                        // parseFloat throw NumberFormatException.
                        values.add(new Entry(Float.parseFloat(returnMsg.getYields().get(i).getDay() + ""), Float.parseFloat(returnMsg.getYields().get(i).getYield() + "")));

                    }
                    // Hands the whole values list to ChatUtil, which draws it on the chart.
                    ChatUtil.setChartData(mChart, values);
                }

            }

            @Override
            public void fialed(String resCode, String message)
            {

            }
        });

    }

    /**
     * Adds seven fixed points at x 0 to 6 to the same values list the chart draws from.
     */
    private void addSampleValues()
    {
        values.add(new Entry(0, 15));
        values.add(new Entry(1, 15));
        values.add(new Entry(2, 15));
        values.add(new Entry(3, 20));
        values.add(new Entry(4, 25));
        values.add(new Entry(5, 20));
        values.add(new Entry(6, 20));


    }
}
