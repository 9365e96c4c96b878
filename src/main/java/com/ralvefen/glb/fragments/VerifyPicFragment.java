/*
 * Lets the user submit identity verification: a real name, an ID number, and three photos (ID
 * front, ID back, and holding the ID card). Photos already stored on the server are loaded first,
 * and a click on any slot can replace one with a camera shot. On save, pathList is filled in slot
 * order. initUpload then walks it, and each local file is uploaded to OSS under a fresh "auth/"
 * key, one at a time. The request body is then sent with saveVerified. TYPE is shared state: it
 * tells the camera result which slot to fill.
 */
package com.ralvefen.glb.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.ralvefen.glb.fragments.base.BaseTitleFragment;
import com.ralvefen.glb.imagePacker.CropImageView;
import com.ralvefen.glb.imagePacker.GlideImageLoader;
import com.ralvefen.glb.imagePacker.ImageGridActivity;
import com.ralvefen.glb.imagePacker.ImageItem;
import com.ralvefen.glb.imagePacker.ImagePicker;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.OssRequestBody;
import com.ralvefen.glb.networks.requests.VerifyRequestBody;
import com.ralvefen.glb.utils.DialogLoading;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.NoDoubleClickUtils;
import com.ralvefen.glb.utils.SelectPicOperation;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.glb.view.widget.popwindow.VerifyImagePopWindow;

import java.util.ArrayList;
import java.util.UUID;

public class VerifyPicFragment extends BaseTitleFragment implements VerifyImagePopWindow.OnPopSureClickListener {

    /**
     * Slot indices. They are also the positions of the three paths in pathList, so initUpload's
     * index and these constants must stay in the same order.
     */
    private final int IDCARD_FORWORD = 0;
    private final int IDCARD_BACK = 1;
    private final int CARD_HAND = 2;
    /**
     * Each is null until a photo exists. It holds either an "auth/" object key from the server or
     * a local file path from the camera, and initUpload tells the two apart by that prefix.
     */
    private String PATH_IDCARD_BACK, PATH_IDCARD_FORWORD, PATH_CARD_HAND;//拍照图片的路径
    private ImageView mBackIdcardBank, mForwordIdcardBank;//证件正反面
    private ImageView mImgCardwithhand;
    private EditText mIdCardNumber, mName;
    private ImageView mImgIdcardBank, mImgIdcardBack;
    /**
     * Rebuilt on every save in the fixed order front, back, hand; upload callbacks look entries up
     * by index.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Collects the fields sent by saveVerified. Keys preloaded from the server stay unless an
     * upload replaces them.
     */
    private VerifyRequestBody mVerifyRequestBody = new VerifyRequestBody();
    private SelectPicOperation mSelectPicOperation;
    private VerifyImagePopWindow verifyImagePop;

