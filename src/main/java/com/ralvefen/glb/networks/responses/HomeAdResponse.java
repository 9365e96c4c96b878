/*
 * One banner: the constructor sets its id, name, link url and image path, but only name and
 * image_path can be read back.
 */
package com.ralvefen.glb.networks.responses;

/**
 * 广告/轮播图
 */
public class HomeAdResponse {
    private int id;
    private String name;
    private String url;// 链接
    private String image_path;

    public HomeAdResponse(int id, String name, String url, String image_path) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.image_path = image_path;
    }

    public String getName() {
        return name;
    }

    public String getImage_path() {
        return image_path;
    }
}
