/*
 * Collects a delivery address, a real name, an ID number and front and back ID-card photos, checks
 * them, uploads any locally picked photos to object storage, then saves the address locally or
 * through the server. The save button runs savaAddress, which checks the form and hands over to
 * initCommitApi; that checks the photos and starts initUpload. initUpload and upLoadImage then
 * walk pathList one index at a time, swapping local paths for uploaded keys, and the last step
 * calls commitVerify. Picking a photo is split between onClick, which records the target slot in
 * TYPE, and onActivityResult, which reads that slot back in initPathAndImg.
 */
package com.ralvefen.glb.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ralvefen.glb.activities.PhotoViewVpActivity;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.imagePacker.CropImageView;
import com.ralvefen.glb.imagePacker.GlideImageLoader;
import com.ralvefen.glb.imagePacker.ImageGridActivity;
import com.ralvefen.glb.imagePacker.ImageItem;
import com.ralvefen.glb.imagePacker.ImagePicker;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.AddressEditFinishEvent;
import com.ralvefen.glb.models.PhotoViewBean;
import com.ralvefen.glb.networks.requests.AddressSaveRequest;
import com.ralvefen.glb.networks.requests.OssRequestBody;
import com.ralvefen.glb.networks.responses.AddressDetailResponse;
import com.ralvefen.glb.utils.AddressJsonUtil;
import com.ralvefen.glb.utils.DialogLoading;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.RegexUtils;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.SelectPicOperation;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.ItemView2;
import com.ralvefen.glb.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * The generated subclass injects the annotated views and runs initView once the layout is
 * inflated; the fragment itself is the click listener for every photo view wired in onViewCreated.
 */
