/*
 * Lists community names for selection, with one extra "其它" row after the real entries. A tap on
 * any row reports its position to onRecyclerListener, so a position equal to the list size means
 * the extra row was chosen.
 */
package com.example.laidianapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.laidianapp.R
import com.example.laidianapp.bean.CommunityListBean
import com.example.laidianapp.ext.OnRecyclerListener

/**
 * 选择小区列表适配器
 */
class SelectCommunityAdapter : RecyclerView.Adapter<SelectCommunityAdapter.Holder>() {
    var context: Context? = null
    /**
     * This must be set before binding, because onBindViewHolder dereferences it even for the extra
     * row.
     */
    var list: ArrayList<CommunityListBean>? = null
    var onRecyclerListener: OnRecyclerListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        context = parent.context
        return Holder(LayoutInflater.from(context).inflate(R.layout.item_select_community, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Positions past the end of the data belong to the extra row. With 3 communities,
        // positions 0 to 2 show names and position 3 shows "其它".
        if (position<list!!.size) {
            val bean = list!![position]
            holder.communityTV!!.text = bean.name
        }else{
            holder.communityTV!!.text = "其它"
        }

    }

    override fun getItemCount(): Int {
        // The +1 adds the extra row. A list of 3 gives 4 rows.
        return (list?.size ?: 0)+1
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var communityTV: TextView? = itemView.findViewById(R.id.communityTV)

        init {
            // The position is read when the tap happens, so a recycled holder reports the row it
            // currently shows. With no listener set, taps do nothing.
            itemView.setOnClickListener { onRecyclerListener?.onItemClickListener(position) }
        }
    }
}
