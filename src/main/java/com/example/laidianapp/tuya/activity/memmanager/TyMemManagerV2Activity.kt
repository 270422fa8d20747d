/*
 * Shows the members of one Tuya Wi-Fi lock in a pull-to-refresh list and lets the user open a
 * member for editing or add a new one. The lock id and the caller's role come from the launching
 * Intent. The SDK lock object built from that id feeds getLockUsers, which is called on start, on
 * swipe and on each TyMemberInfo event. Each load fills mFamilyList and copies it into the
 * adapter, and the bind callback formats each row. The add button stays hidden until one load has
 * succeeded.
 */
package com.example.laidianapp.tuya.activity.memmanager

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.laidianapp.R
import com.example.laidianapp.bean.TyMemberInfo
import com.example.laidianapp.bean.TyWifiLockUserWrapper
import com.example.laidianapp.databinding.TyItemMemberManagerV2Binding
import com.example.laidianapp.tuya.dialog.TySelectMemDialog
import com.google.gson.Gson
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.lock.api.ITuyaLockManager
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TyMemManagerV2Activity : BaseAutoActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * SDK handle for the lock; stays null only if the manager returns none, in which case
     * getLockUsers does nothing.
     */
    private var mTuyaLockDevice: ITuyaWifiLock? = null
    private var mLockDeviceId: String? = null
    /**
     * Caller's role from the Intent; -1 when the extra is missing, which makes both add actions
     * show the no-permission toast.
     */
    private var mRole = -1
    var mFamilyAdapter: BaseAdapter<TyItemMemberManagerV2Binding, WifiLockUser>? = null
    /**
     * Filtered member list for the current load; rebuilt from scratch on every successful fetch
     * and then copied into the adapter.
     */
    var mFamilyList: MutableList<WifiLockUser> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.ty_activity_mem_manager_v2
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Either extra may be absent; the id is then null and is still passed to getWifiLock and
        // on to every started screen.
        mLockDeviceId = intent.getStringExtra("lock_device_id")
        mRole = intent.getIntExtra("role", -1)
        mTuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager::class.java)
            .getWifiLock(mLockDeviceId)

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)
        findViewById<TextView>(R.id.tvTitle).text = "成员管理"
        findViewById<TextView>(R.id.tvEnd).text = "添加"

        // Hidden until getLockUsers succeeds once, so members can't be added while the list has
        // never loaded.
        findViewById<TextView>(R.id.tvEnd).visibility = View.GONE

        // The adapter starts empty and is seeded from mFamilyList, which is still empty here; rows
        // appear only after getLockUsers refills it.
        mFamilyAdapter = BaseAdapter(R.layout.ty_item_member_manager_v2, null)
        mFamilyAdapter?.let {
            it.addList(mFamilyList)
            it.setOnBindViewHolder { binding, position ->
                val mBinding = binding as TyItemMemberManagerV2Binding
                // Reads the adapter's own list, not mFamilyList, so rows reflect the last copy
                // made in onSuccess.
                val bean = it.list[position]
                Glide.with(this@TyMemManagerV2Activity)
                    .load(bean.avatarUrl).apply(
                        RequestOptions().placeholder(R.mipmap.ty_icon_avatar).error(
                            R.mipmap.ty_icon_avatar
                        )
                    ).into(mBinding.cvAvatar)
                mBinding.tvName.text = if (bean?.userName == null) "其他成员" else bean.userName
                // Every branch sets both text and visibility because recycled rows keep whatever
                // the previous binding left; userType 1 shows label and contact, 2 shows only the
                // label, anything else hides both.
                if (bean.userType == 1) {
                    mBinding.tvFamilyIdentity.text = "家庭成员"
                    mBinding.tvFamilyIdentity.visibility = View.VISIBLE
                    mBinding.tvAccount.text = if (bean?.contact == null) "" else bean.contact
                    mBinding.tvAccount.visibility = View.VISIBLE
                } else if (bean.userType == 2) {
                    mBinding.tvFamilyIdentity.text = "其他成员"
                    mBinding.tvFamilyIdentity.visibility = View.VISIBLE
                    mBinding.tvAccount.text = ""
                    mBinding.tvAccount.visibility = View.GONE
                } else {
                    mBinding.tvFamilyIdentity.text = ""
                    mBinding.tvFamilyIdentity.visibility = View.GONE
                    mBinding.tvAccount.text = ""
                    mBinding.tvAccount.visibility = View.GONE
                }
                // A missing or empty relation list shows the placeholder text; a non-empty list
                // whose types are all unrecognised yields an empty subtitle instead.
                if (bean?.unlockRelations == null || bean.unlockRelations
                        .isEmpty()
                ) {
                    mBinding.tvSubtitle.text = "暂未设置解锁方式"
                } else {
                    // Builds one string by appending "number(type);" per relation, e.g.
                    // fingerprint 1 and password 2 give "1(指纹);2(密码);"; null entries and unknown
                    // types add nothing.
                    var subtitle = ""
                    for (unlockRelation in bean.unlockRelations) {
                        if (unlockRelation != null && unlockRelation.unlockType != null) {
                            when (unlockRelation.unlockType) {
                                "unlock_fingerprint" -> subtitle += unlockRelation.passwordNumber.toString() + "(指纹);"
                                "unlock_password" -> subtitle += unlockRelation.passwordNumber.toString() + "(密码);"
                                "unlock_card" -> subtitle += unlockRelation.passwordNumber.toString() + "(门卡);"
                                "unlock_face" -> subtitle += unlockRelation.passwordNumber.toString() + "(人脸);"
                                else -> {}
                            }
                        }
                    }
                    mBinding.tvSubtitle.text = subtitle
                }

                mBinding.llBg.setOnClickListener {
                    // The row's SDK bean is copied field by field into TyWifiLockUserWrapper, and
                    // it is that wrapper that travels in the Intent.
                    val user = TyWifiLockUserWrapper()
                    if (bean != null) {
                        user.userName = bean.userName
                        user.userId = bean.userId
                        user.avatarUrl = bean.avatarUrl
                        user.contact = bean.contact
                        user.devId = bean.devId
                        // The relation list is only allocated when the source has entries;
                        // otherwise the wrapper keeps whatever default it has.
                        if (bean.unlockRelations != null && !bean.unlockRelations.isEmpty()) {
                            user.unlockRelations = ArrayList()
                            for (unlockRelation in bean.unlockRelations) {
                                val unlockRelatio = TyWifiLockUserWrapper.TyUnlockRelationWrapper()
                                unlockRelatio.passwordNumber = unlockRelation.passwordNumber
                                unlockRelatio.unlockType = unlockRelation.unlockType
                                user.unlockRelations.add(unlockRelatio)
                            }
                        }
                        user.ownerId = bean.ownerId
                        user.userType = bean.userType
                    }
                    // The role extra here is the member's userType, not this screen's mRole.
                    startActivity(
                        Intent(
                            this@TyMemManagerV2Activity,
                            TyMemEditActivity::class.java
                        ) // 跳转到编辑成员页
                            .putExtra("user", user)
                            .putExtra("lock_device_id", mLockDeviceId)
                            .putExtra("role", user.userType)
                    )
                }
            }
        }

        findViewById<RecyclerView>(R.id.rv_family_member).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_family_member).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_family_member).adapter = mFamilyAdapter
        findViewById<RecyclerView>(R.id.rv_family_member).itemAnimator = DefaultItemAnimator()
        // The cast holds because DefaultItemAnimator, set just above, is a SimpleItemAnimator.
        val animator = findViewById<RecyclerView>(R.id.rv_family_member).itemAnimator as SimpleItemAnimator
        // Without change animations, rows rebound after a refresh are redrawn in place without the
        // cross-fade.
        animator.supportsChangeAnimations = false

        // The add button's listener is wired before the first load so it works as soon as the
        // button becomes visible.
        initListener()
        //刷新数据
        getLockUsers()
    }

    /**
     * Swipe-to-refresh reloads the list; both callbacks in getLockUsers clear the spinner.
     */
    override fun onRefresh() {
        getLockUsers()
    }

    private fun initListener() {
        // Opens a two-choice dialog; both choices require mRole 1 or 2, otherwise a toast is shown
        // and nothing starts.
        findViewById<TextView>(R.id.tvEnd).setOnClickListener {
            TySelectMemDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .setOnConfirmListener(object : TySelectMemDialog.onConfirmListener {

                    override fun onFamilyMem() {
                        // 添加家庭成员
                        if (mRole == 1 || mRole == 2) {
                            // Family-member add forwards mRole, while the other-member add below
                            // passes only the lock id.
                            startActivity(
                                Intent(
                                    this@TyMemManagerV2Activity,
                                    TyMemAddActivity::class.java
                                )
                                    .putExtra("lock_device_id", mLockDeviceId)
                                    .putExtra("role", mRole)
                            )
                        } else {
                            showToast("不能添加其他家庭成员，权限不足哦")
                        }
                    }

                    override fun onOtherMember() {
                        // 添加其他成员
                        if (mRole == 1 || mRole == 2) {
                            startActivity(
                                Intent(
                                    this@TyMemManagerV2Activity,
                                    TyMemAddNormalActivity::class.java
                                )
                                    .putExtra("lock_device_id", mLockDeviceId)
                            )
                        } else {
                            showToast("不能添加其他成员，权限不足哦")
                        }
                    }

                })
                .show()
        }
    }

    /**
     * Fetches the lock's users asynchronously; the callbacks update the list and the empty, failed
     * and list views.
     */
    private fun getLockUsers() {
        mTuyaLockDevice?.getLockUsers(object : ITuyaResultCallback<List<WifiLockUser>?> {
            override fun onSuccess(result: List<WifiLockUser>?) {
                // Logs the raw SDK result as JSON under the tag "ccer".
                Log.i("ccer", Gson().toJson(result))
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                findViewById<TextView>(R.id.tvEnd).visibility = View.VISIBLE
                // Clearing first means a successful but empty result leaves no stale rows behind.
                mFamilyList.clear()
                if (result != null && !result.isEmpty()) {
                    mFamilyList.addAll(result)
                }
                // Entries whose userId is "0" are dropped through the iterator, which avoids a
                // ConcurrentModificationException while removing; e.g. 3 users with one "0" id
                // give 2 rows.
                val iterator = mFamilyList.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next != null && "0" == next.userId) {
                        iterator.remove()
                    }
                }
                findViewById<TextView>(R.id.tv_failed).visibility = View.GONE
                findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                // The empty view depends on the filtered list, so a result containing only "0"
                // users also shows it.
                if (mFamilyList.isEmpty()) {
                    findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_family_member).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_family_member).visibility = View.VISIBLE
                }
                mFamilyAdapter?.let {
                    // The adapter's list is cleared and refilled from mFamilyList before
                    // notifyDataSetChanged rebinds every row.
                    it.list?.clear()
                    it.addList(mFamilyList)
                    it.notifyDataSetChanged()
                }
                if (result != null && !result.isEmpty()) {
                    for (i in result.indices) {
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Falls back to a fixed message when the SDK gives none; errorCode is not used.
                showToast(if (errorMessage == null) "获取成员列表失败" else errorMessage)
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                // A failure after an earlier success keeps the old rows visible; the failure view
                // only shows when nothing was ever loaded.
                if (mFamilyList.isEmpty()) {
                    findViewById<TextView>(R.id.tv_failed).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_family_member).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_failed).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_family_member).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Any TyMemberInfo event reloads the list on the main thread, and being sticky, an event
     * posted before this activity registered is delivered on registration too.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun homeData(memberInfo: TyMemberInfo) {
        //刷新当前数据
        getLockUsers()
    }
}
