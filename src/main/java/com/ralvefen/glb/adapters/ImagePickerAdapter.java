/*
 * Shows picked images in a grid and, while fewer than maxImgCount are held, appends a blank
 * ImageItem that is drawn as an "add" tile. setImages copies the incoming list, decides whether
 * the add tile is present and records that in isAdded. getImages strips the tile again, so callers
 * get only real images. Each holder binds itself as the add tile, a Tool.getPicUrl image or a
 * picker-loaded path. Taps on the image or its delete badge go to the
 * OnRecyclerViewItemClickListener with the stored position.
 */
package com.ralvefen.glb.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.imagePacker.ImageItem;
import com.ralvefen.glb.imagePacker.ImagePicker;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;
    private int maxImgCount;
    /**
     * True exactly when the last entry of mData is the placeholder add tile.
     */
    private boolean isAdded;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    private OnRecyclerViewItemClickListener listener;

    public void setImages(List<ImageItem> data) {
        // Copies the list so that adding the placeholder leaves the caller's list unchanged.
        // getItemCount then counts only the real images: with maxImgCount 9 and 3 images, a fourth
        // blank entry is added and isAdded becomes true, while 9 images give 9 entries and false.
        mData = new ArrayList<>(data);
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // With the add tile, returns a fresh copy of all but the last entry; without it, returns
        // the internal list itself.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        // maxImgCount must be set before setImages runs, since setImages compares against it;
        // while it is still 0 no add tile would be added.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
        void onDelClick(View view,int position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img, del_image;
        /**
         * Set by bind only for rows that hold a real image.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            del_image = itemView.findViewById(R.id.del_image);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            // The last row is the add tile only when isAdded is set. It hides the delete badge and
            // makes the image itself clickable.
            if (isAdded && position == getItemCount() - 1) {
                del_image.setVisibility(View.GONE);
                iv_img.setImageResource(R.drawable.sc);
                iv_img.setOnClickListener(this);
            } else {
                if (!TextUtils.isEmpty(item.name)) {
                    // Items named "1" are loaded through Tool.getPicUrl with 200 and the app's
                    // ImageLoader. All other items, including those without a name, go through the
                    // ImagePicker's loader with the raw path.
                    if (item.name.equals("1")) {
                        ImageLoader.loadImage(Tool.getPicUrl(item.path, 200), iv_img);
                    } else {
                        ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                    }
                } else {
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                }
                clickPosition = position;
                del_image.setVisibility(View.VISIBLE);
                del_image.setOnClickListener(this);
                // setOnClickListener on the add tile makes iv_img clickable, so a holder reused
                // for a real image has that switched off here.
                iv_img.setClickable(false);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Dispatches by view id: the image maps to onItemClick and the delete badge to
                // onDelClick, both with clickPosition from the last bind. Any other id does
                // nothing.
                switch (v.getId()) {
                    case R.id.iv_img:
                        listener.onItemClick(v, clickPosition);
                        break;
                    case R.id.del_image:
                        listener.onDelClick(v,clickPosition);
                        break;
                }
            }
        }
    }
}
