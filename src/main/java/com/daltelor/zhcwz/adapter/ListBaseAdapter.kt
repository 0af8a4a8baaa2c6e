/*
 * Base list adapter: subclasses give a layout id per view type and bind each position from
 * mDataList, while this class inflates rows into SuperViewHolder and counts items from the list.
 * clear and setDataList both redraw every row through notifyDataSetChanged, so calling clear and
 * then setDataList replaces the content.
 */
package com.daltelor.zhcwz.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 列表基类：子类给出条目布局并绑定数据
 */
abstract class ListBaseAdapter<T> : RecyclerView.Adapter<SuperViewHolder>() {

    protected val mDataList: MutableList<T> = ArrayList()

    protected abstract fun getLayoutId(viewType: Int): Int

    protected abstract fun onBindItemHolder(holder: SuperViewHolder?, position: Int)

    /**
     * attachToParent is false because RecyclerView adds the row to itself later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuperViewHolder =
        SuperViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: SuperViewHolder, position: Int) {
        onBindItemHolder(holder, position)
    }

    override fun getItemCount(): Int = mDataList.size

    /**
     * Appends a copy of the list; call clear first to replace the items.
     */
    fun setDataList(list: Collection<T>) {
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }
}
