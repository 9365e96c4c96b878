/*
 * A full-width popup that lists category entries in a vertical RecyclerView and forwards a tapped
 * entry to a listener the caller supplies. The constructor stores the activity and the list, then
 * init sizes the window, inflates the layout and wires GoodClassifyAdapter to an inner adapter
 * listener. A tap goes from the adapter to classifyAdapterListener, which casts the item to
 * CategorysResponse and passes it, with its position, to OnPopwindownClickListener. Nothing here
 * shows the popup; the caller positions and shows it.
 */
package com.ralvefen.glb.view.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.GoodClassifyAdapter;
import com.ralvefen.glb.intefaces.ClassifyAdapterListener;
import com.ralvefen.glb.networks.responses.CategorysResponse;

import java.util.List;

/**
 * <p/>
 * 分类弹层
 */
public class ClassifyPopWindow extends PopupWindow {

    private Activity context;
    private List<CategorysResponse> list_cate;

    private OnPopwindownClickListener popwindowClickLister;

    private RecyclerView recyclerView;

    private GoodClassifyAdapter goodClassifyAdapter;

    public ClassifyPopWindow(Activity context, List<CategorysResponse> list_Cate) {
        super(context);
        this.context = context;
        this.list_cate = list_Cate;
        this.init();
    }

    private void init() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touchability lets a tap outside the popup
        // dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_classify_choose, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // classifyAdapterListener is a field initializer, so it has already run when the
        // constructor body calls init, and the adapter receives a non-null listener.
        goodClassifyAdapter = new GoodClassifyAdapter(context, list_cate, classifyAdapterListener);
        recyclerView.setAdapter(goodClassifyAdapter);

        this.setContentView(view);

    }


    /**
     * Bridges adapter clicks to the public listener, narrowing the adapter's Object item to
     * CategorysResponse.
     */
    ClassifyAdapterListener classifyAdapterListener = new ClassifyAdapterListener() {

        @Override
        public void setOnItemClickListener(Object data, int position) {
            // The adapter must pass a CategorysResponse as data, and setPopwindowClickLister must
            // have been called before any tap reaches here.
            popwindowClickLister.cateItemListener((CategorysResponse) data, position);
        }
    };


    public void setPopwindowClickLister(OnPopwindownClickListener clicklistener) {
        popwindowClickLister = clicklistener;
    }

    public interface OnPopwindownClickListener {
        void cateItemListener(CategorysResponse categorys, int position);
    }
}
