/*
 * Handles an incoming remote-unlock request for a Wi-Fi lock. It reads the request extras, takes
 * devId from the URL-decoded link, registers a remote-unlock listener on that lock, and two
 * seconds later loads the lock's latest media image. Sliding the button shows the opening or
 * refused panel and calls replyRemoteUnlockRequest, whose callback then calls answerRemoteUnlock,
 * which closes the screen. The devId and mTuyaLockDevice fields are set in initData and read by
 * these later calls.
 */
package com.example.laidianapp.tuya.activity.remoteopenlock

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.example.laidianapp.R
import com.example.laidianapp.tuya.activity.TyCameraReViewActivity
import com.example.laidianapp.tuya.bean.MediaInfo
import com.example.laidianapp.tuya.widget.TySlideButton
import com.google.gson.Gson
import com.tuya.drawee.view.DecryptImageView
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.lock.api.ITuyaLockManager
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock
import com.tuya.smart.optimus.lock.api.callback.RemoteUnlockListener
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.zm.basejava.BaseAutoActivity

import java.net.URLDecoder
import kotlin.text.Charsets

class TyRemoteOpenLockActivity : BaseAutoActivity() {

    /**
     * Last non-null count reported by the remote-unlock listener.
     */
    var mCount = 0
    var msg_id=""
    var link=""
    var ts=""
    var devId=""
    private var mTuyaLockDevice: ITuyaWifiLock? =null

    override fun getLayoutId() = R.layout.ty_activity_remote_open_lock

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        findViewById<ImageView>(R.id.ivBack).visibility=View.GONE
        findViewById<TextView>(R.id.tvTitle).text="远程开锁"

       initListener()

        // The !! makes all three extras required: if any is missing, a NullPointerException is
        // thrown here, after the slide listener is already attached.
        msg_id= intent.getStringExtra("msg_id")!!
        link=intent.getStringExtra("link")!!
        ts=intent.getStringExtra("ts")!!

        // msg_id is read a second time from the extras bundle, with an empty-string default for a
        // null value.
        val mExtras = intent.extras
        if (mExtras != null) {
            if (mExtras.containsKey("msg_id")) {
                msg_id = mExtras.getString("msg_id", "")
            }
        }

        // The link is URL-decoded before parsing so its query parameters can be read. For example,
        // a decoded link ending in "?devId=abc&category=x" gives devId "abc".
        val param = Uri.parse(URLDecoder.decode(link, Charsets.UTF_8.name()))
        // A missing parameter leaves devId empty, so no lock is asked below.
        devId = param.getQueryParameter("devId") ?: ""
        val category = param.getQueryParameter("category")

