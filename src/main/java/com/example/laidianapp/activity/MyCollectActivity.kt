/*
 * Shows the user's favourited goods as a list, and lets the user open a good's detail screen or
 * remove it from favourites. initData builds the adapter and its bind and item-click callbacks,
 * attaches it to the RecyclerView, and then calls collectList, which fetches the items and hands
 * them to the adapter. Tapping a row's heart icon asks for confirmation and then calls collect.
 * When collect succeeds, it removes that row locally. Both callbacks read the adapter's list by
 * position, so that list is the state the whole screen shares.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.CollectBean.ListBean
import com.example.laidianapp.databinding.ItemCollectBinding
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.tuya.dialog.TyYesNoDialog
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity
import kotlinx.android.synthetic.main.activity_currency1.*

class MyCollectActivity : BaseAutoActivity() {
    // Created in initData. The callbacks dereference it with !!, so they depend on initData having
    // run first.
    var adapter: BaseAdapter<ItemCollectBinding, ListBean>? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_currency1
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = "我的收藏"
        // The adapter starts with a null list. Rows only arrive later through addList in
        // collectList.
        adapter = BaseAdapter(R.layout.item_collect, null)
        adapter?.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(mBinding: ViewDataBinding?, position: Int) {
                mBinding as ItemCollectBinding
                // The click listener and dialog below close over this bean and this position as
                // they were when the row was bound.
                var bean: ListBean = adapter!!.list[position]
                Glide.with(this@MyCollectActivity).load(bean.source.cover).into(mBinding.ivHead)
                mBinding.tvName.text = bean.source.title
                // The price gets a yen prefix, so a price of 12.5 displays as "￥12.5".
                mBinding.tvPrice.text = "￥${bean.source.price}"
                mBinding.imgCollect.setOnClickListener {
                    TyYesNoDialog.Builder(this@MyCollectActivity, "0.8")
                        .setTitle("")
                        .setMessage("确认取消收藏？")
                        .setCancelTouchOut(true)
                        .setListener(object : TyYesNoDialog.ClickListenerInterface {
                            override fun confirm() {
                                // Removal runs only on confirm. Cancelling or touching outside the
                                // dialog leaves the favourite in place.
                                collect(bean.source_id, position)
                            }
                        }).build().show()
                }
            }

        })
        adapter?.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                var intent = Intent(this@MyCollectActivity, GoodsDetailsActivity::class.java)
                // The detail screen gets the same source_id that collect sends when removing the
                // favourite.
                intent.putExtra("id", adapter!!.list[position].source_id)
                startActivity(intent)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        // This runs after the adapter is attached, so the fetched items have somewhere to go.
        collectList()
    }

    fun collectList() {
        // A response code of 0 counts as success. Any other code shows the server's message, and a
        // failed request shows the throwable's message.
        RequestTools.getService().collectList(1).subscribe(
            {
                if (it.code == 0) {
                    adapter!!.addList(it.data.list)
                } else {
                    showToast(it.message)
                }
            }, {
                showToast(it.message)
            }
        )
    }

    fun collect(goodId: Int, position: Int) {
        RequestTools.getService().collect(0, goodId).subscribe(
            {
                if (it.code == 0) {
                    showToast("取消收藏成功")
                    // The row is removed only if the list is non-empty and the position is inside
                    // it. For example, with 3 rows a position of 3 is skipped and nothing changes.
                    adapter?.let { mAdapter ->
                        mAdapter.list?.let { _ ->
                            if (mAdapter.list.isNotEmpty() && position < mAdapter.list.size) {
                                mAdapter.list.removeAt(position)
                                // The whole list is redrawn, so rows after the removed one re-bind
                                // with their new positions.
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    showToast(it.message)
                }
            }, {
                showToast(it.message)
            }
        )
    }
}
