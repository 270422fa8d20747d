/*
 * Adds a home member by account for a lock: initData reads the lock id and the caller's role from
 * the intent and gates the role selector, then initListener wires the country, role and save
 * actions. Saving checks the name and account and builds a member request for the stored default
 * home, with country code 86 and auto-accept. It sends the request through the Tuya home SDK. On
 * success it posts a TyMemberInfo event, opens TyMemEditActivity with the new member's name and
 * id, and finishes; on error it only shows a toast. userType is the state that the role dialog
 * sets and the save handler reads.
 */
package com.example.laidianapp.tuya.activity.memmanager

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.example.laidianapp.R
import com.example.laidianapp.bean.TyMemberInfo
import com.example.laidianapp.bean.TyWifiLockUserWrapper
import com.example.laidianapp.tuya.dialog.TySelectRoleDialog
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.MemberBean
import com.tuya.smart.home.sdk.bean.MemberWrapperBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.lock.api.ITuyaLockManager
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.utils.SpUtil
import org.greenrobot.eventbus.EventBus

/**
 * 涂鸦锁
 * 添加家庭成员
 */
class TyMemAddActivity : BaseAutoActivity() {

    private var mLockDeviceId: String? = null
    private var mTuyaLockDevice: ITuyaWifiLock? = null
    /**
     * Set by the role dialog to 1 for administrator and 0 for ordinary member; it stays 0 if the
     * dialog is never confirmed, so saving then sends role 0.
     */
    var userType = 0

    /**
     * Preference key under which the default home id is read when saving.
     */
    val DEFAULTHOMEID:String = "defaultHomeId"
    /**
     * The caller's role from the "role" extra; -1 when the extra is absent, which leaves role
     * selection disabled.
     */
    private var mRole = -1
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mLockDeviceId = intent.getStringExtra("lock_device_id")
        mRole = intent.getIntExtra("role", -1)
        mTuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager::class.java).getWifiLock(mLockDeviceId)
        findViewById<TextView>(R.id.tvTitle).text="添加成员"
        findViewById<TextView>(R.id.tvEnd).text="保存"
        //仅当role为2时可选择身份
        findViewById<TextView>(R.id.tv_role).isEnabled = (2 == mRole)
        if (2 != mRole) {
            // Removes the selector's drawables when role selection is disabled.
            findViewById<TextView>(R.id.tv_role).setCompoundDrawables(null, null, null, null)
        }
        initListener()
    }

    private fun initListener() {
        // Only shows a toast; the country code sent on save is fixed at 86.
        findViewById<TextView>(R.id.tv_country).setOnClickListener{
            showToast("仅支持中国")
        }
        findViewById<TextView>(R.id.tv_role).setOnClickListener{
            // The role dialog opens only after an account is typed; the save handler repeats the
            // same check.
            val account=findViewById<EditText>(R.id.et_account).text.toString().trim()
            if (account.isEmpty()){
                showToast("请输入账号")
                return@setOnClickListener
            }
            TySelectRoleDialog(this@TyMemAddActivity).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnConfirmListener(object :
                    TySelectRoleDialog.onConfirmListener {
                    override fun onAdmin() {
                        userType = 1
                        findViewById<TextView>(R.id.tv_role).text="管理员"
                    }

                    override fun onMember() {
                        userType = 0
                        findViewById<TextView>(R.id.tv_role).text="普通成员"
                    }
                })
                .show()
        }

        // Save checks the name before the account, so with both fields empty only the name prompt
        // shows.
        findViewById<TextView>(R.id.tvEnd).setOnClickListener{
            val name=findViewById<EditText>(R.id.et_name).text.toString().trim()
            if (name.isEmpty()){
                showToast("请输入家庭成员名称")
                return@setOnClickListener
            }

            val account=findViewById<EditText>(R.id.et_account).text.toString().trim()
            if (account.isEmpty()){
                showToast("请输入账号")
                return@setOnClickListener
            }

            val id=UnlockRelation().passwordNumber
            val homeId=SpUtil.getLong(DEFAULTHOMEID)


            val builder=MemberWrapperBean.Builder()
            // Account and nickname are read again from the fields rather than from the checked
            // locals; both use the same trim, so the values match.
            builder.setAccount(findViewById<EditText>(R.id.et_account).text.toString().trim())
            // Maps userType to the member role; for example, choosing 管理员 sets userType to 1 and
            // the role to 1.
            if (userType == 0) {
                builder.setRole(0)
            } else if (1 == userType) {
                builder.setRole(1)
            }
            builder.setCountryCode("86")
            builder.setNickName(findViewById<EditText>(R.id.et_name).text.toString().trim())
            builder.setHomeId(homeId)
            builder.setAutoAccept(true)


            TuyaHomeSdk.getMemberInstance().addMember(builder.build(), object : ITuyaDataCallback<MemberBean>{
                override fun onSuccess(result: MemberBean?) {
                    showToast("添加成功")
                    var userInfo:TyWifiLockUserWrapper=TyWifiLockUserWrapper()
                    userInfo.userName=findViewById<EditText>(R.id.et_name).text.toString().trim()
                    // The memberId is converted to a string; if result is null, userId stays null.
                    userInfo.userId=result?.let { (it.memberId).toString() }
                    // Posts an empty TyMemberInfo event to subscribers before the edit screen
                    // opens and this one finishes.
                    EventBus.getDefault().post(TyMemberInfo())

                    startActivity(
                        Intent(this@TyMemAddActivity, TyMemEditActivity::class.java)
                            .putExtra("lock_device_id", mLockDeviceId)
                            .putExtra("user", userInfo)
                            .putExtra("role", 1)
                    )
                    finish()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    showToast(errorMessage ?: "添加家庭成员失败")
                }

            })
        }
    }

    /**
     * Creates a lock user named from et_name through the Wi-Fi lock handle, passing null and an
     * empty list for the other arguments; with a null handle the call is skipped and no toast
     * shows.
     */
    private fun addMember(){
        mTuyaLockDevice?.addLockUser(findViewById<EditText>(R.id.et_name).text.toString().trim(), null, arrayListOf(), object :
            ITuyaResultCallback<String?> {
            override fun onSuccess(result: String?) {
                showToast("操作成功")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                showToast(errorMessage ?: "添加失败")
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.ty_activity_mem_add
    }


}