@EFragment(R.layout.fragment_addaddress)
public class AddAddressFragment extends BaseFragment implements View.OnClickListener {




    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.itemView1)
    ItemView2 itemViewName;
    @ViewById(R.id.itemView2)
    ItemView2 itemViewPhone;
    @ViewById(R.id.tv_city)
    TextView tv_city;
    @ViewById(R.id.txtAddressInfo)
    EditText txtAddressInfo;

    /**
     * The address being edited, read from the "ARGUS" argument; null means add mode, and
     * commitVerify uses it to carry the id and default flag into the save request.
     */
    private AddressDetailResponse addressDetailResponse = null;
    /**
     * Read from the "type" argument and 0 when there is none; after a successful server save, 1
     * posts the saved address itself and any other value posts an AddressEditFinishEvent.
     */
    private int type = 0;

    private EditText mName;
    private EditText mIdCardNumber;
    private ImageView mForwordIdcardBank;
    private ImageView mBackIdcardBank;
    private ImageView mImgIdcardBank;
    private ImageView mImgIdcardBack;
    private ImageView mImgCardwithhand;

    /**
     * These values name the photo slots stored in TYPE, and the first two also equal the pathList
     * indexes that upLoadImage maps back to the front and back path fields.
     */
    private final int IDCARD_FORWORD = 0;
    private final int IDCARD_BACK = 1;
    private final int CARD_HAND = 2;
    private SelectPicOperation mSelectPicOperation;
    private static final String TAG = "AddAddressFragment";
    /**
     * Each holds either a local file path from the picker or an uploaded key starting with
     * "auth/"; initUpload tells the two apart by that prefix.
     */
    private String PATH_IDCARD_FORWORD;
    private String PATH_IDCARD_BACK;
    private String PATH_CARD_HAND;
    /**
     * The slot chosen by the last click, kept until the picker returns so initPathAndImg knows
     * which path and thumbnail to fill.
     */
    private int TYPE;
    /**
     * Kept in the order front then back, so each list index equals the slot constant of its photo
     * during upload.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    private ImagePicker imagePicker;
    /**
     * One request object is reused across save attempts; initCommitApi fills the identity fields
     * and commitVerify fills the rest.
     */
    private AddressSaveRequest addressSaveRequest = new AddressSaveRequest();

    /**
     * Replaced by the picker result in onActivityResult; with single selection its first item is
     * the picked photo.
     */
    ArrayList<ImageItem> images = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSelectPicOperation = new SelectPicOperation(this);
        // The label and the row container of each of the three photo slots all go to onClick,
        // which gives both the same action.
        view.findViewById(R.id.tv_idcard_bank).setOnClickListener(this);
        view.findViewById(R.id.tv_idcard_back).setOnClickListener(this);
        view.findViewById(R.id.tv_cardwithhand).setOnClickListener(this);
        view.findViewById(R.id.rl_idcard_bank).setOnClickListener(this);
        view.findViewById(R.id.rl_idcard_back).setOnClickListener(this);
        view.findViewById(R.id.rl_card_with_hand).setOnClickListener(this);
        mName = (EditText) view.findViewById(R.id.name);
        mIdCardNumber = (EditText) view.findViewById(R.id.id_card_number);
        mForwordIdcardBank = (ImageView) view.findViewById(R.id.forword_idcard_bank);
        mBackIdcardBank = (ImageView) view.findViewById(R.id.back_idcard_bank);
        mForwordIdcardBank.setOnClickListener(this);
        mBackIdcardBank.setOnClickListener(this);
        mImgIdcardBank = (ImageView) view.findViewById(R.id.img_idcard_bank);
        mImgIdcardBack = (ImageView) view.findViewById(R.id.img_idcard_back);
        mImgCardwithhand = (ImageView) view.findViewById(R.id.img_cardwithhand);
        mImgIdcardBank.setOnClickListener(this);
        mImgIdcardBack.setOnClickListener(this);
        mImgCardwithhand.setOnClickListener(this);

        // Configures the shared picker here, before any click can open it.
        initImagePicker();


    }
    private void initImagePicker() {
        // The picker is a shared instance, so these settings also hold for later users of it: one
        // image, single mode, no cropping; the crop frame and output sizes only matter if cropping
        // is turned on.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //多选或者单选
        imagePicker.setSelectLimit(1);                      //选中数量限制
        imagePicker.setCrop(false);                        //裁剪
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度
        imagePicker.setFocusHeight(800);                      //裁剪框的高度
        imagePicker.setOutPutX(1000);                         //保存文件的宽度
        imagePicker.setOutPutY(1000);                         //保存文件的高度

    }
    //标题信息定制
    @AfterViews
    void initView() {
        // Runs after the views are bound, so it can fill them; a missing argument bundle leaves
        // type at 0 and the fragment in add mode.
        Bundle bundle = getArguments();
        if (bundle !=null)
        type = bundle.getInt("type");

        addressDetailResponse = bundle != null ? (AddressDetailResponse) bundle.getSerializable("ARGUS") : null;
        mNavbar.setLeftMenuIcon(R.drawable.arrow_l);
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setMiddleTitle("添加新地址");

        // The left icon closes the fragment without saving; the right text, set to the save label
        // below, starts savaAddress.
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finishFragment();
            }
            @Override
            public void onRightMenuClick(View v) {
                super.onRightMenuClick(v);
                savaAddress();
            }
        });
        mNavbar.setRightTxt("保存");
        itemViewName.setTxtLeft("收货人");
        itemViewName.setRightHint("请填写姓名");
        itemViewName.setTxtLeftColor("#434343");
        itemViewPhone.setTxtLeft("手机号码");
        itemViewPhone.setRightHint("请输入手机号");
        // Limits the phone field to 11 characters and shows the phone keypad.
        itemViewPhone.setMaxLeng(11);
        itemViewPhone.getEdittext().setInputType(InputType.TYPE_CLASS_PHONE);
        itemViewPhone.setTxtLeftColor("#434343");

        // The hint matches the five-character minimum that savaAddress enforces.
        txtAddressInfo.setHint("请填写详细地址，不少于5个字");
        txtAddressInfo.requestFocus();
        txtAddressInfo.setFocusable(true);
        txtAddressInfo.setFocusableInTouchMode(true);

        if (addressDetailResponse == null) {
            mNavbar.setMiddleTitle("添加新地址");
            itemViewName.setTxtLeft("收货人");
            itemViewPhone.setTxtLeft("手机号码");
        } else {
            mNavbar.setMiddleTitle("编辑地址");
            itemViewName.setEdtRight(addressDetailResponse.getShip_to());//姓名
            itemViewPhone.setEdtRight(addressDetailResponse.getPhone());//联系号电话
            tv_city.setText(addressDetailResponse.getRegion_name());//地址
            txtAddressInfo.setText(addressDetailResponse.getAddress());//详细地址
            // The saved region ids are kept so commitVerify resends them along with the other
            // fields.
            provinceId = addressDetailResponse.getProvince_id();//省id
            cityId = addressDetailResponse.getCity_id();//市id
            countyId = addressDetailResponse.getArea_id();//区/县id
            mName.setText(addressDetailResponse.getReal_name());//姓名
            mIdCardNumber.setText(addressDetailResponse.getId_card());//身份证号码
            ImageLoader.loadImage(Tool.getPicUrl(addressDetailResponse.getCard_positive(), 100), mForwordIdcardBank);
            ImageLoader.loadImage(Tool.getPicUrl(addressDetailResponse.getCard_negative(), 100), mBackIdcardBank);
            // In edit mode the stored photo values become the path fields, so values that already
            // start with "auth/" are skipped by initUpload instead of uploaded again; pathList is
            // rebuilt by initCommitApi before any upload, so the seeding here does not set the
            // upload order.
            PATH_IDCARD_BACK = addressDetailResponse.getCard_negative();
            PATH_IDCARD_FORWORD = addressDetailResponse.getCard_positive();

            ImageItem frontItem = new ImageItem();
            frontItem.path = PATH_IDCARD_FORWORD;
            ImageItem backItem = new ImageItem();
            backItem.path = PATH_IDCARD_BACK;
            images.add(frontItem);
            images.add(backItem);
            pathList.add(PATH_IDCARD_FORWORD);
            pathList.add(PATH_IDCARD_BACK);

        }
    }

    @Click(R.id.tv_city)
    void selectCity() {
        // Hides the keyboard before the city picker opens; the callback shows the chosen region
        // and also stores it in SecurePreferences under "ADDRESS_ONE".
        Tool.hideInputMethod(getActivity(), tv_city);
        getCityInfo(new BaseFragment.CityListener() {

            @Override
            public void isChooseCity(String cityInfo) {
                tv_city.setText(cityInfo);
                SecurePreferences.getInstance().edit().putString("ADDRESS_ONE", cityInfo).commit();
            }
        });

    }
    void savaAddress() {
        // The checks run in order and stop at the first failure with a toast, so only a fully
        // valid form reaches initCommitApi. Example: a detail address of 4 characters passes the
        // empty check but fails the length check.
        String name = itemViewName.getRightTxt();
        String phone = itemViewPhone.getRightTxt();
        String tv_address = tv_city.getText().toString().trim();
        String tv_addressinfo = txtAddressInfo.getText().toString();
        long l = provinceId + cityId + countyId;
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("收货人不能为空");
        } else if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showToast("联系号码有误或未填写");
        } else if (tv_address.equals("请选择")) {
            ToastUtil.showToast("请选择地区");
        } else if (TextUtils.isEmpty(tv_addressinfo)) {
            ToastUtil.showToast("详情地址不能为空");
        } else if (tv_addressinfo.length() < 5) {
            ToastUtil.showToast("详情地址不少于5个字");
        } else {
            //请求网络
            initCommitApi();
        }
    }
    /**
     * 提交信息进行验证
     * */
    private void initCommitApi() {

        // Both ID photos need a path, local or uploaded, before anything else is checked;
        // otherwise the user is asked to complete them.
        if (PATH_IDCARD_BACK != null && PATH_IDCARD_FORWORD != null) {
            String tempName = mName.getText().toString()
                    .trim();
            String tempCardNumber = mIdCardNumber.getText().toString()
                    .trim();
            // The name and ID number are put on the request before their own checks, so a failed
            // check leaves them set; the next attempt overwrites them.
            addressSaveRequest.setId_card(tempCardNumber);
            addressSaveRequest.setReal_name(tempName);
            if (TextUtils.isEmpty(tempName)) {
                ToastUtil.showToast("真实姓名不能为空");
            } else if (TextUtils.isEmpty(tempCardNumber)) {
                ToastUtil.showToast("身份证号码不能为空");
            } else {
                // Rebuilt from the current fields so that photos picked after edit-mode seeding
                // are used, front at index 0 and back at index 1, and the chain starts at index 0.
                pathList.clear();
                pathList.add(PATH_IDCARD_FORWORD);
                pathList.add(PATH_IDCARD_BACK);
                initUpload(0);
            }

        } else {
            ToastUtil.showToast("请完善证件照片信息");
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch that opens the picker first sets TYPE, because the result comes back later
        // through onActivityResult with no other record of the slot.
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
            case R.id.tv_idcard_bank:
                TYPE = IDCARD_FORWORD;
                previewPhone(IDCARD_FORWORD);
                break;
            // A thumbnail that already has a photo opens the full-size preview; an empty one opens
            // the picker for its slot.
            case R.id.img_idcard_bank:
                if (PATH_IDCARD_FORWORD != null)
                    initToPhotoView(PATH_IDCARD_FORWORD, 0);
                else {
                    TYPE = IDCARD_FORWORD;
                    previewPhone(IDCARD_FORWORD);
                }
                break;
            case R.id.rl_idcard_back:
            case R.id.tv_idcard_back:
                TYPE = IDCARD_BACK;
                previewPhone(IDCARD_BACK);
                break;
            case R.id.img_idcard_back:

                if (PATH_IDCARD_BACK != null)
                    initToPhotoView(PATH_IDCARD_BACK, 0);
                else {
                    TYPE = IDCARD_BACK;
                    previewPhone(IDCARD_BACK);
                }

                break;
            case R.id.rl_card_with_hand:
            case R.id.tv_cardwithhand:
                TYPE = CARD_HAND;
                previewPhone(CARD_HAND);
                break;
            case R.id.img_cardwithhand:
                if (PATH_CARD_HAND != null)
                    initToPhotoView(PATH_CARD_HAND, 0);
                else {
                    TYPE = CARD_HAND;
                    previewPhone(CARD_HAND);
                }

                break;

            default:
                break;
        }
    }
    /**选择图片*/
    public void previewPhone(int num_img) {
        // The argument is not read; the slot comes from TYPE, which each caller sets before this
        // call.
        startCamera();
    }

    private void startCamera() {
        // Opens the picker only when checkCameraPerms passes; clearing images drops the previous
        // pick, and request code 100 is what onActivityResult matches.
        if (checkCameraPerms()) {
            images.clear();
            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
            intent.putExtra("TAKE", false); // 是否是直接打开相机
            startActivityForResult(intent, 100);
        } else {
            ToastUtil.showToast("请开启拍照,存储权限");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker's result code and request code 100 must match; any other result leaves
        // the paths and thumbnails as they were.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                initPathAndImg();
            }
        }
    }

    private void initPathAndImg() {

        // Only the first item is read because the picker is set to a single image. Example: after
        // tapping the back row TYPE is 1, so PATH_IDCARD_BACK takes the local path and the back
        // thumbnail shows it.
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


    private void initUpload(final int index) {

        // A path with the "auth/" prefix is already uploaded, so it moves on to the next index, or
        // to commitVerify after the last. Example: editing with an unchanged front key and a newly
        // picked back photo skips index 0, uploads index 1, and that upload's success calls
        // commitVerify.
        if (pathList.get(index).contains("auth/")) {
            if (index < pathList.size() - 1) {
                initUpload(index + 1);
            } else {
                commitVerify();
            }

        } else {
            // Temporary credentials are fetched again for each upload and passed with the index so
            // the upload callback can continue the chain.
            UserManager.getOss(new ResponseResultListener<OssRequestBody>() {
                @Override
                public void success(OssRequestBody returnMsg) {
                    upLoadImage(returnMsg.getAccesskey_id(),
                            returnMsg.getAccesskey_secret(), returnMsg.getToken(),
                            pathList.get(index), index);
                }

                @Override
                public void fialed(String resCode, String message) {

                }
            });
        }
    }


    private void upLoadImage(String Accesskey_id, String Accesskey_secret, String token,
                             String pathImage, final int index) {

        // The key is "auth/" plus the dashless UUID, 32 hex characters, plus ".png"; the same key
        // is written into the path field on success, and its prefix marks the photo as uploaded
        // for later attempts.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");

        // Builds a client from the temporary token with 15-second connect and socket timeouts, at
        // most five concurrent requests and up to two retries, using the endpoint supplied by
        // UserManager.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(Accesskey_id, Accesskey_secret, token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2);

        /**创建网络操作类*/
        OSSLog.enableLog(); //开启日志
        OSS oss = new OSSClient(getActivity(), UserManager.getOssEndpoint(), credentialProvider);
        /** 构造上传请求*/
        PutObjectRequest put = new PutObjectRequest("glb-bucket", "auth/" + uuid + ".png", pathImage);
        // The upload is asynchronous; the chain only continues from onSuccess, so a failed upload
        // ends the save without calling commitVerify.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // 上传成功后才记下远程路径，再传下一张或提交地址（回到主线程）
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Index 0 maps to the front field and 1 to the back because pathList is
                        // ordered that way. Example with two local photos: index 0 stores the
                        // front key and calls initUpload(1); index 1 stores the back key, finds 1
                        // not less than 1 and calls commitVerify.
                        switch (index) {
                            case IDCARD_FORWORD:
                                PATH_IDCARD_FORWORD = "auth/" + uuid + ".png";
                                break;
                            case IDCARD_BACK:
                                PATH_IDCARD_BACK = "auth/" + uuid + ".png";
                                break;
                        }

                        if (index < pathList.size() - 1) {
                            initUpload(index + 1);
                        } else {
                            commitVerify();
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Dismisses the loading dialog, logs the local or service error details, and shows
                // the failure toast on the main thread.
                DialogLoading.cancelDialog();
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
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("证件照片上传失败");
                    }
                });
            }
        });
    }
    /**
     * 提交验证信息
     */
    private void commitVerify() {
        // Reads the form again at commit time and fills the shared request; by now both photo
        // fields hold uploaded keys.
        String name = itemViewName.getRightTxt();
        String phone = itemViewPhone.getRightTxt();
        String tv_address = tv_city.getText().toString().trim();
        String tv_addressinfo = txtAddressInfo.getText().toString();
        long l = provinceId + cityId + countyId;

        addressSaveRequest.setAddress(tv_addressinfo);
        addressSaveRequest.setRegion_name(tv_address);
        addressSaveRequest.setPhone(phone);
        addressSaveRequest.setShip_to(name);
        addressSaveRequest.setArea_id(countyId);
        addressSaveRequest.setCity_id(cityId);
        addressSaveRequest.setProvince_id(provinceId);

        addressSaveRequest.setCard_positive(PATH_IDCARD_FORWORD);
        addressSaveRequest.setCard_negative(PATH_IDCARD_BACK);

        // In edit mode the id and default flag of the edited address go into the request along
        // with the new values.
        if (addressDetailResponse != null) {
            addressSaveRequest.setId(addressDetailResponse.getId());
            addressSaveRequest.setIs_default(addressDetailResponse.isIs_default());
        }
        final AddressSaveRequest addressSaveRequest1Temp = addressSaveRequest;

        String Authorization = SecurePreferences
                .getInstance().getString("Authorization", "");

        // With no stored Authorization value nothing goes to the server: the request is copied
        // into an AddressDetailResponse, saved by AddressJsonUtil, posted on the default EventBus,
        // and the fragment closes.
        if (TextUtils.isEmpty(Authorization)) {
            AddressDetailResponse addressDetailResponse = new AddressDetailResponse();
            addressDetailResponse.setAddress(addressSaveRequest1Temp.getAddress());
            addressDetailResponse.setRegion_name(addressSaveRequest1Temp.getRegion_name());
            addressDetailResponse.setPhone(addressSaveRequest1Temp.getPhone());
            addressDetailResponse.setShip_to(addressSaveRequest1Temp.getShip_to());
            addressDetailResponse.setArea_id(addressSaveRequest1Temp.getArea_id());
            addressDetailResponse.setCity_id(addressSaveRequest1Temp.getCity_id());
            addressDetailResponse.setProvince_id(addressSaveRequest1Temp.getProvince_id());
            addressDetailResponse.setCard_positive(addressSaveRequest1Temp.getCard_positive());
            addressDetailResponse.setCard_negative(addressSaveRequest1Temp.getCard_negative());
            addressDetailResponse.setId_card(addressSaveRequest1Temp.getId_card());
            addressDetailResponse.setReal_name(addressSaveRequest1Temp.getReal_name());
            AddressJsonUtil.saveAddressResult(addressDetailResponse);
            EventBus.getDefault().post(addressDetailResponse);
            finishFragment();
        } else {
            // On success the type decides whether the saved address or an AddressEditFinishEvent
            // is posted, then the fragment closes; on failure it only logs and the form stays
            // open.
            UserManager.addressSave(addressSaveRequest, new ResponseResultListener<Boolean>() {

                @Override
                public void success(Boolean returnMsg) {
                    Log.d(TAG, "success: ");
                    if(type ==1) {
                        AddressDetailResponse addressDetailResponse = new AddressDetailResponse();
                        addressDetailResponse.setAddress(addressSaveRequest1Temp.getAddress());
                        addressDetailResponse.setRegion_name(addressSaveRequest1Temp.getRegion_name());
                        addressDetailResponse.setPhone(addressSaveRequest1Temp.getPhone());
                        addressDetailResponse.setShip_to(addressSaveRequest1Temp.getShip_to());
                        addressDetailResponse.setArea_id(addressSaveRequest1Temp.getArea_id());
                        addressDetailResponse.setCity_id(addressSaveRequest1Temp.getCity_id());
                        addressDetailResponse.setProvince_id(addressSaveRequest1Temp.getProvince_id());
                        addressDetailResponse.setCard_positive(addressSaveRequest1Temp.getCard_positive());
                        addressDetailResponse.setCard_negative(addressSaveRequest1Temp.getCard_negative());
                        addressDetailResponse.setId_card(addressSaveRequest1Temp.getId_card());
                        addressDetailResponse.setReal_name(addressSaveRequest1Temp.getReal_name());
                        EventBus.getDefault().post(addressDetailResponse);
                    }else{
                        AddressEditFinishEvent addressEditFinishEvent = new AddressEditFinishEvent();
                        EventBus.getDefault().post(addressEditFinishEvent);
                    }

                    finishFragment();
                }

                @Override
                public void fialed(String resCode, String message) {
                    Log.d(TAG, "fialed: ");
                }
            });
        }
    }
    /**
     * 图片跳转，预览大图
     * @param path
     * 图片路径
     * @param pos
     *            选中图片的位置
     * */
    public void initToPhotoView(String path, int pos) {
        // Builds a one-item list, so pos 0 selects that photo; the list and position travel to the
        // preview screen as a PhotoViewBean under Constant.PHOTO_BEAN.
        List<String> urlList = new ArrayList<String>();
        urlList.add(path);
        Intent intent = new Intent(getActivity(),
                PhotoViewVpActivity.class);
        intent.putExtra(Constant.PHOTO_BEAN, new PhotoViewBean(pos, urlList));
        getActivity().startActivity(intent);

    }
}
