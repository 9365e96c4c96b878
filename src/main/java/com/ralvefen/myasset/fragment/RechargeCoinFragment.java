/*
 * Recharge form. It loads a recharge address through UserManager.getVersion and shows it for
 * copying. The user sets a quantity of at least 1, attaches one image and enters a password.
 * Picking the image goes through ImageGridActivity with request code 100, and onActivityResult
 * records the chosen path in imagePat. On submit, that file is Base64-encoded and sent with the
 * quantity, address and password via aseatRechargeCoin. Success posts a RefreshListener event and
 * closes the fragment; failure shows a toast. A single onClick dispatches every button by view id.
 */
package com.ralvefen.myasset.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.imagePacker.CropImageView;
import com.ralvefen.glb.imagePacker.GlideImageLoader;
import com.ralvefen.glb.imagePacker.ImageGridActivity;
import com.ralvefen.glb.imagePacker.ImageItem;
import com.ralvefen.glb.imagePacker.ImagePicker;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.requests.MyseatRechargeCoinRequest;
import com.ralvefen.glb.networks.responses.VersionResponst;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.myasset.Tool.FileTool;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 充值资产
 */
public class RechargeCoinFragment  extends BaseFragment implements View.OnClickListener{
    private NavBarBack mMNavbar;
    private TextView mRechageCoinAddress;
    private Button mCopyAddress;
    private ImageView mMinus;
    private TextView mBuyNumberTV;
    private ImageView mAdd;
    private ImageView mUploadImage;
    private EditText mBuyPasswordTv;
    private Button mSubmitSure;
    private ImagePicker imagePicker;
    /**
     * Passed to the picker on launch and replaced with its result list. It is cleared before each
     * launch.
     */
    ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    /**
     * Path of the picked image. It stays empty until onActivityResult gets a result, and submit
     * encodes whatever it holds.
     */
    private String imagePat="";
    /**
     * Quantity to recharge. It starts at 1, the minus button never takes it below 1, and the add
     * button has no upper limit.
     */
    private int buy_num=1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_recharge_coin_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        mRechageCoinAddress = (TextView) view.findViewById(R.id.rechage_coin_address);
        mCopyAddress = (Button) view.findViewById(R.id.copy_address);
        mMinus = (ImageView) view.findViewById(R.id.minus);
        mBuyNumberTV = (TextView) view.findViewById(R.id.buy_number);
        mAdd = (ImageView) view.findViewById(R.id.add);
        mUploadImage = (ImageView) view.findViewById(R.id.upload_image);
        mBuyPasswordTv = (EditText) view.findViewById(R.id.buy_password_tv);
        mSubmitSure = (Button) view.findViewById(R.id.submit_sure);

        mSubmitSure.setOnClickListener(this);
        mUploadImage.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mMinus.setOnClickListener(this);
        mCopyAddress.setOnClickListener(this);


        initData();
    }

    private void initData() {
        // The address request goes out first. Its callback writes into mRechageCoinAddress, which
        // onViewCreated has already bound before calling initData.
        getRechargeAddress();

        mMNavbar.setMiddleTitle("充值資產");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        //初始化图片选择器
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        getData();
    }
    /**
     * On success, copies getTbt_address into the address view. Both the copy button and submit
     * later read the address back from that view.
     */
    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>() {
        @Override
        public void success(VersionResponst returnMsg) {
            mRechageCoinAddress.setText(returnMsg.getTbt_address());
        }


        @Override
        public void fialed(String resCode, String message) {

        }
    };

    private void getRechargeAddress(){
        // Wraps callback_getversion in a subscriber from PosetSubscriber, so the version response
        // reaches the success and fialed methods above.
        Subscriber subscriber =new PosetSubscriber<>()
                .getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }
    public static RechargeCoinFragment getInstance() {
        return new RechargeCoinFragment();
    }

    /**
     * Request code 100 has to match the check in onActivityResult, or the picked image is ignored.
     */
    private void startCamera() {
        images.clear();
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("IMAGES", images);
        startActivityForResult(intent, 100);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:

                // Each tap adds one and redraws the count, for example 3 becomes "4".
                buy_num=buy_num+1;
                mBuyNumberTV.setText(""+buy_num);
                break;
            case R.id.submit_sure:
                // The address comes from the text view rather than the response, so it is whatever
                // the version call last filled in.
                String addressTemp=mRechageCoinAddress.getText().toString().trim();
                String buyPass =mBuyPasswordTv.getText().toString().trim();

                // The image is read and Base64-encoded only at submit time. The request takes
                // quantity, address, encoded image and password, with an empty string as its last
                // field.
                File file = new File(imagePat);
                String file64 = FileTool.fileToBase64(file);
                MyseatRechargeCoinRequest myseatRechargeCoinRequest=new MyseatRechargeCoinRequest(buy_num,addressTemp,file64,buyPass,"");

                UserManager.aseatRechargeCoin(myseatRechargeCoinRequest, new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {

                        ToastUtil.showToast("充值成功");
                        // Posts the tag "from-rechargeCoin" on the default EventBus before
                        // closing, so subscribers to RefreshListener can reload.
                        EventBus.getDefault().post(new RefreshListener(true, "from-rechargeCoin"));

                        finishFragment();

                    }

                    @Override
                    public void fialed(String resCode, String message) {

                        ToastUtil.showToast("充值失敗");

                    }
                });

                break;
            case R.id.minus:

                // 数量最少为1
                if(buy_num!=1){
                    buy_num=buy_num-1;
                }
                mBuyNumberTV.setText(""+buy_num);
                break;
            case R.id.copy_address:

                // Puts the trimmed address text on the system clipboard and confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mRechageCoinAddress.getText().toString().trim() );
                ToastUtil.showToast("複製成功");
                break;
            case R.id.upload_image:

                startCamera();
                break;
        }
    }

    private void getData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code must be ImageGridActivity.RESULT_CODE_ITEMS, and the data must be
        // non-null under request code 100. Only then is the "extra_result_items" list read, and
        // its first item is both shown in mUploadImage and kept in imagePat.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {

            if (data != null && requestCode == 100) {

                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                ImageLoader.loadImage(images.get(0).path, mUploadImage);
                imagePat = images.get(0).path;

            }
        }
    }
}
