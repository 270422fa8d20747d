/*
 * Shows coupon message notices in a pull-to-refresh list that loads further pages when scrolled to
 * the bottom. initData builds the adapter, a scroll listener and the first request. Pulling down
 * calls onRefresh, and reaching the bottom calls getMessages(false). Both load into mList, which
 * is then copied into the adapter's list. mPageNum, mHasNext and lastVisibleItem are shared
 * between the scroll listener and the response handlers.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.R
import com.example.laidianapp.bean.MessagesBean
import com.example.laidianapp.databinding.ItemMsgCouponBinding
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.tuya.adapter.TyBaseLoadMoreAdapter
import com.zm.basejava.BaseAutoActivity
import kotlinx.android.synthetic.main.activity_currency_refresh.*

class MsgCouponActivity:BaseAutoActivity(),SwipeRefreshLayout.OnRefreshListener{
    private var linearLayoutManager: LinearLayoutManager? = null
    // Updated on every scroll from the layout manager and compared with the last adapter position
    // to detect the bottom.
    private var lastVisibleItem = 0
    private var mLoadingStatus = false //加载状态
    // True only when the latest page returned items, so paging stops after the first empty page
    // comes back.
    private var mHasNext = false // 下一页
    // Next page to request, reset to 1 by onRefresh and raised after each non-empty page. If pages
    // 1 and 2 have items and page 3 is empty, it stays at 3.
    private var mPageNum = 1 //页码数
    // Holds every loaded message. After each successful response, getMessages refills the
    // adapter's list from it.
    var mList = mutableListOf<MessagesBean>()
    var adapter: TyBaseLoadMoreAdapter<ItemMsgCouponBinding, MessagesBean>? =
        null
    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = "优惠券通知"
        swipe_refresh_layout.setOnRefreshListener(this)
        adapter =
            TyBaseLoadMoreAdapter(R.layout.item_msg_coupon, null)
        adapter?.addList(mList)
        adapter?.setOnBindViewHolder(object : TyBaseLoadMoreAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                val itemBinding = binding as ItemMsgCouponBinding
                // Reads the adapter's own list rather than mList; getMessages keeps the two in
                // step.
                var bean = adapter!!.list[position]
                // Only types 0 and 1 set text and colour on the row; any other value sets nothing.
                when(bean.message_type){
                    0 -> {
                        itemBinding.tvTitle.text = "优惠券到账通知"
                        itemBinding.tvContent.setTextColor(resources.getColor(R.color.ty_color_E86C5F))
                        itemBinding.tvTime.text = bean.created_at
                        itemBinding.tvContent.text = "恭喜您被神秘优惠券砸中"
                        itemBinding.tvSubContent.text = bean.content
                    }
                    1 -> {
                        itemBinding.tvTitle.text = "优惠券即将过期"
                        itemBinding.tvContent.setTextColor(resources.getColor(R.color.ty_color_EC9352))
                        itemBinding.tvTime.text = bean.created_at
                        itemBinding.tvContent.text = "您的优惠券即将过期"
                        itemBinding.tvSubContent.text = bean.content
                    }
                }
            }
        })

        linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // While a pull refresh is running, scrolling never starts a load more, so a page 1
                // reload and a next-page request are not sent together.
                if (swipe_refresh_layout.isRefreshing) {
                    return
                }
                if (adapter != null) {
                    // With no next page, or one still loading, the bottom of the list triggers
                    // nothing.
                    if (!mHasNext || adapter!!.isLoadingMore) {
                        return
                    }
                    //判断是否滚动到底部
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter!!.getItemCount() - 1) {
                        //加载更多功能的代码
                        adapter!!.startLoadMore()
                        adapter!!.notifyDataSetChanged()
                        getMessages(false)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (linearLayoutManager != null) {
                    lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                }
            }
        })

        // Shows the spinner for the first load, which also blocks load more until the first
        // response clears it.
        swipe_refresh_layout.isRefreshing = true
        getMessages(true)
        readByType()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_currency_refresh
    }

    override fun onRefresh() {
        // A refresh reloads from page 1. mList is cleared only when the response succeeds, so a
        // failed refresh keeps the old rows.
        mPageNum = 1
        mHasNext = false
        getMessages(true)
    }

    fun readByType(){
        // The result is ignored and errors go to an empty handler.
        RequestTools.getService().readByType(2)
            .subscribe({
                it.code
            },{})
    }

    //查询消息列表
    fun getMessages(refresh:Boolean){
        RequestTools.getService().getMessageList_V2(2,mPageNum)
            .subscribe({
                if (it.code == 0) {
                    swipe_refresh_layout.isRefreshing = false
                    mLoadingStatus = true
                    // Clearing after the response arrives keeps the old rows visible while
                    // waiting.
                    if(refresh)mList.clear()
                    val data = it.data
                    if(data.list.isNullOrEmpty()){
                        mHasNext = false
                    }else{
                        mHasNext = true
                        mList.addAll(data.list)
                    }
                    if(mHasNext)mPageNum++
                    mList?.let {
                        if(it.isEmpty()){

                        }
                    }
                    adapter?.let { adap ->
                        adap.list?.apply { clear() }.also {
                            adap.addList(mList)
                            // finishLoadMore runs only for load-more calls, here and in both
                            // failure branches, so every load-more outcome closes the loading
                            // state.
                            if(!refresh)adap.finishLoadMore()
                            adap.notifyDataSetChanged()
                        }
                    }
                } else {
                    // The server answered with a non-zero code: no rows change and the page number
                    // stays put, so the same page is asked for again.
                    swipe_refresh_layout.isRefreshing = false
                    if(!refresh)adapter?.finishLoadMore()
                    adapter?.notifyDataSetChanged()
                    showToast(it.message)
                }
            },{
                // Request failure: same cleanup as a bad code, with the toast showing the error's
                // message.
                swipe_refresh_layout.isRefreshing = false
                if(!refresh)adapter?.finishLoadMore()
                adapter?.notifyDataSetChanged()
                showToast(it.message)
            })
    }
}
