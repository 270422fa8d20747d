/*
 * Shows Tuya family messages in a list that supports pull-to-refresh and paging when scrolled to
 * the bottom. initData wires the swipe layout, a load-more adapter and a scroll listener, then
 * fetches the first page. getMessage asks the SDK for 20 messages, starting at offset 0 on a
 * refresh or at mList.size for the next page. On success mList is reset or extended, copied into
 * the adapter, and the loading, failed and empty labels are toggled. mLoadingStatus records that a
 * fetch has succeeded, which changes how later fetches and errors are shown.
 */
package com.example.laidianapp.tuya.fragment

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.R
import com.example.laidianapp.databinding.TyItemFamilyMessageBinding
import com.example.laidianapp.tuya.adapter.TyBaseLoadMoreAdapter
import com.google.gson.Gson
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.message.MessageBean
import com.tuya.smart.sdk.bean.message.MessageListBean
import com.tuya.smart.sdk.bean.message.MessageType
import com.zm.basejava.BaseAutoFragment

class TyFamilyMessageFragment : BaseAutoFragment(), SwipeRefreshLayout.OnRefreshListener {
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Set in onScrolled and compared with the last adapter index in onScrollStateChanged to decide
     * when to load the next page.
     */
    private var lastVisibleItem = 0

    var adapter: TyBaseLoadMoreAdapter<TyItemFamilyMessageBinding, MessageBean>? = null

    var mList: MutableList<MessageBean> = mutableListOf()

    /**
     * Stays false until the first successful response. Once it is true, later fetches skip the
     * loading label and errors no longer show the failed label.
     */
    private var mLoadingStatus = false

    override fun getLayoutID(): Int {
        return R.layout.ty_fragment_family_message
    }

    override fun initData() {
        super.initData()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(this)

        adapter = TyBaseLoadMoreAdapter<TyItemFamilyMessageBinding, MessageBean>(
            R.layout.ty_item_family_message,
            null
        )

        adapter?.let { loadMoreAdapter ->
            loadMoreAdapter.addList(mList)
            loadMoreAdapter.setOnBindViewHolder(object :
                TyBaseLoadMoreAdapter.OnBindViewHolder {
                override fun onBindViewHolder(viewDataBinding: ViewDataBinding?, position: Int) {
                    (viewDataBinding as TyItemFamilyMessageBinding).let {
                        // Indexes the adapter's own list, which is refilled from mList after every
                        // success. The !! throws if that entry is null.
                        val bean: MessageBean = loadMoreAdapter.list[position]!!

                        it.tvDate.text = bean.getDateTime() ?: ""
                        it.tvTitle.text = "家庭通知"
                        it.tvContent.text = bean.msgContent ?: ""

                    }
                }

            })
        }


        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_message).layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_message)
            .setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_message).adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.rv_message).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // No paging while a pull-to-refresh is running, so two requests are not started at
                // once.
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing) return

                // Paging fires only when scrolling stops with the last visible position at the
                // last index. For example, with itemCount 20 it fires when lastVisibleItem is 19.
                if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter!!.itemCount - 1) {
                    adapter!!.startLoadMore()
                    adapter!!.notifyDataSetChanged()
                    getMessage(false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (linearLayoutManager != null) {
                    lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                }
            }
        })

        initListener()
        getMessage(true)

    }

    override fun onRefresh() {
        getMessage(true)
    }

    private fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_failed).setOnClickListener {
            getMessage(true)
        }
    }

    private fun getMessage(isRefresh: Boolean) {
        // The loading label appears only until the first success. After that, existing content
        // stays visible during fetches.
        if (!mLoadingStatus) requireView().findViewById<TextView>(R.id.tv_loading)
            .visibility = View.VISIBLE

        // A refresh starts at 0. Paging starts after what is already held: with 40 messages
        // loaded, it asks for 20 from offset 40.
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(
            if (isRefresh) 0 else mList.size,
            20,
            MessageType.MSG_FAMILY,
            object : ITuyaDataCallback<MessageListBean> {
                override fun onSuccess(result: MessageListBean?) {
                    // A null view means the fragment's view is gone. Returning early avoids
                    // requireView throwing.
                    if (view == null) return
                    Log.i("ccer", Gson().toJson(result))

                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                        .isRefreshing = false

                    requireView().findViewById<TextView>(R.id.tv_loading).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_failed).visibility =
                        View.GONE

                    mLoadingStatus = true
                    // The list is cleared only on refresh, so a paging result is appended after
                    // the existing messages.
                    if (isRefresh) mList.clear()
                    if (result?.datas != null && result.datas.isNotEmpty()) {
                        mList.addAll(result.datas)
                    }

                    val tvEmpty: TextView = requireView().findViewById<TextView>(R.id.tv_empty)
                    // The empty label depends on the whole accumulated list, not on whether this
                    // page was empty.
                    tvEmpty.visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE

                    adapter?.let {
                        it.list?.clear()
                        it.addList(mList)
                        // Pairs with startLoadMore() in the scroll listener, as in onError; refreshes
                        // never start load-more, so they do not finish it.
                        if (!isRefresh) it.finishLoadMore()
                        it.notifyDataSetChanged()
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    // The toast is shown before the view check, so it appears even when the view
                    // is gone.
                    showToast(errorMessage)
                    if (view == null) return
                    // Ends the load-more state that the scroll listener started. Refreshes never
                    // start it.
                    if (!isRefresh) adapter?.run { finishLoadMore(); notifyDataSetChanged() }

                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                        .isRefreshing = false

                    // The failed label appears only if nothing has ever loaded. Otherwise the list
                    // already shown is kept.
                    if (!mLoadingStatus) {
                        requireView().findViewById<TextView>(R.id.tv_failed).visibility =
                            View.VISIBLE
                    }
                    requireView().findViewById<TextView>(R.id.tv_loading).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_empty).visibility =
                        View.GONE

                }
            })
    }
}
