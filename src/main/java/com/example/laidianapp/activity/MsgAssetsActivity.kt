/*
 * Shows a paged list of account-change messages in a RecyclerView, with pull-to-refresh and
 * loading of further pages when scrolling reaches the end. initData wires up the views, starts the
 * first request with refresh set to true, and calls readByType. getMessages asks for page
 * mPageNum, then either replaces or extends mList, copies it into the adapter and redraws.
 * onRefresh resets paging before fetching, and the scroll listener fetches the next page only
 * while mHasNext is true and no load is already running. mHasNext, mPageNum and lastVisibleItem
 * are shared state between the scroll listener and the response handler.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.R
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.MessageListBean
import com.example.laidianapp.bean.MessagesBean
import com.example.laidianapp.databinding.ItemMsgAssetsBinding
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.tuya.adapter.TyBaseLoadMoreAdapter
import com.zm.basejava.BaseAutoActivity
import io.reactivex.functions.Consumer

class MsgAssetsActivity : BaseAutoActivity(), androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    private var linearLayoutManager: LinearLayoutManager? = null
    private var mLoadingStatus = false
    /**
     * Holds every page loaded since the last refresh; after each successful response the adapter
     * is refilled from it.
     */
    var mList: MutableList<MessagesBean> = mutableListOf()
    /**
     * Page number sent with the next request, starting at 1; it advances only after a non-empty
     * page.
     */
    private var mPageNum = 1
    var adapter: TyBaseLoadMoreAdapter<ItemMsgAssetsBinding, MessagesBean>? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_currency_refresh
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text =
            "资金变动"
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)

        adapter = TyBaseLoadMoreAdapter(R.layout.item_msg_assets, null)
        adapter?.apply {
            addList(mList)
            setOnBindViewHolder(object : TyBaseLoadMoreAdapter.OnBindViewHolder {
                override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                    val dataBinding = binding as ItemMsgAssetsBinding
                    // Reads the row from the adapter's own list, which getMessages refills from
                    // mList.
                    val data = list[position]
                    dataBinding.tvTitle.text = "动账通知"
                    dataBinding.tvTime.text = data.created_at
                    // The content field is rendered through Html.fromHtml, so markup in it is
                    // shown formatted instead of as raw tags.
                    dataBinding.tvContent.text = Html.fromHtml(data.content)
                }
            }
                    )
        }





        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Skipping while a refresh is running keeps a next-page request from overlapping a
                // page-1 reload that clears mList.
                if (findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing) {
                    return
                }

                // Load the next page once scrolling stops on the last item
                if (adapter == null) return
                if (!mHasNext || adapter!!.isLoadingMore)
                    return
                // Loads only once scrolling has stopped on the final adapter position; for
                // example, with itemCount 21 the request fires when lastVisibleItem is 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter!!.itemCount - 1) {
                    adapter!!.startLoadMore()
                    adapter!!.notifyDataSetChanged()
                    getMessages(false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (linearLayoutManager != null) {
                    // Kept current on every scroll so that onScrollStateChanged can compare it
                    // against the last position when the list comes to rest.
                    lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                }
            }
        })



        // The spinner is switched on by hand, since calling getMessages directly does not trigger
        // the refresh listener.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        getMessages(true)

        readByType()
    }

    override fun onRefresh() {
        mPageNum = 1;
        // Clearing mHasNext blocks scroll loading until the page-1 response decides whether more
        // pages exist.
        mHasNext = false
        getMessages(true)
    }

    fun readByType() {
        RequestTools.getService().readByType(0)
            .subscribe(
                { result ->
                    result.code
                }
            ) { throwable ->
            }

    }

    private var mHasNext: Boolean = false

    private var lastVisibleItem = 0
    /**
     * With refresh true, mList is emptied before the page is added; with false, the page is
     * appended and the load-more state begun in the scroll listener is finished.
     */
    fun getMessages(refresh: Boolean) {
        RequestTools.getService().getMessageList_V2(0, mPageNum)
            .subscribe(
                object : Consumer<Bean<MessageListBean>> {
                    override fun accept(result: Bean<MessageListBean>) {
                        if (result.code == 0) {
                            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                            mLoadingStatus = true
                            run {
                                if (refresh) {
                                    mList.clear()
                                }
                                val data = result.data
                                val list: MutableList<MessagesBean> = data!!.list
                                // An absent or empty page ends paging, so the scroll listener
                                // stops requesting more.
                                if (list == null || list.isEmpty()) {
                                    mHasNext = false
                                } else {
                                    mHasNext = true
                                    mList.addAll(data.list)
                                }
                            }
                            // For example, after page 1 returns items, mPageNum becomes 2 and the
                            // next scroll load asks for page 2; an empty page leaves it unchanged.
                            if (mHasNext) {
                                mPageNum += 1
                            }
                            if (mList != null) {
                                mList!!.isEmpty()
                            }



                            adapter?.apply {
                                // Clearing the adapter's list before adding mList again keeps it
                                // showing exactly the accumulated pages, without duplicates.
                                list?.clear()
                                addList(mList)

                                if (!refresh) {
                                    finishLoadMore()
                                }
                                notifyDataSetChanged()
                            }
                        } else {
                            // On a non-zero code the existing rows are kept; only the spinner and
                            // load-more state are stopped, and the server message is shown.
                            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                            if (!refresh) adapter?.finishLoadMore()
                            adapter?.notifyDataSetChanged()
                            showToast(result.message)
                        }
                    }
                }
            ) { throwable ->
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                if (!refresh) adapter?.finishLoadMore()
                adapter?.notifyDataSetChanged()
                showToast(throwable.message)
            }

    }

}
