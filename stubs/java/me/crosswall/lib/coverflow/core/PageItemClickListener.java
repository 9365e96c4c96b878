/* Stand-in for me.crosswall:coverflow (not served): a tap on the pager container's page. */
package me.crosswall.lib.coverflow.core;

import android.view.View;

public interface PageItemClickListener {
    void onItemClick(View view, int position);
}
