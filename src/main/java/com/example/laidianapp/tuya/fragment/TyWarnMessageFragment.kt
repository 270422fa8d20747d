/*
 * Shows a paged list of alarm-report messages from the Tuya message SDK, with pull-to-refresh and
 * loading of the next page when scrolling stops at the end. initData sets up the swipe layout,
 * adapter, scroll listener and retry button, then loads the first page. getMessage asks for 20
 * messages, starting at 0 on refresh or at the current list size on load-more. Its callback
 * updates mList, refills the adapter from it and switches the loading, failed and empty views.
 * mRefreshCount and mLoadingStatus are shared between requests, so an older page is dropped and
 * indicators only show before the first success.
 */
package com.example.laidianapp.tuya.fragment

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.R
import com.example.laidianapp.databinding.TyItemWarnMessageBinding
import com.example.laidianapp.tuya.adapter.TyBaseLoadMoreAdapter
import com.google.gson.Gson
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.message.MessageBean
import com.tuya.smart.sdk.bean.message.MessageListBean
import com.tuya.smart.sdk.bean.message.MessageType
import com.zm.basejava.BaseAutoFragment

class TyWarnMessageFragment : BaseAutoFragment() ,SwipeRefreshLayout.OnRefreshListener{
    /**
     * Holds every page loaded so far. Its size is the offset for the next load-more, so it should
     * grow only by whole appended pages.
     */
    var mList:MutableList<MessageBean> =ArrayList<MessageBean>()
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Written in onScrolled and read in onScrollStateChanged to tell whether the last row is on
     * screen.
     */
    private var lastVisibleItem = 0
    /**
     * Stays false until the first successful load. After that, later requests no longer show the
     * loading view, and errors no longer show the failed view.
     */
    private var mLoadingStatus:Boolean=false
    /** Counts refreshes, so a page asked for before the latest refresh is not appended to it. */
    private var mRefreshCount = 0


    var adapter: TyBaseLoadMoreAdapter<TyItemWarnMessageBinding,MessageBean>?=null
    override fun getLayoutID(): Int {
        return R.layout.ty_fragment_warn_message
    }
    override fun initData() {
        super.initData()


        this.requireView()
            .findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(this)
        adapter=TyBaseLoadMoreAdapter(R.layout.ty_item_warn_message,null)

        adapter?.let {
            // mList is still empty here. Rows are filled by the first getMessage callback.
            it.addList(mList)
            it.setOnBindViewHolder {  bind,  position ->


                var viewBinding:TyItemWarnMessageBinding= bind as TyItemWarnMessageBinding
                // Reads from the adapter's own list, which onSuccess refills from mList. The title
                // is the same fixed text for every row.
                var messageBean: MessageBean = it.list[position]
                viewBinding.tvDate.text=messageBean.dateTime?:""
                viewBinding.tvTitle.text="告警消息"
                viewBinding.tvContent.text=messageBean.msgContent?:""
            }
        }
        linearLayoutManager=LinearLayoutManager(context)
        this.requireView().findViewById<RecyclerView>(R.id.rv_message).layoutManager=linearLayoutManager
        this.requireView().findViewById<RecyclerView>(R.id.rv_message).setHasFixedSize(true)
        this.requireView().findViewById<RecyclerView>(R.id.rv_message).adapter=adapter
        this.requireView().findViewById<RecyclerView>(R.id.rv_message).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val refresh: SwipeRefreshLayout = requireView().findViewById(R.id.swipe_refresh_layout)
                // No load-more while a pull-to-refresh is running, so the two requests do not both
                // change mList at once.
                if (refresh.isRefreshing) {
                    return
                }
                // Load the next page once scrolling stops at the last item
                if (adapter != null) {
                    // The next page is requested only when scrolling has come to rest and the last
                    // visible position equals itemCount - 1.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == adapter!!.itemCount - 1
                         ){
                        // Paired with finishLoadMore in onSuccess and onError, which is called only
                        // for non-refresh requests.
                        adapter!!.startLoadMore()
                        adapter!!.notifyDataSetChanged()
                        getMessage(false)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (linearLayoutManager != null) {
                    // This can be -1 when no row is visible, which never matches the last index of
                    // a non-empty list.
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
        // Retrying after a failure reloads from the first page.
        this.requireView().findViewById<TextView>(R.id.tv_failed).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getMessage(true) }

        })

    }

    private fun getMessage(isRefresh: Boolean) {
        // The loading view shows only until a load has succeeded once.
        if (!mLoadingStatus) {
            this.requireView().findViewById<TextView>(R.id.tv_loading).visibility = android.view.View.VISIBLE
        }
        var offset: Int=0
        if (isRefresh) {
            offset = 0
            // Each refresh moves the counter, which makes any load-more started earlier out of
            // date.
            mRefreshCount++
        } else {
            // For example, with 40 messages held the request starts at offset 40 and asks for
            // messages 40 to 59.
            offset = mList.size
        }
        // This is the counter value when the request was sent. onSuccess compares it with the
        // current value.
        val refreshCount = mRefreshCount
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(offset,20,
            MessageType.MSG_REPORT,object :ITuyaDataCallback<MessageListBean>{
                override fun onSuccess(result: MessageListBean?) {
                    // The fragment's view may be gone by the time the callback runs, and
                    // requireView would throw then.
                    if (view == null) return
                    Log.i("ccer",Gson().toJson(result))
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                    requireView().findViewById<TextView>(R.id.tv_loading).visibility = android.view.View.GONE
                    requireView().findViewById<TextView>(R.id.tv_failed).visibility = android.view.View.GONE
                    mLoadingStatus = true
                    // A refresh replaces the list; load-more appends the new page to what is
                    // already held, unless a refresh has replaced the list since it was asked for.
                    if (isRefresh){
                        mList.clear() }
                    // For example, a load-more sent with count 3 is followed by a refresh that
                    // makes it 4. When the load-more result arrives, 3 != 4, so its page is
                    // dropped. A refresh that returns null still leaves the list cleared.
                    if (result!=null && (isRefresh || refreshCount == mRefreshCount)){
                        if (result.datas!=null&&!result.datas.isEmpty()){
                            mList.addAll(result.datas)
                        }
                    }
                    if (mList.isEmpty()){
                        requireView().findViewById<TextView>(R.id.tv_empty).visibility = android.view.View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_empty).visibility = android.view.View.GONE
                    }
                    if (adapter!=null){
                        // The adapter's list is emptied and filled again from mList, so it matches
                        // mList after every success.
                        adapter?.list?.clear()
                        adapter?.addList(mList)
                        if (!isRefresh){
                           adapter?.finishLoadMore()
                        }
                        adapter?.notifyDataSetChanged()
                    }


                }

                override fun onError(errorCode: String, errorMessage: String) {
                    // The toast appears even if the view is already gone.
                    showToast(errorMessage)
                    if (view == null) return
                    if (!isRefresh){
                        adapter?.finishLoadMore()
                        adapter?.notifyDataSetChanged()
                    }
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                    // Once any page has loaded, an error keeps the old list on screen instead of
                    // showing the failed view.
                    if (!mLoadingStatus) {
                        requireView().findViewById<TextView>(R.id.tv_failed)
                            .setVisibility(View.VISIBLE)
                    }
                    requireView().findViewById<TextView>(R.id.tv_loading)
                        .setVisibility(View.GONE)
                    requireView().findViewById<TextView>(R.id.tv_empty)
                        .setVisibility(View.GONE)
                }

            })
    }


}
