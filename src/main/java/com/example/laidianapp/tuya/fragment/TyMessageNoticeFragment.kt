/*
 * Shows a paged list of notification-type messages from the Tuya messaging SDK, with
 * pull-to-refresh and loading more when the list is scrolled to its end. initData wires up the
 * swipe layout, adapter, layout manager and scroll listener, then requests the first page.
 * Refresh, retry and scroll-to-end all go through getMessage. getMessage asks the SDK for 20
 * messages, starting at offset 0 on refresh or at the current list size when paging. Its callback
 * replaces or extends mList, then copies mList into the adapter. mLoadingStatus records whether
 * any request has succeeded, and that decides whether the loading and failure views appear.
 */
package com.example.laidianapp.tuya.fragment

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.R
import com.example.laidianapp.databinding.TyItemMessageNoticeBinding
import com.example.laidianapp.tuya.adapter.TyBaseLoadMoreAdapter
import com.google.gson.Gson
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.message.MessageBean
import com.tuya.smart.sdk.bean.message.MessageListBean
import com.tuya.smart.sdk.bean.message.MessageType
import com.zm.basejava.BaseAutoFragment

class TyMessageNoticeFragment : BaseAutoFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds its own list, which is rebuilt from mList after every successful response.
     */
    var adapter: TyBaseLoadMoreAdapter<TyItemMessageNoticeBinding, MessageBean>? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Stays false until the first successful response and is never reset.
     */
    private var mLoadingStatus: Boolean = false
    /**
     * Holds every loaded message, and its size is the offset for the next page.
     */
    var mList = mutableListOf<MessageBean>()
    /**
     * Updated on every scroll and read when scrolling stops, to tell whether the last row is
     * showing.
     */
    private var lastVisibleItem: Int = 0

    override fun getLayoutID(): Int {
        return R.layout.ty_fragment_message_notice
    }

    override fun initData() {
        super.initData()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(this)
        adapter = TyBaseLoadMoreAdapter<TyItemMessageNoticeBinding, MessageBean>(
            R.layout.ty_item_message_notice,
            null
        )
        adapter?.let {
            it.addList(mList)
            it.setOnBindViewHolder { binding, position ->
                val itemBinding = binding as TyItemMessageNoticeBinding
                // Reads from the adapter's own list rather than mList, so rows match what the
                // adapter last received.
                val bean = it.list[position]
                itemBinding.tvDate.text = bean.dateTime ?: ""
                // The title is fixed because only MSG_NOTIFY messages are requested.
                itemBinding.tvNormalTitle.text = "通知消息"
                itemBinding.tvNormalContent.text = bean.msgContent ?: ""
                itemBinding.imgNormalContent.visibility = View.GONE
            }
        }
        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_message).layoutManager =
            linearLayoutManager

        requireView().findViewById<RecyclerView>(R.id.rv_message).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_message).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_message)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val swipeRefreshLayout =
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                    // No paging request starts while a pull-to-refresh is still showing.
                    if (swipeRefreshLayout.isRefreshing) {
                        return
                    }
                    val adapter = adapter ?: return
                    // 判断是否滑动到底部
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.itemCount - 1) {
                        // With an itemCount of 20, this needs lastVisibleItem to be 19 when
                        // scrolling stops.
                        adapter.startLoadMore()
                        adapter.notifyDataSetChanged()
                        getMessage(false)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (linearLayoutManager != null) {
                        lastVisibleItem =
                            linearLayoutManager!!.findLastVisibleItemPosition()
                    }
                }
            })
        initListener()
        // The first load counts as a refresh, so it starts at offset 0.
        getMessage(true)
    }

    override fun onRefresh() {
        getMessage(true)
    }

    private fun initListener() {
        // A retry reloads from offset 0 instead of continuing to page.
        requireView().findViewById<TextView>(R.id.tv_failed).setOnClickListener {
            getMessage(true)
        }
    }

    private fun getMessage(isRefresh: Boolean) {
        // The centered loading view only shows before the first success; later loads rely on the
        // swipe spinner or the adapter's load-more state.
        if (!mLoadingStatus) {
            requireView().findViewById<TextView>(R.id.tv_loading).visibility = View.VISIBLE
        }
        // For example, after 40 messages are loaded, a paging call asks for 20 more starting at
        // 40.
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(
            if (isRefresh) 0 else mList.size,
            20, MessageType.MSG_NOTIFY,
            object : ITuyaDataCallback<MessageListBean> {
                override fun onSuccess(result: MessageListBean?) {
                    // The callback can arrive after the view is destroyed, and then requireView
                    // would throw.
                    if (view == null) return
                    Log.i("ccer", Gson().toJson(result))
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                        false
                    requireView().findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_failed).visibility = View.GONE
                    mLoadingStatus = true
                    // A refresh replaces the list, and a paging call appends to it.
                    if (isRefresh) {
                        mList.clear()
                    }
                    result?.datas?.apply {
                        if (isNotEmpty()) {
                            mList.addAll(this)
                        }
                    }
                    // The empty view depends on the whole list, so an empty later page leaves
                    // earlier messages showing.
                    if (mList.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.tv_empty).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                    }

                    adapter?.apply {
                        // The adapter list is cleared and refilled from mList, so it mirrors mList
                        // instead of growing separately.
                        list?.clear()
                        addList(mList)
                        // Only a paging request called startLoadMore, so only it ends the
                        // load-more state, here or in onError.
                        if (!isRefresh) {
                            finishLoadMore()
                        }
                        notifyDataSetChanged()
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    // The toast is shown before the view check, so it appears even if the view is
                    // gone.
                    showToast(errorMessage)
                    if (view == null) return
                    if (!isRefresh) {
                        adapter?.apply {
                            finishLoadMore()
                            notifyDataSetChanged()
                        }
                    }
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                        false
                    // Once a load has succeeded, an error keeps the existing list and does not
                    // show the retry view.
                    if (!mLoadingStatus) {
                        requireView().findViewById<TextView>(R.id.tv_failed).visibility =
                            View.VISIBLE
                    }
                    requireView().findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                }
            })

    }

}
