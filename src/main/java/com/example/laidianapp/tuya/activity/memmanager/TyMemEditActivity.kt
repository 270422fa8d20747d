/*
 * Edits one lock user on a Tuya Wi-Fi lock: the user's name and their fingerprint, password, card
 * and face unlock entries. initData reads the device id, the user wrapper and a role from the
 * intent, then sorts the user's unlock relations into four per-type lists, each shown through its
 * own adapter. Add and edit screens return a TyPwdInfo to onActivityResult, which updates the
 * matching list, may set or remove hijacking config, and pushes all four lists merged to the lock
 * through the call chosen by the role. When pushing a new entry fails, backDataIfUpdateError
 * removes it again. A successful save, push or delete posts TyMemberInfo on EventBus.
 */
package com.example.laidianapp.tuya.activity.memmanager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.example.laidianapp.R
import com.example.laidianapp.bean.TyMemberInfo
import com.example.laidianapp.bean.TyPwdInfo
import com.example.laidianapp.bean.TyWifiLockUserWrapper
import com.example.laidianapp.databinding.TyItemLockPwdAddBinding
import com.example.laidianapp.tuya.dialog.TyYesNoDialog
import com.example.laidianapp.tuya.widget.TyNoScrollRecyclerView
import com.google.gson.Gson
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.lock.api.ITuyaLockManager
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

import org.greenrobot.eventbus.EventBus

/**
 * 编辑成员界面
 */
class TyMemEditActivity : BaseAutoActivity() {

    /**
     * Lock handle fetched in initData from the device id. Every remote call goes through ?., so
     * when it is null nothing is sent and no callback or toast follows.
     */
    private var mTuyaLockDevice: ITuyaWifiLock? = null
    private var mLockDeviceId: String? = null

    /**
     * Set only when the "user" extra is a TyWifiLockUserWrapper. Every update, delete and
     * hijacking method first checks it and does nothing while it is null.
     */
    private var mUser: TyWifiLockUserWrapper? = null

    /**
     *指纹列表适配器
     */
    var mFingerPrintAdapter: BaseAdapter<TyItemLockPwdAddBinding, UnlockRelation>? = null
    /**
     *普通密码列表适配器
     */
    var mPwdAdapter: BaseAdapter<TyItemLockPwdAddBinding, UnlockRelation>? = null
    /**
     *卡片列表适配器
     */
    var mCardAdapter: BaseAdapter<TyItemLockPwdAddBinding, UnlockRelation>? = null
    /**
     *面部列表适配器
     */
    var mFaceAdapter: BaseAdapter<TyItemLockPwdAddBinding, UnlockRelation>? = null
    /**
     * Role read from the "role" extra, defaulting to 2. With 1 the name is read-only, save and
     * delete are hidden, and unlock changes go through updateFamilyUserUnlockMode. With 2 they go
     * through updateNormalLockUser and save is active. For any other value, onActivityResult and
     * deleteUnlockEntry send nothing.
     */
    private var mIdentityRole = 2
    override fun getLayoutId(): Int = R.layout.ty_activity_mem_edit

    /**
     * These four lists hold the current unlock entries. Each push concatenates them in the order
     * fingerprint, password, card, face. After a change, each adapter is refreshed from its list
     * by clear and addAll.
     */
    var mFingerPrintList: MutableList<UnlockRelation> = ArrayList()
    var mPwdList: MutableList<UnlockRelation> = ArrayList()

    var mCardList: MutableList<UnlockRelation> = ArrayList()
    var mFaceList: MutableList<UnlockRelation> = ArrayList()


