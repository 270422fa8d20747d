/*
 * Adds a lock user by name only: initData looks up the Wi-Fi lock for the "lock_device_id" extra
 * and sets the title, and the save button checks the name and then calls addMember. addMember
 * creates the user on the lock through the Tuya lock SDK. On success the returned string becomes
 * the user id, a TyMemberInfo event is posted, TyMemEditActivity opens with role 2, and this
 * screen finishes.
 */
package com.example.laidianapp.tuya.activity.memmanager

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.bean.TyMemberInfo
import com.example.laidianapp.bean.TyWifiLockUserWrapper
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.lock.api.ITuyaLockManager
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.zm.basejava.BaseAutoActivity
import org.greenrobot.eventbus.EventBus

/**
 * 涂鸦锁
 * 添加家庭成员-普通成员
 *
 */
class TyMemAddNormalActivity : BaseAutoActivity() {

    private var mLockDeviceId: String? = null
    /**
     * Null until initData runs; addMember reaches it through a safe call, so a missing handle
     * makes save do nothing visible.
     */
    private var mTuyaLockDevice: ITuyaWifiLock? = null
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mLockDeviceId = intent.getStringExtra("lock_device_id")
        mTuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager::class.java).getWifiLock(mLockDeviceId)
        findViewById<TextView>(R.id.tvTitle).text="添加成员"
        findViewById<TextView>(R.id.tvEnd).text="保存"
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tvEnd).setOnClickListener{
            // A blank name is rejected; trim makes a whitespace-only name such as "  " count as
            // empty.
            if (findViewById<EditText>(R.id.et_name).text.toString().trim().isEmpty()){
                showToast("请输入家庭成员名称")
                return@setOnClickListener
            }
            addMember()
        }
    }

    private fun addMember(){
        mTuyaLockDevice?.addLockUser(findViewById<EditText>(R.id.et_name).text.toString().trim(), null, arrayListOf(), object :
            ITuyaResultCallback<String?> {
            override fun onSuccess(result: String?) {
                showToast("操作成功")
                var userInfo= TyWifiLockUserWrapper()
                userInfo.userName=findViewById<EditText>(R.id.et_name).text.toString().trim()
                // The string from onSuccess is used directly as the user id and may be null.
                userInfo.userId=result

                EventBus.getDefault().post(TyMemberInfo())
                startActivity(
                    Intent(this@TyMemAddNormalActivity, TyMemEditActivity::class.java)
                        .putExtra("lock_device_id", mLockDeviceId)
                        .putExtra("user", userInfo)
                        .putExtra("role", 2)
                )
                finish()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                showToast(errorMessage ?: "添加失败")
            }
        })
    }





    override fun getLayoutId(): Int {
        return R.layout.ty_activity_mem_add_normal
    }


}
