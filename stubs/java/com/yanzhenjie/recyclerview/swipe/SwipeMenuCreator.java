/* Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x: fills the menus of an item of the given view type. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
