/*
 * Collects real-name details (name, ID number, bank card, branch, bank phone and SMS code),
 * uploads the identity photos passed in the arguments, then saves everything in one request.
 * initView pre-fills the form from any saved record, and typing a bank card number looks up the
 * bank. The branch picker's choice arrives as an EventBus event handled by setKHZH. The confirm
 * button validates the form, fills mVerifyRequestBody and starts initUpload, which walks pathList
 * one index at a time and finally calls commitVerify. mVerifyRequestBody, bankCode and
 * branchbrankModel carry state between these asynchronous steps, so each step relies on earlier
 * callbacks having set them.
 */
package com.ralvefen.glb.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.VerifyActivity;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.fragments.base.BaseTitleFragment;
import com.ralvefen.glb.intefaces.EnumSendUserType;
import com.ralvefen.glb.intefaces.MTextWatcher;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.BranchbrankModel;
import com.ralvefen.glb.networks.requests.OssRequestBody;
import com.ralvefen.glb.networks.requests.VerifyRequestBody;
import com.ralvefen.glb.networks.responses.BankCodeAndNameResponse;
import com.ralvefen.glb.utils.DialogLoading;
import com.ralvefen.glb.utils.NoDoubleClickUtils;
import com.ralvefen.glb.utils.RegexUtils;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.utils.Utils;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe：实名认证 四.
 */

public class VerifyFragment extends BaseTitleFragment {

