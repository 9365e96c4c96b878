/*
 * One exchange entry pairing display text with an int value. Both fields can be read and written,
 * and value defaults to 0.
 */
package com.ralvefen.glb.networks.responses;

/** 交易所：名字與編號 */
public class BourseListRespond {
    private String text;
    private int value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
