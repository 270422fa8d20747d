/*
 * Fetches the help articles and lists their titles. Tapping one opens ContentActivity with only
 * the title, which makes that screen fetch the article by its title. The adapter is a nullable
 * property assigned at the start of initData, so the !! uses in the callbacks assume it stays set.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.bean.ArticleListBean
import com.example.laidianapp.databinding.ItemHelpCenterBinding
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

/**
 * 帮助中心：帮助文章列表，点击查看内容
 */
class HelpCenterActivity : BaseAutoActivity() {
    var adapter: BaseAdapter<ItemHelpCenterBinding, ArticleListBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_currency1
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "帮助中心"
        adapter = BaseAdapter(R.layout.item_help_center, null)
        adapter!!.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
                (binding as ItemHelpCenterBinding).tvTitle.text = adapter!!.list[position].title
            }
        })
        adapter!!.setOnItemClickListener { position ->
            startActivity(Intent(this, ContentActivity::class.java).putExtra("title", adapter!!.list[position].title))
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // help is the list key passed to getArticleList. The results are appended once, since this
        // runs only from initData.
        RequestTools.service.getArticleList("help").subscribe({
            if (it.code == 0) {
                adapter!!.addList(it.data)
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }
}
