/*
 * Fetches the comments for the goods id in the id extra (-1 if absent) and lists them with avatar,
 * name, time, text and a three-column grid of that comment's images. Each bound row gets its own
 * nested image adapter built from its comment's image list.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.GoodsCommentsBean
import com.example.laidianapp.databinding.ItemEvaluateBinding
import com.example.laidianapp.databinding.ItemEvaluateImageBinding
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

/**
 * 商品的全部评价，extra "id"（商品 id）
 */
class EvaluateListActivity : BaseAutoActivity() {
    lateinit var adapter: BaseAdapter<ItemEvaluateBinding, GoodsCommentsBean.ListBean>

    override fun getLayoutId(): Int = R.layout.activity_shop_list

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "商品评价"
        adapter = BaseAdapter(R.layout.item_evaluate, null)
        adapter.setOnBindViewHolder(BaseAdapter.OnBindViewHolder { binding, position ->
            val itemBinding = binding as ItemEvaluateBinding
            val bean = adapter.list[position]
            Glide.with(this).load(bean.user.avatar).apply(Util.getOptions(R.mipmap.touxiang_zhanwei)).into(itemBinding.ivHead)
            itemBinding.tvName.text = bean.user.name
            itemBinding.tvTime.text = bean.updated_at
            itemBinding.tvContent.text = bean.content
            // A new image adapter and layout manager are created on every bind, so a recycled row
            // shows the images of the comment it is now bound to.
            val images = BaseAdapter<ItemEvaluateImageBinding, String>(R.layout.item_evaluate_image, bean.images)
            images.setOnBindViewHolder(BaseAdapter.OnBindViewHolder { image, i ->
                Glide.with(this).load(bean.images[i]).into((image as ItemEvaluateImageBinding).ivImage)
            })
            itemBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
            itemBinding.recyclerView.adapter = images
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The id is passed as a named argument with the other parameters left out, so the call
        // relies on their default values in getGoodsComments.
        RequestTools.getService().getGoodsComments(id = intent.getIntExtra("id", -1)).subscribe({
            // Only appends the returned list; no clear is needed because this runs once, from
            // initData.
            if (it.code == 0) adapter.addList(it.data.list) else showToast(it.message)
        }, { showToast(it.message) })
    }
}
