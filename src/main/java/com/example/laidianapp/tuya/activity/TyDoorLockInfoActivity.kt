/*
 * Shows one Wi-Fi door lock's details and lets the user act on it. The lock id, name, add time and
 * role arrive as Intent extras in initData, which fills the header, the days-protected counter and
 * the role-gated controls, then wires the listeners. The id is used both to get an ITuyaWifiLock
 * from TuyaOptimusSdk, for unlock replies, rename and dp reads, and to build an ITuyaDevice for
 * removal. The public methods taking a View open sub-screens that receive the same id as
 * "lock_device_id". A successful delete or rename posts an EventBus event, and every SDK result is
 * reported with a toast.
 */
package com.example.laidianapp.tuya.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.tuya.activity.memmanager.TyMemManagerV2Activity
import com.example.laidianapp.tuya.dialog.TyEditDialog
import com.example.laidianapp.tuya.dialog.TyYesNoDialog
import com.example.laidianapp.tuya.eventbus.TyDeleteDeviceBean
import com.example.laidianapp.tuya.eventbus.TyUpdateDeviceBean
import com.google.gson.Gson
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.lock.api.ITuyaLockManager
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean
import com.zm.basejava.BaseAutoActivity
import org.greenrobot.eventbus.EventBus

class TyDoorLockInfoActivity : BaseAutoActivity() {

