/*
 * Shows a door lock's unlock history in a pull-to-refresh list that loads more pages when scrolled
 * to the bottom. initData reads the lock device id from the intent and builds the adapter. The
 * adapter's bind callback groups rows by day and turns each record into a title, a time and an
 * optional snapshot. initData then requests the first page. Records come from either a generic API
 * call returning JSON with data-point entries or the lock object's getRecords call returning typed
 * records; mUseCommonApi picks the source for refresh and load-more, and becomes false when the
 * generic call yields nothing on the first page. Both sources fill mList, which is copied into the
 * adapter after each reply.
 */
package com.example.laidianapp.tuya.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.laidianapp.R
import com.example.laidianapp.databinding.TyItemOpenLockRecordBinding
import com.example.laidianapp.tuya.adapter.TyBaseLoadMoreAdapter
import com.example.laidianapp.tuya.bean.Data
import com.example.laidianapp.tuya.bean.DpDataBean
import com.example.laidianapp.tuya.bean.LockRecore
import com.example.laidianapp.tuya.utils.TyDateUtils
import com.google.gson.Gson
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.lock.api.ITuyaLockManager
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock
import com.tuya.smart.optimus.lock.api.bean.Record
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.zm.basejava.BaseAutoActivity

/**
 * 开锁记录
 */
