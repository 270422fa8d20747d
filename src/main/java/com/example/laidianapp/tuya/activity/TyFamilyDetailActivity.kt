/*
 * Shows one home's details and member list and lets users with role 1 or 2 rename the home, move
 * it, manage rooms, invite, rename or remove members, while role 2 can also delete the home.
 * initData reads the home id, builds the member adapter and calls getFamilyDetail(true). On
 * success that stores mHomeBean and mRole, fills the header views and then calls
 * getFamilyMemberList, which refills mList and the adapter. So mRole is set before any member row
 * is bound, and the row handlers depend on that. Sticky EventBus subscribers apply a chosen map
 * location or reload details after a room change, and EventBus posts tell other screens to
 * refresh.
 */
package com.example.laidianapp.tuya.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.amap.api.services.geocoder.RegeocodeResult
import com.example.laidianapp.R
import com.example.laidianapp.activity.map.MapViewActivity
import com.example.laidianapp.databinding.TyItemFamilyMemberBinding
import com.example.laidianapp.tuya.dialog.TyEditDialog
import com.example.laidianapp.tuya.dialog.TyInviteDialog
import com.example.laidianapp.tuya.dialog.TyYesNoDialog
import com.example.laidianapp.tuya.utils.TyUserUtil
import com.example.laidianapp.wxapi.WXUtil
import com.google.gson.Gson
import com.tuya.sdk.home.bean.InviteMessageBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.MemberBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TyFamilyDetailActivity : BaseAutoActivity() {
    /**
     * Members from the last successful query, in server order; the adapter's list is rebuilt from
     * it, and onLeaveFamily searches it for the current user's uid.
     */
    var mList: MutableList<MemberBean> = ArrayList()
    /**
     * Null only before initData runs; getHomeId turns null into -1.
     */
    private var mHomeId: Long? = null


    /**
     * Last home detail result; null until the first success, so the name and location updates do
     * nothing and the name dialog starts empty until then.
     */
    private var mHomeBean: HomeBean? = null

    /**
     * Stays -1 until details load, which counts as unprivileged; every check treats 1 and 2 as
     * privileged, and only 2 may delete the home and is refused leaving.
     */
    var mRole = -1

    var adapter: BaseAdapter<TyItemFamilyMemberBinding, MemberBean>? = null
    /**
     * Cached invitation; onAddMember reuses it while it is non-null, and cancelling a pending
     * invitation clears it so the next add fetches a fresh code.
     */
    private var mInviteMessagaeInfo: InviteMessageBean? = null

    override fun getLayoutId(): Int = R.layout.ty_activity_family_detail

    override fun isRegisterEventBus() = true

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)


        // A missing extra gives -1, which is passed to the SDK unchanged.
        mHomeId = intent.getLongExtra("homeId", -1)

        findViewById<TextView>(R.id.tvTitle).text = "家庭详情"
        findViewById<TextView>(R.id.tvEnd).text = "删除家庭"
        // Kept hidden until getFamilyDetail confirms role 2.
        findViewById<TextView>(R.id.tvEnd).visibility = View.GONE

        initListener()

        adapter = BaseAdapter<TyItemFamilyMemberBinding, MemberBean>(
            R.layout.ty_item_family_member,
            null
        )
        adapter?.let { adapter ->
            adapter.addList(mList)
            adapter.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
                override fun onBindViewHolder(viewDataBinding: ViewDataBinding?, position: Int) {
                    // The cast holds because the adapter is built with ty_item_family_member,
                    // whose binding class this is.
                    val binding = viewDataBinding as TyItemFamilyMemberBinding
                    val bean = adapter.list[position]
                    binding.tvName.text = bean.nickName
                    // Privileged users keep the edit icon on every name; others keep it only on
                    // their own row, matching the rename rule in the tvName click handler.
                    if (1 == mRole || 2 == mRole) {
                    } else {
                        if (!TextUtils.equals(bean.uid, TyUserUtil.getInstance().uid)) {
                            //无权限
                            binding.tvName.setCompoundDrawables(null, null, null, null)
                        }
                    }
                    binding.tvSubtitle.text = bean.account
                    // Role is checked before memberStatus, so creator and admin rows never show
                    // actions whatever their status; for example role 0 with memberStatus 1 shows
                    // resend and cancel, and role 0 with status 5 falls to the last branch and
                    // shows delete.
                    if (bean!!.role == 2) {
                        binding.llResend.visibility = View.GONE
                        binding.llCancel.visibility = View.GONE
                        binding.imgDelete.visibility = View.GONE
                        binding.tvName.text = "${bean.nickName}（创建者）"
                    } else if (bean.role == 1) {
                        binding.llResend.visibility = View.GONE
                        binding.llCancel.visibility = View.GONE
                        binding.imgDelete.visibility = View.GONE
                        binding.tvName.text = "${bean.nickName}（管理员）"
                    } else if (2 == bean.memberStatus) {
                        //删除
                        binding.llResend.visibility = View.GONE
                        binding.llCancel.visibility = View.GONE
                        binding.imgDelete.visibility = View.VISIBLE
                    } else if (1 == bean.memberStatus) {
                        //取消邀请
                        binding.llResend.visibility = View.VISIBLE
                        binding.llCancel.visibility = View.VISIBLE
                        binding.imgDelete.visibility = View.GONE
                    } else if (3 == bean.memberStatus) {
                        //重新发送
                        binding.llResend.visibility = View.VISIBLE
                        binding.llCancel.visibility = View.GONE
                        binding.imgDelete.visibility = View.GONE

                    } else if (4 == bean.memberStatus) {
                        //重新发送
                        binding.llResend.visibility = View.VISIBLE
                        binding.llCancel.visibility = View.GONE
                        binding.imgDelete.visibility = View.GONE
                    } else {
                        binding.llResend.visibility = View.GONE
                        binding.llCancel.visibility = View.GONE
                        binding.imgDelete.visibility = View.VISIBLE
                    }
                    // For unprivileged viewers the whole operator area is hidden, so the
                    // visibility choices above only show for roles 1 and 2.
                    if (1 != mRole && 2 != mRole)
                        binding.llOperator.visibility = View.GONE
                    // Resend is not tied to this member: it fetches a new home invitation and
                    // opens the share dialog.
                    binding.llResend.setOnClickListener {
                        getInviteCode()
                    }
                    // Clearing the cached invite first makes the next onAddMember request a new
                    // code after this invitation is removed.
                    binding.llCancel.setOnClickListener { mInviteMessagaeInfo = null; removeMember(bean.memberId) }

                    binding.imgDelete.setOnClickListener {
                        removeMember(bean.memberId)
                    }

                    // Unprivileged users may only rename their own entry; taps on other rows
                    // return early.
                    binding.tvName.setOnClickListener {
                        if (1 != mRole && 2 != mRole) {
                            if (!TextUtils.equals(bean.uid, TyUserUtil.getInstance().uid)) {
                                return@setOnClickListener
                            }
                        }
                        TyEditDialog.Builder(this@TyFamilyDetailActivity, "0.8").setTitle("成员名称")
                            .setMessage(bean.nickName).setCancelTouchOut(true)
                            .setListener(object : TyEditDialog.ClickListenerInterface {
                                override fun confirm(name: String) {
                                    // isAdmin is passed back unchanged, so only the nickname
                                    // changes.
                                    updateMemberName(name, bean.memberId, bean.isAdmin)
                                }
                            }).build().show()
                    }
                }
            })
        }

        // Fixed size is allowed because the list is refreshed as a whole, not by changing the
        // RecyclerView's own dimensions.
        findViewById<RecyclerView>(R.id.rv_member).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_member).setHasFixedSize(true)

        findViewById<RecyclerView>(R.id.rv_member).adapter = adapter

        // Disabling change animations stops rebound rows from cross-fading when the list is
        // refreshed.
        findViewById<RecyclerView>(R.id.rv_member).itemAnimator = DefaultItemAnimator()
        (findViewById<RecyclerView>(R.id.rv_member).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        initListener()
        // true means errors are shown as toasts and the member list is requested once details
        // arrive.
        getFamilyDetail(true)
    }

    /**
     * Wires the delete-home confirmation and the two retry texts, which repeat the detail or
     * member request that failed.
     */
    private fun initListener() {
        findViewById<TextView>(R.id.tvEnd).setOnClickListener {
            TyYesNoDialog.Builder(this@TyFamilyDetailActivity, "0.8").setTitle("")
                .setMessage("确认删除？").setCancelTouchOut(true)
                .setListener(object : TyYesNoDialog.ClickListenerInterface {
                    override fun confirm() {
                        deleteFamily()
                    }
                }).build().show()
        }

        findViewById<TextView>(R.id.tv_failed).setOnClickListener {
            getFamilyDetail(true)
        }

        findViewById<TextView>(R.id.tv_failed_member).setOnClickListener {
            getFamilyMemberList()
        }

    }

    /**
     * Like the other on* handlers taking a View, it returns silently unless mRole is 1 or 2.
     */
    fun onRoomManager(view: View) {
        if (1 != mRole && 2 != mRole)
            return
        startActivity(Intent(this, TyRoomManagerActivity::class.java).putExtra("homeId", getHomeId()))
    }

    fun onFamilyLocation(view: View) {
        if (1 != mRole && 2 != mRole)
            return
        // The picked place is applied later by mapData when a RegeocodeResult event arrives.
        startActivity(Intent(this, MapViewActivity::class.java))
    }

    fun onFamilyName(view: View) {
        if (1 != mRole && 2 != mRole)
            return
        TyEditDialog.Builder(this, "0.8").setTitle("家庭名称").setMessage(mHomeBean?.name ?: "")
            .setCancelTouchOut(true).setListener(object : TyEditDialog.ClickListenerInterface {
                override fun confirm(name: String) {
                    updateFamilyName(name)
                }
            }).build().show()
    }

    /**
     * No role check here; for unprivileged roles getFamilyDetail hides tv_add_member instead.
     */
    fun onAddMember(view: View) {
        if (mInviteMessagaeInfo == null) {
            //重新获取
            getInviteCode()
        } else {
            showInviteDialog()
        }
    }

    /**
     * Every share action reads mInviteMessagaeInfo at tap time, not when the dialog is built.
     */
    private fun showInviteDialog() {
        if (mInviteMessagaeInfo != null) {
            Log.i("ccer", "mInviteMessagaeInfo:  " + mInviteMessagaeInfo?.invitationCode + "      " + mInviteMessagaeInfo?.invitationMsgContent)
        }
        // WeChat sharing and the system chooser both send the invitation code as text, while copy
        // puts it on the clipboard.
        TyInviteDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
            .setOnConfirmListener(object : TyInviteDialog.onConfirmListener {
                override fun onWechat() {
                    WXUtil.WxShare(
                        application,
                        "邀请您加入房间",
                        mInviteMessagaeInfo?.invitationCode.toString(),
                        "在App里输入邀请码，即可添加房间"
                    )
                }

                override fun onMore() {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.type = "text/plain" // 分享的资源
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        mInviteMessagaeInfo?.invitationCode.toString()
                    )
                    startActivity(
                        Intent.createChooser(
                            intent,
                            "邀请您加入房间，App里输入邀请码，即可添加房间"
                        )
                    )
                }

                override fun onCopy() {
                    // Copies only while an invitation is cached.
                    mInviteMessagaeInfo?.let { copyText(it.invitationCode) }
                }
            }).show()
    }

    /**
     * -1 stands in when no id was stored.
     */
    private fun getHomeId(): Long = mHomeId ?: -1L

    /**
     * firstLoad true is the initial load, which shows error toasts and chains the member query;
     * false is a silent refresh from roomData that leaves members untouched.
     */
    private fun getFamilyDetail(firstLoad: Boolean) {
        TuyaHomeSdk.newHomeInstance(getHomeId())
            .getHomeDetail(object : ITuyaHomeResultCallback {
                override fun onSuccess(result: HomeBean?) {
                    mHomeBean = result
                    result?.let { bean ->
                        Log.i("ccer", Gson().toJson(bean))
                        // Once any load succeeds, later failures keep the shown content instead of
                        // swapping in the failure view.
                        mLoadingStatus = true
                        findViewById<TextView>(R.id.tvEnd).visibility = View.VISIBLE
                        findViewById<NestedScrollView>(R.id.nested_scroll_view).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_failed).visibility = View.GONE

                        mRole = bean.role
                        // Unprivileged viewers lose the edit arrows on name, rooms and location,
                        // get the leave button and lose the add-member entry.
                        if (1 == mRole || 2 == mRole) {
                        } else {
                            //无权限
                            findViewById<TextView>(R.id.tv_family_name).setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                            findViewById<TextView>(R.id.tv_room_manager).setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                            findViewById<TextView>(R.id.tv_family_location).setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                            findViewById<TextView>(R.id.tv_leave_family).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_add_member).visibility = View.GONE
                        }

                        // Only role 2 sees the delete-home action; this also hides it again if a
                        // refresh lowers the role.
                        if (2 != mRole)
                            findViewById<TextView>(R.id.tvEnd).visibility = View.GONE
                        else findViewById<TextView>(R.id.tvEnd).visibility = View.VISIBLE

                        findViewById<TextView>(R.id.tv_family_name).text = bean.name ?: ""
                        // Shows the room count, e.g. three rooms gives "3个房间".
                        findViewById<TextView>(R.id.tv_room_manager).text =
                            "${bean.rooms.size}个房间"
                        findViewById<TextView>(R.id.tv_family_location).text =
                            "${bean.geoName}"

                        if (firstLoad) {
                            findViewById<TextView>(R.id.tv_loading_member).visibility = View.VISIBLE
                            getFamilyMemberList()
                        }

                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    if (firstLoad)
                        showToast(errorMsg ?: "加载数据失败")
                    // The failure view appears only if details never loaded.
                    if (!mLoadingStatus) {
                        findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_failed).visibility = View.VISIBLE
                    }
                }
            })
    }

    var mLoadingStatus = false
    var mLoadingStatusMember = false

    /**
     * Each success replaces the whole list, and the adapter is redrawn from mList.
     */
    private fun getFamilyMemberList() {
        TuyaHomeSdk.getMemberInstance()
            .queryMemberList(getHomeId(), object : ITuyaGetMemberListCallback {
                override fun onSuccess(list: MutableList<MemberBean>?) {
                    mLoadingStatusMember = true
                    findViewById<TextView>(R.id.tv_loading_member).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_failed_member).visibility = View.GONE
                    // Clearing first means a null result leaves an empty list rather than stale
                    // members.
                    mList.clear()
                    list?.run {
                        Log.i("ccer", Gson().toJson(this))
                        mList.addAll(this)
                    }
                    // The adapter's own list is emptied and refilled from mList, so both hold the
                    // same members.
                    adapter?.list?.clear()
                    adapter?.addList(mList)
                    adapter?.notifyDataSetChanged()

                }

                override fun onError(errorCode: String?, error: String?) {
                    showToast(error ?: "家庭成员获取失败")
                    // The member failure view appears only if members never loaded; toasts appear
                    // on every failure.
                    if (!mLoadingStatusMember) {
                        findViewById<TextView>(R.id.tv_loading_member).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_failed_member).visibility = View.VISIBLE
                    }
                }
            })
    }

    /**
     * updateHome takes every field, so the cached coordinates and place name are sent back and
     * only the name changes.
     */
    private fun updateFamilyName(name: String) {
        mHomeBean?.let { homeBean ->
            val lat = homeBean.lat
            val lon = homeBean.lon
            val geoName = homeBean.geoName
            val rooms = homeBean.rooms
            TuyaHomeSdk.newHomeInstance(getHomeId()).updateHome(name, lon, lat, geoName, object :
                IResultCallback {
                // On success the cached bean and label take the new name, and an empty sticky
                // HomeBean tells subscribers to reload.
                override fun onSuccess() {
                    // Keeping the cached bean current makes a later location update send the new
                    // name.
                    homeBean.name = name
                    findViewById<TextView>(R.id.tv_family_name).text = name
                    //利用EventBus的粘性事件，通知刷新数据
                    EventBus.getDefault().postSticky(HomeBean())
                }

                override fun onError(code: String?, error: String?) {
                    showToast(error ?: "修改名称失败")
                }

            })
        }

    }

    /**
     * Same pattern as updateFamilyName: the cached name is resent so only the location changes.
     */
    private fun updateFamilyLocation(lon: Double, lat: Double, geoName: String?) {
        mHomeBean?.let { homeBean ->
            val name = homeBean.name
            val rooms = homeBean.rooms
            TuyaHomeSdk.newHomeInstance(getHomeId()).updateHome(name, lon, lat, geoName, object :
                IResultCallback {
                override fun onSuccess() {
                    // Cached coordinates are updated so a later rename keeps the new location.
                    homeBean.apply { this.lon = lon; this.lat = lat; this.geoName = geoName }
                    findViewById<TextView>(R.id.tv_family_location).text = geoName
                }

                override fun onError(code: String?, error: String?) {
                    showToast(error ?: "修改位置失败")
                }
            })
        }

    }

    /**
     * On success the cached bean is posted sticky for subscribers and the screen closes; on
     * failure it stays open.
     */
    fun deleteFamily() {
        TuyaHomeSdk.newHomeInstance(getHomeId()).dismissHome(object : IResultCallback {
            override fun onSuccess() {
                showToast("删除成功")
                //利用EventBus的粘性事件，通知刷新数据
                EventBus.getDefault().postSticky(mHomeBean)
                finish()
            }

            override fun onError(code: String?, error: String?) {
                showToast("删除失败")
            }
        })
    }

    /**
     * A successful call with a null result is treated as failure; otherwise the code is cached and
     * the share dialog opens.
     */
    fun getInviteCode() {
        TuyaHomeSdk.getMemberInstance()
            .getInvitationMessage(getHomeId(), object : ITuyaDataCallback<InviteMessageBean?> {
                override fun onSuccess(result: InviteMessageBean?) {
                    mInviteMessagaeInfo = result
                    if (mInviteMessagaeInfo != null) {
                        showInviteDialog()
                    } else {
                        showToast("邀请码获取失败")
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    showToast(errorMessage ?: "邀请码获取失败")
                }
            })
    }


    /**
     * Places the text on the system clipboard as plain text and confirms with a toast.
     */
    private fun copyText(content: String) {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText("Label", content)
        cm.setPrimaryClip(mClipData)
        showToast("已复制")
    }

    /**
     * Being sticky, a RegeocodeResult posted before this screen registers is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun mapData(result: RegeocodeResult) {
        val lon = result.regeocodeQuery.point.longitude
        val lat = result.regeocodeQuery.point.latitude
        // The place name is province, city and district joined with no separator, e.g. "A" + "B" +
        // "C" gives "ABC".
        val addressName = "${result.regeocodeAddress.province}${result.regeocodeAddress.city}${result.regeocodeAddress.district}"
        updateFamilyLocation(lon, lat, addressName)
    }


    /**
     * Any room event reloads details silently so the room count stays current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun roomData(roomBean: RoomBean) {
        getFamilyDetail(false)
    }


    /**
     * Role 2 returns at once; other roles confirm, then their own member id is looked up.
     */
    fun onLeaveFamily(view: View) {
        if (2 == mRole)
        //创建者无法离开 删除家庭即可
            return
        TyYesNoDialog.Builder(this, "0.8").setTitle("").setMessage("确认离开？").setCancelTouchOut(true)
            .setListener(object : TyYesNoDialog.ClickListenerInterface {
                override fun confirm() {
                    // An empty list leaves nothing to match, so nothing happens.
                    if (mList?.isEmpty() != false) return
                    if (TyUserUtil.getInstance().uid.isNullOrEmpty()) return
                    // The first member whose uid equals the logged-in uid is removed; with no
                    // match nothing happens.
                    for (memberBean in mList) {
                        if (TextUtils.equals(TyUserUtil.getInstance().uid, memberBean.uid)) {
                            leaveFamily(memberBean.memberId)
                            break
                        }
                    }

                }
            }).build().show()
    }


    /**
     * Removes the current user's own membership, then notifies and closes.
     */
    private fun leaveFamily(memberId: Long) {
        TuyaHomeSdk.getMemberInstance().removeMember(memberId, object : IResultCallback {
            override fun onSuccess() {
                showToast("离开成功")
                //利用EventBus通知刷新数据
                EventBus.getDefault().post(HomeBean())
                finish()
            }

            override fun onError(code: String?, error: String?) {
                showToast(error ?: "离开失败")
            }
        })
    }


    /**
     * Used for both deleting members and cancelling invitations; on success the member list is
     * fetched again.
     */
    fun removeMember(memberId: Long) {
        TuyaHomeSdk.getMemberInstance().removeMember(memberId, object : IResultCallback {
            override fun onSuccess() {
                showToast("移除成功")
                getFamilyMemberList()
            }

            override fun onError(code: String?, error: String?) {
                showToast(error ?: "离开失败")

            }

        })
    }

    /**
     * On success the member list is reloaded so the new nickname appears.
     */
    fun updateMemberName(name: String, memberId: Long, isAdmin: Boolean) {
        TuyaHomeSdk.getMemberInstance().updateMember(memberId, name, isAdmin,
            object : IResultCallback {
                override fun onSuccess() {
                    showToast("编辑成功")
                    getFamilyMemberList()
                }

                override fun onError(code: String, error: String) {
                    showToast(error)
                    Log.i("ccer", "error:" + error)

                }
            })
    }
}
