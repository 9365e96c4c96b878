/*
 * Shows the user's verification state, read from the stored "USERAUTHSTATUS" integer. The title,
 * the status texts and images, and which of two buttons is visible are set to match. The visible
 * button leads either to a review page or back to the photo submission page.
 */
package com.ralvefen.glb.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseTitleFragment;
import com.ralvefen.glb.utils.SecurePreferences;

public class VerifyStatusFragment extends BaseTitleFragment {
    /**
     * These values must match the integers stored under "USERAUTHSTATUS"; any value outside 0 to 3
     * falls to the default branch.
     */
    private final int verify_not = 0;//未认证
    private final int verify_doing = 1;//审核中
    private final int verify_refuse = 2;//审核拒绝
    private final int verify_pass = 3;//审核通过
    private int mVerifyState;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_verify_status;
    }

    @Override
    public String getRightTile() {
        return "";
    }

    @Override
    protected void initView() {
        // A missing key gives 0, the not-verified state, which leaves the inflated layout
        // unchanged.
        mVerifyState = SecurePreferences.getInstance().getInt("USERAUTHSTATUS", 0);
        getLayout().findViewById(R.id.btn_sure).setOnClickListener(this);
        getLayout().findViewById(R.id.btn_recommit).setOnClickListener(this);
        ImageView imgVerifylogo = (ImageView) getLayout().findViewById(R.id.img_verifylogo);
        TextView tvVerifystatus = (TextView) getLayout().findViewById(R.id.tv_verifystatus);
        TextView tvVerifydesc = (TextView) getLayout().findViewById(R.id.tv_verifydesc);
        ImageView imgStatus = (ImageView) getLayout().findViewById(R.id.img_status);
        // In-review and passed states show only btn_sure; the refused state shows only
        // btn_recommit, along with error images and a prompt to resubmit.
        switch (mVerifyState) {
            case verify_not:
                break;
            case verify_doing:
                setMiddleTitle("审核中");
                getLayout().findViewById(R.id.btn_sure).setVisibility(View.VISIBLE);
                getLayout().findViewById(R.id.btn_recommit).setVisibility(View.GONE);
                break;
            case verify_refuse:
                setMiddleTitle("审核异常");
                getLayout().findViewById(R.id.btn_sure).setVisibility(View.GONE);
                getLayout().findViewById(R.id.btn_recommit).setVisibility(View.VISIBLE);
                imgVerifylogo.setImageResource(R.drawable.sh_shyczqtj);
                tvVerifystatus.setText("审核异常");
                tvVerifydesc.setText("请正确提交您的材料");
                imgStatus.setImageResource(R.drawable.shyc);
                break;
            case verify_pass:
                setMiddleTitle("审核通过");
                getLayout().findViewById(R.id.btn_sure).setVisibility(View.VISIBLE);
                getLayout().findViewById(R.id.btn_recommit).setVisibility(View.GONE);
                tvVerifystatus.setText("审核通过");
                tvVerifydesc.setText("");
                imgStatus.setImageResource(R.drawable.tg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getPageTitle() {
        return R.string.id_commit;
    }

    /**
     * btn_sure opens the review page, and btn_recommit opens the photo submission page so that
     * rejected materials can be sent again.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                showFragment(VerifyStatusFragment.this.getActivity(), new VerifyInfoReviewFragment());
                break;
            case R.id.btn_recommit:
                showFragment(VerifyStatusFragment.this.getActivity(), new VerifyPicFragment());
                break;
        }
    }

    @Override
    public int setLeftDrawable() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Finishes the host activity as well, so leaving this status page closes the whole screen.
        getActivity().finish();
    }
}
