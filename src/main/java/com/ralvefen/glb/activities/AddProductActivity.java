/*
 * Lets a user enter a product's name, exchange points and description, pick up to six images and
 * submit them as a saved product. One shared image list is rewritten by picker results, deletes
 * and drag reordering, and the adapter is refreshed from it after each change. Submitting
 * validates the fields, then walks the list one image at a time: paths already containing "goods/"
 * are kept, others are uploaded to OSS with temporary credentials, and the keys are collected in
 * list order. Only after the last image is the save request sent, which posts a refresh event and
 * closes the screen.
 */
package com.ralvefen.glb.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.adapters.ImagePickerAdapter;
import com.ralvefen.glb.imagePacker.GlideImageLoader;
import com.ralvefen.glb.imagePacker.ImageGridActivity;
import com.ralvefen.glb.imagePacker.ImageItem;
import com.ralvefen.glb.imagePacker.ImagePicker;
import com.ralvefen.glb.intefaces.OnRecyclerItemClickListener;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.OssRequestBody;
import com.ralvefen.glb.networks.responses.SaveProductRequest;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 增加或修改产品
 */
@EActivity(R.layout.activity_add_crelease)
public class AddProductActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
  @ViewById(R.id.mNavbar)
  NavBarBack mNavbar;
  @ViewById(R.id.recyclerView)
  RecyclerView recyclerView;
  private SaveProductRequest request;

  @ViewById(R.id.name)
  EditText name;
  @ViewById(R.id.phone)
  EditText phone;
  @ViewById(R.id.info)
  EditText info;
  @ViewById(R.id.integral)
  EditText integral;// 兑换积分
  @ViewById(R.id.remark)
  TextView remark;
  private ItemTouchHelper mItemTouchHelper;
  /**
   * Current images in display order. Picker results replace this list outright, so other code must
   * read the field each time rather than keep a reference to it.
   */
  private ArrayList<ImageItem> images = new ArrayList<ImageItem>();
  public static final int REQUEST_CODE_SELECT = 100;
  public static final int REQUEST_CODE_PREVIEW = 101;
  private ImagePicker imagePicker;
  private ImagePickerAdapter adapter;
  /**
   * Shared limit for the picker, the adapter and the drag logic. Below it, the grid shows an extra
   * add cell at position images.size().
   */
  private int maxImgCount = 6;
  private String[] title = { "商品发布", "修改商品信息" };
  /**
   * Object keys or reused paths gathered during upload, one per image, in the same order as
   * images.
   */
  private List<String> saveImage = new ArrayList<String>();
  /**
   * Read from the "type" extra. It indexes title, so only 0 and 1 are valid, and 1 also switches
   * the success toast.
   */
  private int type=0;
  @AfterViews
  void initView() {
    request = new SaveProductRequest();
    mNavbar.setLeftMenuIcon(R.drawable.back_black);
    // Set here while type is still 0, then set again at the end of this method once the intent
    // extra has been read.
    mNavbar.setMiddleTitle(title[type]);
    mNavbar.setRightTxtIsVisible(false);
    mNavbar.setMiddleTitleColor(R.color.black);
    mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
      public void onLeftMenuClick(View view) {
        super.onLeftMenuClick(view);
        finish();
      }
    });

    imagePicker = ImagePicker.getInstance();
    imagePicker.setImageLoader(new GlideImageLoader());
    imagePicker.setMultiMode(true);
    imagePicker.setSelectLimit(maxImgCount);
    imagePicker.setCrop(false);

    adapter = new ImagePickerAdapter(AddProductActivity.this, images, maxImgCount);
    adapter.setOnItemClickListener(AddProductActivity.this);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
    recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
      @Override
      public void onItemLongClick(RecyclerView.ViewHolder vh) {
        // A full list shows no add cell, so every cell may be dragged.
        if (images.size() >= maxImgCount) {
          // The drag has to be started by hand here because isLongPressDragEnabled returns false.
          mItemTouchHelper.startDrag(vh);
          Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
          // A 70 ms vibration signals that the drag has begun.
          vib.vibrate(70);
        } else {
          // 最后一格是添加按钮，不能拖动
          if (vh.getLayoutPosition() != images.size()) {
            mItemTouchHelper.startDrag(vh);
            Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(70);
          }
        }
      }

      @Override
      public void onItemClick(RecyclerView.ViewHolder vh) {
       
      }
    });
    mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
      @Override
      public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
          // Grid cells may move in all four directions. The zero swipe flags disable swiping.
          final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
          final int swipeFlags = 0;
          return makeMovementFlags(dragFlags, swipeFlags);
        } else {
          final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
          final int swipeFlags = 0;
          return makeMovementFlags(dragFlags, swipeFlags);
        }
      }

      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Moves the dragged image by adjacent swaps so the other images keep their relative order.
        // For example, [A,B,C] dragged from 0 to 2 becomes [B,C,A].
        int fromPosition = viewHolder.getAdapterPosition();
        if (images.size() >= maxImgCount) {
          int toPosition = target.getAdapterPosition();
          if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
              Collections.swap(images, i, i + 1);
            }
          } else {
            for (int i = fromPosition; i > toPosition; i--) {
              Collections.swap(images, i, i - 1);
            }
          }
          adapter.notifyItemMoved(fromPosition, toPosition);
        } else {
          // Below the limit, a forward target at or beyond the last image index is pulled back by
          // one. For example, with three images, dragging from 0 onto the add cell at 3 gives
          // toPosition 2, so the swaps stay inside the list.
          int toPosition = target.getAdapterPosition();
          if (fromPosition < toPosition) {
            if (toPosition >= images.size() - 1) {
              toPosition = target.getAdapterPosition() - 1;
            }
            for (int i = fromPosition; i < toPosition; i++) {
              Collections.swap(images, i, i + 1);
            }
          } else {
            toPosition = target.getAdapterPosition();
            for (int i = fromPosition; i > toPosition; i--) {
              Collections.swap(images, i, i - 1);
            }
          }
          adapter.notifyItemMoved(fromPosition, toPosition);
        }
        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the drag
        // from the new position.
        return true;
      }

      @Override
      public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      }

      @Override
      public boolean isLongPressDragEnabled() {
        // Disabled so that only onItemLongClick starts drags, which lets it exclude the add cell.
        return false;
      }

      @Override
      public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Greys the cell while it is dragged. clearView restores a transparent background.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
          viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
      }

      @Override
      public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        // Rebinds the adapter from the reordered list once the drag ends.
        adapter.setImages(images);
      }
    });
    mItemTouchHelper.attachToRecyclerView(recyclerView);
    
    if (getIntent()!=null) {
      // Defaults to 0 when the extra is absent.
      type=getIntent().getIntExtra("type", 0);
      if (type==1) {
      }      
    }
    mNavbar.setMiddleTitle(title[type]);
  }

  @Click(R.id.submit)
  void submit() {
    // Input is trimmed, so fields holding only whitespace count as empty.
    String productName = name.getText().toString().trim();
    String productInfo = info.getText().toString().trim();
    String productInte = integral.getText().toString().trim();
    // Checks run in the order name, points, description, images. The first failure shows a toast
    // and stops the submit.
    if (TextUtils.isEmpty(productName)) {
      ToastUtil.showToast("请输入商品名称");
       return;
     }else if(TextUtils.isEmpty(productInte)){
       ToastUtil.showToast("请输入兑换积分");
       return;
    }else if (TextUtils.isEmpty(productInfo)) {
      ToastUtil.showToast("请输入商品描述");
      return;
    } else if (images.size() == 0) {
      ToastUtil.showToast("至少上传一张图片");
      return;
    }
    request.setName(productName);
    // The exchange-points field is stored as the price.
    request.setPrice(productInte);
    request.setShort_description(productInfo);
    // Cleared so that a new submit after a failed upload does not carry keys over from the
    // previous attempt.
    saveImage.clear();
    showProgress();
    // Starts the sequential upload chain at the first image. The chain ends in commitVerify, or
    // stops at the first failure.
    initUpload(0);
  }

  /**
   * Handles one index, then calls itself, or the upload callback calls it, for index + 1. Images
   * are therefore processed strictly one after another and saveImage stays in list order. index
   * must be below images.size(), which submit ensures by rejecting an empty list.
   */
  private void initUpload(final int index) {
    // A path containing "goods/" is treated as an object key that is already stored, so it is
    // reused without uploading.
    if (images.get(index).path.contains("goods/")) {
      saveImage.add(images.get(index).path);
      if (index < images.size() - 1) {
        initUpload(index + 1);
      } else {
        commitVerify();
      }
    } else {
      showProgress();
      // Fresh temporary credentials are fetched for each image that needs uploading.
      UserManager.getOss(new ResponseResultListener<OssRequestBody>() {
        @Override
        public void success(OssRequestBody returnMsg) {
          upLoadImage(returnMsg.getAccesskey_id(), returnMsg.getAccesskey_secret(), returnMsg.getToken(), images.get(index).path, index);
        }

        @Override
        public void fialed(String resCode, String message) {
          // If the credentials cannot be fetched, the chain stops here without a toast.
          closeProgress();
        }
      });
    }
  }

  private void upLoadImage(String Accesskey_id, String Accesskey_secret, String getToken, String pathImage, final int index) {

    // Yields 32 hex characters. With the "goods/" prefix and ".png" suffix this becomes the object
    // key, the same form initUpload later recognises as already stored.
    String uuid = UUID.randomUUID().toString().replaceAll("-", "");
    // STS credentials made from the key id, secret and security token returned by the server.
    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(Accesskey_id, Accesskey_secret, getToken);
    ClientConfiguration conf = new ClientConfiguration();
    // Sets 15-second connect and socket timeouts, at most five concurrent requests and two retries
    // after an error.
    conf.setConnectionTimeout(15 * 1000); 
    conf.setSocketTimeout(15 * 1000);
    conf.setMaxConcurrentRequest(5); 
    conf.setMaxErrorRetry(2); 
    OSSLog.enableLog(); 
    OSS oss = new OSSClient(getActivity(), UserManager.getOssEndpoint(), credentialProvider, conf);
    // Uploads the local file at pathImage into the bucket under the generated key.
    PutObjectRequest put = new PutObjectRequest("glb-bucket", "goods/" + uuid + ".png", pathImage);
    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        Log.d("PutObject", "UploadSuccess");
        // The list update and the next step are posted to the UI thread, where the rest of this
        // activity's state is changed.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            saveImage.add("goods/" + uuid + ".png");
            if (index < images.size() - 1) {
              initUpload(index + 1);
            } else {
              commitVerify();
            }
          }
        });
      }

      @Override
      public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // Any upload failure ends the chain. saveImage keeps the keys gathered so far until the
        // next submit clears it.
        closeProgress();
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            ToastUtil.showToast("图片上传失败");
          }
        });
        if (clientExcepion != null) {
          clientExcepion.printStackTrace();
        }
        if (serviceException != null) {
          Log.e("ErrorCode", serviceException.getErrorCode());
          Log.e("RequestId", serviceException.getRequestId());
          Log.e("HostId", serviceException.getHostId());
          Log.e("RawMessage", serviceException.getRawMessage());
        }
      }
    });
  }

  private void commitVerify() {
    // Sends the collected keys and paths in images order.
    request.setImage_path(saveImage);
    request.setType("3");
    UserManager.saveProduct(request, new ResponseResultListener<Boolean>() {
      @Override
      public void success(Boolean returnMsg) {
        closeProgress();
        if (type==1) {
          ToastUtil.showToast("修改成功");
        }else{
          ToastUtil.showToast("保存成功");
        }
        // Posts a refresh event tagged "productlist" so subscribers can reload before this screen
        // closes.
        EventBus.getDefault().post(new RefreshListener(true, "productlist"));
        finish();
      }

      @Override
      public void fialed(String resCode, String message) {
        closeProgress();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Picker-grid results replace the whole list. The hint is shown only when there are two or
    // more images.
    if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
      if (data != null && requestCode == REQUEST_CODE_SELECT) {
        images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (images != null) {
          if (images.size() >= 2) {
          remark.setVisibility(View.VISIBLE);
          } else {
            remark.setVisibility(View.GONE);
          }
          adapter.setImages(images);
        }
      }
    } else if (resultCode == 1005) {
      // Result code 1005 from the preview request carries the edited list under
      // "extra_image_items". The hint visibility is not updated on this path.
      if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
        images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
        if (images != null) {
          adapter.setImages(images);
        }
      }
    }
  }

  @Override
  public void onItemClick(View view, int position) {
    // Tapping any cell opens the picker grid with the current selection, whatever the position.
    // The result arrives in onActivityResult under REQUEST_CODE_SELECT.
    Intent intent = new Intent(AddProductActivity.this, ImageGridActivity.class);
    intent.putExtra("IMAGES", images);
    startActivityForResult(intent, REQUEST_CODE_SELECT);
  }

  @Override
  public void onDelClick(View view, int position) {
    // position indexes images directly, so it must belong to an image cell and not the add cell.
    images.remove(position);
    // Uses the same two-image threshold for the hint as onActivityResult.
    if (images.size() >= 2) {
    remark.setVisibility(View.VISIBLE);
    } else {
      remark.setVisibility(View.GONE);
    }
    adapter.setImages(images);
  }
}