    /**
     * Reads the intent, applies the role-1 restrictions, fills the four lists from the user, then
     * builds the lists' views and the click handlers.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The device id is not checked here. Whatever the extra holds, null included, goes
        // straight to getWifiLock below.
        mLockDeviceId = intent.getStringExtra("lock_device_id")
        // The extra is read once for the type check and again for the cast. When it is missing or
        // of another type, mUser stays null and the lists stay empty.
        if (intent.getSerializableExtra("user") is TyWifiLockUserWrapper) {
            mUser = (intent.getSerializableExtra("user") as TyWifiLockUserWrapper)
            Log.i("ccer", "-----User-----")
            Log.i("ccer", Gson().toJson(mUser))
        }
        // The same default 2 as the field, so an intent without "role" behaves as role 2.
        mIdentityRole = intent.getIntExtra("role", 2)
        // Role 1 loses the name field, the save text and the user delete text. Unlock entries can
        // still be added, edited and deleted, and those changes are pushed through
        // updateFamilyUserUnlockMode.
        if (1 == mIdentityRole) {
            findViewById<EditText>(R.id.et_name).isEnabled = false
            findViewById<TextView>(R.id.tvEnd).visibility = View.GONE
            findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
        }

        // Looks up the Wi-Fi lock for mLockDeviceId through the lock manager of TuyaOptimusSdk.
        // The result is stored for every later remote call.
        mTuyaLockDevice =
            TuyaOptimusSdk.getManager(ITuyaLockManager::class.java).getWifiLock(mLockDeviceId)

        // Title and save label are set for every role. For role 1 the save text is already hidden,
        // so its label does not show.
        findViewById<TextView>(R.id.tvTitle).text = "编辑成员信息"
        findViewById<TextView>(R.id.tvEnd).text = "保存"

        // The lists are cleared before filling, so running this again does not duplicate entries.
        if (null != mUser) {
            findViewById<EditText>(R.id.et_name).setText(mUser?.userName ?: "")
            mFingerPrintList.clear()
            mPwdList.clear()
            mCardList.clear()
            mFaceList.clear()
            // The !! is reached only after the null check and after size is greater than 0. An
            // empty or null relation list leaves all four lists empty.
            if (null != mUser?.unlockRelations && mUser?.unlockRelations?.size!! > 0) {
                for (unlockRelation in mUser?.unlockRelations!!) {
                    if (null != unlockRelation) {
                        // Each entry is a fresh UnlockRelation carrying only unlockType and
                        // passwordNumber. A relation with a null unlockType is skipped by the
                        // continue, and an unmatched type is dropped. For example, fingerprint 1,
                        // password 3, card 2 and one other type give fingerprint [1], password
                        // [3], card [2] and face [].
                        val relation = UnlockRelation()
                        relation.unlockType = unlockRelation.unlockType
                        relation.passwordNumber = unlockRelation.passwordNumber
                        when (unlockRelation.unlockType ?: continue) {
                            "unlock_card" -> {
                                mCardList.add(relation)
                            }
                            "unlock_face" -> {
                                mFaceList.add(relation)
                            }
                            "unlock_password" -> {
                                mPwdList.add(relation)
                            }
                            "unlock_fingerprint" -> {
                                mFingerPrintList.add(relation)
                            }
                        }
                    }
                }
            }

        }
        initListener()
        // Runs after the lists are filled, so each adapter is created holding the user's existing
        // entries.
        initRv()
        initListener()
    }

    /**
     * Builds the four lists' views one after another. Each builder creates its adapter, wires the
     * row clicks and attaches the adapter to its own TyNoScrollRecyclerView.
     */
    private fun initRv() {
        rvFingerPrint()
        rvPwd()
        rvCard()
        rvFace()
    }

