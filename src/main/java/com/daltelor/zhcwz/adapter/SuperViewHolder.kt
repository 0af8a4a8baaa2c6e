/*
 * Row holder that runs findViewById once per id and then serves the view from a SparseArray.
 */
package com.daltelor.zhcwz.adapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Caches the item's views by id.
 */
class SuperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    /**
     * An id that is not found returns null and is not cached, so each call searches again.
     */
    fun getView(id: Int): View? =
        views.get(id) ?: itemView.findViewById<View>(id)?.also { views.put(id, it) }
}
