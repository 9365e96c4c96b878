/*
 * Two read-only int point counts, mall_integral and mall_total, each 0 when not set.
 */
package com.ralvefen.glb.networks.responses;

/** 我的积分：可用积分和累计积分 */
public class IntegralResponse {
    private int mall_integral;
    private int mall_total;

    public int getMall_integral() {
        return mall_integral;
    }

    public int getMall_total() {
        return mall_total;
    }
}
