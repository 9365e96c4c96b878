/*
 * Mutable carrier of the chosen pickup point's long id and name. The id starts as 0 and the name
 * as null.
 */
package com.ralvefen.glb.models;

/** 选中的自提地点 */
public class SelectStoreWebsiteEvent {
    private long position_id;
    private String positionName;

    public long getPosition_id() {
        return position_id;
    }

    public void setPosition_id(long position_id) {
        this.position_id = position_id;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
}