    /**
     * Set just before the popup is shown and read when the camera result arrives, so it must not
     * change between the two.
     */
    private int TYPE;//哪张图片

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_verify_pic;
    }

    @Override
    public String getRightTile() {
        return "";
    }

    @Override
    protected void initView() {
        mNavbar.setRightTxt("保存");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }

            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                // Drops rapid repeated taps so that a second upload chain is not started while one
                // is running.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    initCommitApi();
                }
            }
        });

        mSelectPicOperation = new SelectPicOperation(VerifyPicFragment.this);
        getLayout().findViewById(R.id.tv_idcard_bank).setOnClickListener(this);
        getLayout().findViewById(R.id.tv_idcard_back).setOnClickListener(this);
        getLayout().findViewById(R.id.tv_cardwithhand).setOnClickListener(this);

        getLayout().findViewById(R.id.rl_idcard_bank).setOnClickListener(this);
        getLayout().findViewById(R.id.rl_idcard_back).setOnClickListener(this);
        getLayout().findViewById(R.id.rl_card_with_hand).setOnClickListener(this);

        mName = (EditText) getLayout().findViewById(R.id.name);
        mIdCardNumber = (EditText) getLayout().findViewById(R.id.id_card_number);
        mForwordIdcardBank = (ImageView) getLayout().findViewById(R.id.forword_idcard_bank);
        mBackIdcardBank = (ImageView) getLayout().findViewById(R.id.back_idcard_bank);


        mForwordIdcardBank.setOnClickListener(this);
        mBackIdcardBank.setOnClickListener(this);

        mImgIdcardBank = (ImageView) getLayout().findViewById(R.id.img_idcard_bank);
        mImgIdcardBack = (ImageView) getLayout().findViewById(R.id.img_idcard_back);
        mImgCardwithhand = (ImageView) getLayout().findViewById(R.id.img_cardwithhand);
        mImgIdcardBank.setOnClickListener(this);
        mImgIdcardBack.setOnClickListener(this);
        mImgCardwithhand.setOnClickListener(this);

        // Prefills the three slots from the stored record. The check below uses only the front
        // key; when it is empty, all slots stay null and the user must take all three photos.
        UserManager.getVerified(new ResponseResultListener<VerifyRequestBody>() {
            @Override
            public void success(VerifyRequestBody returnMsg) {
                if (returnMsg == null || TextUtils.isEmpty(returnMsg.getCard_positive())) {
                    return;
                }
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_positive(), 100), mForwordIdcardBank);
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_negative(), 100), mBackIdcardBank);
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_handheld(), 100), mImgCardwithhand);
                // Stored keys go both into the path fields and into the request body. If nothing
                // is re-shot, initUpload skips all three and the body is sent with these same
                // keys.
                PATH_IDCARD_FORWORD = returnMsg.getCard_positive();
                PATH_IDCARD_BACK = returnMsg.getCard_negative();
                PATH_CARD_HAND = returnMsg.getCard_handheld();
                mVerifyRequestBody.setCard_positive(PATH_IDCARD_FORWORD);
                mVerifyRequestBody.setCard_negative(PATH_IDCARD_BACK);
                mVerifyRequestBody.setCard_handheld(PATH_CARD_HAND);
            }

            @Override
            public void fialed(String resCode, String message) {
                DialogLoading.cancelDialog();
            }
        });

        initImagePicker();

    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getPageTitle() {
        return R.string.Identfication;
    }

    /**
     * The large preview views and the label/row views always open the capture popup. The small
     * image views open it only when their slot is empty; otherwise they pass the existing path to
     * initToPhotoView.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.forword_idcard_bank:
                TYPE = IDCARD_FORWORD;
                previewPhone(IDCARD_FORWORD);
                break;
            case R.id.back_idcard_bank:
                TYPE = IDCARD_BACK;
                previewPhone(IDCARD_BACK);
                break;

            case R.id.rl_idcard_bank:
            case R.id.tv_idcard_bank://正面图片处理
                TYPE = IDCARD_FORWORD;
                previewPhone(IDCARD_FORWORD);
                break;
            case R.id.img_idcard_bank:
                if (PATH_IDCARD_FORWORD == null) {
                    TYPE = IDCARD_FORWORD;
                    previewPhone(IDCARD_FORWORD);
                } else {
                    initToPhotoView(PATH_IDCARD_FORWORD, 0);
                }
                break;

            case R.id.rl_idcard_back:
            case R.id.tv_idcard_back:
                TYPE = IDCARD_BACK;
                previewPhone(IDCARD_BACK);
                break;
            case R.id.img_idcard_back:
                if (PATH_IDCARD_BACK == null) {
                    TYPE = IDCARD_BACK;
                    previewPhone(IDCARD_BACK);
                } else {
                    initToPhotoView(PATH_IDCARD_BACK, 0);
                }
                break;
            case R.id.rl_card_with_hand:
            case R.id.tv_cardwithhand:
                TYPE = CARD_HAND;
                previewPhone(CARD_HAND);
                break;
            case R.id.img_cardwithhand:
                if (PATH_CARD_HAND == null) {
                    TYPE = CARD_HAND;
                    previewPhone(CARD_HAND);
                } else {
                    initToPhotoView(PATH_CARD_HAND, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int setLeftDrawable() {
        return R.drawable.arrow_l;
    }


    /**
     * 请求提交接口
     */
    private void initCommitApi() {
        // Checks run in this order: all three photos, then a non-blank trimmed name, then a
        // non-blank trimmed ID number. Each check stops at the first failure with a toast.
        if (PATH_IDCARD_FORWORD == null || PATH_IDCARD_BACK == null || PATH_CARD_HAND == null) {
            ToastUtil.showToast("请完善证件照片信息");
            return;
        } else {
            String tempName = mName.getText().toString().trim();
            String tempCardNumber = mIdCardNumber.getText().toString().trim();
            if (TextUtils.isEmpty(tempName)) {
                ToastUtil.showToast("真实姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(tempCardNumber)) {
                ToastUtil.showToast("身份证号码不能为空");
                return;
            }
            mVerifyRequestBody.setAccount_name(tempName);
            mVerifyRequestBody.setId_card(tempCardNumber);
            // Cleared first so that a second save does not append a second set of three paths.
            pathList.clear();
            pathList.add(PATH_IDCARD_FORWORD);
            pathList.add(PATH_IDCARD_BACK);
            pathList.add(PATH_CARD_HAND);
            // Starts the sequential upload chain at the front photo; commitVerify runs only after
            // index 2 has been handled.
            initUpload(0);
        }
    }

    /**
     * Called from the popup's confirm action; the popup is dismissed before the camera activity
     * opens.
     */
    @Override
    public void popSurePhone() {
        verifyImagePop.dismiss();
        startCamera();
    }

    /**
     * 预览相片
     */
    public void previewPhone(int num_img) {
        verifyImagePop = new VerifyImagePopWindow(getActivity());
        verifyImagePop.setPopwindowClickLister(this);
        verifyImagePop.setImage(num_img);
        verifyImagePop.showAtLocation(getLayout(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens ImageGridActivity straight into camera mode, limited to one image. If the permission
     * check fails, only a toast is shown.
     */
    private void startCamera() {
        if (checkCameraPerms()) {
            images.clear();
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
            intent.putExtra("TAKE", true); // 是否是直接打开相机
            startActivityForResult(intent, 100);
        } else {
            ToastUtil.showToast("请开启拍照,存储权限");
        }
    }

    ArrayList<ImageItem> images = new ArrayList<>();

    /**
     * Accepts the result only for request 100 with the picker's item result code and non-null
     * data. The chosen item list then replaces images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null && requestCode == 100) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            initPathAndImg();
        }
    }

    /**
     * Stores the first picked image as the path for the slot in TYPE and shows it in that slot's
     * view. With the selection limit of 1, index 0 is the only image.
     */
    private void initPathAndImg() {
        switch (TYPE) {
            case IDCARD_FORWORD:
                PATH_IDCARD_FORWORD = images.get(0).path;
                ImageLoader.loadImage(images.get(0).path, mForwordIdcardBank);
                break;
            case IDCARD_BACK:
                PATH_IDCARD_BACK = images.get(0).path;
                ImageLoader.loadImage(images.get(0).path, mBackIdcardBank);
                break;
            case CARD_HAND:
                PATH_CARD_HAND = images.get(0).path;
                ImageLoader.loadImage(images.get(0).path, mImgCardwithhand);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing this view also finishes the host activity, so leaving the page ends the whole
        // screen.
        getActivity().finish();
    }

    /**
     * Recursive step over pathList. An entry that contains "auth/" is already on the server and is
     * skipped. Any other entry first fetches temporary OSS credentials and is then uploaded, and
     * the next index runs from the upload's success callback. For example, with front "auth/a.png"
     * and back and hand as local files, index 0 is skipped, index 1 uploads, and index 2 uploads
     * and then calls commitVerify.
     */
    private void initUpload(final int index) {
        if (pathList.get(index).contains("auth/")) {
            if (index < pathList.size() - 1) {
                initUpload(index + 1);
            } else {
                commitVerify();
            }
        } else {
            // When the credential request fails, nothing runs after it, so the chain stops without
            // committing.
            UserManager.getOss(new ResponseResultListener<OssRequestBody>() {
                @Override
                public void success(OssRequestBody returnMsg) {
                    upLoadImage(returnMsg.getAccesskey_id(), returnMsg.getAccesskey_secret(),
                            returnMsg.getToken(), pathList.get(index), index);
                }

                @Override
                public void fialed(String resCode, String message) {

                }
            });
        }
    }

    /**
     * Builds an OSS client with STS token credentials and puts one file. The object key is "auth/"
     * plus a random UUID with its dashes removed, plus ".png". That prefix is what lets initUpload
     * recognise the file as uploaded on a later save.
     */
    private void upLoadImage(String Accesskey_id, final  String Accesskey_secret, String token, String pathImage, final int index) {
        /**上传阿里图片
         * Accesskey_id 密钥ID 字符串
         * Accesskey_secret 密钥值 字符串
         * token 令牌 字符串
         * pathImage 路径 字符串
         * */

        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(Accesskey_id, Accesskey_secret, token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog();
        OSS oss = new OSSClient(getActivity(), UserManager.getOssEndpoint(), credentialProvider);
        // The same key string is rebuilt in onSuccess, so the key written to the request body
        // matches the object that was stored.
        PutObjectRequest put = new PutObjectRequest("glb-bucket", "auth/" + uuid + ".png", pathImage);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // The index chooses the body field because pathList positions match the slot
                // constants: 0 is the front, 1 the back and 2 the hand photo.
                switch (index) {
                    case IDCARD_FORWORD:
                        mVerifyRequestBody.setCard_positive("auth/" + uuid + ".png");
                        break;
                    case IDCARD_BACK:
                        mVerifyRequestBody.setCard_negative("auth/" + uuid + ".png");
                        break;
                    case CARD_HAND:
                        mVerifyRequestBody.setCard_handheld("auth/" + uuid + ".png");
                        break;
                    default:
                        break;
                }
                // The upload continues the chain itself, so uploads run strictly one after
                // another. A failure on any photo means commitVerify is never reached.
                if (index < pathList.size() - 1) {
                    initUpload(index + 1);
                } else {
                    commitVerify();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                DialogLoading.cancelDialog();
                // The toast is posted to the main looper, so it shows on the UI thread whatever
                // thread the SDK calls back on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("图片上传失败");
                    }
                });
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
     * 上传api
     */
    private void commitVerify() {
        // Sends the body, holding up to three keys plus the name and ID number. On success the
        // page closes; on failure only the loading dialog is cancelled.
        UserManager.saveVerified(mVerifyRequestBody, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg) {
                finishFragment();
            }

            @Override
            public void fialed(String resCode, String message) {
                DialogLoading.cancelDialog();
            }
        });
    }
}
