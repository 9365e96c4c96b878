/*
 * One topic with id, title, remark, a single show_images string and its goods list of
 * TopicListGoodMsgRespond items, all read-only; goods is null when absent.
 */
package com.ralvefen.glb.networks.responses;

import java.util.List;

/**
 * 首页专题
 */
public class TopicListRespond {
    private int id;
    private String title;
    private String remark;
    private String show_images;
    private List<TopicListGoodMsgRespond> goods;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getShow_images() {
        return show_images;
    }

    public List<TopicListGoodMsgRespond> getGoods() {
        return goods;
    }
}
