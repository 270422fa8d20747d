/*
 * Supplies the tags of a flow layout for product attribute choices: each tag is a TextView
 * inflated from item_soso_tag that shows its string. Selection swaps the background drawable and
 * text colour, and unselection restores the normal look.
 */
package com.example.laidianapp.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.example.laidianapp.R
import com.zm.basejava.view.flowloayout.FlowLayout
import com.zm.basejava.view.flowloayout.TagAdapter

/**
 * 商品规格标签
 *
 */
class AttrFlowAdapter(datas: MutableList<String>) : TagAdapter<String>(datas) {


    /**
     * 返回当前item的样式
     */
    override fun getView(parent: FlowLayout, position: Int, value: String): View {
        // The parent is passed so the layout parameters of the root apply, but with false the view
        // is returned unattached for the flow layout to add itself.
        val tv = LayoutInflater.from(parent.context).inflate(
            R.layout.item_soso_tag, parent,
            false
        ) as TextView
        tv.text = value
        return tv
    }

    /**
     * The base handling runs first, then the tag is shown as selected with the bg_soso_tag_1
     * background and red text.
     */
    override fun onSelected(position: Int, view: View) {
        super.onSelected(position, view)
        (view as TextView).setBackgroundResource(R.drawable.bg_soso_tag_1)
        view.setTextColor(Color.parseColor("#EB4B3A"))
    }

    /**
     * This reverses onSelected, so a tag that was picked and then dropped looks the same as one
     * that was never picked.
     */
    override fun unSelected(position: Int, view: View) {
        super.unSelected(position, view)
        (view as TextView).setBackgroundResource(R.drawable.bg_soso_tag)
        view.setTextColor(Color.parseColor("#ff323233"))
    }


}
