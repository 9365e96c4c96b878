/*
 * Builds the home tab: once the layout is inflated it looks up its views, wires adapters to lists
 * the fragment owns, and then sends several independent network requests. Their callbacks fill a
 * rotating banner, four fixed tiles, two topic sections, a cover-flow pager, a hot-goods grid, a
 * liked-goods grid and a scrolling bulletin bar. Callbacks and adapters share the same list
 * objects, so a callback appends to a list and then tells its adapter. The isCreate flag gates the
 * refresh that runs when the tab becomes visible again, and several of the callbacks. Tiles, topic
 * images and covers open InsidePagesFragment with an item id, while product clicks start
 * ProductDetailActivity_ with a product_id extra.
 */
package com.ralvefen.glb.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.ProductDetailActivity_;
import com.ralvefen.glb.adapters.HomeLikeAdapter;
import com.ralvefen.glb.adapters.HotGoodListAdapter;
import com.ralvefen.glb.adapters.SpecialTopic1Adapter;
import com.ralvefen.glb.adapters.SpecialTopic2Adapter;
import com.ralvefen.glb.adapters.TestNormalAdapter1;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterClickListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.BulletinMode;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.responses.BulletinDataResponst;
import com.ralvefen.glb.networks.responses.GoodsmsgResponse;
import com.ralvefen.glb.networks.responses.HomeAdResponse;
import com.ralvefen.glb.networks.responses.TopicListGoodMsgRespond;
import com.ralvefen.glb.networks.responses.TopicListRespond;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.LogUtil;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.BaseAutoScrollUpTextView;
import com.ralvefen.glb.view.widget.MyscrollerView;
import com.ralvefen.glb.view.widget.ScrollUpAdvertisementView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PageItemClickListener;
import me.crosswall.lib.coverflow.core.PagerContainer;

import rx.Subscriber;

/**
 * Serves as its own click listener for the four tiles and the two topic images, dispatched by view
 * id in onClick, and as the listener of the custom scroll view.
 */
public class HomeItemFragment extends BaseFragment implements View.OnClickListener, MyscrollerView.ScrollerListeners {
    private RollPagerView mMRollPagerView;
    /**
     * Filled by getTopic1 and emptied by the visibility refresh; the banner adapter is handed the
     * response list directly, not this one.
     */
    private List<TopicListRespond> RollPagerViewData = new ArrayList<>();

    private List<TopicListRespond> mRlItem1234Data = new ArrayList<>();//前四个Item的数据
    private List<TopicListGoodMsgRespond> mTopicListGoodMsgResponds1 = new ArrayList<>();//专题1的商品数据
    private List<TopicListRespond> mTopicList1Responds = new ArrayList<>();//专题1的头数据
    private List<TopicListGoodMsgRespond> mTopicListGoodMsgResponds2 = new ArrayList<>();//专题2的商品数据
    private List<TopicListRespond> mTopicList2Responds = new ArrayList<>();//专题2的头数据

    private LinearLayout mRl1Item1;
    private TextView mRl1Item1PrimaryText;
    private TextView mRl1Item1SubText;
    private ImageView mRl1Item1SubImage;

    private RelativeLayout mRl1Item2;
    private TextView mRl1Item2PrimaryText;
    private TextView mRl1Item2SubText;
    private ImageView mRl1Item2PrimaryImage;

    private LinearLayout mRl1Item3;
    private ImageView mRl1Item3PrimaryImage;
    private TextView mRl1Item3PrimaryText;

    private LinearLayout mRl1Item4;
    private ImageView mRl1Item4PrimaryImage;
    private TextView mRl1Item4PrimaryText;
    private LinearLayout mToutiaoRl;
    private LinearLayout mLinearLayoutHot;

    private TextView mSpecialTopic1PrimaryText;
    private TextView mSpecialTopic1SubText;
    private ImageView mSpecialTopic1Image;
    private RecyclerView mSpecialTopic1Recycle;
    private SpecialTopic1Adapter mSpecialTopic1Adapter;

    private PagerContainer mPagerContainer;
    private ViewPager mOverlapPager;
    /**
     * Backing list for the cover-flow pages; MyPagerAdapter reads it by reference on every call,
     * so its contents decide the page count.
     */
    private List<TopicListRespond> mTopic3ListResponds = new ArrayList<>();

