/*
 * Callbacks for tapping a search list entry and for the delete action.
 */
package com.ralvefen.glb.intefaces;

public interface SearchAdapterListener {
    void setItemClickListener(Object t, int position);

    void setDeleteClickListener();
}
