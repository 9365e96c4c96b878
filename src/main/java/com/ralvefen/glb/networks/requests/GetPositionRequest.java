/*
 * Body carrying the long merchant id to query.
 */
package com.ralvefen.glb.networks.requests;

/** 商家的自提地点 */
public class GetPositionRequest {
    private long merchant_id;

    public GetPositionRequest(long merchant_id) {
        this.merchant_id = merchant_id;
    }
}
