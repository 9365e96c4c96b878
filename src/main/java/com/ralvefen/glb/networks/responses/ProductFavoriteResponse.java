/*
 * Wraps a list of favorite rows; getRows returns it directly, or null if it was never set.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.ProductFavoriteModel;

import java.util.List;

public class ProductFavoriteResponse {
    private List<ProductFavoriteModel> rows;

    public List<ProductFavoriteModel> getRows() {
        return rows;
    }
}
