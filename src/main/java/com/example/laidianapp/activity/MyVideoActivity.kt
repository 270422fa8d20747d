/*
 * Shows the user's videos in one RecyclerView that switches between two adapters: one for videos
 * in use, whose rows offer a stop action, and one for unused videos, whose rows offer an upload
 * action. The status field decides which adapter is attached and is sent with each list request,
 * and the radio group changes it and reloads. After a stop or upload succeeds, the current list is
 * fetched again, so a row leaves the view once the server has changed it. Failures and nonzero
 * codes only show a toast.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.widget.RadioGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.UserVideoBean
import com.example.laidianapp.databinding.ItemVideoEditBinding
import com.example.laidianapp.databinding.ItemVideoUserBinding
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.SpUtil

/**
 * 我的视频：使用中（可停止使用）和未使用（可上传）两个列表
 */
class MyVideoActivity : BaseAutoActivity() {
    /**
     * Attached while status is "1"; its stop button calls videoStop for the row's bean.
     */
    var adapterUser: BaseAdapter<ItemVideoUserBinding, UserVideoBean.ListBean>? = null
    /**
     * Attached while status is "0"; its upload button calls videoPost for the row's bean.
     */
    var adapterEdit: BaseAdapter<ItemVideoEditBinding, UserVideoBean.ListBean>? = null

    /**
     * "1" 使用中，"0" 未使用
     */
    var status = "1"

    override fun getLayoutId(): Int {
        return R.layout.activity_my_video
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "我的视频"
        adapterUser = BaseAdapter(R.layout.item_video_user, null)
        adapterUser!!.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                val itemBinding = binding as ItemVideoUserBinding
                val bean = adapterUser!!.list[position]
                Glide.with(this@MyVideoActivity).load(bean.cover).apply(Util.getOptions()).into(itemBinding.ivCover)
                itemBinding.tvTitle.text = bean.title
                // The listener is set on every bind, so a recycled row's button is rebound to the
                // bean now shown at this position.
                itemBinding.tvStop.setOnClickListener { videoStop(bean) }
            }
        })
        adapterEdit = BaseAdapter(R.layout.item_video_edit, null)
        adapterEdit!!.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                val itemBinding = binding as ItemVideoEditBinding
                val bean = adapterEdit!!.list[position]
                Glide.with(this@MyVideoActivity).load(bean.cover).apply(Util.getOptions()).into(itemBinding.ivCover)
                itemBinding.tvTitle.text = bean.title
                itemBinding.tvPost.setOnClickListener { videoPost(bean) }
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RadioGroup>(R.id.radio).setOnCheckedChangeListener { _, checkedId ->
            status = if (checkedId == R.id.rbUnused) "0" else "1"
            getUserVideoList()
        }
        getUserVideoList()
    }

    fun getUserVideoList() {
        // The adapter is chosen before the request, so the reply fills the adapter that was just
        // attached; for example, status "0" attaches adapterEdit and asks for status "0".
        val adapter = if (status == "1") adapterUser!! else adapterEdit!!
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The first argument is always "1"; only status differs between the two lists.
        RequestTools.service.getUserVideoList("1", status).subscribe({
            if (it.code == 0) {
                // Clearing before adding makes each switch or reload replace the rows instead of
                // appending to them.
                adapter.list.clear()
                adapter.addList(it.data.list)
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }

    fun videoStop(bean: UserVideoBean.ListBean) {
        // Stopping sends the bean's video_id, whereas videoPost sends bean.id.
        RequestTools.service.videoStop(bean.video_id.toString()).subscribe({
            if (it.code == 0) {
                showToast("已停止使用")
                // 停用的是本机来电视频时，来电不再播放它
                if (SpUtil.getString("video_id") == bean.video_id.toString()) {
                    // The three keys are blanked as a set, because only video_id is checked for a
                    // match.
                    SpUtil.save("video1", "")
                    SpUtil.save("video1_url", "")
                    SpUtil.save("video_id", "")
                }
                getUserVideoList()
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }

    fun videoPost(bean: UserVideoBean.ListBean) {
        RequestTools.service.videoPost(bean.id.toString()).subscribe({
            if (it.code == 0) {
                showToast("上传成功")
                getUserVideoList()
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }
}
