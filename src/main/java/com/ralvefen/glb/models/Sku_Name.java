/*
 * One name and value pair inside SkuTabModel's sku_tab list. Both strings stay null until they are
 * set.
 */
package com.ralvefen.glb.models;

public class Sku_Name {
    private String tab_name;
    private String tab_value;

    public String getTab_name() {
        return tab_name;
    }

    public String getTab_value() {
        return tab_value;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public void setTab_value(String tab_value) {
        this.tab_value = tab_value;
    }
}