    /**
     * Null when the starting Intent lacks the extra; all later SDK calls and sub-screen Intents
     * use the value as is.
     */
    private var mLockDeviceId: String? = null
    /**
     * Resolved once in initData; every call on it goes through ?., so a null lock turns unlock,
     * rename and dp reads into no-ops with no toast.
     */
    private var mTuyaLockDevice: ITuyaWifiLock? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mLockDeviceId = intent.getStringExtra("lock_device_id")
        mTuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager::class.java).getWifiLock(mLockDeviceId)

        val tvTitle: TextView = findViewById(R.id.tvTitle)
        tvTitle.text = "门锁信息"

        val tvDoorLockName: TextView = findViewById(R.id.tv_door_lock_name)
        tvDoorLockName.text = intent.getStringExtra("lock_device_name")

        val addWarrantyTime = intent.getLongExtra("lock_device_time",0)
        // Read before the role check below; the -1 default, meaning no extra, falls into the
        // restricted branch.
        mRole = intent.getIntExtra("role",-1)
        // lock_device_time is in seconds; show whole days since then
        var safeProtectDay = (System.currentTimeMillis() - addWarrantyTime* 1000) / 1000 / 60 / 60 / 24
        // Without this guard, a zero time would count days since the epoch. Example: added at
        // 1,700,000,000 s and now 1,700,259,200,000 ms gives 259,200,000 ms, which is 3 days;
        // integer division truncates, so 71 hours shows 2.
        if (addWarrantyTime == 0L){
            safeProtectDay = 0
        }
        val tvSafeDay: TextView = findViewById(R.id.tv_safe_day)
        tvSafeDay.text = "已安全守护${safeProtectDay}天"

        // Roles 1 and 2 get member management, temporary passwords, the delete button and an
        // editable name. Any other value hides these and disables the name view, so its rename
        // click listener does not fire.
        if(2 == mRole || 1 == mRole){
            findViewById<RelativeLayout>(R.id.rl_member_manage).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_temp_pwd).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEnd).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_door_lock_name).isEnabled = true
        }else{
            findViewById<RelativeLayout>(R.id.rl_member_manage).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_temp_pwd).visibility = View.GONE
            findViewById<TextView>(R.id.tvEnd).visibility = View.GONE
            findViewById<TextView>(R.id.tv_door_lock_name).isEnabled = false
        }

        // Must run after the views above exist; it also sets the delete label on tvEnd.
        initListener()

        //获取设备信息
        val device: DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(mLockDeviceId)
        // The bean comes from the SDK's local data cache and is only logged as JSON; nothing on
        // screen uses it.
        Log.i("ccer", "获取到设备信息")
        Log.i("ccer", Gson().toJson(device))
        Log.i("ccer", "获取到设备信息-succ")
    }

    /**
     * Cleared by both buttons of the remote-unlock prompt in onCreateDialog.
     */
    private var dialogShowing = false

    private fun initListener() {
        val tvEnd: TextView = findViewById(R.id.tvEnd)
        tvEnd.text = "删除"
        // Deletion needs confirmation: only confirm calls remoteRemoveLock, and dismissing by
        // touching outside does nothing.
        tvEnd.setOnClickListener {
            TyYesNoDialog.Builder(this,"0.8")
                .setTitle("")
                .setMessage("确认删除？")
                .setCancelTouchOut(true)
                .setListener(object :TyYesNoDialog.ClickListenerInterface{
                    override fun confirm() {
                        remoteRemoveLock()
                    }

                })
                .build()
                .show()

        }


        val tvDoorLockName: TextView = findViewById(R.id.tv_door_lock_name)
        tvDoorLockName.setOnClickListener {
            // The edit dialog is prefilled with the trimmed current name, and the confirmed text
            // goes to renameDevice unchanged.
            TyEditDialog.Builder(this,"0.8")
                .setTitle("设备名称")
                .setMessage(findViewById<TextView>(R.id.tv_door_lock_name).text.toString().trim())
                .setCancelTouchOut(true)
                .setListener(object :TyEditDialog.ClickListenerInterface{
                    override fun confirm(name: String) {
                        renameDevice(name)
                    }

                })
                .build()
                .show()

        }

    }


    fun onBackClick(view: View) {
        onClickBack(view)
    }

    fun onWarnMessage(view: View) {
        startActivity(Intent(this,TyWarnMessageActivity::class.java))
    }

    fun onCameraRecord(view: View) {
        startActivity(
            Intent(this, TyCameraRecordActivity::class.java)
                .putExtra("lock_device_id",mLockDeviceId))
    }

    fun onOpenLockRecord(view: View) {
        startActivity(
            Intent(this, TyOpenLockRecordActivity::class.java)
                .putExtra("lock_device_id",mLockDeviceId)
        )
    }

    fun onMemberManager(view: View) {
        startActivity(
            Intent(this, TyMemManagerV2Activity::class.java)
                .putExtra("lock_device_id",mLockDeviceId)
                .putExtra("role",mRole)
        )
    }

    /**
     * Set in initData and forwarded unchanged to TyMemManagerV2Activity.
     */
    private var mRole : Int = -1

    fun onTempPwd(view: View) {
        startActivity(Intent(this, TyTempPwdActivity::class.java).putExtra("lock_device_id",mLockDeviceId))
    }

    fun onRemoteOpenLock(view: View) {
        remoteOpenLock()
    }


    fun remoteRemoveLock(){
        // Removal uses a fresh ITuyaDevice for the id rather than mTuyaLockDevice; a null instance
        // means no request and no toast.
        val mDevice: ITuyaDevice? = TuyaHomeSdk.newDeviceInstance(mLockDeviceId)
        mDevice?.removeDevice(object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                showToast(error?:"删除失败")
            }

            // TyDeleteDeviceBean tells subscribers the device is gone before this screen closes.
            override fun onSuccess() {
                showToast("删除成功")
                EventBus.getDefault().post(TyDeleteDeviceBean())
                finish()
            }

        })
    }

    private fun remoteOpenLock() {
        // Sends an accepting reply through replyRemoteUnlock; the Boolean result is not read, only
        // a toast is shown.
        mTuyaLockDevice?.replyRemoteUnlock(true, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                showToast("开锁成功")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                showToast(errorMessage?:"开锁失败")
            }

        } )
    }

    /**
     * The label changes only after the SDK confirms the rename, so a failure leaves the old name;
     * a null error message gives an empty toast.
     */
    fun renameDevice(name: String){
        mTuyaLockDevice?.renameDevice(name,object : IResultCallback{
            override fun onSuccess() {
                showToast("修改成功")
                findViewById<TextView>(R.id.tv_door_lock_name).text = name
                EventBus.getDefault().post(TyUpdateDeviceBean())
            }

            override fun onError(code: String?, error: String?) {
                showToast(error?:"")
            }

        })
    }

    /**
     * Requests data points for the lock id; only a toast reports the outcome and no values are
     * kept.
     */
    private fun getDeviceInfo() {
        Log.i("ccer", "mLockDeviceId:" + mLockDeviceId)
        mTuyaLockDevice?.getDp(mLockDeviceId,object :IResultCallback{
            override fun onSuccess() {
                showToast("获取成功")
            }

            override fun onError(code: String?, error: String?) {
                showToast(error?:"")
            }

        })
    }

    /**
     * Asks whether to allow a remote unlock: confirm replies true and cancel replies false.
     */
    fun onCreateDialog() {
        TyYesNoDialog.Builder(this,"0.8")
            .setTitle("")
            .setMessage("是否同意远程开锁？")
            .setCancelTouchOut(true)
            .setListener(object :TyYesNoDialog.ClickListenerInterface{
                override fun confirm() {
                    replyRemoteUnlockRequest(true)
                    dialogShowing = false
                }

                override fun cancel() {
                    replyRemoteUnlockRequest(false)
                    dialogShowing = false
                }

            })
            .build()
            .show()

    }

    private fun replyRemoteUnlockRequest(isAccept: Boolean) {
        mTuyaLockDevice?.replyRemoteUnlock(isAccept,object :ITuyaResultCallback<Boolean>{
            override fun onError(code: String?, message: String?) {
                showToast(message)
            }

            override fun onSuccess(result: Boolean?) {
                showToast("远程开锁成功")
            }

        })
    }

    /**
     * Supplies the layout whose views initData looks up by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.ty_activity_door_lock_info
    }
}
