/*
 * Binds PhoneBean items into item_phone rows that show a title and a phone number. Unlike the book
 * list, only the img view is clickable. Its tap passes the bound position and model to the
 * callback set through setOnClickListener.
 */
package com.daltelor.zhcwz.adapter

import android.widget.ImageView
import android.widget.TextView
import com.daltelor.zhcwz.R
import com.daltelor.zhcwz.bean.PhoneBean

class PhoneAdapter : ListBaseAdapter<PhoneBean>() {
    private var callback: OnPositionClickCallback? = null
    public override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        val title = holder?.getView(R.id.title) as TextView?
        val phone = holder?.getView(R.id.phone) as TextView?
        val img = holder?.getView(R.id.img) as ImageView?
        val model = mDataList[position]
        title?.text = model.title
        phone?.text = model.phone
        // With no callback registered the tap does nothing. The listener is reset on each bind, so
        // recycled rows report their current item.
        img?.setOnClickListener {
            callback?.onClick(position, model)
        }
    }

    public override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_phone
    }

    fun setOnClickListener(listener: OnPositionClickCallback) {
        callback = listener
    }

    interface OnPositionClickCallback {
        fun onClick(position: Int, model: PhoneBean)
    }
}
