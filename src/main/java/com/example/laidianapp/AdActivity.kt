/*
 * Shows a cached splash ad, then routes on to LoginActivity when no token is stored, or to
 * MainActivity otherwise. getBanner reads a BannerBean JSON from SpUtil and parses it with Gson,
 * then hands it to loadInfo. loadInfo rebuilds the file name Glide would give the banner image in
 * its disk cache. The ad is shown only if that file already exists; only then are the tap-through,
 * the skip button and a countdown set up. Every exit path first cancels countDownTimer, so a
 * running countdown cannot launch a second screen.
 */
package com.example.laidianapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.signature.EmptySignature
import com.bumptech.glide.util.Util
import com.example.laidianapp.activity.GoodsDetailsActivity
import com.example.laidianapp.activity.LoginActivity
import com.example.laidianapp.bean.BannerBean
import com.example.laidianapp.ext.util.SpUtilExt
import com.google.gson.Gson
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.SpUtil

import java.io.File
import java.security.MessageDigest

class AdActivity : BaseAutoActivity() {
    /**
     * Created only in loadInfo, once the ad is on screen; it stays null when the ad is skipped,
     * which makes each cancel() before that point a no-op.
     */
    var countDownTimer: CountDownTimer? = null

    override fun initData(savedInstanceState: Bundle?) {
        getBanner()

    }

    /**
     * The try also wraps loadInfo, so malformed JSON and any exception thrown while setting up the
     * ad both end in the same fallback routing as an empty or missing stored value.
     */
    fun getBanner() {
        val mAdJson = SpUtil.getString("hvdvsdnvmjsjasg")
        Log.e("mAdJson1", mAdJson.toString())
        if (!TextUtils.isEmpty(mAdJson)) {
            Log.e("mAdJson2", mAdJson.toString())
            try {
                val bannerBean: BannerBean = Gson().fromJson(mAdJson, BannerBean::class.java)
                loadInfo(bannerBean)
                Log.e("mAdJson3", mAdJson.toString())
            } catch (e: Exception) {
                Log.e("mAdJson4", mAdJson.toString())
                // If loadInfo threw after starting the timer, this cancel stops its onFinish from
                // routing a second time on top of this startActivity.
                countDownTimer?.cancel()
                if (TextUtils.isEmpty(SpUtilExt.getToken())) {
                    startActivity(Intent(this, LoginActivity::class.java))
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                }
            }

        } else {
            Log.e("mAdJson5", mAdJson.toString())
            countDownTimer?.cancel()
            if (TextUtils.isEmpty(SpUtilExt.getToken())) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
    }

    /*
        * 获取Glide4.x 图片缓存的策略 SafeKey
        * */
    private fun getGlide4_SafeKey(imgUrl: String): String? {
        /*
        * Glide4.x 图片缓存目录在/data/data/packageName/cache/image_manager_disk_cache/文件夹下
        * 缓存文件名由签名和图片URL经SHA-256计算得出
         */
        var safeKey: String? = null
        try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            EmptySignature.obtain().updateDiskCacheKey(messageDigest)
            GlideUrl(imgUrl).updateDiskCacheKey(messageDigest)
            safeKey = Util.sha256BytesToHex(messageDigest.digest())
            // 缓存文件名后缀为.0
            return "$safeKey.0"
        } catch (e: Exception) {
        }
        return safeKey
    }

