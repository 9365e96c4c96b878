/* Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x: a menu item of an item was clicked. */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
