/*
 * Channel name and rate, with the rate kept as unparsed text.
 */
package com.ralvefen.glb.models;

/**
 * 收款通道及其费率
 */
public class ChannelModel {
    private String name;
    private String rate;

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }
}