    private static final String TAG="VerifyFragment";
    private EditText mEdName, mEdIdNum, mEdBankNum, mEdBankPhone, mEdCode;
    private TextView mTvGetcode, mTvPhone, mTvBankaddress, mTvCity, mTvBanktype;
    /**
     * Bank code from the card lookup or the saved record; empty means no bank has been recognised,
     * which blocks branch selection in initBranchBank.
     */
    private String bankCode = "";
    /**
     * Selected branch, set from the saved record in initView or by setKHZH; initInfo requires it
     * to be non-null before submitting.
     */
    private BranchbrankModel branchbrankModel;
    /**
     * Photo entries in upload order; indices 0, 1 and 2 map to the front, back and handheld ID
     * fields in upLoadImage. An entry containing "auth/" is treated as an already stored object
     * key and is not uploaded again.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Body sent by commitVerify; stays null when no saved record with an account name exists, in
     * which case initInfo creates a fresh one.
     */
    private VerifyRequestBody mVerifyRequestBody;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the default empty list with the "VERIFY_IMAGE" argument list, so the fragment
        // must be created with arguments holding it.
        pathList = getArguments().getStringArrayList("VERIFY_IMAGE");

    }

    @Override
    public String getRightTile() {
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets setKHZH receive BranchbrankModel events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_verify;
    }

    @Override
    protected void initView() {
        getLayout().findViewById(R.id.btn_sure).setOnClickListener(this);
        mEdName = (EditText) getLayout().findViewById(R.id.ed_name);
        mEdIdNum = (EditText) getLayout().findViewById(R.id.ed_idnum);
        mEdBankNum = (EditText) getLayout().findViewById(R.id.ed_banknum);
        mEdBankPhone = (EditText) getLayout().findViewById(R.id.ed_bankphone);
        mEdCode = (EditText) getLayout().findViewById(R.id.ed_code);
        mTvBanktype = (TextView) getLayout().findViewById(R.id.tv_banktype);
        mTvCity = (TextView) getLayout().findViewById(R.id.tv_city);
        mTvCity.setOnClickListener(this);
        mTvBankaddress = (TextView) getLayout().findViewById(R.id.tv_bankaddress);
        mTvBankaddress.setOnClickListener(this);
        mTvPhone = (TextView) getLayout().findViewById(R.id.tv_phone);
        mTvPhone.setText(SecurePreferences.getInstance().getString(Constant.USER_MOBILE, ""));
        mTvGetcode = (TextView) getLayout().findViewById(R.id.tv_getcode);
        mTvGetcode.setOnClickListener(this);
        mEdBankNum.addTextChangedListener(new MTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Once the card number has at least 16 characters, each edit that passes the
                // isDoubleClick(3000) check asks the server for the bank. For example, typing the
                // 16th digit triggers a lookup. A failed lookup clears bankCode and the bank name,
                // so initInfo then rejects the form.
                if (s.toString().length() >= 16 && !NoDoubleClickUtils.isDoubleClick(3000)) {
                    // 查看银行卡号真实性 后返回银行卡号信息
                    UserManager.getBanKMsg(s.toString(), new ResponseResultListener<BankCodeAndNameResponse>() {
                        @Override
                        public void success(BankCodeAndNameResponse returnMsg) {
                            bankCode = returnMsg.getBank_code();
                            mTvBanktype.setText(returnMsg.getBank_name());
                        }

                        @Override
                        public void fialed(String resCode, String message) {
                            bankCode = "";
                            mTvBanktype.setText("");
                            Log.d(TAG, ": resCode=" + resCode + " msg=" + message);
                            ToastUtil.showToast("" + message);
                        }
                    });
                }

            }
        });

        // Loads any saved verification record. An empty account name counts as no record and
        // leaves mVerifyRequestBody null. Otherwise the form, bankCode and region ids are
        // restored, along with a BranchbrankModel holding only the saved branch code, so a
        // resubmission passes the branch check without picking again.
        UserManager.getVerified(new ResponseResultListener<VerifyRequestBody>() {
            @Override
            public void success(VerifyRequestBody returnMsg) {
                mVerifyRequestBody = returnMsg;
                if (TextUtils.isEmpty(returnMsg.getAccount_name())) {
                    mVerifyRequestBody = null;
                } else {
                    branchbrankModel = new BranchbrankModel();
                    branchbrankModel.setId(mVerifyRequestBody.getBranch_code());
                    mEdName.setText(mVerifyRequestBody.getAccount_name());
                    mEdBankNum.setText(mVerifyRequestBody.getAccount_no());
                    mEdIdNum.setText(mVerifyRequestBody.getId_card());
                    mEdBankPhone.setText(mVerifyRequestBody.getMobile());
                    mTvBanktype.setText(mVerifyRequestBody.getBank_name());
                    mTvCity.setText(mVerifyRequestBody.getRegion_name());
                    mTvBankaddress.setText(mVerifyRequestBody.getBranch_name());
                    bankCode = mVerifyRequestBody.getBank_code();
                    // Clears the stored verification code; initInfo sets the one typed by the user
                    // before submitting.
                    mVerifyRequestBody.setCode("");
                    provinceId = mVerifyRequestBody.getProvince_id();
                    cityId = mVerifyRequestBody.getCity_id();
                    countyId = mVerifyRequestBody.getArea_id();
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                DialogLoading.cancelDialog();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getPageTitle() {
        return R.string.Identfication;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_city:
                Tool.hideInputMethod(getActivity(), mTvCity);
                // The chosen region text goes into mTvCity, which initBranchBank checks before
                // passing provinceId and cityId to the branch list.
                getCityInfo(new BaseFragment.CityListener() {
                    @Override
                    public void isChooseCity(String city) {
                        mTvCity.setText(city);
                    }
                });
                break;
            case R.id.btn_sure:// 四基本信息
                initInfo();
                break;
            case R.id.tv_getcode:// 五获取验证码
                initGetCodeApi();
                break;
            case R.id.tv_bankaddress:// 选择支行 六
                initBranchBank();
                break;
            default:
                break;
        }
    }

    @Override
    public int setLeftDrawable() {
        return 0;
    }


    /**
     * 六. 选择开户支行
     */
    private void initBranchBank() {
        Tool.hideInputMethod(getActivity(), mTvBankaddress);
        String city = mTvCity.getText().toString();
        // Region is checked before bank code, so with both missing only the region prompt shows.
        if (TextUtils.isEmpty(city)) {
            ToastUtil.showToast("请选择开户地区");
        } else if (TextUtils.isEmpty(bankCode)) {
            ToastUtil.showToast("请输入银行卡号");
        } else {
            // The branch list receives the bank code and region ids as strings; setKHZH is the
            // handler that updates the branch from a BranchbrankModel event.
            KHZHFragment fragment = KHZHFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putString("bankcode", bankCode);
            bundle.putString("provinceid", provinceId + "");
            bundle.putString("cityid", cityId + "");
            fragment.setArguments(bundle);
            showFragment(getActivity(), fragment);
        }
    }

    /**
     * 五. 获取验证码
     */
    private void initGetCodeApi() {
        String bankPhone = mEdBankPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(bankPhone) && RegexUtils.isMobileSimple(bankPhone)) {
            // The 60-second countdown starts before the request, so the label is disabled at once;
            // a failed request resets the label and stops the countdown.
            timer.start();
            DialogLoading.showDialog(getActivity());
            UserManager.getMsgCode(bankPhone, EnumSendUserType.AUTH, new ResponseResultListener<Boolean>() {
                @Override
                public void success(Boolean returnMsg) {
                    DialogLoading.cancelDialog();
                    if (returnMsg) {
                        ToastUtil.showToast("获取成功");
                        Utils.showSoftInputFromWindow(getActivity(), mEdCode);
                    } else {
                        ToastUtil.showToast("获取失败");
                    }
                }

                @Override
                public void fialed(String resCode, String message) {
                    DialogLoading.cancelDialog();
                    if (timer != null) {
                        // Calling onFinish directly restores the clickable get-code label before
                        // cancel stops further ticks; the null check covers a response arriving
                        // after onDestroy cleared the timer.
                        timer.onFinish();
                        timer.cancel();
                    }
                }
            });
        } else {
            ToastUtil.showToast("手机号有误或未填写");
        }
    }

    /**
     * 四. 实名信息
     */
    private void initInfo() {
        String idName = mEdName.getText().toString().trim();
        String idNum = mEdIdNum.getText().toString().trim();
        String bankNum = mEdBankNum.getText().toString().trim();
        String bankPhone = mEdBankPhone.getText().toString().trim();
        String code = mEdCode.getText().toString().trim();
        String bankAddress = mTvBankaddress.getText().toString().trim();
        String banktype = mTvBanktype.getText().toString().trim();
        // Checks run in order and stop at the first failure with a single toast. ID numbers must
        // match either the 15- or the 18-digit pattern, and an empty bank type means the card
        // lookup has not succeeded.
        if (TextUtils.isEmpty(idName)) {
            ToastUtil.showToast("请输入您的姓名");
        } else if (TextUtils.isEmpty(idNum) || (!RegexUtils.isIDCard15(idNum) && !RegexUtils.isIDCard18(idNum))) {
            ToastUtil.showToast("身份证号有误或未填写");
        } else if (TextUtils.isEmpty(bankNum)) {
            ToastUtil.showToast("请输入您的银行卡号");
        } else if (TextUtils.isEmpty(banktype)) {
            ToastUtil.showToast("请检查银行卡号是否正确");
        } else if (TextUtils.isEmpty(bankAddress)) {
            ToastUtil.showToast("请选择开户支行");
        } else if (TextUtils.isEmpty(bankPhone) || !RegexUtils.isMobileSimple(bankPhone)) {
            ToastUtil.showToast("手机号有误或未填写");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
        } else if (branchbrankModel == null) {
            ToastUtil.showToast("请重新选择支行");
        } else {
            new VerifyPicFragment();
            // Reuses the restored record when present, so fields not set below, such as the photo
            // keys of entries that are skipped in initUpload, keep their saved values.
            if (mVerifyRequestBody == null) {
                mVerifyRequestBody = new VerifyRequestBody();
            }

            mVerifyRequestBody.setCode(code);
            mVerifyRequestBody.setMobile(bankPhone);
            mVerifyRequestBody.setBank_code(bankCode);
            mVerifyRequestBody.setBank_name(banktype);
            mVerifyRequestBody.setBranch_name(bankAddress);
            mVerifyRequestBody.setAccount_no(bankNum);
            mVerifyRequestBody.setAccount_name(idName);
            mVerifyRequestBody.setType(1);
            mVerifyRequestBody.setId_card(idNum);
            mVerifyRequestBody.setProvince_id(provinceId);
            mVerifyRequestBody.setCity_id(cityId);
            mVerifyRequestBody.setArea_id(countyId);
            mVerifyRequestBody.setRegion_name(mTvCity.getText().toString().trim());
            mVerifyRequestBody.setBranch_code(branchbrankModel.getId() + "");
            // The loading dialog stays up across all uploads and the save; each failure path and
            // commitVerify's success dismiss it.
            DialogLoading.showDialog(getActivity());
            initUpload(0);
        }
    }

    /**
     * Handles pathList[index], then continues with index + 1 until the last entry, after which
     * commitVerify runs. For example, with ["auth/a.png", "/x/b.jpg", "/x/c.jpg"], index 0 is
     * skipped, index 1 fetches credentials and uploads, and its success callback moves on to index
     * 2. Expects index to be within pathList.
     */
    private void initUpload(int index) {
        if (pathList.get(index).contains("auth/")) {
            if (index < pathList.size() - 1) {
                initUpload(index + 1);
            } else {
                commitVerify();
            }
        } else {
            // Fresh temporary credentials are requested for every photo that needs uploading; on
            // failure the chain stops and nothing is saved.
            UserManager.getOss(new ResponseResultListener<OssRequestBody>() {
                @Override
                public void success(OssRequestBody returnMsg) {
                    upLoadImage(returnMsg.getAccesskey_id(), returnMsg.getAccesskey_secret(), returnMsg.getToken(), pathList.get(index), index);
                }

                @Override
                public void fialed(String resCode, String message) {
                    DialogLoading.cancelDialog();
                }
            });
        }

    }

    // 上传图片到阿里云
    private void upLoadImage(String Accesskey_id, String Accesskey_secret, String token, String pathImage, int index) {

        // A random UUID with dashes removed gives 32 hex characters, keeping object keys unique;
        // the key's auth/ prefix is what initUpload uses to recognise stored photos.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(Accesskey_id, Accesskey_secret, token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // The client uses the STS token credentials and the endpoint from UserManager; the object
        // is stored under the auth/ key, with the local file at pathImage as its content.
        OSS oss = new OSSClient(getActivity(), UserManager.getOssEndpoint(), credentialProvider);
        PutObjectRequest put = new PutObjectRequest("glb-bucket", "auth/" + uuid + ".png", pathImage);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // The index picks which ID photo field receives the new key; indices above 2
                // upload without recording a key.
                switch (index) {
                    case 0:
                        mVerifyRequestBody.setCard_positive("auth/" + uuid + ".png");
                        break;
                    case 1:
                        mVerifyRequestBody.setCard_negative("auth/" + uuid + ".png");
                        break;
                    case 2:
                        mVerifyRequestBody.setCard_handheld("auth/" + uuid + ".png");
                        break;
                }
                // Chains the next photo only after this one succeeds, so uploads run one at a
                // time.
                if (index < pathList.size() - 1) {
                    initUpload(index + 1);
                } else {
                    commitVerify();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Dismisses the loading dialog and ends the chain. The toast is posted to the main
                // looper so it runs on the UI thread, whatever thread delivers this callback.
                DialogLoading.cancelDialog();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("图片上传失败");
                    }
                });
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 进行进一步信息的上传
     */
    private void commitVerify() {
        // Sends the completed body. The returned status string is parsed to an int and stored
        // under USERAUTHSTATUS, which VerifyInfoReviewFragment reads to pick its status image.
        UserManager.saveVerified(mVerifyRequestBody, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg) {//0 未提交 1正在审核中 2审核失败 3审核成功
                SecurePreferences.getInstance().edit().putInt("USERAUTHSTATUS", Integer.parseInt(returnMsg)).commit();
                DialogLoading.cancelDialog();
                // Opens VerifyActivity with USERAUTHSTATUS set to false and finishes the current
                // activity, so Back does not return to the form.
                Intent intent = new Intent(getActivity(), VerifyActivity.class);
                intent.putExtra("USERAUTHSTATUS", false);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void fialed(String resCode, String message) {
                DialogLoading.cancelDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops ticks that would touch destroyed views; setting the timer to null lets
        // the get-code failure callback detect this.
        timer.cancel();
        timer = null;
    }

    /**
     * Counts down 60 seconds in 1-second ticks. For example, with 42000 ms left the label reads
     * "(42" followed by the reget_code string, and it stays unclickable until onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetcode.setClickable(false);
            mTvGetcode.setText("(" + millisUntilFinished / 1000 + getString(R.string.reget_code));
        }

        @Override
        public void onFinish() {
            mTvGetcode.setClickable(true);
            mTvGetcode.setText(getString(R.string.getcode));
        }
    };

    @Subscribe
    public void setKHZH(BranchbrankModel model) {
        // Receives a branch choice; a null event is ignored, otherwise it replaces the restored
        // branch and its name fills the branch field.
        if (model != null) {
            branchbrankModel = model;
            mTvBankaddress.setText(model.getBranch_name());
        }
    }


}
