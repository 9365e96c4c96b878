/*
 * Read-only points history row.
 */
package com.ralvefen.glb.models;

/** 积分明细行 */
public class IntegralRowsModel {
    /**
     * Points as an int, so they can be summed directly; the time, content, type label and message
     * stay text.
     */
    private int integral;
    private String create_time;
    private String content;
    private String type_name;
    private String message;

    public int getIntegral() {
        return integral;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public String getType_name() {
        return type_name;
    }

    public String getMessage() {
        return message;
    }
}
