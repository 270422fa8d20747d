/*
 * Creates a time-limited password on a Wi-Fi lock whose device id comes from the lock_device_id
 * extra. Two date-time pickers fill the effective and invalid timestamps, and a password input
 * view stores the finished code. onConfirm checks every field before createTempPassword sends them
 * through the lock API. On success the screen sets RESULT_OK and closes.
 */
package com.example.laidianapp.tuya.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.tuya.utils.TyDateUtils
import com.example.laidianapp.tuya.widget.TyPasswordInputView
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.lock.api.ITuyaLockManager
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock
import com.tuya.smart.optimus.lock.api.TempPasswordBuilder
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.zm.basejava.BaseAutoActivity

class TyAddTempPwdActivity: BaseAutoActivity() {
    private var mLockDeviceId: String? = null
    private var mTuyaLockDevice: ITuyaWifiLock? = null
    /**
     * Set only when the input view reports a finished entry; a partial entry leaves the earlier
     * value in place.
     */
    private var mTempPassword: String = ""
    /**
     * -1 marks an unset time; onConfirm rejects any value at or below zero, so both times must be
     * picked before a password can be created.
     */
    var mEffectiveTime: Long = -1
    var mInvalidTime: Long = -1

    override fun getLayoutId(): Int {
        return R.layout.ty_activity_add_temp_pwd
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = "临时密码"
        mLockDeviceId = intent.getStringExtra("lock_device_id")
        mTuyaLockDevice =
            TuyaOptimusSdk.getManager(ITuyaLockManager::class.java).getWifiLock(mLockDeviceId)
        initListener()
    }

    @SuppressLint("SetTextI18n")
    fun initListener() {
        //选择开始时间
        findViewById<TextView>(R.id.tv_start_time).setOnClickListener {
            val picker = DatimePicker(this)
            // The label shows hours and minutes only, while the stamp is parsed from a string that
            // also includes seconds; the picker's numbers are inserted without zero padding.
            picker.setOnDatimePickedListener { year, month, day, hour, minute, second ->
                findViewById<TextView>(R.id.tv_start_time).text =
                    "$year-$month-$day $hour:$minute"
                mEffectiveTime = TyDateUtils.timeToStamp(
                    "$year-$month-$day $hour:$minute:$second",
                    "yyyy-MM-dd HH:mm:ss"
                )
                Log.i("ccer", "mEffectiveTime:$mEffectiveTime")
            }
            picker.show()
        }
        //选择结束时间
        findViewById<TextView>(R.id.tv_end_time).setOnClickListener {
            val picker = DatimePicker(this)
            picker.setOnDatimePickedListener { year, month, day, hour, minute, second ->
                findViewById<TextView>(R.id.tv_end_time).text =
                    "$year-$month-$day $hour:$minute"
                // Same conversion as the start time; the two times are not compared here, and
                // their order is checked only in onConfirm.
                mInvalidTime = TyDateUtils.timeToStamp(
                    "$year-$month-$day $hour:$minute:$second",
                    "yyyy-MM-dd HH:mm:ss"
                )
                Log.i("ccer", "mInvalidTime:$mInvalidTime")
            }
            picker.show()
        }

        //设置密码
        findViewById<TyPasswordInputView>(R.id.edt_pwd).setInputListener(object :
            TyPasswordInputView.InputListener {
            override fun onInputCompleted(inputContent: String) {
                mTempPassword = inputContent
            }

        })

        //img_true 与 img_false 互斥选择
        findViewById<ImageView>(R.id.img_true).isSelected=true
        // Each click flips the tapped image and sets the other to the opposite, so exactly one of
        // the pair stays selected; img_true starts selected.
        findViewById<ImageView>(R.id.img_true).setOnClickListener {
            findViewById<ImageView>(R.id.img_true).isSelected =
                !findViewById<ImageView>(R.id.img_true).isSelected
            findViewById<ImageView>(R.id.img_false).isSelected =
                !findViewById<ImageView>(R.id.img_true).isSelected
        }

        findViewById<ImageView>(R.id.img_false).setOnClickListener {
            findViewById<ImageView>(R.id.img_false).isSelected =
                !findViewById<ImageView>(R.id.img_false).isSelected
            findViewById<ImageView>(R.id.img_true).isSelected =
                !findViewById<ImageView>(R.id.img_false).isSelected
        }
    }

    /**
     * Checks run in the order password, start time, end time, time order, name, so each tap
     * reports only the first field that fails.
     */
    fun onConfirm(view: View) {
        // The condition reduces to a length check: any password shorter than 7 characters,
        // including an empty one, is rejected.
        if (mTempPassword.isEmpty() || mTempPassword.isNotEmpty() && mTempPassword.length < 7) {
            showToast("请输入临时密码")
            return
        }
        if (mEffectiveTime <= 0) {
            showToast("请设置生效时间")
            return
        }
        if (mInvalidTime <= 0) {
            showToast("请设置失时间")
            return
        }
        // Equal times pass; only an invalid time strictly earlier than the effective time is
        // refused.
        if (mInvalidTime < mEffectiveTime) {
            showToast("失效时间不得早于生效时间")
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.tv_pwd_name).text.toString()
                .trim())
        ) {
            showToast("请输入密码名称")
            return
        }
        createTempPassword(
            findViewById<EditText>(R.id.tv_pwd_name).text.toString().trim(),
            mTempPassword,
            mEffectiveTime,
            mInvalidTime
        )
    }

    /**
     * 创建临时密码.
     *
     * @param name          名字
     * @param tempPassWord    密码消息.
     * @param effectiveTime 生效时间
     * @param invalidTime      失效时间
     */
    private fun createTempPassword(
        name: String?,
        tempPassWord: String?,
        effectiveTime: Long,
        invalidTime: Long
    ) {
        val tempPasswordBuilder = TempPasswordBuilder()
            .name(name)
            .password(tempPassWord)
            .effectiveTime(effectiveTime)
            .invalidTime(invalidTime)
        // When no lock instance was obtained, the call is skipped and no toast or result follows.
        mTuyaLockDevice?.createTempPassword(tempPasswordBuilder, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                showToast("创建成功")
                // The Boolean value is not examined; any success callback sets RESULT_OK for the
                // launching screen before finishing.
                setResult(RESULT_OK)
                finish()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Shows the lock's error message when one is given, else a generic failure text;
                // the screen stays open so the user can try again.
                showToast(errorMessage?:"创建失败")
            }
        })
    }
}