    /**
     *指纹列表
     */
    private fun rvFingerPrint() {
        // Fingerprint adapter inflating ty_item_lock_pwd_add. Its rows are bound by the callback
        // below.
        mFingerPrintAdapter = BaseAdapter<TyItemLockPwdAddBinding, UnlockRelation>(
            R.layout.ty_item_lock_pwd_add, null)
        mFingerPrintAdapter?.addList(mFingerPrintList)
        mFingerPrintAdapter?.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(
                binding: ViewDataBinding?,
                position: Int
            ) {

                val itemBinding: TyItemLockPwdAddBinding = binding as TyItemLockPwdAddBinding
                // The row's entry is taken from the adapter's own list by position, not from
                // mFingerPrintList. The two agree only while every change refreshes the adapter.
                val bean: UnlockRelation = mFingerPrintAdapter!!.list[position]
                itemBinding.tvName.text = "指纹解锁"
                // Shows passwordNumber through toString, so a null number appears as the text
                // "null".
                itemBinding.tvPwd.text = bean.passwordNumber.toString()
                itemBinding.tvPwd.setOnClickListener {
                    // The edit screen gets this entry's type and number, with isJC set to true. If
                    // the returned passwordNumber matches an entry already in the list,
                    // onActivityResult treats it as an edit: nothing is added, and hijacking
                    // config is set or removed according to the returned isJC.
                    val info = TyPwdInfo()
                    info.isJC = true
                    info.unlockType = bean.unlockType
                    info.passwordNumber = bean.passwordNumber
                    // LOCK_MODE_FINGERPRINT sends the result to the fingerprint branch of onActivityResult.
                    startActivityForResult(
                        Intent(
                            this@TyMemEditActivity, TyLockModeAddFingerPrintActivity::class.java
                        ).putExtra("pwdInfo", info), TyLockModeAddFingerPrintActivity.LOCK_MODE_FINGERPRINT
                    )
                }

                // Confirming removes this entry alone and sends the remaining ones, as an add
                // does; the screen stays open.
                itemBinding.imgDelete.setOnClickListener {
                    TyYesNoDialog.Builder(this@TyMemEditActivity, "0.8")
                            .setTitle("").setMessage("确认删除？")
                            .setCancelTouchOut(true).setListener(object :
                                TyYesNoDialog.ClickListenerInterface {
                                override fun confirm() {
                                    deleteUnlockEntry(mFingerPrintList, mFingerPrintAdapter, bean)
                                }

                            }).build().show()
                }
            }
        })

        // The layout manager, fixed size, adapter and animator are set on the same view, looked up
        // again by id each time.
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_fingerprint).layoutManager =
            LinearLayoutManager(this)
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the view's own
        // size.
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_fingerprint).setHasFixedSize(true)
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_fingerprint).adapter =
            mFingerPrintAdapter
        // Turning off supportsChangeAnimations on the default animator makes changed rows redraw
        // in place instead of cross-fading.
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_fingerprint).itemAnimator =
            DefaultItemAnimator()
        (findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_fingerprint).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    /**
     *密码列表
     */
    private fun rvPwd() {
        // Password adapter. It has the same row layout and flow as the fingerprint one, but its
        // rows lead to TyLockModeAddPwdActivity.
        mPwdAdapter = BaseAdapter<TyItemLockPwdAddBinding, UnlockRelation>(
            R.layout.ty_item_lock_pwd_add, null)
        mPwdAdapter?.addList(mPwdList)
        mPwdAdapter?.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(
                binding: ViewDataBinding?,
                position: Int
            ) {

                val itemBinding: TyItemLockPwdAddBinding = binding as TyItemLockPwdAddBinding
                // The row's entry comes from the password adapter's list by position.
                val bean: UnlockRelation = mPwdAdapter!!.list[position]
                itemBinding.tvName.text = "普通密码解锁"
                itemBinding.tvPwd.text = bean.passwordNumber.toString()
                itemBinding.tvPwd.setOnClickListener {
                    val info = TyPwdInfo()
                    info.isJC = true
                    info.unlockType = bean.unlockType
                    info.passwordNumber = bean.passwordNumber
                    // LOCK_MODE_PWD sends the result to the password branch of onActivityResult.
                    startActivityForResult(
                        Intent(
                            this@TyMemEditActivity, TyLockModeAddPwdActivity::class.java
                        ).putExtra("pwdInfo", info), TyLockModeAddPwdActivity.LOCK_MODE_PWD
                    )
                }

                // Confirming removes only this password entry and pushes the rest; the screen
                // stays open.
                itemBinding.imgDelete.setOnClickListener {
                    TyYesNoDialog.Builder(this@TyMemEditActivity, "0.8")
                            .setTitle("").setMessage("确认删除？")
                            .setCancelTouchOut(true).setListener(object :
                                TyYesNoDialog.ClickListenerInterface {
                                override fun confirm() {
                                    deleteUnlockEntry(mPwdList, mPwdAdapter, bean)
                                }

                            }).build().show()
                }
            }
        })

        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_pwd).layoutManager =
            LinearLayoutManager(this)
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_pwd).setHasFixedSize(true)
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_pwd).adapter = mPwdAdapter
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_pwd).itemAnimator = DefaultItemAnimator()
        (findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_pwd).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    /**
     *卡列表
     */
    private fun rvCard() {
        // Card adapter. Rows open TyLockModeAddCardActivity with LOCK_MODE_CARD.
        mCardAdapter = BaseAdapter<TyItemLockPwdAddBinding, UnlockRelation>(
            R.layout.ty_item_lock_pwd_add, null)
        mCardAdapter?.addList(mCardList)
        mCardAdapter?.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(
                binding: ViewDataBinding?,
                position: Int
            ) {

                val itemBinding: TyItemLockPwdAddBinding = binding as TyItemLockPwdAddBinding
                // The row's entry comes from the card adapter's list by position.
                val bean: UnlockRelation = mCardAdapter!!.list[position]
                itemBinding.tvName.text = "卡片解锁"
                itemBinding.tvPwd.text = bean.passwordNumber.toString()
                itemBinding.tvPwd.setOnClickListener {
                    val info = TyPwdInfo()
                    info.isJC = true
                    info.unlockType = bean.unlockType
                    info.passwordNumber = bean.passwordNumber
                    // LOCK_MODE_CARD sends the result to the card branch of onActivityResult.
                    startActivityForResult(
                        Intent(
                            this@TyMemEditActivity, TyLockModeAddCardActivity::class.java
                        ).putExtra("pwdInfo", info), TyLockModeAddCardActivity.LOCK_MODE_CARD
                    )
                }

                // Confirming removes this card entry and pushes the remaining entries.
                itemBinding.imgDelete.setOnClickListener {
                    TyYesNoDialog.Builder(this@TyMemEditActivity, "0.8")
                            .setTitle("").setMessage("确认删除？")
                            .setCancelTouchOut(true).setListener(object :
                                TyYesNoDialog.ClickListenerInterface {
                                override fun confirm() {
                                    deleteUnlockEntry(mCardList, mCardAdapter, bean)
                                }

                            }).build().show()
                }
            }
        })

        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_card).layoutManager =
            LinearLayoutManager(this)
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_card).setHasFixedSize(true)
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_card).adapter = mCardAdapter
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_card).itemAnimator = DefaultItemAnimator()
        (findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_card).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    /**
     *人脸列表
     */
    private fun rvFace() {
        // Face adapter. Rows open TyLockModeAddFaceActivity with LOCK_MODE_FACE.
        mFaceAdapter = BaseAdapter<TyItemLockPwdAddBinding, UnlockRelation>(
            R.layout.ty_item_lock_pwd_add, null)
        mFaceAdapter?.addList(mFaceList)
        mFaceAdapter?.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(
                binding: ViewDataBinding?,
                position: Int
            ) {

                val itemBinding: TyItemLockPwdAddBinding = binding as TyItemLockPwdAddBinding
                // The row's entry comes from the face adapter's list by position.
                val bean: UnlockRelation = mFaceAdapter!!.list[position]
                itemBinding.tvName.text = "人脸识别解锁"
                itemBinding.tvPwd.text = bean.passwordNumber.toString()
                itemBinding.tvPwd.setOnClickListener {
                    val info = TyPwdInfo()
                    info.isJC = true
                    info.unlockType = bean.unlockType
                    info.passwordNumber = bean.passwordNumber
                    // LOCK_MODE_FACE sends the result to the face branch of onActivityResult.
                    startActivityForResult(
                        Intent(
                            this@TyMemEditActivity, TyLockModeAddFaceActivity::class.java
                        ).putExtra("pwdInfo", info), TyLockModeAddFaceActivity.LOCK_MODE_FACE
                    )
                }

                // Confirming removes this face entry and pushes the remaining entries.
                itemBinding.imgDelete.setOnClickListener {
                    TyYesNoDialog.Builder(this@TyMemEditActivity, "0.8")
                            .setTitle("").setMessage("确认删除？")
                            .setCancelTouchOut(true).setListener(object :
                                TyYesNoDialog.ClickListenerInterface {
                                override fun confirm() {
                                    deleteUnlockEntry(mFaceList, mFaceAdapter, bean)
                                }

                            }).build().show()
                }
            }
        })

        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_face).layoutManager =
            LinearLayoutManager(this)
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_face).setHasFixedSize(true)
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_face).adapter = mFaceAdapter
        findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_face).itemAnimator = DefaultItemAnimator()
        (findViewById<TyNoScrollRecyclerView>(R.id.rv_lock_face).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    /**
     * Wires save, the four add rows and user deletion. setOnClickListener keeps one listener per
     * view, so each call here replaces the previous handlers.
     */
    private fun initListener() {

        // The name is trimmed first, so a name of only spaces counts as empty and triggers the
        // toast. A valid name is saved only for role 2; for other roles the click does nothing
        // further.
        findViewById<TextView>(R.id.tvEnd).setOnClickListener {
            val userName = findViewById<EditText>(R.id.et_name).text.toString().trim()
            if (userName.isEmpty()) {
                showToast("请输入名称")
                return@setOnClickListener
            }
            if (mIdentityRole == 2) updateNormalLockUserInfo()
        }


        // The add screens start without a pwdInfo extra. Their request code picks the branch of
        // onActivityResult that handles the returned entry.
        findViewById<RelativeLayout>(R.id.rl_add_lock_fingerprint).setOnClickListener {
            startActivityForResult(
                Intent(
                    this@TyMemEditActivity, TyLockModeAddFingerPrintActivity::class.java
                ), TyLockModeAddFingerPrintActivity.LOCK_MODE_FINGERPRINT
            )

        }

        // The password add screen returns to the LOCK_MODE_PWD branch.
        findViewById<RelativeLayout>(R.id.rl_add_lock_pwd).setOnClickListener {
            startActivityForResult(
                Intent(
                    this@TyMemEditActivity, TyLockModeAddPwdActivity::class.java
                ), TyLockModeAddPwdActivity.LOCK_MODE_PWD
            )
        }

        // The card add screen returns to the LOCK_MODE_CARD branch.
        findViewById<RelativeLayout>(R.id.rl_add_lock_card).setOnClickListener {
            startActivityForResult(
                Intent(
                    this@TyMemEditActivity, TyLockModeAddCardActivity::class.java
                ), TyLockModeAddCardActivity.LOCK_MODE_CARD
            )
        }

        // The face add screen returns to the LOCK_MODE_FACE branch.
        findViewById<RelativeLayout>(R.id.rl_add_lock_face).setOnClickListener {
            startActivityForResult(
                Intent(
                    this@TyMemEditActivity, TyLockModeAddFaceActivity::class.java
                ), TyLockModeAddFaceActivity.LOCK_MODE_FACE
            )
        }

        // After confirmation, both role values call deleteNormalLockUser. Any other role does
        // nothing.
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            TyYesNoDialog.Builder(this@TyMemEditActivity, "0.8")
                .setTitle("").setMessage("确认删除？")
                .setCancelTouchOut(true).setListener(object :
                    TyYesNoDialog.ClickListenerInterface {
                    override fun confirm() {
                        // Roles 1 and 2 take the same path here, unlike the unlock updates, which
                        // differ by role.
                        when (mIdentityRole) {
                            1 -> {
                                deleteNormalLockUser()
                            }
                            2 -> {
                                deleteNormalLockUser()
                            }
                        }

                    }

                }).build().show()
        }


    }

    /**
     * Removes one unlock entry from its list and sends the remaining ones, as an add does.
     */
    private fun deleteUnlockEntry(
        list: MutableList<UnlockRelation>,
        adapter: BaseAdapter<TyItemLockPwdAddBinding, UnlockRelation>?,
        bean: UnlockRelation
    ) {
        // remove drops the first element equal to bean, first from the activity's list and then
        // from the adapter's list. The view is redrawn before the push is sent.
        list.remove(bean)
        adapter?.list?.remove(bean)
        adapter?.notifyDataSetChanged()
        // The way passed is 0, so if the push fails backDataIfUpdateError changes nothing. The
        // entry stays gone locally even though the lock was not updated.
        when (mIdentityRole) {
            1 -> updateFamilyUserUnlockMode(0, bean)
            2 -> updateNormalLockUser(0, bean)
        }
    }

    /**
     * 更新用户信息
     */
    private fun updateNormalLockUserInfo() {
        // Merges the four lists in fixed order and sends them with the trimmed name. For example,
        // one fingerprint and two passwords give [fp, pwd, pwd]. If all four lists are empty, a
        // toast is shown and nothing is sent.
        if (null != mUser) {
            val list: ArrayList<UnlockRelation> = ArrayList<UnlockRelation>()
            if (mFingerPrintList.isNotEmpty()) {
                list.addAll(mFingerPrintList)
            }
            if (mPwdList.isNotEmpty()) {
                list.addAll(mPwdList)
            }
            if (mCardList.isNotEmpty()) {
                list.addAll(mCardList)
            }
            if (mFaceList.isNotEmpty()) {
                list.addAll(mFaceList)
            }
            if (list.isEmpty()) {
                showToast("请先添加解锁方式")
                return
            }

            // The third argument is null. Success shows a toast, posts TyMemberInfo and closes the
            // screen. An error shows the lock's message or a fallback and keeps the screen open.
            mTuyaLockDevice?.updateLockUser(
                mUser!!.userId, findViewById<EditText>(R.id.et_name).text.toString().trim(), null, list, object : ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        showToast("更新成功")
                        EventBus.getDefault().post(TyMemberInfo())
                        finish()
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        showToast(errorMessage ?: "更新失败")
                    }
                })
        }
    }

    /**
     * Pushes the combined relation list with no user name. It is called after each add or edit
     * result and each deleted entry. Unlike updateNormalLockUserInfo it has no empty-list check
     * and does not close the screen. On error it removes a new entry through backDataIfUpdateError.
     */
    private fun updateNormalLockUser(way: Int, unlockRelation: UnlockRelation?) {
        // Built the same way as the save list, but an empty result is still sent. Deleting the
        // last entry therefore pushes an empty list.
        if (null != mUser) {
            val list = ArrayList<UnlockRelation>()
            if (mFingerPrintList.isNotEmpty()) {
                list.addAll(mFingerPrintList)
            }
            if (mPwdList.isNotEmpty()) {
                list.addAll(mPwdList)
            }
            if (mCardList.isNotEmpty()) {
                list.addAll(mCardList)
            }
            if (mFaceList.isNotEmpty()) {
                list.addAll(mFaceList)
            }

            // Name and third argument are null, so only the relations are updated. Success posts
            // TyMemberInfo without a toast.
            mTuyaLockDevice?.updateLockUser(
                mUser!!.userId, null, null, list, object : ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        EventBus.getDefault().post(TyMemberInfo())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        showToast(errorMessage ?: "更新失败")
                        backDataIfUpdateError(way, unlockRelation)
                    }
                })
        }
    }


    /**
     * 删除用户信息
     */
    fun deleteNormalLockUser() {
        // Deletes the whole user by userId. Success shows a toast, posts TyMemberInfo and closes.
        // Failure only shows a toast.
        if (null != mUser) {
            mTuyaLockDevice?.deleteLockUser(
                mUser!!.userId, object : ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        showToast("删除成功")
                        EventBus.getDefault().post(TyMemberInfo())
                        finish()
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        showToast(errorMessage ?: "删除失败")
                    }
                })
        }
    }




    /**
     * The role-1 counterpart of updateNormalLockUser. It sends the same merged list through
     * updateFamilyUserUnlockMode, which takes no name. Success posts TyMemberInfo, and failure
     * shows a toast and rolls back through backDataIfUpdateError.
     */
    private fun updateFamilyUserUnlockMode(way: Int, unlockRelation: UnlockRelation?) {
        if (null != mUser) {
            val list = ArrayList<UnlockRelation>()
            if (mFingerPrintList.isNotEmpty()) {
                list.addAll(mFingerPrintList)
            }
            if (mPwdList.isNotEmpty()) {
                list.addAll(mPwdList)
            }
            if (mCardList.isNotEmpty()) {
                list.addAll(mCardList)
            }
            if (mFaceList.isNotEmpty()) {
                list.addAll(mFaceList)
            }

            mTuyaLockDevice?.updateFamilyUserUnlockMode(
                mUser!!.userId, list, object : ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        EventBus.getDefault().post(TyMemberInfo())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        showToast(errorMessage ?: "更新失败")
                        backDataIfUpdateError(way, unlockRelation)
                    }
                })
        }
    }


    /**
     * 修改数据失败后，还原数据的状态
     * @param way 修改前选中数据的方式
     * @param unlockRelation 选中数据
     */
    private fun backDataIfUpdateError(way: Int, unlockRelation: UnlockRelation?) {
        // way selects the list: 1 fingerprint, 2 password, 3 card, 4 face. 0 and any other value
        // change nothing. A null unlockRelation also changes nothing.
        when (way) {
            1 -> {//指纹
                if (null != unlockRelation) {
                    // Removes every entry whose passwordNumber equals the failed one, and the
                    // iterator keeps the removal safe during the loop. For example, fingerprint
                    // numbers [3, 5] and a failed add of 5 leave [3].
                    val iterator = mFingerPrintList.iterator()
                    while (iterator.hasNext()) {
                        val userPassword = iterator.next()
                        if (userPassword.passwordNumber == unlockRelation.passwordNumber) {
                            iterator.remove()
                        }
                    }
                    // The adapter's list is rebuilt from the trimmed list, so the row for the
                    // failed entry disappears.
                    if (null != mFingerPrintAdapter) {
                        mFingerPrintAdapter?.list?.clear()
                        mFingerPrintAdapter?.list?.addAll(mFingerPrintList)
                        mFingerPrintAdapter?.notifyDataSetChanged()
                    }
                }

            }
            2 -> {//密码
                if (null != unlockRelation) {
                    // Same rollback for passwords. Entries whose number matches the failed one are
                    // dropped.
                    val iterator = mPwdList.iterator()
                    while (iterator.hasNext()) {
                        val userPassword = iterator.next()
                        if (userPassword.passwordNumber == unlockRelation.passwordNumber) {
                            iterator.remove()
                        }
                    }
                    // The password adapter is rebuilt from mPwdList.
                    if (null != mPwdAdapter) {
                        mPwdAdapter?.list?.clear()
                        mPwdAdapter?.list?.addAll(mPwdList)
                        mPwdAdapter?.notifyDataSetChanged()
                    }
                }
            }
            3 -> {//卡
                if (null != unlockRelation) {
                    // Same rollback for cards, matched by passwordNumber.
                    val iterator = mCardList.iterator()
                    while (iterator.hasNext()) {
                        val userPassword = iterator.next()
                        if (userPassword.passwordNumber == unlockRelation.passwordNumber) {
                            iterator.remove()
                        }
                    }
                    // The card adapter is rebuilt from mCardList.
                    if (null != mCardAdapter) {
                        mCardAdapter?.list?.clear()
                        mCardAdapter?.list?.addAll(mCardList)
                        mCardAdapter?.notifyDataSetChanged()
                    }
                }
            }
            4 -> {//人脸
                if (null != unlockRelation) {
                    // Same rollback for faces, matched by passwordNumber.
                    val iterator = mFaceList.iterator()
                    while (iterator.hasNext()) {
                        val userPassword = iterator.next()
                        if (userPassword.passwordNumber == unlockRelation.passwordNumber) {
                            iterator.remove()
                        }
                    }
                    // The face adapter is rebuilt from mFaceList.
                    if (null != mFaceAdapter) {
                        mFaceAdapter?.list?.clear()
                        mFaceAdapter?.list?.addAll(mFaceList)
                        mFaceAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }


    /**
     * 设置为劫持
     */
    private fun setHijackingConfig(unlockRelation: UnlockRelation?) {
        // Sends this single relation to the lock's setHijackingConfig, separately from the list
        // push. Success does nothing visible. Failure only shows a toast and does not touch the
        // lists.
        if (null != mUser) {
            mTuyaLockDevice?.setHijackingConfig(
                unlockRelation, object : ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {

                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        showToast(errorMessage ?: "设置为劫持失败")
                    }
                })
        }
    }

    /**
     * 移除劫持状态
     */
    private fun removeHijackingConfig(unlockRelation: UnlockRelation?) {
        // Counterpart that calls removeHijackingConfig for one relation. Failure shows a toast,
        // and the lists stay as they are.
        if (null != mUser) {
            mTuyaLockDevice?.removeHijackingConfig(
                unlockRelation, object : ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {

                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        showToast(errorMessage ?: "移除劫持失败")
                    }

                })
        }
    }

    protected override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only RESULT_OK with non-null data is handled. A cancelled screen leaves the lists and
        // the lock untouched.
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (null != data) {
                if (TyLockModeAddFingerPrintActivity.LOCK_MODE_FINGERPRINT == requestCode) {//指纹解锁
                    // An extra that is not a TyPwdInfo is ignored, so nothing is added or sent.
                    if (data.getSerializableExtra("pwdInfo") is TyPwdInfo) {
                        val pwdInfo: TyPwdInfo? =
                            data.getSerializableExtra("pwdInfo") as TyPwdInfo
                        if (null != pwdInfo) {

                            // need2Update becomes true when any fingerprint entry has the same
                            // passwordNumber as the result. The loop stops at the first match.
                            var need2Update: Boolean = false
                            val unlockRelation = UnlockRelation()
                            unlockRelation.unlockType = pwdInfo.unlockType
                            unlockRelation.passwordNumber = pwdInfo.passwordNumber
                            if (mFingerPrintList.isNotEmpty()) {
                                for (relation in mFingerPrintList) {
                                    if (relation.passwordNumber == unlockRelation.passwordNumber) {
                                        need2Update = true
                                        break
                                    }
                                }
                            }

                            // Hijacking follows from need2Update and isJC. An existing entry with
                            // isJC set gets setHijackingConfig. An existing entry without isJC
                            // gets removeHijackingConfig. A new entry with isJC set gets
                            // setHijackingConfig. A new entry without isJC gets no hijacking call.
                            if (need2Update) {
                                if (pwdInfo.isJC) {
                                    setHijackingConfig(unlockRelation)
                                } else {
                                    removeHijackingConfig(unlockRelation)
                                }
                            } else {
                                if (pwdInfo.isJC) {
                                    setHijackingConfig(unlockRelation)
                                }
                            }
                            // Only a new number is appended. On an edit the list keeps its
                            // existing object, and the freshly built relation is used only for the
                            // calls.
                            if (!need2Update) {
                                mFingerPrintList.add(unlockRelation)
                            }


                            // Role 1 goes through updateFamilyUserUnlockMode and role 2 through
                            // updateNormalLockUser. For a new entry the 1 passed as way tells
                            // backDataIfUpdateError to roll back the fingerprint list if the call
                            // fails; an edit left the list as it was, so it passes 0. Any other
                            // role sends nothing.
                            when (mIdentityRole) {
                                1 -> {
                                    updateFamilyUserUnlockMode(if (need2Update) 0 else 1, unlockRelation)
                                }
                                2 -> {
                                    updateNormalLockUser(if (need2Update) 0 else 1, unlockRelation)
                                }
                            }

                            // The adapter is rebuilt right after the push is issued. If the push
                            // fails, backDataIfUpdateError rebuilds it again without the new
                            // entry.
                            if (null != mFingerPrintAdapter) {
                                mFingerPrintAdapter?.list?.clear()
                                mFingerPrintAdapter?.list?.addAll(mFingerPrintList)
                                mFingerPrintAdapter?.notifyDataSetChanged()
                            }
                        }

                    }
                } else if (TyLockModeAddPwdActivity.LOCK_MODE_PWD == requestCode) {
                    // Password branch, using the same steps as the fingerprint branch on mPwdList.
                    if (data.getSerializableExtra("pwdInfo") is TyPwdInfo) {
                        val pwdInfo: TyPwdInfo? =
                            data.getSerializableExtra("pwdInfo") as TyPwdInfo
                        if (null != pwdInfo) {

                            // Matched against the password list by passwordNumber only.
                            var need2Update: Boolean = false
                            val unlockRelation = UnlockRelation()
                            unlockRelation.unlockType = pwdInfo.unlockType
                            unlockRelation.passwordNumber = pwdInfo.passwordNumber
                            if (mPwdList.isNotEmpty()) {
                                for (relation in mPwdList) {
                                    if (relation.passwordNumber == unlockRelation.passwordNumber) {
                                        need2Update = true
                                        break
                                    }
                                }
                            }

                            // Same four-way hijacking choice as the fingerprint branch.
                            if (need2Update) {
                                if (pwdInfo.isJC) {
                                    setHijackingConfig(unlockRelation)
                                } else {
                                    removeHijackingConfig(unlockRelation)
                                }
                            } else {
                                if (pwdInfo.isJC) {
                                    setHijackingConfig(unlockRelation)
                                }
                            }
                            // A new password number is appended, and an edit leaves mPwdList
                            // unchanged.
                            if (!need2Update) {
                                mPwdList.add(unlockRelation)
                            }
                            // way 2 marks a new password for rollback, and an edit passes 0.
                            when (mIdentityRole) {
                                1 -> {
                                    updateFamilyUserUnlockMode(if (need2Update) 0 else 2, unlockRelation)
                                }
                                2 -> {
                                    updateNormalLockUser(if (need2Update) 0 else 2, unlockRelation)
                                }
                            }
                            // Rebuilds the password adapter from mPwdList.
                            if (null != mPwdAdapter) {
                                mPwdAdapter?.list?.clear()
                                mPwdAdapter?.list?.addAll(mPwdList)
                                mPwdAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                } else if (TyLockModeAddCardActivity.LOCK_MODE_CARD == requestCode) {
                    // Card branch, using the same steps on mCardList.
                    if (data.getSerializableExtra("pwdInfo") is TyPwdInfo) {
                        val pwdInfo: TyPwdInfo? =
                            data.getSerializableExtra("pwdInfo") as TyPwdInfo
                        if (null != pwdInfo) {
                            var need2Update: Boolean = false
                            val unlockRelation = UnlockRelation()
                            unlockRelation.unlockType = pwdInfo.unlockType
                            unlockRelation.passwordNumber = pwdInfo.passwordNumber

                            // need2Update is true when the card list already holds this
                            // passwordNumber.
                            if (mCardList.isNotEmpty()) {
                                for (relation in mCardList) {
                                    if (relation.passwordNumber == unlockRelation.passwordNumber) {
                                        need2Update = true
                                        break
                                    }
                                }
                            }
                            // Same four-way hijacking choice as the fingerprint branch.
                            if (need2Update) {
                                if (pwdInfo.isJC) {
                                    setHijackingConfig(unlockRelation)
                                } else {
                                    removeHijackingConfig(unlockRelation)
                                }
                            } else {
                                if (pwdInfo.isJC) {
                                    setHijackingConfig(unlockRelation)
                                }
                            }

                            // Only a new card number is appended.
                            if (!need2Update) {
                                mCardList.add(unlockRelation)
                            }
                            // way 3 marks a new card for rollback, and an edit passes 0.
                            when (mIdentityRole) {
                                1 -> {
                                    updateFamilyUserUnlockMode(if (need2Update) 0 else 3, unlockRelation)
                                }
                                2 -> {
                                    updateNormalLockUser(if (need2Update) 0 else 3, unlockRelation)
                                }
                            }

                            // Rebuilds the card adapter from mCardList.
                            if (null != mCardAdapter) {
                                mCardAdapter?.list?.clear()
                                mCardAdapter?.list?.addAll(mCardList)
                                mCardAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                } else if (TyLockModeAddFaceActivity.LOCK_MODE_FACE == requestCode) {
                    // Face branch, using the same steps on mFaceList.
                    if (data.getSerializableExtra("pwdInfo") is TyPwdInfo) {
                        val pwdInfo: TyPwdInfo? =
                            data.getSerializableExtra("pwdInfo") as TyPwdInfo
                        if (null != pwdInfo) {
                            var need2Update: Boolean = false
                            val unlockRelation = UnlockRelation()
                            unlockRelation.unlockType = pwdInfo.unlockType
                            unlockRelation.passwordNumber = pwdInfo.passwordNumber
                            // need2Update is true when the face list already holds this
                            // passwordNumber.
                            if (mFaceList.isNotEmpty()) {
                                for (relation in mFaceList) {
                                    if (relation.passwordNumber == unlockRelation.passwordNumber) {
                                        need2Update = true
                                        break
                                    }
                                }
                            }

                            // Same four-way hijacking choice as the fingerprint branch.
                            if (need2Update) {
                                if (pwdInfo.isJC) {
                                    setHijackingConfig(unlockRelation)
                                } else {
                                    removeHijackingConfig(unlockRelation)
                                }
                            } else {
                                if (pwdInfo.isJC) {
                                    setHijackingConfig(unlockRelation)
                                }
                            }

                            // Only a new face number is appended.
                            if (!need2Update) {
                                mFaceList.add(unlockRelation)
                            }


                            // In this branch the adapter is rebuilt before the push is sent. A
                            // failed push still removes the entry through backDataIfUpdateError
                            // with way 4.
                            if (null != mFaceAdapter) {
                                mFaceAdapter?.list?.clear()
                                mFaceAdapter?.list?.addAll(mFaceList)
                                mFaceAdapter?.notifyDataSetChanged()
                            }
                            // way 4 marks a new face for rollback, and an edit passes 0. Roles
                            // other than 1 and 2 send nothing.
                            when (mIdentityRole) {
                                1 -> {
                                    updateFamilyUserUnlockMode(if (need2Update) 0 else 4, unlockRelation)
                                }
                                2 -> {
                                    updateNormalLockUser(if (need2Update) 0 else 4, unlockRelation)
                                }
                            }
                        }



                    }
                }
            }

        }
    }

}