        if (devId.isNotEmpty()) {
            // The lock object is created only for a non-empty devId. If devId is empty,
            // mTuyaLockDevice stays null.
            mTuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager::class.java).getWifiLock(devId)
            mTuyaLockDevice?.setRemoteUnlockListener(object : RemoteUnlockListener {
                // A null count is only logged. A count of zero or below shows a toast and closes
                // the screen, so no reply can be given.
                override fun onReceive(devId: String?, count: Int?) {
                    if (count!=null) {
                        mCount = count!!
                        if (count<=0){
                            showToast("门锁已关闭，不能开锁")
                            finish()
                        }
                    }

                    Log.e("setRemoteUnlockListener", "-----------> $devId $count ")
                }
            })
        }

        // The handler is created on the main thread here, so getPic runs on it after 2000 ms. This
        // happens even when devId is empty.
        Handler().postDelayed({
            getPic(devId)
        }, 2000)


    }

    /**
     * Queries the user's homes and calls getHomeDetail once for each home. A null or empty list
     * does nothing, and an error shows the server message or a fallback text.
     */
    private fun getHomeList(){
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(object : ITuyaGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
                if (homeBeans.isNullOrEmpty())
                {}else{
                    for (home in homeBeans)
                    {
                        getHomeDetail(home.homeId)
                    }

                }

            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                showToast(errorMsg?:"数据加载失败")
            }

        })
    }

    private fun getHomeDetail(homeId: Long)
    {
        val home = TuyaHomeSdk.newHomeInstance(homeId)
        home.getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onError(errorCode: String?, errorMsg: String?) {
            }

            override fun onSuccess(bean: HomeBean?) {
            }

        })
    }

    /**
     * Asks the cloud API for the device's latest lock media with fileType 1, then shows the image
     * on success.
     */
    private fun getPic(devId:String)
    {
        val params = mutableMapOf<String, Any>().apply {
            put("devId", "${devId}")
            put("fileType", 1)
        }
        TuyaHomeSdk.getRequestInstance()
            .requestWithApiName("tuya.m.device.lock.media.path.latest", "1.0", params,
                String::class.java,object : ITuyaDataCallback<String?> {
                    override fun onSuccess(result: String?) {
                        result?.run {

                            // The result is parsed as MediaInfo JSON. The bytes of fileKey are the
                            // decryption key for fileUrl in DecryptImageView, and a tap opens
                            // TyCameraReViewActivity with the same URL and key. A null result
                            // skips this block but is still logged.
                            var mMediaInfo = Gson().fromJson(this, MediaInfo::class.java)
                            val key = mMediaInfo.fileKey
                            findViewById<DecryptImageView>(R.id.img_camera).setImageURI(mMediaInfo.fileUrl, key.toByteArray())
                            findViewById<DecryptImageView>(R.id.img_camera).setOnClickListener {
                                startActivity(
                                    Intent(application, TyCameraReViewActivity::class.java).putExtra("imgUrl", mMediaInfo.fileUrl).putExtra("imgkey", mMediaInfo.fileKey)
                                )

                            }

                        }
                        Log.i("ccer_2",Gson().toJson(result))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        Log.i("ccer_2","获取失败")
                    }

                }
            )
    }

    /**
     * Each slide outcome shows exactly one of the three panels before sending the matching reply.
     */
    private fun initListener() {
        findViewById<TySlideButton>(R.id.slide_button).setSlideListener(object : TySlideButton.IOnSlideListener {
            override fun onAgree() {
                findViewById<LinearLayout>(R.id.ll_request).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_opening).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_refuse).visibility = View.GONE
                // 同意操作
                replyRemoteUnlockRequest(true)
            }

            override fun onRefuse() {
                findViewById<LinearLayout>(R.id.ll_request).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_opening).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_refuse).visibility = View.VISIBLE
                // 拒绝操作
                replyRemoteUnlockRequest(false)
            }
        })
    }

    /**
     * Sends the user's choice to the remote-unlock cloud API, with open and confirm both set to
     * that choice. Both callbacks close the activity. On error, the server message, if any, is
     * shown before a generic failure toast.
     */
    private fun answerRemoteUnlock(open: Boolean)
    {
        val params = HashMap<String, Any>()
        params.put("devId","${devId}")
        params.put("open", open)
        params.put("confirm", open)
        TuyaHomeSdk.getRequestInstance()
            .requestWithApiName("tuya.m.device.lock.remote.unlock", "2.0", params,
                String::class.java, object : ITuyaDataCallback<String> {
                    override fun onError(code: String?, error: String?) {
                      if (error!=null){
                          showToast(error)
                      }
                        showToast("开锁失败")
                        finish()
                    }

                    override fun onSuccess(result: String?) {
                        Log.i("ccer",Gson().toJson(result))
                        if (open){
                            showToast("远程开锁成功")
                        }else{
                            showToast("已拒绝远程开锁")
                        }
                        finish()
                    }

                })
    }


    /**
     * Replies through the lock SDK first. Whether that reply succeeds or fails, answerRemoteUnlock
     * is then sent with the same choice. If mTuyaLockDevice is null, the safe call does nothing
     * and the cloud request is never sent.
     */
    private fun replyRemoteUnlockRequest(isAccept: Boolean) {
        try {
            mTuyaLockDevice?.replyRemoteUnlock(isAccept, object : ITuyaResultCallback<Boolean?> {
                override fun onError(code: String?, error: String?) {
                    answerRemoteUnlock(isAccept)
                }

                override fun onSuccess(result: Boolean?) {
                    answerRemoteUnlock(isAccept)
                }

            })
        } catch (e: Exception) {
            Log.i("ccer","同意/拒绝:"+e)
        }
    }





}
