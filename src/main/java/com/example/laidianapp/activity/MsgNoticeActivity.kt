/*
 * Builds the message centre from two lists: a fixed upper list of three entries, each opening its
 * own message screen, and a lower list of notices fetched from the server when the screen starts.
 * Positions in the upper list index both entries and screens, so the two must stay the same length
 * and in the same order. The lower adapter's own list is read by its bind and click callbacks, so
 * rows show and open whatever the fetch added. A failed fetch, or a reply with a nonzero code,
 * shows a toast and leaves the lower list as it was.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.bean.NoticeBean
import com.example.laidianapp.databinding.ItemMsgNoticeBinding
import com.example.laidianapp.databinding.ItemMsgSystemBinding
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

/**
 * 消息中心：资金、优惠券、订单消息入口，下方为系统公告
 */
class MsgNoticeActivity : BaseAutoActivity() {
    private val entries = listOf("资金变动", "优惠券通知", "订单通知")
    /**
     * Matched to entries by index: position 0 opens the assets screen, 1 the coupon screen and 2
     * the order screen.
     */
    private val screens = listOf(MsgAssetsActivity::class.java, MsgCouponActivity::class.java, MsgOrderActivity::class.java)
    var adapter: BaseAdapter<ItemMsgSystemBinding, NoticeBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_msg_notice
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "消息中心"
        val entryAdapter = BaseAdapter<ItemMsgNoticeBinding, String>(R.layout.item_msg_notice, entries)
        entryAdapter.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
                (binding as ItemMsgNoticeBinding).tvTitle.text = entries[position]
            }
        })
        entryAdapter.setOnItemClickListener { position ->
            startActivity(Intent(this, screens[position]))
        }
        findViewById<RecyclerView>(R.id.recyclerView0).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView0).adapter = entryAdapter

        // Created with a null list, so no rows appear until the notices request adds them.
        adapter = BaseAdapter(R.layout.item_msg_system, null)
        adapter!!.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
                (binding as ItemMsgSystemBinding).tvTitle.text = adapter!!.list[position].title
                binding.tvTime.text = adapter!!.list[position].created_at
            }
        })
        adapter!!.setOnItemClickListener { position ->
            val notice = adapter!!.list[position]
            startActivity(Intent(this, ContentActivity::class.java).putExtra("title", notice.title).putExtra("notice_id", notice.id))
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Only code 0 counts as success; any other code shows the server's message instead.
        RequestTools.service.getNotices().subscribe({
            if (it.code == 0) {
                // Added without clearing first, which works because this request runs once per
                // initData.
                adapter!!.addList(it.data)
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }
}
