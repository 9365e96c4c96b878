/*
 * Describes one payment method by code and name, with its list of channels and a local click flag
 * the UI can switch through setClick; code, name and channel are read-only.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.ChannelModel;

import java.util.List;

/**
 * 费率：一种收款方式和它的通道
 */
public class BalanceResponse {
    private String code;
    private String name;
    private List<ChannelModel> channel;
    private boolean click;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<ChannelModel> getChannel() {
        return channel;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
