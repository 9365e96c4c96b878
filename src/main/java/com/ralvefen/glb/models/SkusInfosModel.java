/*
 * Named SKU attribute group with its values.
 */
package com.ralvefen.glb.models;

import java.util.List;

/**
 * 一组规格属性，如 颜色
 */
public class SkusInfosModel {
    private String name;
    /**
     * Null, not empty, when never filled.
     */
    private List<SkuValuesModel> sku_values;

    public String getName() {
        return name;
    }

    public List<SkuValuesModel> getSku_values() {
        return sku_values;
    }
}
