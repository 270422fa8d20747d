/*
 * Shows a paged, day-grouped list of door-lock records for the device ID passed in the intent,
 * read from the Tuya lock history API. getOpenLockRecords asks for 100 records at a time, from
 * offset 0 on refresh or from mList.size when loading more. It appends each page to mList and then
 * copies the whole of mList into the adapter. The bind callback shows a date header only where the
 * day changes and builds a title from the record's first dp entry through dpId. mList, mHasNext
 * and mLoadingStatus are shared by the scroll listener, the refresh paths and the request
 * callbacks.
 */
package com.example.laidianapp.tuya.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.R
import com.example.laidianapp.databinding.TyItemCameraRecordBinding
import com.example.laidianapp.tuya.adapter.TyBaseLoadMoreAdapter
import com.example.laidianapp.tuya.bean.Data
import com.example.laidianapp.tuya.bean.DpDataBean
import com.example.laidianapp.tuya.bean.LockRecore
import com.example.laidianapp.tuya.utils.TyDateUtils
import com.google.gson.Gson
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.zm.basejava.BaseAutoActivity
import kotlinx.android.synthetic.main.ty_activity_camera_record.*

class TyCameraRecordActivity : BaseAutoActivity(), SwipeRefreshLayout.OnRefreshListener {

    // Created in initData before the RecyclerView is given it; after each successful response its
    // list is cleared and refilled from mList.
    var adapter: TyBaseLoadMoreAdapter<TyItemCameraRecordBinding, Data>? = null

    // 缓存已经从接口加载的记录集合
    var mList: MutableList<Data> = ArrayList()

    // Kept so onScrolled can read findLastVisibleItemPosition.
    private var linearLayoutManager: LinearLayoutManager? = null
    // Updated on every scroll event and compared with itemCount - 1 when scrolling stops.
    private var lastVisibleItem = 0
    // Set from hasNext of each successful response; cleared on pull-to-refresh so the scroll
    // listener won't start a load-more until the refresh answers.
    private var mHasNext = false // 是否还有后面数据
    // Once any request has succeeded, onError no longer shows tv_failed.
    private var mLoadingStatus = false // 是否曾经加载成功过
    // Null if the extra is missing; it is sent as devId unchanged.
    private var mLockDeviceId: String? = null // 门锁设备ID

    // The device ID must be read before the first getOpenLockRecords(true) call at the end of this
    // method.
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mLockDeviceId = intent.getStringExtra("lock_device_id")

        tvTitle.text = "抓拍记录"
        swipe_refresh_layout.setOnRefreshListener(this@TyCameraRecordActivity)

