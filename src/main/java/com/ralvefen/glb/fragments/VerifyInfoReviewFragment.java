/*
 * Shows the user's submitted verification record read-only. The status image comes from the
 * USERAUTHSTATUS value stored by VerifyFragment, while the details and the three ID photos are
 * fetched with UserManager.getVerified. The fetched record is kept in bean so a photo tap can pass
 * its key to initToPhotoView. Leaving the screen after a passed review also finishes the host
 * activity.
 */
package com.ralvefen.glb.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.fragments.base.BaseTitleFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.VerifyRequestBody;
import com.ralvefen.glb.utils.DialogLoading;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.Tool;

/**
 * Describe：认证审核详情.
 */

public class VerifyInfoReviewFragment extends BaseTitleFragment {


    /**
     * Status codes matching the values stored under USERAUTHSTATUS.
     */
    private final int verify_not = 0, verify_doing = 1,
            verify_refuse = 2, verify_pass = 3;
    /**
     * Null until getVerified succeeds; photo taps do nothing before then or after a failed load.
     */
    private VerifyRequestBody bean = null;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_verify_review;
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getRightTile() {
        return "";
    }

    private int mVerifyState;

    @Override
    protected void initView() {
        ImageView imgStatus = (ImageView) getLayout().findViewById(R.id.img_status);
        // Defaults to 0 when no status is stored. Only 1 and 3 change the image, so 0 and 2 keep
        // what the layout shows.
        mVerifyState = SecurePreferences.getInstance().getInt("USERAUTHSTATUS", 0);
        switch (mVerifyState) {
            case verify_doing:// 审核中
                imgStatus.setImageResource(R.drawable.shz);
                break;
            case verify_pass:// 审核成功
                imgStatus.setImageResource(R.drawable.tg);
                break;

        }
        ImageView imgIdcardBank = (ImageView) getLayout().findViewById(R.id.img_idcard_bank);
        ImageView imgIdcardBack = (ImageView) getLayout().findViewById(R.id.img_idcard_back);
        ImageView imgCardwithhand = (ImageView) getLayout().findViewById(R.id.img_cardwithhand);

        imgIdcardBank.setOnClickListener(this);
        imgIdcardBack.setOnClickListener(this);
        imgCardwithhand.setOnClickListener(this);


        TextView tvName = (TextView) getLayout().findViewById(R.id.tv_name);
        TextView tvIdcardnum = (TextView) getLayout().findViewById(R.id.tv_idcardnum);
        TextView tvBanknum = (TextView) getLayout().findViewById(R.id.tv_banknum);
        TextView tvBanktype = (TextView) getLayout().findViewById(R.id.tv_banktype);
        TextView tvBankcity = (TextView) getLayout().findViewById(R.id.tv_bankcity);
        TextView tvBankaddress = (TextView) getLayout().findViewById(R.id.tv_bankaddress);
        TextView tvBankphone = (TextView) getLayout().findViewById(R.id.tv_bankphone);
        TextView tvMobile = (TextView) getLayout().findViewById(R.id.tv_mobile);
        tvMobile.setText(SecurePreferences.getInstance().getString(Constant.USER_MOBILE, ""));
        DialogLoading.showDialog(getActivity());
        UserManager.getVerified(new ResponseResultListener<VerifyRequestBody>() {
            @Override
            public void success(VerifyRequestBody returnMsg) {
                DialogLoading.cancelDialog();
                bean = returnMsg;
                tvName.setText(returnMsg.getAccount_name());
                tvIdcardnum.setText(returnMsg.getId_card());
                tvBanknum.setText(returnMsg.getAccount_no());
                tvBanktype.setText(returnMsg.getBank_name());
                tvBankcity.setText(returnMsg.getRegion_name());
                tvBankaddress.setText(returnMsg.getBranch_name());
                tvBankphone.setText(returnMsg.getMobile());
                // Each photo URL is built by Tool.getPicUrl from the stored object key, with 300
                // as the second argument.
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_positive(), 300), imgIdcardBank);
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_negative(), 300), imgIdcardBack);
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_handheld(), 300), imgCardwithhand);
            }

            @Override
            public void fialed(String resCode, String message) {
                DialogLoading.cancelDialog();
            }
        });


    }


    @Override
    protected int getPageTitle() {
        return R.string.verify_review;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After a passed review, the host activity closes together with this view.
        if (mVerifyState == verify_pass) {
            getActivity().finish();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_idcard_bank:// 身份证人像面
                if (bean != null) {
                    // All three photos pass 0 as the second argument; only the key differs.
                    initToPhotoView(bean.getCard_positive(), 0);
                }
                break;
            case R.id.img_idcard_back:// 身份证国徽面
                if (bean != null) {
                    initToPhotoView(bean.getCard_negative(), 0);
                }
                break;
            case R.id.img_cardwithhand:// 身份证本人手持面
                if (bean != null) {
                    initToPhotoView(bean.getCard_handheld(), 0);
                }
                break;
        }
    }

    @Override
    public int setLeftDrawable() {
        return R.drawable.back_black;
    }
}
