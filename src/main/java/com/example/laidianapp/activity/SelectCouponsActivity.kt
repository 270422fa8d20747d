/*
 * Shows a paged list of coupons for one goods id, lets the user pick at most one usable coupon,
 * and returns that coupon to the caller as an activity result. initData sets up the title, the
 * swipe refresher, the per-row binding, the scroll listener, and then starts the first load.
 * getCoupon fetches a page and rebuilds mList so that it ends with a single footer row, marked by
 * id -777. The footer shows the discount text for the current pick and holds the confirm button.
 * The loaders fill mList and hand it to the adapter, and the row and confirm click handlers read
 * and change the adapter's list.
 */
package com.example.laidianapp.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.example.laidianapp.R
import com.example.laidianapp.bean.CouponV2Bean
import com.example.laidianapp.databinding.ItemCouponSelectBinding
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.tuya.adapter.TyBaseLoadMoreAdapter
import com.zm.basejava.BaseAutoActivity

/**
 * The activity is its own refresh listener, so a pull-down gesture calls onRefresh.
 */
class SelectCouponsActivity : BaseAutoActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Next page to request. It starts at 1 and grows by one after each load that returns rows.
     */
    private var mPageNum = 1
    /**
     * Set after a load that returned rows. The scroll listener only loads more while this holds,
     * so an empty page stops paging.
     */
    private var mHasNext = false
    private var mLoadingStatus = false
    var mList: MutableList<CouponV2Bean.ListBean> = mutableListOf()
    var adapter: TyBaseLoadMoreAdapter<ItemCouponSelectBinding, CouponV2Bean.ListBean>? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var lastVisibleItem = 0
    /**
     * Goods id sent with every list request, read from the goods_id extra of the starting intent.
     */
    private var mGoodsId = ""
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "选择优惠卷"
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)

        mGoodsId = intent.getStringExtra("goods_id")
        //数据适配器
        adapter = TyBaseLoadMoreAdapter(R.layout.item_coupon_select, null)
        adapter?.addList(mList)
        adapter?.setOnBindViewHolder(object : TyBaseLoadMoreAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                val itemCouponSelectBinding = binding as ItemCouponSelectBinding
                val data = adapter?.list?.get(position)!!

                // Rows are reused, so both parts are hidden first and then only the part this
                // position needs is shown.
                itemCouponSelectBinding.llEnd.visibility = View.GONE
                itemCouponSelectBinding.rlCoupon.visibility = View.GONE
                // A row is drawn as the footer only when it is the last row and carries the
                // sentinel id -777; every other row is drawn as a coupon.
                if (position == adapter?.list?.size!! - 1 && -777 == data.id) {
                    itemCouponSelectBinding.llEnd.visibility = View.VISIBLE
                    itemCouponSelectBinding.rlCoupon.visibility = View.GONE
                    // selectContent holds the discount summary that the coupon click handler
                    // writes into this footer.
                    itemCouponSelectBinding.tvSelect.text = data.selectContent
                    itemCouponSelectBinding.tvConfirm.setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                var select = false
                                var selectItem: CouponV2Bean.ListBean? = null
                                // Row clicks keep at most one item selected, so this loop finds
                                // that item; if several were set, the last one would win.
                                adapter?.list?.forEach {
                                    if (it.isSelect) {
                                        select = true
                                        selectItem = it
                                    }
                                }
                                if (!select) {
                                    showToast("请先选择优惠券")
                                    return
                                } else {
                                    val intent = Intent()
                                    // Returns the picked coupon under the coupon extra with
                                    // RESULT_OK; with nothing picked, the screen stays open.
                                    intent.putExtra("coupon", selectItem!!)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }
                            }
                        })
                } else {
                    itemCouponSelectBinding.llEnd.visibility = View.GONE
                    itemCouponSelectBinding.rlCoupon.visibility = View.VISIBLE
                    //判断优惠券背景
                    when {
                        // The background depends on status. 4, 3 and 2 each get their own image,
                        // and any other status, including the selectable 1, gets coupon0.
                        data.status == 4 -> {
                            itemCouponSelectBinding.rlCoupon.setBackgroundResource(
                                R.mipmap.coupon1
                            )
                        }
                        data.status == 3 -> {
                            itemCouponSelectBinding.rlCoupon.setBackgroundResource(
                                R.mipmap.coupon3
                            )
                        }
                        data.status == 2 -> {
                            itemCouponSelectBinding.rlCoupon.setBackgroundResource(
                                R.mipmap.coupon2
                            )
                        }
                        else -> {
                            itemCouponSelectBinding.rlCoupon.setBackgroundResource(
                                R.mipmap.coupon0
                            )
                        }
                    }
                    //优惠券数据
                    itemCouponSelectBinding.tvValue.text = data.batch.amount.subSequence(0,
                        data.batch.amount.length - 3)
                    // Amounts drop their last three characters, so 10.00 shows as 10 and a minimum
                    // of 99.00 shows as 99; a string shorter than three characters throws.
                    itemCouponSelectBinding.tvMin.text = "满${data.batch.min_amount.subSequence(0,
                        data.batch.min_amount.length - 3)}元可用"
                    itemCouponSelectBinding.tvName.text = data.name
                    // Shows only the first ten characters of expired_at.
                    itemCouponSelectBinding.tvTime.text = "有效期至${data.batch.expired_at.subSequence(0, 10)}"
                    //判断复选按钮
                    itemCouponSelectBinding.imgCheck.visibility = View.GONE
                    // Only status 1 coupons can be picked. Every other status gets a grey
                    // unavailable label and no check image.
                    if (1 != data.status) {
                        itemCouponSelectBinding.imgCheck.visibility = View.GONE
                        itemCouponSelectBinding.tvCheck.setTextColor(Color.parseColor("#ADADAD"))
                        itemCouponSelectBinding.tvCheck.text = "暂不可用"
                    } else {
                        itemCouponSelectBinding.imgCheck.visibility = View.VISIBLE

                        if (data.isSelect) {
                            itemCouponSelectBinding.imgCheck.setImageResource(R.drawable.alarm_selected)
                            itemCouponSelectBinding.tvCheck.text = "已选"
                            itemCouponSelectBinding.tvCheck.setTextColor(Color.parseColor("#FF5F3C"))
                        } else {
                            itemCouponSelectBinding.imgCheck.setImageResource(R.drawable.alarm_un_selected)
                            itemCouponSelectBinding.tvCheck.text = "选择"
                            itemCouponSelectBinding.tvCheck.setTextColor(Color.parseColor("#AFAFB3"))
                        }
                    }
                    //优惠券被选事件
                    itemCouponSelectBinding.rlCoupon.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // Ignores clicks on unusable coupons and on the footer sentinel.
                            if (1 == data.status
                                && -777 != data.id) {
                                //获得优惠券列表
                                if (null != adapter?.list) {
                                    //遍历设置选择优惠券
                                    for (i in 0 until adapter?.list!!.size) {
                                        // Clicking the picked coupon again clears it, while
                                        // clicking another coupon moves the pick, because all
                                        // other rows are cleared in the same pass.
                                        if (position == i) {
                                            data.isSelect = !data.isSelect
                                        } else {
                                            //单选互斥
                                            adapter?.list!![i].isSelect = false
                                        }
                                    }
                                    //更新最后一项显示的优惠金额
                                    if (data.isSelect) {
                                        // The footer text copies the amount shown on this row, so
                                        // picking a 10.00 coupon gives 红包优惠10元; clearing the pick
                                        // resets it to zero.
                                        adapter?.list!![adapter?.list!!.size - 1].selectContent =
                                            "红包优惠${itemCouponSelectBinding.tvValue.text}元"
                                    } else {
                                        adapter?.list!![adapter?.list!!.size - 1].selectContent =
                                            "红包优惠0元"
                                    }
                                    // Rebinds every row so the check marks and the footer text
                                    // show the new state.
                                    adapter?.notifyDataSetChanged()
                                }
                            }
                        }

                    })
                }
            }
        })
        //设置布局管理器和适配器
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Loads the next page when scrolling stops with the last row visible, unless a refresh is
        // running or the last load came back empty.
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing) return
                if (adapter != null && mHasNext) {
                    // lastVisibleItem comes from onScrolled below. Because the footer is the last
                    // row, reaching the footer triggers the load.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter!!.getItemCount() - 1) {
                        adapter!!.startLoadMore()
                        adapter!!.notifyDataSetChanged()
                        // Passing false keeps the current rows and appends the next page after
                        // them.
                        getCoupon(false)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                linearLayoutManager?.let {
                    lastVisibleItem = (it.findLastVisibleItemPosition())
                }
            }
        })
        //进入Activity默认刷新
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        //设置监听器
        initListener()
        //初始化得到优惠券列表
        getCoupon(true)

    }
    /**
     * Pull-to-refresh starts again from page 1 and replaces the list.
     */
    override fun onRefresh() {
        mPageNum = 1
        mHasNext = false
        getCoupon(true)
    }

    private fun initListener() {
        // Tapping the failure label reloads from page 1 as a refresh.
        findViewById<TextView>(R.id.tv_failed).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mPageNum = 1
                getCoupon(true)
            }

        })
    }
    /**
     * When refresh is true, mList is cleared before the new rows are added; otherwise they are
     * appended. Any code other than 0, or a failed request, only stops the spinner and shows a
     * message.
     */
    fun getCoupon(refresh: Boolean) {
        RequestTools.getService().couponListForGoods(mPageNum.toString(), mGoodsId).subscribe(
            //成功回调
            { bean ->
                if (bean.code == 0) {
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                        false
                    mLoadingStatus = true
                    if (refresh) {
                        mList.clear()
                    }
                    val couponV2Bean = bean.data
                    if (!couponV2Bean.list.isNullOrEmpty()) {
                        // Any non-empty page counts as having more, so paging ends only once a
                        // page comes back empty.
                        mHasNext = true
                        mList.addAll(couponV2Bean.list)
                    } else {
                        mHasNext = false
                    }
                    if (mHasNext) {
                        // After a refresh that returned rows, mPageNum becomes 2, so the next
                        // scroll load asks for page 2.
                        mPageNum++
                    }
                    if (mList.isEmpty()) {
                    }
                    adapter?.list!!.clear()
                    // A fresh footer is built on every successful load. Appended pages land after
                    // the old footer, so the old one is removed below to keep the footer last.
                    val footer = CouponV2Bean.ListBean()
                    footer.id = -777
                    footer.selectContent = "红包优惠0元"
                    // The previous load's footer is dropped, its text kept, so the list holds one
                    // footer, at its end.
                    mList.find { it.id == -777 }?.let {
                        mList.remove(it)
                        footer.selectContent = it.selectContent
                    }
                    if (!mList.contains(footer)) {
                        mList.add(footer)
                    }
                    // The adapter's list was emptied above and is refilled here from mList, which
                    // now ends with the footer.
                    adapter!!.addList(mList)
                } else {
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                        false
                    showToast(bean.message)
                }
            },
            // 请求失败回调
            { e ->
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                    false
                // A failed request ends the spinner and shows the exception message; the list is
                // left unchanged.
                showToast(e.message)
            }
        )
    }

    /**
     * Supplies the layout resource for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.ty_activity_coupon_select
    }
}
