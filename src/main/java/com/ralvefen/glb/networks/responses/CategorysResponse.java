/*
 * A top-level category with id, name, image, remark and child categories, plus a select flag that
 * holds UI state. The constructor sets only the four plain fields, so children stays null and
 * select stays false until they are filled some other way. Serializable lets an instance be
 * written out as one object.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.CategorysModel;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类（易物区/特惠区/普惠区）及其子分类
 */
public class CategorysResponse implements Serializable {
    private int id;
    private String name;
    private String first_url;// 图片
    private String remark;
    private List<CategorysModel> children;
    private boolean select;// 左侧列表选中

    public CategorysResponse(int id, String name, String first_url, String remark) {
        this.id = id;
        this.name = name;
        this.first_url = first_url;
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirst_url() {
        return first_url;
    }

    public String getRemark() {
        return remark;
    }

    public List<CategorysModel> getChildren() {
        return children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
