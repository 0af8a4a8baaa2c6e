/*
 * Spinner adapter that draws each string in spinner_item_with_icon and sets only the item_text
 * label. The same view is used for the closed spinner and for its drop-down list.
 */
package com.daltelor.zhcwz.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.daltelor.zhcwz.R

class IconSpinnerAdapter(context: Context, private val dataSource: List<String>) :
    ArrayAdapter<String>(context, 0, dataSource) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when the framework supplies one and inflates a new row only when
        // it does not.
        val view = convertView ?: inflater.inflate(R.layout.spinner_item_with_icon, parent, false)
        val textView = view.findViewById<TextView>(R.id.item_text)
        textView.text = getItem(position)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getView(position, convertView, parent)
    }
}
