/*
 * Read-only message holding who posted it, when, and the text.
 */
package com.ralvefen.glb.models;

/**
 * 易物商品的留言
 */
public class CommentModel {
    /**
     * Poster's name and photo; null unless filled.
     */
    private Merchant merchant;
    private String create_time;
    private String content;

    public Merchant getMerchant() {
        return merchant;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    /**
     * Static, so it can be built without an enclosing CommentModel.
     */
    public static class Merchant {
        private String name;
        private String photo;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
