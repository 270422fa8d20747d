/*
 * Shows a list of balance records in a RecyclerView. Each row has a title, a creation time and an
 * amount with the 元 suffix. The list is set from outside, and while it is null the adapter reports
 * no rows.
 */
package com.example.laidianapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.laidianapp.R
import com.example.laidianapp.bean.AmouuntBean

class BalanceAdapter : RecyclerView.Adapter<BalanceAdapter.Holder>() {
    var context: Context? = null
    /**
     * This must be non-null whenever rows are bound, because onBindViewHolder reads it with !!.
     */
    var list: ArrayList<AmouuntBean.ListBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The context is captured here, from the first parent that creates a holder.
        context = parent.context
        return Holder(
            LayoutInflater.from(context).inflate(R.layout.item_money_record_v2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list!![position]
        holder.tvName!!.text = bean.title
        holder.tvTime!!.text = bean.created_at
        // The amount is shown as given, so an amount of 12.5 appears as "12.5元".
        holder.tvCount!!.text = "${bean.amount}元"
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * The three views are looked up once when the holder is made, not on every bind.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView? = itemView.findViewById(R.id.tvName)
        var tvTime: TextView? = itemView.findViewById(R.id.tvTime)
        var tvCount: TextView? = itemView.findViewById(R.id.tvCount)
    }
}
