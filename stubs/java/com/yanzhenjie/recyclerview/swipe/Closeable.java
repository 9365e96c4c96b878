/* Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x (its API is not served): closes an opened item menu. */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