    private fun loadInfo(bannerBean: BannerBean) {
        val strImgPath = bannerBean.url
        // No network fetch happens here; the ad can appear only if Glide has already stored this
        // URL's image on disk.
        val fileCache = getGlide4_SafeKey(strImgPath)
        val file =
            cacheDir.path + "/image_manager_disk_cache/" + fileCache.toString()
        Log.e(
            "file",
            cacheDir.path + "/image_manager_disk_cache/" + fileCache.toString()
        )
        val fcile = File(file)
        Log.e("mAdJson6", fcile.exists().toString())
        if (fcile.exists()) {
            Glide.with(this).load(fcile).into(findViewById<ImageView>(R.id.ImgAd))
            findViewById<LinearLayout>(R.id.layoutGoDetail).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    // Types 0 and 1 open target_url with ACTION_VIEW, or a fixed default address
                    // when target_url is empty. Type 2 opens GoodsDetailsActivity with source_id
                    // under "id". Any other type does nothing on tap. Each handled branch cancels
                    // the countdown first, so the timer cannot also navigate.
                    when (bannerBean.type) {
                        0 -> {
                            countDownTimer?.cancel()
                            var mUrl = ""
                            mUrl = if (TextUtils.isEmpty(bannerBean.target_url)) {
                                "http://www.baidu.com"
                            } else {
                                bannerBean.target_url.toString()
                            }
                            val action = Intent()
                            action.action = Intent.ACTION_VIEW
                            //设置浏览器打开的网站链接
                            action.data = Uri.parse(mUrl)
                            startActivity(action)
                        }
                        1 -> {
                            countDownTimer?.cancel()
                            var mUrl = ""
                            mUrl = if (TextUtils.isEmpty(bannerBean.target_url)) {
                                "http://www.baidu.com"
                            } else {
                                bannerBean.target_url.toString()
                            }
                            val action = Intent()
                            action.action = Intent.ACTION_VIEW
                            //设置浏览器打开的网站链接
                            action.data = Uri.parse(mUrl)
                            startActivity(action)
                        }
                        2 -> {
                            countDownTimer?.cancel()
                            val id = bannerBean.source_id
                            val intent = Intent(this@AdActivity, GoodsDetailsActivity::class.java)
                            intent.putExtra("id", id)
                            startActivity(intent)
                        }
                    }
                }

            })
            val lvGoDetail = findViewById<LinearLayout>(R.id.layoutGoDetail)
            lvGoDetail.visibility = View.VISIBLE
            val tvGoOver = findViewById<TextView>(R.id.layoutGoOver)
            tvGoOver.visibility = View.VISIBLE
            // Zero or negative durations fall back to 5 seconds; duration 3 gives a 3000 ms timer
            // ticking every 1000 ms.
            val mAdTime = if (bannerBean.duration > 0) bannerBean.duration else 5
            countDownTimer = object : CountDownTimer(mAdTime * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    Log.e("onTick", "onTick " + millisUntilFinished)
                    // Rounds up so the label never shows 0 while time remains: 2990 ms gives 2.99,
                    // shown as "跳过广告3S"; 4999 ms gives 5.
                    findViewById<TextView>(R.id.layoutGoOver).text =
                        "跳过广告" + Math.ceil((millisUntilFinished / 1000f).toDouble())
                            .toInt() + "S"
                }

                // Time running out routes the same way as pressing skip.
                override fun onFinish() {
                    countDownTimer?.cancel()
                    if (TextUtils.isEmpty(SpUtilExt.getToken())) {
                        startActivity(Intent(this@AdActivity, LoginActivity::class.java))
                    } else {
                        startActivity(Intent(this@AdActivity, MainActivity::class.java))
                    }
                }
            }
            // Started only after both click listeners' views are visible, so the first tick can
            // already update the skip label.
            countDownTimer?.start()
            findViewById<TextView>(R.id.layoutGoOver)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        countDownTimer?.cancel()
                        if (TextUtils.isEmpty(SpUtilExt.getToken())) {
                            startActivity(Intent(this@AdActivity, LoginActivity::class.java))
                        } else {
                            startActivity(Intent(this@AdActivity, MainActivity::class.java))
                        }
                    }

                })
        } else {
            // No cached image file, so the ad is skipped entirely and routing happens at once.
            countDownTimer?.cancel()
            if (TextUtils.isEmpty(SpUtilExt.getToken())) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
    }

    /**
     * Same cancel-then-route sequence used by every exit path above.
     */
    private fun goNext() {
        countDownTimer?.cancel()
        if (TextUtils.isEmpty(SpUtilExt.getToken())) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }


    /**
     * Cancelling here stops ticks and onFinish from calling findViewById or startActivity after
     * the activity is gone.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start1
    }
}