    private TextView mSpecialTopic2PramaryText;
    private TextView mSpecialTopic2SubText;
    private ImageView mSpecialTopic2Image;
    private RecyclerView mSpecialTopic2Recycle;
    private SpecialTopic2Adapter mSpecialTopic2Adapter;
    private TestNormalAdapter1 testAdapter;

    private RecyclerView mSpecialTopic3Recycle;
    private TextView mSpecialTopic3RecycleMore;
    private HotGoodListAdapter mHotGoodListAdapter;
    /**
     * Backing list for the hot-goods grid, filled by callback_hotgoods and emptied by the
     * visibility refresh.
     */
    private List<GoodsmsgModel> mGoodsmsgModels = new ArrayList<>();
    private RelativeLayout mLikeproductRl;
    private RecyclerView mRecyclerLikeProduct;
    private HomeLikeAdapter likeAdapter;
    private ScrollUpAdvertisementView mAdvertisementView;
    /**
     * True from the end of initView until onDestroyView; getTopic2 to getTopic5 drop their results
     * while it is false, and setUserVisibleHint only reloads while it is true, when the adapters
     * built in initView already exist.
     */
    private boolean isCreate = false;

    /**
     * Attaches an empty argument Bundle; nothing in this class reads arguments back.
     */
    public static HomeItemFragment getInstance() {
        HomeItemFragment tempFragment = new HomeItemFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout attributes from XML are not applied
        // as layout params; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_home_item_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every lookup must finish before initView runs at the end of this method, because
        // initView and the requests it sends write straight into these fields.
        mMRollPagerView = (RollPagerView) view.findViewById(R.id.mRollPagerView);
        mLikeproductRl = (RelativeLayout) view.findViewById(R.id.likeproduct);
        mRecyclerLikeProduct = (RecyclerView) view.findViewById(R.id.recycler_like_product);
        mAdvertisementView = (ScrollUpAdvertisementView) view.findViewById(R.id.advertisement_view);

        mRl1Item1PrimaryText = (TextView) view.findViewById(R.id.rl1_item1_primary_text);
        mRl1Item1SubText = (TextView) view.findViewById(R.id.rl1_item1_sub_text);
        mRl1Item1SubImage = (ImageView) view.findViewById(R.id.rl1_item1_sub_image);
        mRl1Item2PrimaryText = (TextView) view.findViewById(R.id.rl1_item2_primary_text);
        mRl1Item2SubText = (TextView) view.findViewById(R.id.rl1_item2_sub_text);
        mRl1Item2PrimaryImage = (ImageView) view.findViewById(R.id.rl1_item2_primary_image);
        mRl1Item3PrimaryImage = (ImageView) view.findViewById(R.id.rl1_item3_primary_image);
        mRl1Item3PrimaryText = (TextView) view.findViewById(R.id.rl1_item3_primary_text);
        mRl1Item4PrimaryImage = (ImageView) view.findViewById(R.id.rl1_item4_primary_image);
        mRl1Item4PrimaryText = (TextView) view.findViewById(R.id.rl1_item4_primary_text);
        mLinearLayoutHot = (LinearLayout) view.findViewById(R.id.ll_24_hot);
        mSpecialTopic2PramaryText = (TextView) view.findViewById(R.id.special_topic2_pramary_text);
        mSpecialTopic2SubText = (TextView) view.findViewById(R.id.special_topic2_sub_text);
        mRl1Item1 = (LinearLayout) view.findViewById(R.id.rl1_item1);
        mRl1Item2 = (RelativeLayout) view.findViewById(R.id.rl1_item2);
        mRl1Item3 = (LinearLayout) view.findViewById(R.id.rl1_item3);
        mRl1Item4 = (LinearLayout) view.findViewById(R.id.rl1_item4);
        // The four tiles route through onClick, which maps each tile to the entry at the same
        // index in mRlItem1234Data.
        mRl1Item1.setOnClickListener(this);
        mRl1Item2.setOnClickListener(this);
        mRl1Item3.setOnClickListener(this);
        mRl1Item4.setOnClickListener(this);

        mSpecialTopic1PrimaryText = (TextView) view.findViewById(R.id.special_topic1_primary_text);
        mSpecialTopic1SubText = (TextView) view.findViewById(R.id.special_topic1_sub_text);
        mSpecialTopic1Image = (ImageView) view.findViewById(R.id.special_topic1_image);
        mSpecialTopic1Recycle = (RecyclerView) view.findViewById(R.id.special_topic1_recycle);
        // The topic 1 image opens entry 0 of mTopicList1Responds through onClick.
        mSpecialTopic1Image.setOnClickListener(this);

        MyscrollerView mScrollView = (MyscrollerView) view.findViewById(R.id.scrollView);
        mScrollView.setScrollerListener(this);

        mSpecialTopic2Image = (ImageView) view.findViewById(R.id.special_topic2_image);
        mSpecialTopic2Image.setOnClickListener(this);
        mSpecialTopic2Recycle = (RecyclerView) view.findViewById(R.id.special_topic2_recycle);
        // The cover flow is built on the pager returned by this container in getTopic5;
        // mOverlapPager is only used by the refresh to notify its adapter.
        mPagerContainer = (PagerContainer) view.findViewById(R.id.pager_container);
        mOverlapPager = (ViewPager) view.findViewById(R.id.overlap_pager);
        mSpecialTopic3Recycle = (RecyclerView) view.findViewById(R.id.special_topic3_recycle);
        mSpecialTopic3RecycleMore = (TextView) view.findViewById(R.id.special_topic3_recycle_more);
        mToutiaoRl = (LinearLayout) view.findViewById(R.id.toutiao_rl);
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refresh path for returning to the tab: the shared lists are emptied and the adapters
        // notified so they stop drawing old rows, then everything is fetched again. For example,
        // topic 1 goods are cleared here and then appended once by getTopic3, so a second visit
        // does not show them twice.
        if (isVisibleToUser && isCreate == true) {
            RollPagerViewData.clear();
            mRlItem1234Data.clear();
            mTopicListGoodMsgResponds1.clear();
            mTopicListGoodMsgResponds2.clear();
            mTopic3ListResponds.clear();
            mGoodsmsgModels.clear();
            mSpecialTopic1Adapter.notifyDataSetChanged();
            mSpecialTopic2Adapter.notifyDataSetChanged();
            // A pager has no adapter until one is set, so notifying is skipped in that case.
            if (mOverlapPager.getAdapter() != null) {
                mOverlapPager.getAdapter().notifyDataSetChanged();
            }
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes the topic callbacks that check it return without touching views
        // of the destroyed layout, and stops the visibility refresh until initView runs again.
        isCreate = false;
    }

    private void initView() {
        // setFlags replaces every paint flag, which drops anti-aliasing, so it is switched back on
        // in the next line.
        mSpecialTopic3RecycleMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mSpecialTopic3RecycleMore.getPaint().setAntiAlias(true);//抗锯齿


        // Vertical list for topic 1 goods; the adapter is given mTopicListGoodMsgResponds1 itself,
        // which getTopic3 later fills and passes back through setData.
        mSpecialTopic1Recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mSpecialTopic1Recycle.setAdapter(mSpecialTopic1Adapter = new SpecialTopic1Adapter(getContext(), mTopicListGoodMsgResponds1, new AdapterClickListener() {
            @Override
            public void setOnItemClickListener(int position, Object o) {
                // The adapter reports the tapped item as a plain Object; it is cast to the goods
                // type held by mTopicListGoodMsgResponds1.
                TopicListGoodMsgRespond model = (TopicListGoodMsgRespond) o;
                startActivity(new Intent(getActivity(), ProductDetailActivity_.class)
                        .putExtra("product_id", model.getId()));
            }

            @Override
            public void setOnViewClickListener(Object o) {

            }
        }));

        // Horizontal, non-reversed list for topic 2 goods, backed by mTopicListGoodMsgResponds2 in
        // the same way as topic 1.
        mSpecialTopic2Recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSpecialTopic2Recycle.setAdapter(mSpecialTopic2Adapter = new SpecialTopic2Adapter(getContext(), mTopicListGoodMsgResponds2, new AdapterClickListener() {
            @Override
            public void setOnItemClickListener(int position, Object o) {
                TopicListGoodMsgRespond model = (TopicListGoodMsgRespond) o;
                startActivity(new Intent(getActivity(), ProductDetailActivity_.class)
                        .putExtra("product_id", model.getId()));
            }

            @Override
            public void setOnViewClickListener(Object o) {

            }
        }));
        // The banner adapter has to exist before getData, because the getTopic1 callback calls
        // setPicture on testAdapter.
        initRollview();

        getData();
        // Set only after the requests have been sent; a topic callback that ran before this point
        // would be dropped by its isCreate check.
        isCreate = true;
    }

    private void getData() {
        getTopic1();//抓取轮播广告
        getTopic2();//抓取底下固定的四个广告数据
        getTopic3();//专题一
        getTopic4();//专题二
        getTopic5();//专题三
        getTopic6();
        getHotProduct();//抓取二十四小时热卖
        getLikeProduct();//抓取猜你喜欢

        // Bulletins are requested only when a stored Authorization value is non-empty; with no
        // value the bulletin bar is hidden at once and no request is made.
        String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
        if (!TextUtils.isEmpty(Authorization)) {
            GetArtIndex();//抓取公告
        } else {
            mToutiaoRl.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化轮播广告
     */
    private void initRollview() {

        //设置播放时间间隔
        mMRollPagerView.setPlayDelay(4000);
        //设置切换动画时长
        mMRollPagerView.setAnimationDurtion(500);
        //设置适配器
        mMRollPagerView.setAdapter(testAdapter = new TestNormalAdapter1(getActivity(), adapterClickListenerbundle));

        //设置指示器
        mMRollPagerView.setHintView(new ColorPointHintView(getActivity(), Color.WHITE, Color.rgb(216, 215, 214)));
    }

    /**
     * 抓取轮播和最顶上的广告数据
     */
    private void getTopic1() {
        // Banner items are appended to RollPagerViewData and the same response list is passed
        // straight to the banner adapter.
        UserManager.getTopicList("1", "", new ResponseResultListener<List<TopicListRespond>>() {
            @Override
            public void success(List<TopicListRespond> returnMsg) {
                RollPagerViewData.addAll(returnMsg);
                testAdapter.setPicture(returnMsg);
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    /**
     * 抓取底下固定的四个广告数据
     */
    private void getTopic2() {
        UserManager.getTopicList("2", "", new ResponseResultListener<List<TopicListRespond>>() {
            @Override
            public void success(List<TopicListRespond> returnMsg) {
                if (!isCreate) {
                    return;
                }
                // The field is replaced by the response list, so onClick reads the same entries
                // whose images are shown here.
                mRlItem1234Data = returnMsg;
                // Each tile gets an image only if the response has an entry at its index: with
                // three entries tiles 1 to 3 load pictures and tile 4 keeps what the layout gives
                // it.
                if (returnMsg.size() > 0)
                    ImageLoader.loadImage(Tool.getPicUrl(returnMsg.get(0).getShow_images(), 0), mRl1Item1SubImage);
                if (returnMsg.size() > 1)
                    ImageLoader.loadImage(Tool.getPicUrl(returnMsg.get(1).getShow_images(), 0), mRl1Item2PrimaryImage);
                if (returnMsg.size() > 2)
                    ImageLoader.loadImage(Tool.getPicUrl(returnMsg.get(2).getShow_images(), 0), mRl1Item3PrimaryImage);
                if (returnMsg.size() > 3)
                    ImageLoader.loadImage(Tool.getPicUrl(returnMsg.get(3).getShow_images(), 0), mRl1Item4PrimaryImage);
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }


    /**
     * 专题一
     */
    private void getTopic3() {
        UserManager.getTopicList("3", "3", new ResponseResultListener<List<TopicListRespond>>() { //抓取专题1数据
            @Override
            public void success(List<TopicListRespond> returnMsg) {
                // An empty response returns early so that get(0) below cannot throw; only entry 0
                // is used for the header and the goods.
                if (!isCreate || returnMsg.isEmpty()) {
                    return;
                }
                mSpecialTopic1PrimaryText.setText(returnMsg.get(0).getTitle());
                mSpecialTopic1SubText.setText(returnMsg.get(0).getRemark());
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.get(0).getShow_images(), 0), mSpecialTopic1Image);
                // Stored so that a tap on the topic 1 image can open entry 0.
                mTopicList1Responds = returnMsg;
                // Goods are appended to the list the adapter already holds, which the refresh
                // empties first.
                mTopicListGoodMsgResponds1.addAll(returnMsg.get(0).getGoods());
                mSpecialTopic1Adapter.setData(mTopicListGoodMsgResponds1);

            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });

    }

    /**
     * 专题二
     */
    private void getTopic4() {
        UserManager.getTopicList("4", "10", new ResponseResultListener<List<TopicListRespond>>() { //抓取专题2数据
            @Override
            public void success(List<TopicListRespond> returnMsg) {
                if (!isCreate || returnMsg.isEmpty()) {
                    return;
                }
                // Only entry 0 is used here, for the image and the goods; the title texts of this
                // section are set from topic 5 data in getTopic5.
                mTopicList2Responds = returnMsg;
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.get(0).getShow_images(), 0), mSpecialTopic2Image);
                mTopicListGoodMsgResponds2.addAll(returnMsg.get(0).getGoods());
                mSpecialTopic2Adapter.setData(mTopicListGoodMsgResponds2);
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }

    /**
     * 专题三
     */
    private void getTopic5() {
        UserManager.getTopicList("5", "", new ResponseResultListener<List<TopicListRespond>>() { //抓取专题3数据
            @Override
            public void success(List<TopicListRespond> returnMsg) {
                if (!isCreate || returnMsg.isEmpty()) {
                    return;
                }
                // Appended to the list MyPagerAdapter reads by reference, while entry 0 supplies
                // the title and remark shown above the pager.
                mTopic3ListResponds.addAll(returnMsg);
                mSpecialTopic2PramaryText.setText(returnMsg.get(0).getTitle());
                mSpecialTopic2SubText.setText(returnMsg.get(0).getRemark());
                ViewPager pager = mPagerContainer.getViewPager();
                // A new adapter is set on each success, so after a refresh the pager rebuilds its
                // pages from the refilled list.
                pager.setAdapter(new MyPagerAdapter());
                // Without clipping, pages can draw outside the pager's bounds, which lets the side
                // covers show next to the centre one.
                pager.setClipChildren(false);
                // Keeps up to 15 pages on each side of the current page attached, instead of the
                // default of one.
                pager.setOffscreenPageLimit(15);

                mPagerContainer.setPageItemClickListener(new PageItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }
                });

                new CoverFlow.Builder()
                        .with(pager)
                        .scale(0.3f)
                        .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                        .spaceSize(0f)
                        .build();

                // With two or more covers the pager starts at index 1, leaving the first cover to
                // its left; with a single cover it stays at index 0.
                if (returnMsg.size() > 1) {
                    pager.setCurrentItem(1);
                }
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    //This method will be invoked when the current page is scrolled
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    // This method will be invoked when a new page becomes selected.
                    @Override
                    public void onPageSelected(int position) {
                    }

                    // Called when the scroll state changes:
                    // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });

    }

    /**
     * 专题四
     */
    private void getTopic6() {
        UserManager.getTopicList("6", "", new ResponseResultListener<List<TopicListRespond>>() {
            @Override
            public void success(List<TopicListRespond> returnMsg) {
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });

    }

    /**
     * 二十四小时热卖
     */
    private void getHotProduct() {
        // Each call builds a fresh two-column grid and adapter over mGoodsmsgModels; the adapter
        // has to exist before the request, because callback_hotgoods calls setData on it.
        GridLayoutManager hotLayoutManager = new GridLayoutManager(getActivity(), 2);
        mSpecialTopic3Recycle.setLayoutManager(hotLayoutManager);
        mSpecialTopic3Recycle.setAdapter(mHotGoodListAdapter = new HotGoodListAdapter(getActivity(), mGoodsmsgModels, new AdapterClickListener() {
            @Override
            public void setOnItemClickListener(int position, Object o) {
                GoodsmsgModel model = (GoodsmsgModel) o;
                startActivity(new Intent(getActivity(), ProductDetailActivity_.class)
                        .putExtra("product_id", model.getId()));
            }

            @Override
            public void setOnViewClickListener(Object o) {

            }
        }));

        // PosetSubscriber wraps callback_hotgoods in an Rx Subscriber, and UserManager.GoodsList
        // delivers its result through it.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_hotgoods);
        UserManager.GoodsList("", "", 0, 0, "", "hot", 1, "", "false", false, "", 1, subscriber);
    }


    /**
     * 抓取公告
     */
    private void GetArtIndex() {
        // Uses the same Subscriber wrapping as the hot-goods request, with callback_bullet
        // receiving the result.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_bullet);
        UserManager.getBulletins(1, subscriber);
    }

    /**
     * 公告
     */
    ResponseResultListener callback_bullet = new ResponseResultListener<BulletinDataResponst>() {
        @Override
        public void success(BulletinDataResponst returnMsg) {
            // An empty row list hides the bar, but the scrolling view is still given the list and
            // started.
            ArrayList<BulletinMode> mDataList = new ArrayList<>();
            if (returnMsg.getRows().size() == 0) {
                mToutiaoRl.setVisibility(View.GONE);
            } else {
                mToutiaoRl.setVisibility(View.VISIBLE);
            }
            mDataList.addAll(returnMsg.getRows());
            // The scrolling view gets a fresh click listener, data, text size and interval on each
            // success before start() is called.
            mAdvertisementView.setOnItemClickListener(new BaseAutoScrollUpTextView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
            mAdvertisementView.setData(mDataList);
            mAdvertisementView.setTextSize(15);
            mAdvertisementView.setTimer(5000);
            mAdvertisementView.start();
        }

        @Override
        public void fialed(String resCode, String message) {
            // A failed bulletin request hides the bar, as getData does when no Authorization value
            // is stored.
            mToutiaoRl.setVisibility(View.GONE);
        }
    };

    /**
     * 二十四热卖商品
     */
    ResponseResultListener callback_hotgoods = new ResponseResultListener<GoodsmsgResponse>() {
        @Override
        public void success(GoodsmsgResponse returnMsg) {
            // With no rows the section is hidden and the more link gets no click listener;
            // otherwise the rows are appended to the list the adapter already holds.
            if (returnMsg.getRows().size() == 0) {
                mLinearLayoutHot.setVisibility(View.GONE);

            } else {
                mLinearLayoutHot.setVisibility(View.VISIBLE);
                mGoodsmsgModels.addAll(returnMsg.getRows());
                mHotGoodListAdapter.setData(mGoodsmsgModels);
                mSpecialTopic3RecycleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The more link opens a goods list fragment titled with the section name.
                        showFragment(getActivity(), ClassGoodListFragment.getInstance("24小时热卖", "", ""));
                    }
                });
            }

        }

        @Override
        public void fialed(String resCode, String message) {
            // On failure the progress indicator is closed and the section keeps its current
            // visibility.
            closeProgress();
        }
    };


    /**
     * 猜你喜欢
     */
    private void getLikeProduct() {
        UserManager.getGoodsLike("", new ResponseResultListener<List<GoodsmsgModel>>() {
            @Override
            public void success(List<GoodsmsgModel> returnMsg) {
                // A null or empty result hides the section; otherwise a new adapter is built on
                // the response list itself, so a later load replaces the grid rather than adding
                // to it.
                if (returnMsg == null || returnMsg.size() == 0) {
                    mLikeproductRl.setVisibility(View.GONE);
                } else {
                    mLikeproductRl.setVisibility(View.VISIBLE);
                    GridLayoutManager likeLayoutManager = new GridLayoutManager(getActivity(), 2);
                    mRecyclerLikeProduct.setLayoutManager(likeLayoutManager);
                    // Declares that adapter changes do not alter the RecyclerView's own size,
                    // which lets it skip a full layout pass on changes.
                    mRecyclerLikeProduct.setHasFixedSize(true);
                    // With nested scrolling off, drags on the grid scroll the enclosing scroll
                    // view rather than the grid.
                    mRecyclerLikeProduct.setNestedScrollingEnabled(false);
                    mRecyclerLikeProduct.setAdapter(likeAdapter = new HomeLikeAdapter(getActivity(), returnMsg, likeAdapterListener));

                }

            }

            @Override
            public void fialed(String resCode, String message) {
                mLikeproductRl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 首页广告
     */
    private void getHomeAd(String id) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(new ResponseResultListener<List<HomeAdResponse>>() {
            @Override
            public void success(List<HomeAdResponse> returnMsg) {
            }

            @Override
            public void fialed(String resCode, String message) {
                LogUtil.E("fialed", "fialed");
            }
        });
        UserManager.homeGets(id, subscriber);
    }

    @Override
    public void onClick(View v) {
        // Each case checks that the backing list has an entry at that tile's index before reading
        // it, so a tap before data arrives does nothing. For example, with two entries in
        // mRlItem1234Data tiles 1 and 2 open pages while tiles 3 and 4 return. Ids are turned into
        // strings by prefixing an empty string.
        switch (v.getId()) {
            case R.id.rl1_item1:
                if (mRlItem1234Data == null || mRlItem1234Data.size() <= 0) {
                    return;
                } else {
                    showFragment(getActivity(), InsidePagesFragment.getInstance("" + mRlItem1234Data.get(0).getId()));
                }
                break;
            case R.id.rl1_item2:
                if (mRlItem1234Data == null || mRlItem1234Data.size() <= 1) {
                    return;
                } else {
                    showFragment(getActivity(), InsidePagesFragment.getInstance("" + mRlItem1234Data.get(1).getId()));
                }
                break;
            case R.id.rl1_item3:
                if (mRlItem1234Data == null || mRlItem1234Data.size() <= 2) {
                    return;
                } else {
                    showFragment(getActivity(), InsidePagesFragment.getInstance("" + mRlItem1234Data.get(2).getId()));
                }
                break;
            case R.id.rl1_item4:
                if (mRlItem1234Data == null || mRlItem1234Data.size() <= 3) {
                    return;
                } else {
                    showFragment(getActivity(), InsidePagesFragment.getInstance("" + mRlItem1234Data.get(3).getId()));
                }
                break;
            case R.id.special_topic1_image:
                if (mTopicList1Responds == null || mTopicList1Responds.size() <= 0) {
                    return;
                } else {
                    showFragment(getActivity(), InsidePagesFragment.getInstance("" + mTopicList1Responds.get(0).getId()));
                }
                break;
            case R.id.special_topic2_image:
                if (mTopicList2Responds == null || mTopicList2Responds.size() <= 0) {
                    return;
                } else {
                    showFragment(getActivity(), InsidePagesFragment.getInstance("" + mTopicList2Responds.get(0).getId()));
                }
                break;
        }
    }

    @Override
    public void scroller(int scrollY) {

    }

    /**
     * Pages are built on demand from mTopic3ListResponds, and getCount follows that list as it is
     * cleared and refilled once the adapter is notified or replaced.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mTopic3ListResponds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object of each page is its root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // The page is inflated with a null parent and then added to the container here, since
            // instantiateItem must add the view itself.
            View view = inflater.inflate(R.layout.lunbo_lab_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_cover);
            String path = Tool.getPicUrl(mTopic3ListResponds.get(position).getShow_images(), 0);
            ImageLoader.loadImage(path, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounds check matters because the refresh can empty the list while this
                    // page's view still exists, leaving the captured position past its end.
                    if (mTopic3ListResponds == null || mTopic3ListResponds.size() <= 0 || position < 0 || position >= mTopic3ListResponds.size()) {
                        return;
                    } else {
                        showFragment(getActivity(), InsidePagesFragment.getInstance("" + mTopic3ListResponds.get(position).getId()));
                    }
                }
            });
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added once the pager drops the page.
            container.removeView((View) object);
        }
    }

    /**
     * Field initializers run when the fragment is constructed, so this listener and the one below
     * already exist when initRollview and getLikeProduct use them.
     */
    AdapterClickListener likeAdapterListener = new AdapterClickListener<GoodsmsgModel>() {
        @Override
        public void setOnItemClickListener(int position, GoodsmsgModel goodsmsgModel) {
            startActivity(new Intent(getActivity(), ProductDetailActivity_.class)
                    .putExtra("product_id", goodsmsgModel.getId()));
        }

        @Override
        public void setOnViewClickListener(GoodsmsgModel g) {
        }
    };
    AdapterClickListener adapterClickListenerbundle = new AdapterClickListener<TopicListRespond>() {
        @Override
        public void setOnItemClickListener(int position, TopicListRespond topicListRespond) {

        }

        @Override
        public void setOnViewClickListener(TopicListRespond topicListRespond) {
            // The view-click path opens InsidePagesFragment with the id of the tapped banner
            // topic.
            showFragment(getActivity(), InsidePagesFragment.getInstance("" + topicListRespond.getId()));
        }
    };

}
