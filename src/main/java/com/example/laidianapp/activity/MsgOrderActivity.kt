/*
 * Shows a paged list of order notification messages with pull-to-refresh and load-more on scroll.
 * initData builds the adapter, the scroll listener and the first request. getMessages fetches page
 * mPageNum and copies mList into the adapter. The state mPageNum, mHasNext and mList is shared by
 * onRefresh, the scroll listener and getMessages. Each row picks its title from the message type,
 * shows the first goods item of the order, and opens the order details when tapped.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.CouponResult
import com.example.laidianapp.bean.MessageListBean
import com.example.laidianapp.bean.MessagesBean
import com.example.laidianapp.databinding.ItemMsgOrderBinding
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.tuya.adapter.TyBaseLoadMoreAdapter
import com.zm.basejava.BaseAutoActivity
import kotlinx.android.synthetic.main.activity_currency_refresh.*

class MsgOrderActivity : BaseAutoActivity(), SwipeRefreshLayout.OnRefreshListener {

    // Row binding reads messages from adapter.list, which getMessages refills from mList after
    // every successful response.
    var adapter: TyBaseLoadMoreAdapter<ItemMsgOrderBinding, MessagesBean>? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    // Starts false, so scrolling cannot start a load-more before the first page has arrived.
    private var mHasNext = false
    // Holds the next page to request; getMessages advances it only after a non-empty page.
    private var mPageNum = 1
    // Collects every page loaded since the last refresh; a refresh clears it before adding page 1.
    var mList: MutableList<MessagesBean> = ArrayList()
    // Written on each scroll and read once scrolling stops, to tell whether the last row is on
    // screen.
    private var lastVisibleItem: Int = 0
    private var mLoadingStatus: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_currency_refresh
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = "订单通知"
        swipe_refresh_layout.setOnRefreshListener(this)

        adapter = TyBaseLoadMoreAdapter<ItemMsgOrderBinding, MessagesBean>(R.layout.item_msg_order, null)
        adapter?.addList(mList)
        adapter?.setOnBindViewHolder(object : TyBaseLoadMoreAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                val binding = binding as ItemMsgOrderBinding
                val messageBean = adapter!!.list[position]
                var order = messageBean.order
                var goods_list = order?.goods_list
                var goods_item = goods_list?.firstOrNull()
                // Defaults stay empty when the message has no order or no goods, so a reused row
                // does not keep the previous row's text.
                var bgImagUrl = ""
                var showTitle = ""
                var orderNo = ""
                if (order != null && goods_list != null && goods_item != null) {
                    bgImagUrl = goods_item.goods.cover
                    showTitle = goods_item.goods.title
                    orderNo = messageBean.order.order_no
                }

                // Types 2, 3 and 4 each get a fixed title, with 3 and 4 coloring their last words
                // through HTML; any other type clears the title.
                when (messageBean.message_type) {
                    2 -> {
                        binding.tvTitle.text = "您的订单已发货"
                    }
                    3 -> {
                        binding.tvTitle.setText(
                            Html.fromHtml(
                                "您的订单"
                                        + "<" + "" + "font color='#93E1B1'>"
                                        + "已完成" + "</font>"
                            )
                        )
                    }
                    4 -> {
                        binding.tvTitle.setText(
                            Html.fromHtml(
                                "您的订单已"
                                        + "<" + "" + "font color='#EB6253'>"
                                        + "被取消" + "</font>"
                            )
                        )
                    }
                    else -> {
                        binding.tvTitle.text = ""
                    }
                }

                Glide.with(this@MsgOrderActivity)
                    .load(bgImagUrl)
                    .into(binding.ivHead)
                binding.tvName.text = showTitle
                binding.tvOrderNo.text = orderNo

                // The listener is set on every bind, so it always refers to the message now shown
                // in the row.
                binding.tvSee.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A message without an order has nothing to open.
                        val id = messageBean.order?.id ?: return
                        val intent = Intent(this@MsgOrderActivity,OrderDetailsActivity::class.java)
                        // The order id is passed as a String extra under "id", not as a number.
                        intent.putExtra("id","$id")
                        startActivity(intent)
                    }
                })
            }
        })


        linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (linearLayoutManager != null) {
                    lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                }
            }

            //RecyclerView滚动监听
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A pull-to-refresh already reloads page 1, so no load-more starts while it is
                // running.
                if (swipe_refresh_layout.isRefreshing) {
                    return
                }
                if (adapter != null)
                    // Loads more only when a next page is expected, none is loading, scrolling has
                    // stopped, and the last adapter row is visible.
                    if (mHasNext && !adapter!!.isLoadingMore && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter!!.getItemCount() - 1) {
                        // The adapter is marked as loading before the request; getMessages calls
                        // finishLoadMore on success, error code and failure alike, so the flag is
                        // always cleared.
                        adapter?.startLoadMore()
                        adapter?.notifyDataSetChanged()
                        getMessages(false)
                    }
            }
        })

        // Shows the spinner for the first load, which also blocks load-more until it ends.
        swipe_refresh_layout.isRefreshing = true
        getMessages(true)
        readByType()
    }

    override fun onRefresh() {
        // Resetting mHasNext stops load-more from firing until page 1 has come back.
        mPageNum = 1
        mHasNext = false
        getMessages(true)
    }

    fun readByType() {//一键已读
        // Uses the same type argument, 3, as the message list request; the result is not used.
        RequestTools.getService().readByType(3)
            .subscribe({ t: Bean<CouponResult>? ->
                if (t!!.code == 0) {

                } else {

                }
            }) { }
    }

    // With refresh true, mList is cleared before page 1 is added; otherwise the page is appended
    // and the load-more state is ended.
    fun getMessages(refresh: Boolean) {
        RequestTools.getService().getMessageList_V2(3, mPageNum)
            .subscribe({ t: Bean<MessageListBean>? ->
                if (t!!.code == 0) {
                    swipe_refresh_layout.isRefreshing = false
                    mLoadingStatus = true
                    if (refresh) {
                        mList.clear()
                    }
                    val data = t.data
                    // An empty or missing page ends paging. For example, page 1 with 10 items sets
                    // mHasNext and moves mPageNum to 2; an empty page 2 then leaves mPageNum at 2
                    // and stops the scroll loads.
                    if (data.list == null || data.list.isEmpty()) {
                        mHasNext = false
                    } else {
                        mHasNext = true
                        mList.addAll(data.list)
                    }
                    if (mHasNext) {
                        mPageNum++
                    }

                    if (mList == null || mList.isEmpty()) {

                    } else {

                    }


                    if (adapter != null) {
                        // The adapter's list is emptied and refilled from mList, so it holds every
                        // page loaded so far.
                        adapter!!.list?.clear()
                        adapter!!.addList(mList)
                        if (!refresh) {
                            adapter!!.finishLoadMore()
                        }
                        adapter!!.notifyDataSetChanged()
                    }

                } else {
                    swipe_refresh_layout.isRefreshing = false
                    // On an error code the list stays as it was; only the spinner and the
                    // load-more state are reset.
                    if (!refresh) adapter?.finishLoadMore()
                    adapter?.notifyDataSetChanged()
                    showToast(t.message)
                }
            }) { throwable ->
                swipe_refresh_layout.isRefreshing = false
                if (!refresh) adapter?.finishLoadMore()
                adapter?.notifyDataSetChanged()
                showToast(throwable.message)
            }
    }
}
