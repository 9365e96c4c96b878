/*
 * A tap callback that passes only the tapped BillModel.
 */
package com.ralvefen.glb.intefaces;

import com.ralvefen.glb.models.BillModel;

public interface BillAdapterListener {
    void setOnItemClickListener(BillModel billModel);
}
