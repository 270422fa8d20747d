/*
 * Builds one clickable title for each entry in OrderListActivity.tabTitles for a MagicIndicator
 * navigator, using fixed normal and selected colours. Each title gets a TitleClickListener that
 * carries its index.
 */
package com.example.laidianapp.activity

import android.content.Context
import android.graphics.Color
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 订单列表的六个状态标签
 */
class IndicatorAdapter(private val activity: OrderListActivity) : CommonNavigatorAdapter() {
    /**
     * The count follows tabTitles, so adding a title adds a tab without changing this class.
     */
    override fun getCount(): Int = activity.tabTitles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val title = SimplePagerTitleView(context)
        title.text = activity.tabTitles[index]
        title.setNormalColor(Color.parseColor("#323233"))
        title.setSelectedColor(Color.parseColor("#EB4B3A"))
        title.setOnClickListener(TitleClickListener(activity, index))
        return title
    }
}
