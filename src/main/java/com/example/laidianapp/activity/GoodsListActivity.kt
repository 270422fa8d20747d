/*
 * Shows the goods of one category, taking the category id from the id extra and the title from
 * name. The list UI comes from the top-level goodsGrid helper, which wires a two-column grid
 * adapter to a given RecyclerView and opens GoodsDetailsActivity on tap. This activity only
 * fetches and appends the data.
 */
package com.example.laidianapp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.GoodsBean
import com.example.laidianapp.databinding.ItemGoodsBinding
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

/**
 * 分类商品列表，extra "id"（分类 id）、"name"
 */
class GoodsListActivity : BaseAutoActivity() {
    lateinit var adapter: BaseAdapter<ItemGoodsBinding, GoodsBean.ListBean>

    override fun getLayoutId(): Int = R.layout.activity_shop_list

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("name")
        adapter = goodsGrid(this, findViewById(R.id.recyclerView))
        // The category id is sent as a string, so a missing extra is sent as -1.
        RequestTools.getService().getGoodsListType("1", intent.getIntExtra("id", -1).toString())
            .subscribe({
                if (it.code == 0) {
                    adapter.addList(it.data.list)
                } else {
                    showToast(it.message)
                }
            }, { showToast(it.message) })
    }
}

/**
 * 两列商品网格，点击进入商品详情
 */
fun goodsGrid(activity: Activity, recyclerView: RecyclerView): BaseAdapter<ItemGoodsBinding, GoodsBean.ListBean> {
    // Created with a null list; the caller fills it through addList.
    val adapter = BaseAdapter<ItemGoodsBinding, GoodsBean.ListBean>(R.layout.item_goods, null)
    // Looks the item up in adapter.list at click time, so a click follows whatever the list holds
    // at that moment.
    adapter.setOnItemClickListener(BaseAdapter.OnItemClickListener { position ->
        activity.startActivity(Intent(activity, GoodsDetailsActivity::class.java).putExtra("id", adapter.list[position].id))
    })
    adapter.setOnBindViewHolder(BaseAdapter.OnBindViewHolder { binding: ViewDataBinding?, position: Int ->
        val itemBinding = binding as ItemGoodsBinding
        val bean = adapter.list[position]
        Glide.with(activity).load(bean.cover).apply(Util.getOptions(R.mipmap.yue_title)).into(itemBinding.ivGoodsCover)
        itemBinding.tvName.text = bean.title
        // The discounted price and the regular price both get a currency prefix and are shown as
        // given.
        itemBinding.tvDisPrice.text = "￥" + bean.discount_price
        itemBinding.tvPrice.text = "￥" + bean.price
    })
    recyclerView.layoutManager = GridLayoutManager(activity, 2)
    recyclerView.adapter = adapter
    return adapter
}
