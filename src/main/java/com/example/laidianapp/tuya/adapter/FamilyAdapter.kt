/*
 * Shows the user's homes as a RecyclerView list with one pop_item row per HomeBean, displaying its
 * name. The row whose homeId equals defaultHomeId gets a check mark. Tapping a row hands that bean
 * to the optional itemClick callback. ViewHolder looks up the text and image views once, so each
 * bind only sets their values.
 */
package com.example.laidianapp.tuya.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.laidianapp.R
import com.tuya.smart.home.sdk.bean.HomeBean

class FamilyAdapter(var list: List<HomeBean>,
                    private val defaultHomeId: Long,
                    private val itemClick: ((bean: HomeBean) -> Unit)? = null):
    RecyclerView.Adapter<FamilyAdapter.ViewHolder>()  {



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FamilyAdapter.ViewHolder {
         val view = LayoutInflater.from(parent.context).inflate(R.layout.pop_item,parent,false)
         return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(
        holder: FamilyAdapter.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Hands off to the base implementation, which ignores payloads and runs the full
        // two-argument bind below.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: FamilyAdapter.ViewHolder, position: Int) {
        holder.textinfo.text =   list[position].name
        holder.itemView.setOnClickListener {
            // Reads list only when the row is tapped, using the position captured at this bind.
            itemClick?.invoke(list[position])
        }
        // Show the check mark only for the default home
        if(defaultHomeId==list[position].homeId){
            holder.check_img.visibility = View.VISIBLE
        }else{
            // Rows are recycled, so the mark must be reset here; INVISIBLE keeps its space so
            // names stay aligned.
            holder.check_img.visibility =  View.INVISIBLE
        }
    }

    class ViewHolder(view:View): RecyclerView.ViewHolder(view) {
        var textinfo: TextView = view.findViewById(R.id.textinfo)
        var check_img:ImageView = view.findViewById(R.id.check_img)
    }
}
