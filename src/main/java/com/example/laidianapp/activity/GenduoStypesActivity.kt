/*
 * Lists the categories from getCategories in a four-column grid with icon and name. Tapping a
 * category opens GoodsListActivity with its id and name, which that screen uses as the query and
 * the title.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.CategorieBean
import com.example.laidianapp.databinding.ItemGoodsTypeBinding
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

/**
 * 全部分类
 */
class GenduoStypesActivity : BaseAutoActivity() {
    lateinit var adapter: BaseAdapter<ItemGoodsTypeBinding, CategorieBean>

    override fun getLayoutId(): Int = R.layout.activity_shop_list

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "全部分类"
        adapter = BaseAdapter(R.layout.item_goods_type, null)
        adapter.setOnItemClickListener(BaseAdapter.OnItemClickListener { position ->
            val intent = Intent(this, GoodsListActivity::class.java)
            // GoodsListActivity reads this value with getIntExtra, so it must be put as an Int;
            // otherwise that screen falls back to -1.
            intent.putExtra("id", adapter.list[position].id)
            intent.putExtra("name", adapter.list[position].name)
            startActivity(intent)
        })
        adapter.setOnBindViewHolder(BaseAdapter.OnBindViewHolder { binding, position ->
            val itemBinding = binding as ItemGoodsTypeBinding
            val bean = adapter.list[position]
            Glide.with(this).load(bean.icon).apply(Util.getOptions(R.mipmap.icon_all)).into(itemBinding.ivIcon)
            itemBinding.tvType.text = bean.name
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        RequestTools.getService().getCategories().subscribe({
            // Data is appended once, because this runs only from initData. An error response
            // leaves the grid empty and shows the message.
            if (it.code == 0) adapter.addList(it.data) else showToast(it.message)
        }, { showToast(it.message) })
    }
}
