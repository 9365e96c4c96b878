package com.ralvefen.glb.networks.responses;

/** TEMP until FOUNDATION lands */
public class HomeAdResponse {
    private int id;
    private String name;
    private String link;
    private String image_path;

    public HomeAdResponse(int id, String name, String link, String image_path) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.image_path = image_path;
    }

    public String getName() {
        return name;
    }

    public String getImage_path() {
        return image_path;
    }
}
