/*
 * Shows a paged coupon list in a swipe-refresh RecyclerView, with an exchange-code button row
 * added after the coupons. initData wires up the adapter, the row binding and the scroll listener,
 * then starts the first load. getCoupon asks for page mPageNum, merges the result into mList and
 * hands it to the adapter. Pull-to-refresh, a sticky CouponV2Bean event and an idle scroll that
 * ends on the last row all call getCoupon; the first two reset paging to page 1. mPageNum and
 * mHasNext are shared by these paths: a non-empty page advances the page number, and an empty one
 * stops scroll loading.
 */
package com.example.laidianapp.fragment

import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.R
import com.example.laidianapp.activity.ExChangeCouponActivity
import com.example.laidianapp.bean.CouponV2Bean
import com.example.laidianapp.bean.eventbus.JumpMerchantBean
import com.example.laidianapp.databinding.ItemCouponBinding
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.tuya.adapter.TyBaseLoadMoreAdapter
import com.zm.basejava.BaseAutoFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the refresh listener itself, so a pull on the SwipeRefreshLayout calls onRefresh
 * here.
 */
class Coupon2Fragment : BaseAutoFragment(), SwipeRefreshLayout.OnRefreshListener {
    private var mLoadingStatus = false
    private var linearLayoutManager: LinearLayoutManager? = null
    var adapter: TyBaseLoadMoreAdapter<ItemCouponBinding, CouponV2Bean.ListBean>? = null
    private var lastVisibleItem = 0
    /**
     * True only when the last successful response held a non-empty page; while false, the scroll
     * listener never starts another load.
     */
    private var mHasNext = false
    /**
     * Page to request next, starting at 1; it is advanced only after a non-empty page arrives.
     */
    private var mPageNum = 1
    /**
     * Coupons gathered across pages, plus one trailing placeholder; a refresh clears it before new
     * rows are added.
     */
    var mList : MutableList<CouponV2Bean.ListBean> = ArrayList()
    /**
     * Holds every pending coupon request so they can all be disposed together in onDestroyView.
     */
    private val requests = CompositeDisposable()
    override fun getLayoutID(): Int {
        return R.layout.fragment_currency_refresh_v2
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(this)
        adapter = TyBaseLoadMoreAdapter<ItemCouponBinding, CouponV2Bean.ListBean>(
            R.layout.item_coupon,
            null
        )
        // Tapping any row, placeholder included, posts a sticky JumpMerchantBean and finishes the
        // host activity; because the event is sticky, a subscriber that registers later still
        // receives it.
        adapter?.setOnItemClickListener(object : TyBaseLoadMoreAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                EventBus.getDefault().postSticky(JumpMerchantBean())
                activity?.finish()
            }

        })
        adapter?.let {
            it.addList(mList)
            it.setOnBindViewHolder(object :
                TyBaseLoadMoreAdapter.OnBindViewHolder {
                override fun onBindViewHolder(
                    binding: ViewDataBinding?,
                    position: Int
                ) {
                    val couponBinding = binding as ItemCouponBinding
                    val bean = adapter!!.list[position]
                    // Both views are hidden and the old click listener is removed first because
                    // RecyclerView reuses bound views; otherwise a coupon row recycled from the
                    // placeholder would keep its button.
                    couponBinding.btnExchange.visibility = View.GONE
                    couponBinding.rlCoupon.visibility = View.GONE
                    couponBinding.btnExchange.setOnClickListener(null)
                    // The exchange button appears only when the row is both the last one and has
                    // id -777; a -777 entry at any other position is drawn as a normal coupon.
                    if (position == adapter!!.list.size - 1 && -777 == bean.id) {
                        //兑换码
                        couponBinding.btnExchange.visibility = View.VISIBLE
                        couponBinding.rlCoupon.visibility = View.GONE
                        couponBinding.btnExchange.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                startActivity(
                                    Intent(
                                        activity,
                                        ExChangeCouponActivity::class.java
                                    )
                                )
                            }
                        })
                    } else {
                        couponBinding.btnExchange.visibility = View.GONE
                        couponBinding.rlCoupon.visibility = View.VISIBLE
                        couponBinding.tvCheck.text = "立即使用"
                        // Background by status: 4 uses coupon1, 2 uses coupon2, and 3 or any other
                        // value uses coupon0.
                        if(bean.status==4){
                            couponBinding.rlCoupon.setBackgroundResource(R.mipmap.coupon1)
                        }else if(bean.status==3){
                            couponBinding.rlCoupon.setBackgroundResource(R.mipmap.coupon0)
                        }else if(bean.status==2){
                            couponBinding.rlCoupon.setBackgroundResource(R.mipmap.coupon2)
                        }else{
                            couponBinding.rlCoupon.setBackgroundResource(R.mipmap.coupon0)
                        }

                        // Drops the last three characters, so an amount of "10.00" shows as "10";
                        // min_amount is trimmed the same way, and both strings must be at least
                        // three characters long.
                        couponBinding.tvValue.text = bean.batch.amount.subSequence(0,bean.batch.amount.length-3)
                        couponBinding.tvMin.text =
                           "满"+ bean.batch.min_amount.subSequence(0,bean.batch.min_amount.length-3)+"元可用"
                        couponBinding.tvName.text = bean.name
                        // Keeps only the first ten characters of expired_at, so that string must
                        // be at least ten characters long.
                        couponBinding.tvTime.text = "有效期至"+bean.batch.expired_at.subSequence(0,10)
                    }
                }
            })
        }
        linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object:
            RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                if (linearLayoutManager != null) {
                    // Remembers the last visible position so onScrollStateChanged can tell, once
                    // scrolling stops, whether the end was reached.
                    lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                }
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                if (refreshLayout.isRefreshing) {
                    return
                }
                if (adapter == null) {
                    return
                }
                // A page still loading is not asked for again.
                if (!mHasNext || adapter!!.isLoadingMore) {
                    return
                }
                // A load starts only when scrolling has stopped with the adapter's final row
                // visible, no refresh is running, a next page is expected and no load is in
                // progress.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter!!.itemCount - 1) {
                    adapter!!.startLoadMore()
                    // Redraws all rows after startLoadMore changes the adapter's loading state,
                    // then fetches the next page without clearing what is shown.
                    adapter!!.notifyDataSetChanged()
                    getCoupon(false)
                }
            }
        })
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The spinner is shown by hand for the first load, because setting isRefreshing does not
        // call onRefresh.
        refreshLayout.isRefreshing = true
        getCoupon(true)
    }

    override fun onRefresh() {
        mPageNum = 1
        mHasNext = false
        // Resets paging so the request asks for page 1 and replaces the list instead of appending
        // to it.
        getCoupon(true)
    }

    /**
     * With isRefresh true the request replaces mList; with false it appends the page to mList.
     */
    fun getCoupon(isRefresh:Boolean){
        requests.add(RequestTools.getService().couponList(mPageNum.toString()).subscribe(Consumer { result ->
            if (result.code == 0) {
                val refreshLayout =
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                refreshLayout.isRefreshing = false
                mLoadingStatus = true
                if(isRefresh) {
                    mList.clear()
                }
                val data = result.data
                // A null or empty page means there is nothing more to fetch, so mHasNext turns
                // false and the page number stays where it is.
                if (data.list == null || data.list!!.isEmpty()) {
                    mHasNext = false
                } else {
                    mHasNext = true
                    mList.addAll(data.list!!)
                }
                // finishLoadMore runs in both branches; only the page counter depends on whether
                // the page had data.
                if (mHasNext) {
                    mPageNum += 1
                    adapter?.finishLoadMore()
                } else {
                    if (adapter != null) {
                        adapter!!.finishLoadMore()
                    }
                }
                // The adapter's list is emptied and refilled from mList on every success, so it
                // always mirrors mList.
                adapter!!.list.clear()
                // Placeholder entry shown last, rendered as the exchange-code button
                val placeholder = CouponV2Bean.ListBean()
                placeholder.id = -777
                placeholder.selectContent="红包优惠0元"
                // The previous load's placeholder is dropped first, so the list keeps one copy,
                // at its end.
                mList.removeAll { it.id == -777 }
                // The contains check relies on ListBean equality; after removeAll it normally
                // finds no match, so one placeholder is added.
                if(!mList.contains(placeholder)) {
                    mList.add(placeholder)
                }
                adapter!!.addList(mList)

            } else {
                val refreshLayout =
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                // A failed response code clears the same loading state as success, so the spinner
                // and the load-more state never stay stuck.
                refreshLayout.isRefreshing = false
                adapter?.finishLoadMore()
                adapter?.notifyDataSetChanged()
                showToast(result.message)
            }
        }, Consumer { throwable ->
            val refreshLayout =
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            // Network or parsing errors take the same cleanup path and show the throwable's
            // message.
            refreshLayout.isRefreshing = false
            adapter?.finishLoadMore()
            adapter?.notifyDataSetChanged()
            showToast(throwable.message)
        }))
    }

    override fun onDestroyView() {
        // A page that answers after the view is gone has nothing left to fill.
        requests.clear()
        super.onDestroyView()
    }

    /**
     * Sticky delivery also runs this on registration if a CouponV2Bean was posted earlier,
     * reloading from page 1 on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateCoupons(coupon: CouponV2Bean) {
        mPageNum = 1
        mHasNext = false
        getCoupon(true)
    }
}