class TyOpenLockRecordActivity : BaseAutoActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Device id from the intent extra "lock_device_id"; used by both record sources and by the
     * camera P2P log line.
     */
    private var mLockDeviceId: String? = null
    /**
     * Copied from the hasNext flag of the last reply; load-more starts only while it is true, and
     * refresh resets it to false.
     */
    private var mHasNext: Boolean = false
    /**
     * Read only in the generic reply, where a value of 0 or less lets an empty result trigger the
     * switch to the typed source; refresh resets it to 0 and the typed reply increments it when
     * more pages remain.
     */
    private var mPageNum: Int = 0
    /**
     * Loaded records in display order; a successful reply clears it on refresh or appends to it
     * otherwise, and its size is the offset sent for the next page.
     */
    var mList: MutableList<Data> = java.util.ArrayList()
    /**
     * Becomes true after the first successful reply and is never reset; once true, later errors no
     * longer show the failure view.
     */
    private var mLoadingStatus: Boolean = false
    var adapter: TyBaseLoadMoreAdapter<TyItemOpenLockRecordBinding, Data>? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Index of the last visible row, updated on each scroll and compared with the adapter's item
     * count to detect that the bottom is reached.
     */
    private var lastVisibleItem: Int = 0
    private var mDevice: ITuyaDevice? = null
    /**
     * Lock object used only by getOpenLockRecordsNoPic; when getWifiLock gives null, that path
     * makes no request.
     */
    private var mTuyaLockDevice: ITuyaWifiLock? = null

    /**
     * Chooses the record source: true uses the generic API with data-point JSON, false uses the
     * lock's getRecords; the bind callback also uses it to decide how the unlock type label is
     * derived.
     */
    var mUseCommonApi = true

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.setText("开锁记录")
        mLockDeviceId = intent.getStringExtra("lock_device_id")
        mDevice = TuyaHomeSdk.newDeviceInstance(mLockDeviceId)
        mTuyaLockDevice =
            TuyaOptimusSdk.getManager(ITuyaLockManager::class.java).getWifiLock(mLockDeviceId)

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(this)
        adapter =
            TyBaseLoadMoreAdapter(R.layout.ty_item_open_lock_record, null)
        // mList is handed to the adapter at start; later replies clear the adapter's list and
        // re-add mList, so the bind callback reads rows through adapter.getList().
        adapter?.let { adapter ->
            adapter.addList(mList)
            adapter.setOnBindViewHolder(object : TyBaseLoadMoreAdapter.OnBindViewHolder {
                override fun onBindViewHolder(
                    contentView: ViewDataBinding,
                    position: Int
                ) {
                    (contentView as TyItemOpenLockRecordBinding).apply {
                        val bean = adapter.getList().get(position)
                        // The date header defaults to hidden and is shown only on the first row or
                        // when this row's day differs from the previous row's; e.g. rows at 23:59
                        // and at 00:01 the next day put a header above the second.
                        tvDate.visibility = View.GONE
                        tvDate.text = TyDateUtils.stampToTime(bean.gmtCreate, "yyyy-MM-dd")
                        if (position == 0) {
                            //第一个item 显示日期
                            tvDate.visibility = View.VISIBLE
                            vHideHead.visibility = View.VISIBLE
                        } else {
                            if (!TyDateUtils.isSameDay(
                                    adapter.getList().get(position - 1).gmtCreate,
                                    bean.gmtCreate
                                )
                            ) {
                                tvDate.visibility = View.VISIBLE
                                vHideHead.visibility = View.VISIBLE
                            } else {
                                tvDate.visibility = View.GONE
                                vHideHead.visibility = View.GONE
                            }
                        }
                        // Generic records carry data-point JSON strings in dps; only the first
                        // entry is parsed, and dpId maps its first non-null field to a label
                        // below. A missing dps list, a null first entry or an unknown id all give
                        // an empty label.
                        var unlockType = if(mUseCommonApi) {
                            if (bean.dps != null && bean.dps!!.isNotEmpty() && null != bean.dps!![0]) {
                                var dpDataBean: DpDataBean? = Gson().fromJson(bean.dps!![0], DpDataBean::class.java)
                                if (dpDataBean != null) {
                                    when (dpId(dpDataBean)) {
                                        1->"指纹解锁"
                                        15->"App远程解锁"
                                        16->"劫持告警"
                                        17->"内侧打开门锁"
                                        2->"普通密码解锁"
                                        3->"临时密码解锁"
                                        6->"人脸解锁"
                                        7->"机械钥匙解锁"
                                        33->"离线密码解锁"
                                        5->"卡片解锁"
                                        22->"虹膜解锁"
                                        24->"指静脉解锁"
                                        4->"动态密码解锁"
                                        23->"掌纹解锁"
                                        8->"告警记录"
                                        else->""
                                    }
                                }
                                else ""
                            } else { "" }
                        } else{
                            // Typed records carry the unlock type as a string; a missing relation
                            // or an unlisted type gives an empty label.
                            when (bean.unlockRelation?.unlockType) {
                                "unlock_password"->"普通密码解锁"
                                "unlock_fingerprint" ->"指纹解锁"
                                "unlock_temporary" ->"临时密码解锁"
                                "unlock_card" ->"门卡解锁"
                                "unlock_face" ->"人脸识别解锁"
                                "unlock_key" ->"钥匙解锁"
                                "unlock_ble" ->"门铃解锁"
                                "unlock_eye"->"虹膜解锁"
                                "unlock_app"->"App远程解锁"
                                "unlock_hand" ->"掌纹解锁"
                                "unlock_finger_vein"->"指静脉解锁"
                                "unlock_dynamic" ->"动态密码解锁"
                                else->""
                            }
                        }

                        // Empty or "未知" user names are replaced by a visitor label; this writes
                        // into the bean, so the replaced name stays on later rebinding.
                        if(bean.userName.length == 0 || "未知" == bean.userName){
                            bean.userName = "[访客]"
                        }
                        tvNormalTitle.text = bean.userName + "开门了" + "(${unlockType})"
                        // tags picks the title: 0 is a normal open in the dark color, 1 is a
                        // hijack alarm in the warning color, and any other value clears the title.
                        when (bean.tags) {
                            0 -> {
                                tvNormalTitle.text = bean.userName + "开门了" + "(${unlockType})"
                                tvNormalTitle.setTextColor(resources.getColor(R.color.ty_color_323233))

                            }
                            1 -> {
                                tvNormalTitle.text = "开锁异常"+"(" + bean.userName + "劫持报警" + "(${unlockType})" + ")"
                                tvNormalTitle.setTextColor(resources.getColor(R.color.ty_color_FF5F3C))
                            }
                            else -> tvNormalTitle.text = ""
                        }
                        tvNormalContent.text =
                            TyDateUtils.stampToTime(bean.gmtCreate, "HH:mm:ss")
                        // The snapshot and click handler are reset before the media check because
                        // recycled rows could otherwise keep a previous record's image and click
                        // target.
                        imgNormalContent.visibility = View.GONE
                        llBg.setOnClickListener(null)
                        // With a null media list the image stays hidden and no click handler is
                        // set, as reset above; an empty list hides them explicitly.
                        bean.mediaInfoList?.let {
                            if (it.isNotEmpty()) {
                                val mediaInfo = it[0]
                                if (mediaInfo != null) {
                                    mediaInfo.fileUrl?.let {
                                        if (it.isNotEmpty()) {
                                            // The first media entry's key is passed as bytes along
                                            // with the URL so the image view can load the picture;
                                            // fileKey is required to be non-null whenever fileUrl
                                            // is non-empty.
                                            var keyByte = mediaInfo.fileKey!!.toByteArray()
                                            imgNormalContent.setImageURI(it, keyByte)
                                            imgNormalContent.visibility = View.VISIBLE
                                            // Tapping the row opens the preview screen with the
                                            // same URL and key.
                                            llBg.setOnClickListener(object : View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    startActivity(
                                                        Intent(
                                                            application,
                                                            TyCameraReViewActivity::class.java
                                                        ).putExtra("imgUrl", mediaInfo.fileUrl)
                                                            .putExtra("imgkey", mediaInfo.fileKey)
                                                    )
                                                }
                                            })
                                        }
                                    }
                                }
                            } else {
                                imgNormalContent.visibility = View.GONE
                                llBg.setOnClickListener(null)
                            }
                        }
                        // The end marker shows on the last row of each day, which is when the next
                        // row falls on a different day or this is the last row overall; e.g. with
                        // rows dated A, A, B the marker shows at positions 1 and 2.
                        if (position < mList.size - 1 && !TyDateUtils.isSameDay(
                                bean.gmtCreate,
                                adapter.getList().get(position + 1).gmtCreate
                            ) || position == mList.size - 1
                        ) {
                            vHideEnd.visibility = View.VISIBLE
                        } else {
                            vHideEnd.visibility = View.GONE
                        }
                        if (position < mList.size - 1 && !TyDateUtils.isSameDay(
                                bean.gmtCreate,
                                adapter.getList().get(position + 1).gmtCreate
                            ) || position == mList.size - 1
                        ) {
                            vHideEnd.visibility = View.VISIBLE
                        } else {
                            vHideEnd.visibility = View.GONE
                        }
                    }
                }
            })

        }
        linearLayoutManager = LinearLayoutManager(this)
        // The adapter is attached only after its bind callback is set, so the first layout already
        // uses it.
        findViewById<RecyclerView>(R.id.rv_message).apply {
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
            setAdapter(this@TyOpenLockRecordActivity.adapter)
        }
        findViewById<RecyclerView>(R.id.rv_message).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Load-more starts only when scrolling stops with the last row visible, more pages
            // exist and no pull-to-refresh is running, so the two loads do not write into mList at
            // the same time.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val swipeRefreshLayout =
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                if (swipeRefreshLayout.isRefreshing) {
                    // 下拉刷新中，不执行上拉加载操作
                    return
                }

                this@TyOpenLockRecordActivity.adapter?.let {
                    if (mHasNext
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && this@TyOpenLockRecordActivity.lastVisibleItem == it.itemCount - 1
                    ) {
                        // 加载更多数据
                        it.startLoadMore()
                        // Redraws the list after startLoadMore so the loading state shows; the
                        // reply or error handler of the chosen source calls finishLoadMore for
                        // non-refresh loads.
                        it.notifyDataSetChanged()

                        // The next page comes from the same source that filled mList, so the
                        // offset taken from mList.size matches that source's records.
                        if(mUseCommonApi) {
                            getOpenLockRecords(false)
                        } else {
                            getOpenLockRecordsNoPic(false)
                        }
                    }

                }
            }

            // Only tracks the last visible position; the load decision waits for the scroll to
            // settle in onScrollStateChanged.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                linearLayoutManager?.let {
                    // 获取最后一个可见的ItemPosition
                    lastVisibleItem = it.findLastVisibleItemPosition()
                }
            }
        })
        initListener()
        // The first load always starts from the generic source.
        getOpenLockRecords(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.ty_activity_open_lock_record
    }

    /**
     * Resets paging and reloads from offset 0 with the current source; mList is cleared only when
     * the reply arrives, so old rows stay visible until then.
     */
    override fun onRefresh() {
        mPageNum = 0
        mHasNext = false
        if(mUseCommonApi) {
            getOpenLockRecords(true)
        } else {
            getOpenLockRecordsNoPic(true)
        }
    }

    /**
     * Tapping the failure view reloads the first page from the generic source.
     */
    private fun initListener() {
        findViewById<TextView>(R.id.tv_failed).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getOpenLockRecords(true)
            }
        })
    }

    /**
     * Returns the id of the first non-null field, checked in this fixed order, or -1 for a null
     * bean or when no listed field is set; e.g. a bean with both dp_2 and dp_15 set gives 2.
     */
    fun dpId(dpDataBean: DpDataBean?): Int {
        if (dpDataBean == null) return -1
        if (dpDataBean.dp_1 != null) return 1 // 指纹
        if (dpDataBean.dp_2 != null) return 2 // 普通密码
        if (dpDataBean.dp_3 != null) return 3 // 临时密码
        if (dpDataBean.dp_4 != null) return 4 // 动态密码
        if (dpDataBean.dp_5 != null) return 5 // 卡
        if (dpDataBean.dp_6 != null) return 6 // 人脸
        if (dpDataBean.dp_7 != null) return 7 // 钥匙
        if (dpDataBean.dp_8 != null) return 8 // 告警
        if (dpDataBean.dp_15 != null) return 15 // app远程解锁
        if (dpDataBean.dp_16 != null) return 16 // 劫持告警
        if (dpDataBean.dp_17 != null) return 17 // 内侧开门
        if (dpDataBean.dp_22 != null) return 22 // 虹膜
        if (dpDataBean.dp_23 != null) return 23 // 掌纹
        if (dpDataBean.dp_24 != null) return 24 // 指静脉
        if (dpDataBean.dp_33 != null) return 33 // 离线密码解锁
        return -1
    }

    /**
     * Requests up to 100 records by API name with the device id, the data-point ids, an offset and
     * a limit, and parses the JSON string reply into LockRecore. With loadRefresh true the offset
     * is 0 and mList is replaced; otherwise the offset is mList.size, e.g. 100 after one full
     * page, and new records are appended.
     */
    private fun getOpenLockRecords(loadRefresh: Boolean) {
        // Logs the camera P2P type for the lock device; the value is not used further.
        Log.i("ccer",TuyaIPCSdk.getCameraInstance().getP2PType(mLockDeviceId).toString())


        val map: MutableMap<String, Any?> = HashMap()
        map["devId"] = mLockDeviceId
        // Data-point ids sent to the server; the bind callback labels each record by the id dpId
        // returns for it.
        val dpIds :MutableList<Int> = mutableListOf(1,2,3,5,6,7,8,15,16,17,22,23,24,32,33)
        map["dpIds"] = dpIds
        map["offset"] = if (true != loadRefresh) mList.size else 0

        map["limit"] = 100
        //1=指纹 2=密码  5=门卡 6=人脸识别 7=钥匙 15=app远程解锁 16=劫持告警 17=内侧打开门锁 22=虹膜 23=掌纹 24=指静脉 33=离线密码解锁
        TuyaHomeSdk.getRequestInstance().requestWithApiName(
            "tuya.m.device.lock.history.list", "1.0",
            map, String::class.java, object : ITuyaDataCallback<String> {
                override fun onSuccess(result: String?) {
                    Log.i("ccer",Gson().toJson(result).toString())

                    // Each successful reply stops the refresh spinner and hides the loading and
                    // failure views before the list is updated.
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                    findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_failed).visibility = View.GONE
                    mLoadingStatus = true
                    if (true == loadRefresh) {
                        mList.clear()
                    }
                    try {
                        // A null result skips the update; a parse failure is caught below and the
                        // reply is otherwise ignored.
                        val bean: LockRecore? = result?.let { Gson().fromJson(it, LockRecore::class.java) }
                        bean?.let {
                            if (!it.datas.isNullOrEmpty()) {
                                mList.addAll(bean.datas)
                            }
                            mHasNext = bean.hasNext

                            // An empty first page sets this screen to the typed source for all
                            // later loads and repeats the request there with the same loadRefresh
                            // flag; e.g. a refresh returning no generic records calls
                            // getOpenLockRecordsNoPic(true).
                            if (mList.isEmpty() && mPageNum <= 0) {
                                // 如果返回数据为空则尝试重新获取无图片数据
                                mUseCommonApi = false
                                getOpenLockRecordsNoPic(loadRefresh)

                            } else {
                                if (mList.isEmpty()) {
                                    findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                                } else {
                                    findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                                }

                                // The adapter's list is cleared and refilled from mList, so after
                                // a reply it holds the same rows as mList.
                                adapter?.let { adapter ->
                                    adapter.getList()?.clear()
                                    adapter.addList(mList)
                                    if (loadRefresh != true) {
                                        adapter.finishLoadMore()
                                    }
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    } catch (ex: Exception) {

                    }
                }

                // Shows the error message or a default toast; the failure view appears only if no
                // reply has succeeded yet, and a pending load-more is ended.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    showToast(if (errorMessage == null) "获取记录失败" else errorMessage)
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                    if (mLoadingStatus == false) {
                        findViewById<TextView>(R.id.tv_failed).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                    if (loadRefresh != true) {
                        adapter?.finishLoadMore()
                        adapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * Fetches up to 100 typed unlock records from the lock object, limited to the unlock types in
     * filters, with the same offset rule as the generic source. Each non-null record becomes a
     * Data row carrying avatar, device id, creation time, tags, user id, user name and unlock
     * relation, with the other constructor arguments null.
     */
    private fun getOpenLockRecordsNoPic(loadRefresh: Boolean) {
        //获取解锁历史记录
        val filters: MutableList<String> = java.util.ArrayList()
        filters.add("unlock_fingerprint")
        filters.add("unlock_password")
        filters.add("unlock_temporary")
        filters.add("unlock_dynamic")
        filters.add("unlock_card")
        filters.add("unlock_face")
        filters.add("unlock_key")
        filters.add("unlock_app")
        filters.add("unlock_eye")
        filters.add("unlock_hand")
        filters.add("unlock_finger_vein")

        // When the lock object is null, no request is made and no view is updated.
        if(null != mTuyaLockDevice) {
            mTuyaLockDevice!!.getRecords(filters, if (true != loadRefresh) mList.size else 0, 100,
                object : ITuyaResultCallback<Record?> {
                    override fun onSuccess(result: Record?) {
                        Log.i("ccer", Gson().toJson(result).toString())

                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_failed).visibility = View.GONE
                        mLoadingStatus = true
                        if (true == loadRefresh) {
                            mList.clear()
                        }
                            result?.let {
                                if(!it.datas.isNullOrEmpty()) {
                                    for ( data in it.datas) {
                                        if (null != data) {
                                            // Converts the typed record into the shared Data row
                                            // so the same bind callback can display it.
                                            var mData = Data(
                                                data.avatarUrl,
                                                data.devId,
                                                null,
                                                data.createTime,
                                                null,
                                                null,
                                                null,
                                                null,
                                                data.tags,
                                                null,
                                                data.userId,
                                                data.userName,
                                                null,
                                                data.unlockRelation
                                            )
                                            mList.add(mData)

                                        }
                                    }
                                }
                                mHasNext = it.hasNext
                                // mPageNum counts replies that reported more pages.
                                if(it.hasNext) mPageNum++
                            }

                            // Unlike the generic path, an empty result here only shows the empty
                            // view.
                            if (mList.isEmpty() ) {
                                findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                            } else {
                                findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                            }

                            adapter?.let { adapter ->
                                adapter.getList()?.clear()
                                adapter.addList(mList)
                                if (loadRefresh != true) {
                                    adapter.finishLoadMore()
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }

                    // Same error handling as the generic source: toast, failure view only before
                    // any success, and load-more ended.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        showToast(if (errorMessage == null) "获取记录失败" else errorMessage)
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        if (mLoadingStatus == false) {
                            findViewById<TextView>(R.id.tv_failed).visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                        if (loadRefresh != true) {
                            adapter?.finishLoadMore()
                            adapter?.notifyDataSetChanged()
                        }
                    }

                })
        }
    }
}
