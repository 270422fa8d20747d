/*
 * Searches goods by keyword and shows the results in the grid built by goodsGrid; each search
 * replaces the previous results.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.bean.GoodsBean
import com.example.laidianapp.databinding.ItemGoodsBinding
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

/**
 * 商品搜索
 */
class SosoActivity : BaseAutoActivity() {
    /**
     * Assigned in initData before either search trigger is wired, so search never runs before it
     * is set.
     */
    lateinit var adapter: BaseAdapter<ItemGoodsBinding, GoodsBean.ListBean>

    override fun getLayoutId(): Int = R.layout.activity_soso

    override fun initData(savedInstanceState: Bundle?) {
        adapter = goodsGrid(this, findViewById(R.id.recyclerView))
        findViewById<TextView>(R.id.tvSearch).setOnClickListener { search() }
        // Any editor action, not only the search key, runs the search; returning true marks the
        // action as handled.
        findViewById<EditText>(R.id.etSoso).setOnEditorActionListener { _, _, _ ->
            search()
            true
        }
    }

    fun search() {
        val keyword = findViewById<EditText>(R.id.etSoso).text.toString().trim()
        // Blank or whitespace-only input is stopped here because the text is trimmed first.
        if (keyword.isEmpty()) {
            showToast("请输入搜索内容")
            return
        }
        RequestTools.getService().getSearch(keyword = keyword).subscribe({
            if (it.code == 0) {
                adapter.list.clear()
                adapter.addList(it.data.list)
                // An empty result has already cleared the grid, so the toast explains the empty
                // list.
                if (it.data.list.isEmpty()) showToast("没有找到相关商品")
            } else {
                showToast(it.message)
            }
        }, { showToast(it.message) })
    }
}
