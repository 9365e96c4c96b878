/*
 * Carries the exchange entry a user tapped in BourseLlistFragment, which posts it on the default
 * EventBus before closing.
 */
package com.ralvefen.myasset.event;

import com.ralvefen.glb.networks.responses.BourseListRespond;

public class SelectBourseEven {

    private BourseListRespond mBourseListRespond;

    public SelectBourseEven(BourseListRespond bourseListRespond) {
        mBourseListRespond = bourseListRespond;
    }

    public BourseListRespond getBourseListRespond() {
        return mBourseListRespond;
    }

    public void setBourseListRespond(BourseListRespond bourseListRespond) {
        mBourseListRespond = bourseListRespond;
    }
}
