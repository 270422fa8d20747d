/*
 * Loads the promotion poster with two chained requests: the config call returns a list, its first
 * entry is passed to getPoster, and the returned address is kept in poster and drawn into
 * ivPoster. Any failure stops the chain with a toast.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAutoActivity

/**
 * 推广：带本人邀请码的推广海报，入口到我的团队
 */
class ShareActivity : BaseAutoActivity() {
    /**
     * 生成的海报地址
     */
    var poster: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_share
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "推广"
        findViewById<TextView>(R.id.tvTeam).setOnClickListener {
            startActivity(Intent(this, MyTeamActivity::class.java))
        }
        RequestTools.service.getConfig().subscribe({
            // A null or empty config list counts as failure, so it shows the server message and no
            // poster is requested.
            if (it.code == 0 && !it.data.isNullOrEmpty()) {
                getPoster(it.data[0])
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }

    fun getPoster(template: String) {
        RequestTools.service.getPoster(template).subscribe({
            if (it.code == 0) {
                poster = it.data
                Glide.with(this).load(poster).into(findViewById<ImageView>(R.id.ivPoster))
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }
}
