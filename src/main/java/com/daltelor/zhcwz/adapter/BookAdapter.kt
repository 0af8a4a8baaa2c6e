/*
 * Binds BookBean items into item_book rows on top of ListBaseAdapter, which holds the list in
 * mDataList. Each row shows a title, text and an image resource. A tap anywhere on the row's
 * parent_book container goes to the callback set through setOnClickListener.
 */
package com.daltelor.zhcwz.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.daltelor.zhcwz.R
import com.daltelor.zhcwz.bean.BookBean

class BookAdapter : ListBaseAdapter<BookBean>() {
    private var callback: OnPositionClickCallback? = null
    public override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        val title = holder?.getView(R.id.title) as TextView?
        val text = holder?.getView(R.id.text) as TextView?
        val img = holder?.getView(R.id.img) as ImageView?
        val parent = holder?.getView(R.id.parent_book) as RelativeLayout?
        val model = mDataList[position]
        title?.text = model.title
        text?.text = model.text
        img?.setBackgroundResource(model.image)
        // The listener captures the position and model at bind time. It is replaced on every
        // rebind, so a recycled row reports its current item. If no callback is registered, the
        // tap is ignored.
        parent?.setOnClickListener {
            callback?.onClick(position, model)
        }
    }

    public override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_book
    }

    fun setOnClickListener(listener: OnPositionClickCallback) {
        callback = listener
    }

    interface OnPositionClickCallback {
        fun onClick(position: Int, model: BookBean)
    }
}
