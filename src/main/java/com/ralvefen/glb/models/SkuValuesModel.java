/*
 * One selectable value name inside a SkusInfosModel group.
 */
package com.ralvefen.glb.models;

public class SkuValuesModel {
    private String name;

    public String getName() {
        return name;
    }
}
