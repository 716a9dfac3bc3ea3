/*
 * Shows each row item as plain text: every view holder wraps a new TextView, and binding sets its
 * text from the item, which must be a String.
 */
package com.brilavia.awesome4k

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter

class StringPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val context = parent!!.context
        return ViewHolder(TextView(context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        (viewHolder!!.view as TextView).setText(item as String)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}
