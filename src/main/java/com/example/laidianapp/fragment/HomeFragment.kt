/*
 * Lists call-show videos filtered by a category tab and by a radio choice among rbRecommend, rbHot
 * and rbGood, and sets a chosen video as the call video. initData wires the adapter, bottom-scroll
 * paging, the radio group and the tabs, then getCategorys adds the tabs. Any tab or radio change
 * calls refresh, which resets paging and calls getVideos. choose sends a free video straight to
 * videoBind and a paid one through a confirm dialog and videoPay; a successful bind then runs
 * downLoadVideo.
 */
package com.example.laidianapp.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.bean.VideoBean
import com.example.laidianapp.databinding.ItemVideoBinding
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.network.RequestTools
import com.google.android.material.tabs.TabLayout
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 首页：来电秀视频分类与推荐/热门/精选列表，选中的视频设为来电视频
 */
class HomeFragment : BaseAutoFragment() {
    lateinit var adapter: BaseAdapter<ItemVideoBinding, VideoBean.ListBean>
    /**
     * Stays 0 until a tab is selected; after that it holds the selected tab's tag, which
     * getCategorys sets to the category id.
     */
    private var categoryId = 0
    /**
     * Holds the checked radio button's view id, not an index; getVideos matches it against R.id
     * values.
     */
    private var type = R.id.rbRecommend
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page.
     */
    private var page = 1
    private var hasNext = false
    /**
     * True while a getVideos request is in flight, so the scroll listener does not start a second
     * one.
     */
    private var loading = false

    override fun getLayoutID(): Int {
        return R.layout.fragment_home
    }

    override fun getTitleLayoutView(): View {
        return requireView().findViewById(R.id.titleLayout)
    }

    override fun initData() {
        super.initData()
        adapter = BaseAdapter(R.layout.item_video, null)
        adapter.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                val itemBinding = binding as ItemVideoBinding
                val bean = adapter.list[position]
                Glide.with(this@HomeFragment).load(bean.cover).apply(Util.getOptions()).into(itemBinding.ivCover)
                itemBinding.tvTitle.text = bean.title
                itemBinding.tvPrice.text = if (isFree(bean)) "免费" else "￥" + bean.price
            }
        })
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                choose(adapter.list[position])
            }
        })
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // 滑到底部加载下一页
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When canScrollVertically(1) is false the list cannot move further down; hasNext
                // and loading stop repeated or useless requests.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasNext && !loading
                    && !recyclerView.canScrollVertically(1)
                ) {
                    getVideos()
                }
            }
        })
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkedId ->
            type = checkedId
            refresh()
        }
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Reads back the tag set in getCategorys; it must be an Int or this cast
                    // throws.
                    categoryId = tab.tag as Int
                    refresh()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        // Runs after the tab listener is attached, so the automatic selection of the first added
        // tab reaches onTabSelected.
        getCategorys()
    }

    fun getCategorys() {
        RequestTools.service.getCategorys().subscribe({
            if (it.code == 0) {
                val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
                // 添加第一个分类时自动选中，并加载它的列表
                for (category in it.data) {
                    tabLayout.addTab(tabLayout.newTab().setText(category.name).setTag(category.id))
                }
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }

    fun refresh() {
        // Resets paging and empties the list before page 1 loads, so rows from the old filter
        // never mix with the new ones.
        page = 1
        hasNext = false
        adapter.list.clear()
        adapter.notifyDataSetChanged()
        getVideos()
    }

    fun getVideos() {
        loading = true
        val category = categoryId
        val checked = type
        // Any other id, including the default rbRecommend, uses the recommend endpoint.
        val observable = when (checked) {
            R.id.rbHot -> RequestTools.service.getVideosHot(page, category)
            R.id.rbGood -> RequestTools.service.getVideosGood(page, category)
            else -> RequestTools.service.getVideosRecommend(page, category)
        }
        observable.subscribe({
            // 切换分类或筛选后，之前的请求结果不再显示
            if (category != categoryId || checked != type) return@subscribe
            loading = false
            if (it.code == 0) {
                // Example: page 1 returns 10 rows, so hasNext becomes true and page becomes 2. A
                // later empty page sets hasNext false and leaves page unchanged, which stops
                // scroll loading until refresh.
                hasNext = it.data.list.isNotEmpty()
                if (hasNext) page++
                adapter.addList(it.data.list)
            } else {
                showToast(it.message)
            }
        }, {
            loading = false
            showToast(it.message)
        })
    }

    fun isFree(bean: VideoBean.ListBean): Boolean {
        // A missing or unparsable price counts as 0.0 and so as free: "12.5" is paid, while "0"
        // and "abc" are free.
        return (bean.price?.toDoubleOrNull() ?: 0.0) <= 0
    }

    /**
     * 免费视频直接设置；收费视频确认后用余额支付，支付成功再设置
     */
    fun choose(bean: VideoBean.ListBean) {
        if (isFree(bean)) {
            videoBind(bean, null)
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage("该视频需支付￥${bean.price}，确认使用余额支付？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> videoPay(bean) }
            .show()
    }

    fun videoPay(bean: VideoBean.ListBean) {
        // A non-zero code only shows the message, so nothing is bound.
        RequestTools.service.videoPay(bean.id.toString(), bean.price).subscribe({
            if (it.code == 0) {
                videoBind(bean, bean.price)
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }

    fun videoBind(bean: VideoBean.ListBean, amount: String?) {
        val location = lastLocation()
        // x is longitude and y is latitude; with no location both are sent as empty strings.
        val x = location?.longitude?.toString() ?: ""
        val y = location?.latitude?.toString() ?: ""
        // Gender comes from the sticky UserInfoBean event, with "0" when no event is posted or its
        // gender is null.
        val gender = EventBus.getDefault().getStickyEvent(UserInfoBean::class.java)?.gender?.toString() ?: "0"
        // Free videos use the overload without an amount; paid ones also send the price that
        // videoPay charged.
        val observable = if (amount == null) {
            RequestTools.service.videoBind(bean.id.toString(), "0", x, y, gender)
        } else {
            RequestTools.service.videoBind(bean.id.toString(), "0", x, y, gender, amount)
        }
        observable.subscribe({
            if (it.code == 0) {
                downLoadVideo(bean)
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }

    /**
     * 下载完成后 RequestTools 记下 video1、video1_url、video_id，来电时播放
     */
    fun downLoadVideo(bean: VideoBean.ListBean) {
        val file = File(requireContext().filesDir, "video_${bean.id}.mp4")
        // The download runs on an io thread and the toast on the main thread; any exception from
        // RequestTools.downLoadVideo reaches the error branch.
        Observable.fromCallable {
            RequestTools.downLoadVideo(bean.id.toString(), bean.url, file)
            file
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showToast("设置成功")
            }, {
                showToast(it.message)
            })
    }

    @SuppressLint("MissingPermission")
    private fun lastLocation(): Location? {
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            // Only enabled providers are asked, null fixes are dropped and the newest fix by time
            // wins; a SecurityException when location permission is missing gives null.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
