/*
 * Wraps one list of bulletin rows; getRows returns that list itself, or null if it was never set.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.BulletinMode;

import java.util.List;

public class BulletinDataResponst {
    private List<BulletinMode> rows;

    public List<BulletinMode> getRows() {
        return rows;
    }
}
