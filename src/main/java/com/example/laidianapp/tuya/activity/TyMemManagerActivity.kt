/*
 * Shows the members of one Wi-Fi lock in a pull-to-refresh list and toggles an edit mode from the
 * title bar. initData reads the lock id from the launching Intent, gets the lock from the Tuya
 * lock manager, wires the RecyclerView adapter over mList, then loads members. onRefresh and an
 * all-successful delete run the same load. getLockUsers rebuilds mList with one wrapper per
 * returned user, plus a trailing wrapper that the bind callback renders as the add-member row.
 * mIsEditStatus is shared state read while binding, so the title-button toggle follows each change
 * with notifyDataSetChanged.
 */
package com.example.laidianapp.tuya.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.example.laidianapp.R
import com.example.laidianapp.bean.TyWifiLockUserWrapper
import com.example.laidianapp.databinding.TyItemMemberManagerBinding
import com.example.laidianapp.tuya.dialog.TyCreateFamilyNoticeDialog
import com.google.gson.Gson
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.lock.api.ITuyaLockManager
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

/**
 * 成员管理页面
 */
class TyMemManagerActivity : BaseAutoActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built once in initData and filled from mList through addList; the bind callback reads items
     * by position from the adapter's own list.
     */
    var adapter: BaseAdapter<TyItemMemberManagerBinding, TyWifiLockUserWrapper>? = null
    /**
     * True while the title button shows 完成. The bind callback reads it to label the last row and
     * to skip the add dialog.
     */
    var mIsEditStatus = false
    private var mTuyaLockDevice: ITuyaWifiLock? = null
    private var mLockDeviceId: String? = null
    /**
     * Rebuilt on each successful load, and its last element is then the add-member placeholder.
     * Its size is therefore the member count plus one.
     */
    var mList: MutableList<TyWifiLockUserWrapper> = ArrayList()
    /**
     * Tally per-user delete replies. deleteLockUser resets both and acts once their sum reaches
     * the number of ids. For three ids, two successes and one failure sum to 3 and show the
     * failure toast.
     */
    @Volatile
    var mSuccessCount: Int = 0
    @Volatile
    var mFailedCount: Int = 0


    override fun getLayoutId(): Int {
        return R.layout.ty_activity_mem_manager
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState);
        // Needed before the next line, because the lock handle is looked up by this id.
        mLockDeviceId = intent.getStringExtra("lock_device_id")
        mTuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager::class.java)
            .getWifiLock(mLockDeviceId)

        // 添加下拉刷新监听
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)

        findViewById<TextView>(R.id.tvTitle).text = "成员管理"
        findViewById<TextView>(R.id.tvEnd).text = "编辑"
        // Stays hidden until the first successful load makes it visible.
        findViewById<TextView>(R.id.tvEnd).visibility = View.GONE;

        adapter = BaseAdapter<TyItemMemberManagerBinding, TyWifiLockUserWrapper>(
            R.layout.ty_item_member_manager,
            null
        )
        adapter?.let {
            it.addList(mList)
            it.setOnBindViewHolder(
                BaseAdapter.OnBindViewHolder { binding: ViewDataBinding?, position: Int ->
                    val itemBinding = binding as TyItemMemberManagerBinding
                    val item = it.getList().get(position)
                    // 添加家庭成员item
                    if (position == mList.size-1) {
                        // The last position is the placeholder appended by getLockUsers, so member
                        // content is hidden and only the action text shows. The check uses mList
                        // rather than the adapter's list, so both must have the same size.
                        itemBinding.rlContent.visibility = View.GONE
                        itemBinding.tvEnd.visibility = View.VISIBLE
                        itemBinding.tvEnd.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // 跳转到添加
                                if (!mIsEditStatus) {
                                    // More than one entry means at least one member plus the
                                    // placeholder, and the tap does nothing. Only a list of size
                                    // 1, holding just the placeholder, reaches the dialog.
                                    if (mList.size > 1) {
                                        return
                                    }
                                    val dialog =
                                        TyCreateFamilyNoticeDialog.Builder(this@TyMemManagerActivity, "0.8")
                                            .setCancelTouchOut(true)
                                            .setListener(object :
                                                TyCreateFamilyNoticeDialog.ClickListenerInterface {
                                                // Confirming only starts TyCreateFamilyActivity;
                                                // nothing in this class reloads the list as a
                                                // result.
                                                override fun confirm() {
                                                    // 跳转到创建家庭页面
                                                    startActivity(
                                                        Intent(
                                                            this@TyMemManagerActivity,
                                                            TyCreateFamilyActivity::class.java
                                                        )
                                                    )
                                                }
                                            })
                                            .build()
                                    dialog.show()
                                }
                            }
                        })
                    } else {
                        // 成员列表
                        itemBinding.rlContent.visibility = View.VISIBLE
                        itemBinding.tvEnd.visibility = View.GONE
                        // Rows are recycled, so a holder that last showed the placeholder would
                        // otherwise keep its add handler.
                        itemBinding.tvEnd.setOnClickListener(null)
                        itemBinding.llBg.setOnClickListener(object: View.OnClickListener {
                            override fun onClick(v: View?) {
                                showToast("点击")
                            }

                        })
                    }
                    // Runs for every row but is visible only on the placeholder, since tvEnd is
                    // hidden on member rows.
                    if (mIsEditStatus) {
                        itemBinding.tvEnd.text = "删除"
                    } else {
                        itemBinding.tvEnd.text = "添加家庭成员"
                    }
                })
        }
        findViewById<RecyclerView>(R.id.rv_member).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_member).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_member).adapter = adapter
        // The next line turns off change animations, so rows rebound by notifyDataSetChanged are
        // not cross-faded.
        findViewById<RecyclerView>(R.id.rv_member).itemAnimator = DefaultItemAnimator()
        (findViewById<RecyclerView>(R.id.rv_member).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        initListener()
        // First load. Both callbacks clear the refresh indicator whatever the outcome.
        getLockUsers()
    }

    /**
     * Pull-to-refresh repeats the initial load; the spinner is stopped in both getLockUsers
     * callbacks.
     */
    override fun onRefresh() {
        getLockUsers()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tvEnd).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // mList is empty only before the first successful load, because afterwards it
                // holds at least the placeholder.
                if (mList.isEmpty()) {
                    showToast("暂无数据");
                    return;
                }
                // Leaving edit mode. With no selected ids the mode is simply switched off and rows
                // rebound; otherwise deleteLockUser runs and clears the mode once all replies are
                // in.
                if (mIsEditStatus) {
                    findViewById<TextView>(R.id.tvEnd).text = "编辑"
                    var selectIds = ArrayList<String>();
                    if (selectIds.isEmpty()) {
                        mIsEditStatus = false
                        adapter?.notifyDataSetChanged();
                    } else {
                        // 执行删除
                        deleteLockUser(selectIds);
                    }

                } else {
                    // Entering edit mode relabels the button and rebinds, so the placeholder row
                    // shows 删除.
                    findViewById<TextView>(R.id.tvEnd).text = "完成"
                    mIsEditStatus = true
                    adapter?.notifyDataSetChanged()
                }
            }
        })


    }

    private fun getLockUsers() {
        // When mTuyaLockDevice is null, no request is made and neither callback runs.
        mTuyaLockDevice?.getLockUsers(object : ITuyaResultCallback<List<WifiLockUser>> {
            override fun onSuccess(result: List<WifiLockUser>?) {
                Log.i("ccer", Gson().toJson(result))
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                findViewById<TextView>(R.id.tvEnd).visibility = View.VISIBLE

                // Cleared before refilling so repeated refreshes don't stack entries; a null or
                // empty result leaves only the placeholder. Example: two users give three entries,
                // with positions 0 and 1 as members and 2 as the add row.
                mList.clear();
                result?.apply {
                    if (isNotEmpty()) {
                        for (item in result) {
                            var user = TyWifiLockUserWrapper();
                            mList.add(user);
                        }
                    }
                }
                // Appended after the members so it lands at mList.size-1, the position the bind
                // callback treats as the add row.
                var addRow = TyWifiLockUserWrapper();
                mList.add(addRow);
                adapter?.apply {
                    // The adapter's list is emptied before addList so it matches mList in size,
                    // which the last-position check depends on.
                    this.getList()?.clear()
                    this.addList(mList)
                    notifyDataSetChanged()
                }

            }

            // On failure, mList and the adapter keep their previous contents; only the spinner is
            // stopped.
            override fun onError(errorCode: String?, errorMsg: String?) {
                showToast(errorMsg?:"获取成员列表失败")
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            }
        })
    }

    /**
     * Sends one delete request per id without waiting and counts the replies in the callbacks. The
     * reply that brings the total to userIds.size decides the outcome, and empty input does
     * nothing.
     */
    private fun deleteLockUser(userIds: List<String>) {
        if (userIds.isNotEmpty()) {
            var count = userIds.size;
            mSuccessCount = 0;
            mFailedCount = 0;
            for (item in userIds) {
                mTuyaLockDevice?.deleteLockUser(item, object : ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        mSuccessCount++
                        if (mSuccessCount + mFailedCount >= count) {
                            mIsEditStatus = false
                            // Only the last reply gets here. Any failure shows a toast and keeps
                            // the current list; otherwise the list reloads.
                            if (mFailedCount >= 1) {
                                showToast("删除失败")
                            } else {
                                getLockUsers();
                            }
                        }
                    }

                    // Uses the same completion check as onSuccess, but the toast carries the SDK's
                    // message when one is given, and no reload follows.
                    override fun onError(code: String?, error: String?) {
                        mFailedCount++
                        if (mSuccessCount + mFailedCount >= count) {
                            mIsEditStatus = false
                            if (mFailedCount >= 1) {
                                showToast(error?:"删除失败")
                            }
                        }
                    }
                });
            }
        }
    }
}