        adapter = TyBaseLoadMoreAdapter(R.layout.ty_item_camera_record, null)
        adapter?.let {
        // mList is still empty here; the adapter is filled later by the request callback.
        it.addList(mList)
        it.setOnBindViewHolder(object :TyBaseLoadMoreAdapter.OnBindViewHolder{
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                // The cast holds only because the adapter was built with ty_item_camera_record.
                val binders = binding as TyItemCameraRecordBinding
                // Reads from the adapter's list, which holds the same records as mList after every
                // successful response.
                val bean = it.list[position]
                // The date starts hidden and is shown only when this row opens a new day.
                binders.tvDate.visibility = View.GONE
                val dateText =
                    TyDateUtils.stampToTime(bean.gmtCreate.toLong(), "yyyy-MM-dd")
                binders.tvDate.text = dateText
                // For records at 09:00 and 08:00 on the same day, row 0 shows the header and row 1
                // hides it because isSameDay with row 0 is true.
                if (position == 0) {
                    binders.tvDate.visibility = View.VISIBLE
                    binders.vHideHead.visibility = View.VISIBLE
                } else {
                    val createTime = bean.gmtCreate
                    val previousCreateTime = it.list[position - 1].gmtCreate
                    val sameDay = TyDateUtils.isSameDay(previousCreateTime, createTime.toLong())
                    if (!sameDay) {
                        binders.tvDate.visibility = View.VISIBLE
                        binders.vHideHead.visibility = View.VISIBLE
                    } else {
                        binders.tvDate.visibility = View.GONE
                        binders.vHideHead.visibility = View.GONE
                    }
                }
                // Stays empty when there are no dps, parsing returns null or the dp ID has no
                // label, so the title then ends in "()".
                var strUnlockMethod = ""
                val dps = bean.dps
                if (dps != null && dps.isNotEmpty()) {
                    // Only the first dps entry is used; it is a JSON string parsed into
                    // DpDataBean.
                    val dataBean = dps[0]
                    val dp = Gson().fromJson(dataBean, DpDataBean::class.java)
                    if (dp != null) {
                        // dpId returns the first non-null field in its own check order, so if dp_1
                        // and dp_15 are both set the result is 1 and the label is 指纹解锁.
                        val dpId = dpId(dp)
                        strUnlockMethod = when (dpId) {
                            15 -> {
                                "App远程解锁"
                            }
                            17 -> {
                                "内侧打开门锁"
                            }
                            16 -> {
                                "劫持告警"
                            }
                            1 -> {
                                "指纹解锁"
                            }
                            3 -> {
                                "临时密码解锁"
                            }
                            2 -> {
                                "普通密码解锁"
                            }
                            4 -> {
                                "动态密码解锁"
                            }
                            5 -> {
                                "卡片解锁"
                            }
                            6 -> {
                                "人脸解锁"
                            }
                            7 -> {
                                "机械钥匙解锁"
                            }
                            8 -> {
                                "告警记录"
                            }
                            33 -> {
                                "离线密码解锁"
                            }
                            22 -> {
                                "虹膜解锁"
                            }
                            23 -> {
                                "掌纹解锁"
                            }
                            24 -> {
                                "指静脉解锁"
                            }
                            else -> {
                                ""
                            }
                        }

                    }

                }
                // Writes back into the record, so the placeholder stays in the list for later
                // binds.
                if (bean.userName.isEmpty()) {
                    bean.userName = "[访客]"
                }

                binders.tvNormalTitle.text = "${bean.userName}开门了(${strUnlockMethod})"
                // tags 1 gives the hijack-alarm text in the warning color, tags 0 gives the normal
                // text and color, and any other value blanks the title without setting a color.
                when (bean.tags) {
                    1 -> {
                        binders.tvNormalTitle.text =
                            "开锁异常(${bean.userName}劫持报警(${strUnlockMethod}))"
                        binders.tvNormalTitle.setTextColor(
                            resources.getColor(
                                R.color.ty_color_FF5F3C
                            )
                        )
                    }
                    0 -> {
                        binders.tvNormalTitle.text = "${bean.userName}开门了(${strUnlockMethod})"
                        binders.tvNormalTitle.setTextColor(resources.getColor(R.color.ty_color_323233))
                    }
                    else -> {
                        binders.tvNormalTitle.text = ""
                    }
                }

                // Time of day from the same gmtCreate that drives the date header.
                binders.tvNormalContent.text =
                    TyDateUtils.stampToTime(bean.gmtCreate.toLong(), "HH:mm:ss")
                // Recycled rows may still carry the previous record's image and click listener, so
                // both are reset before the media check.
                binders.imgNormalContent.visibility = View.GONE
                binders.llBg.setOnClickListener(null)

                val mediaInfoList = bean.mediaInfoList // 操作记录对应的图片和视频列表，这里我们只需要取[0]
                if (mediaInfoList == null || mediaInfoList.isEmpty()) {
                    binders.imgNormalContent.visibility = View.GONE
                    binders.llBg.setOnClickListener(null)
                } else {
                    /**
                     * 先验空，再判断mediaInfoList[0]对象
                     */
                    val info = mediaInfoList[0]
                    // An image appears only when the first media entry exists and has a non-empty
                    // fileUrl; fileKey is turned into a string and its bytes are passed with the
                    // URL.
                    if (info != null && info.fileUrl.isNotEmpty()) {
                        val key = info.fileKey.toString()
                        binders.imgNormalContent.setImageURI(
                            info.fileUrl, key.toByteArray()
                        )
                        binders.imgNormalContent.visibility = View.VISIBLE
                        // The listener captures this row's info, so the viewer gets the URL and
                        // key of the record that was bound last.
                        binders.llBg.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                startActivity(
                                    Intent(
                                        application,
                                        TyCameraReViewActivity::class.java
                                    )
                                        .putExtra("imgUrl", info.fileUrl)
                                        .putExtra("imgkey", info.fileKey)
                                )

                            }
                        })
                    }
                }
                //日期竖线换一天的时候隐藏
                if (position < mList.size - 1 && !TyDateUtils.isSameDay(
                        bean.gmtCreate, it.list[position + 1].gmtCreate
                    ) || position == mList.size - 1
                ) {
                    // && binds tighter than ||, so this reads (not last and next record on another
                    // day) or last row; with rows 0 and 1 on one day and row 2 on the next, rows 1
                    // and 2 show vHideEnd.
                    binders.vHideEnd.visibility = View.VISIBLE
                } else {
                    binders.vHideEnd.visibility = View.GONE
                }
                //日期竖线换一天的时候隐藏
                if (position < mList.size - 1 && !TyDateUtils.isSameDay(
                        bean.gmtCreate, it.list[position + 1].gmtCreate
                    ) || position == mList.size - 1
                ) {
                    binders.vHideEnd.visibility = View.VISIBLE
                } else {
                    binders.vHideEnd.visibility = View.GONE
                }
            }
        })
        }

        linearLayoutManager = LinearLayoutManager(this@TyCameraRecordActivity)
        rv_camera_record.layoutManager = linearLayoutManager
        // Records are loaded with notifyDataSetChanged, which does not change the RecyclerView's
        // own size.
        rv_camera_record.setHasFixedSize(true)
        rv_camera_record.adapter = adapter
        rv_camera_record.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // No load-more is started while a pull-to-refresh request is still running.
                if (swipe_refresh_layout.isRefreshing) {
                    return
                }
                val adapter = adapter
                // A local copy of the nullable property, checked once; nothing loads once the
                // server reports no next page.
                if (null == adapter || !mHasNext) {
                    return
                }
                // Triggers only when scrolling stops with the last adapter position visible.
                // startLoadMore here is closed by finishLoadMore after the non-refresh response,
                // whether it succeeds or fails.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.itemCount - 1) {
                    //加载更多
                    adapter.startLoadMore()
                    // Redraws the list so the change made by startLoadMore shows.
                    adapter.notifyDataSetChanged()
                    // Requests from offset mList.size.
                    getOpenLockRecords(false)
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // onScrollStateChanged gets no position, so the last visible item is stored here
                // on every scroll.
                linearLayoutManager?.let { lastVisibleItem = it.findLastVisibleItemPosition() }
            }
        })
        initListener()
        // 读取记录
        getOpenLockRecords(true)
    }

    // 下拉刷新
    override fun onRefresh() {
        // Blocks load-more until the refresh response sets mHasNext again.
        mHasNext = false
        getOpenLockRecords(true)
    }

    /**
     * 初始化监听事件
     */
    private fun initListener() {
        // Retry starts again from offset 0.
        tv_failed.setOnClickListener { getOpenLockRecords(true) }
    }

     // Maps the first non-null dp_N field to N and checks in the order 1–8, 15–17, 22–24, 33; null
     // input or no set field gives -1, which has no label.
     fun dpId(dpDataBean: DpDataBean?): Int {
        if (dpDataBean == null) {
            return -1
        }
        if (dpDataBean.dp_1 != null) {
            return 1
        }
        if (dpDataBean.dp_2 != null) {
            return 2
        }
        if (dpDataBean.dp_3 != null) {
            return 3
        }
        if (dpDataBean.dp_4 != null) {
            return 4
        }
        if (dpDataBean.dp_5 != null) {
            return 5
        }
        if (dpDataBean.dp_6 != null) {
            return 6
        }
        if (dpDataBean.dp_7 != null) {
            return 7
        }
        if (dpDataBean.dp_8 != null) {
            return 8
        }
        if (dpDataBean.dp_15 != null) {
            return 15
        }
        if (dpDataBean.dp_16 != null) {
            return 16
        }
        if (dpDataBean.dp_17 != null) {
            return 17
        }
        if (dpDataBean.dp_22 != null) {
            return 22
        }
        if (dpDataBean.dp_23 != null) {
            return 23
        }
        if (dpDataBean.dp_24 != null) {
            return 24
        }
        if (dpDataBean.dp_33 != null) {
            return 33
        }
        return -1
    }

    /**
     * 请求开锁记录数据，使用hasNext进行数据分页
     */
    private fun getOpenLockRecords(refresh: Boolean) {
        // Parameters for tuya.m.device.lock.history.list, sent as the API's request map.
        val requestMap: MutableMap<String, Any?> = HashMap()
        requestMap["devId"] = mLockDeviceId // 锁具的设备ID
        // Only dp 15 is requested, so the other labels show only if the response still carries
        // other dps.
        requestMap["dpIds"] = listOf(15) // 只查询数据点15（App远程解锁），指纹解锁是1，密码解锁是2，临时密码解锁是3

        // After a first page of 100 records, mList.size is 100, so the next load-more starts at
        // offset 100.
        requestMap["offset"] = if (refresh) 0 else mList.size // 从第几条开始往下取数据
        requestMap["limit"] = 100 // 获取多少条数据

        // 请求涂鸦接口，获取开锁记录数据
        TuyaHomeSdk.getRequestInstance().requestWithApiName(
            "tuya.m.device.lock.history.list",  // 涂鸦开锁记录接口
            "1.0",  // 版本号
            requestMap,  // 限定参数
            String::class.java, object : ITuyaDataCallback<String?> {
                // Also runs for a refresh, and a null result leaves the list unchanged apart from
                // the clear.
                override fun onSuccess(result: String?) {
                    Log.i("ccer",Gson().toJson(result))
                    // 取消滚动刷新
                    swipe_refresh_layout.isRefreshing = false
                    // 修改加载导航
                    tv_loading.visibility = View.GONE
                    tv_failed.visibility = View.GONE
                    mLoadingStatus = true
                    // The list is cleared only on refresh, before the new page is appended, so a
                    // refresh response replaces all records.
                    if (refresh) {
                        mList.clear()
                    }
                    if (null != result) {
                        val gson = Gson()
                        try {
                            // A parse failure goes to the empty catch after the indicators have
                            // already been reset, and finishLoadMore is not called.
                            val listBean = gson.fromJson(result, LockRecore::class.java)
                            // 有数据则加入列表
                            if (!listBean.datas.isNullOrEmpty()) {
                                mList.addAll(listBean.datas)
                            }
                            // Decides whether the scroll listener may request another page.
                            mHasNext = listBean.hasNext

                            // The empty view depends on the whole list, not just this page.
                            if (mList.isEmpty()) {
                                tv_empty.visibility = View.VISIBLE
                            } else {
                                tv_empty.visibility = View.GONE
                            }
                            adapter?.let {
                                // The whole of mList is copied in each time, not just the new
                                // page.
                                it.list?.clear()
                                it.addList(mList)
                                if (!refresh) {
                                    // Closes the startLoadMore begun by the scroll listener;
                                    // refresh requests never open one.
                                    it.finishLoadMore()
                                }
                                it.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                        }

                    }

                }

                // Shows the server message, or a default text when there is none.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    showToast(errorMessage ?: "获取记录失败")
                    // 取消滚动刷新
                    swipe_refresh_layout.isRefreshing = false
                    // 修改加载导航
                    if (!mLoadingStatus) tv_failed.visibility = View.VISIBLE
                    // The loading and empty views are hidden whatever the failure.
                    tv_loading.visibility = View.GONE
                    tv_empty.visibility = View.GONE
                    // Only a load-more request has an open startLoadMore to close here.
                    if (!refresh) {
                        adapter?.finishLoadMore()
                        adapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    // Layout that holds the views used above through synthetic properties.
    override fun getLayoutId(): Int {
        return R.layout.ty_activity_camera_record
    }
}
