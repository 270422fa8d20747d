/*
 * Adds a named room to the home whose id arrives in the homeId extra. The created RoomBean is
 * posted as a sticky event bus event, and then the screen closes.
 */
package com.example.laidianapp.tuya.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import com.example.laidianapp.R
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback
import com.zm.basejava.BaseAutoActivity
import org.greenrobot.eventbus.EventBus

class TyAddRoomActivity: BaseAutoActivity() {
    private var mHomeId: Long? = null
    /**
     * Falls back to -1 when initData has not yet stored an id; the intent read also defaults to -1
     * when the extra is missing.
     */
    private fun getHomeId(): Long {
        return mHomeId ?: -1
    }
    override fun getLayoutId(): Int {
        return R.layout.ty_activity_add_room
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mHomeId = intent.getLongExtra("homeId", -1)
        findViewById<android.widget.TextView>(R.id.tvTitle).text = "添加房间"
    }

    fun onConfirm(view: View) {
        // The name is trimmed before the check, so a name made only of spaces is rejected.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_room_name).text.toString()
                .trim())
        ) {
            showToast("请输入房间名字")
            return
        }
        addRoom(findViewById<EditText>(R.id.et_room_name).text.toString().trim())
    }

    private fun addRoom(roomName: String) {
        val homeInstance = TuyaHomeSdk.newHomeInstance(
            getHomeId()
        )
        homeInstance.addRoom(roomName,object : ITuyaRoomResultCallback{
            override fun onSuccess(bean: RoomBean?) {
                // A sticky post keeps the RoomBean available to a subscriber that registers after
                // this screen has finished.
                EventBus.getDefault().postSticky(bean)
                finish()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                showToast(errorMsg?:"添加房间失败")
                Log.i("ccer", "errorCode:$errorCode  errorMsg:$errorMsg")
            }
        })
    }
}
