/*
 * A read-only trace point: accept_station text and an accept_time string, both left unparsed.
 */
package com.ralvefen.glb.networks.responses;

/** 物流轨迹的一条 */
public class TracesResponse {
    private String accept_station;
    private String accept_time;

    public String getAccept_station() {
        return accept_station;
    }

    public String getAccept_time() {
        return accept_time;
    }
}
