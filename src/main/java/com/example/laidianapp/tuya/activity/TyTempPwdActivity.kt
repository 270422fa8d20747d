/*
 * Shows the temporary passwords of one Tuya Wi-Fi lock in a pull-to-refresh list, and opens the
 * add-password screen from the last row. initData reads the lock id from the intent, gets the lock
 * from the lock manager, sets up the adapter and RecyclerView, and then loads the list.
 * getTempPasswords runs on start, on pull-to-refresh and after the add screen returns RESULT_OK.
 * Its success callback rebuilds mList from the results and appends a marker entry with id -444,
 * which the bind callback draws as the add button instead of a password row.
 */
package com.example.laidianapp.tuya.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.example.laidianapp.R
import com.example.laidianapp.databinding.TyItemTempPwdBinding
import com.example.laidianapp.tuya.utils.TyDateUtils
import com.google.gson.Gson
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.lock.api.ITuyaLockManager
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock
import com.tuya.smart.optimus.lock.api.bean.TempPassword
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

class TyTempPwdActivity : BaseAutoActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stays null until initData; every load reaches the lock through a safe call on this field.
     */
    private var mTuyaLockDevice: ITuyaWifiLock? = null
   /**
    * onActivityResult matches this code, so the list reloads only when the add screen reports
    * RESULT_OK.
    */
   private val REQUEST_CODE = 199

    var adapter: BaseAdapter<TyItemTempPwdBinding, TempPassword>? = null
    /**
     * Rebuilt on each successful load and copied into the adapter's own list; after a success its
     * last element is always the -444 marker.
     */
    var mList: MutableList<TempPassword> = mutableListOf()
    var mLockDeviceId:String?=null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = "临时密码"

        mLockDeviceId = intent.getStringExtra("lock_device_id")

        // Looks the lock up by the "lock_device_id" extra; the same id is passed on to the add
        // screen.
        mTuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager::class.java)
            .getWifiLock(mLockDeviceId)

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)
        adapter = BaseAdapter(R.layout.ty_item_temp_pwd, null)
        adapter?.apply {
            addList(mList)
            setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
                override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                    // The cast assumes every row is inflated from ty_item_temp_pwd, the layout
                    // given to the adapter.
                    binding as TyItemTempPwdBinding
                    val item = this@apply.list[position]
                    // id -444 marks the trailing "add temporary password" entry
                    if (item.id == -444) {
                        binding.llBg.visibility = View.GONE
                        binding.tvAddTempPwd.visibility = View.VISIBLE
                        binding.tvAddTempPwd.setOnClickListener {
                            startActivityForResult(
                                Intent(this@TyTempPwdActivity, TyAddTempPwdActivity::class.java).putExtra(
                                    "lock_device_id",
                                    mLockDeviceId
                                ),
                                REQUEST_CODE
                            )
                        }
                    } else {
                        binding.llBg.visibility = View.VISIBLE
                        binding.tvAddTempPwd.visibility = View.GONE
                        // Rows are recycled, so a row that once showed the add button has its
                        // click handler removed here.
                        binding.tvAddTempPwd.setOnClickListener(null)
                        binding.tvTitle.text = item.name
                        binding.tvSubTitle.text = "门锁联网后即可正常使用"
                        // Maps the lock's status code to a label, for example 3 gives "使用中". Any
                        // code outside 0 to 5 shows "异常状态".
                        when (item.status) {
                            0 -> binding.tvSubTitle.text = "已删除"
                            1 -> binding.tvSubTitle.text = "失效"
                            2 -> binding.tvSubTitle.text = "待下发(门锁联网后即可正常使用)"
                            3 -> binding.tvSubTitle.text = "使用中"
                            4 -> binding.tvSubTitle.text = "待删除"
                            5 -> binding.tvSubTitle.text = "已过期"
                            else -> binding.tvSubTitle.text = "异常状态"
                        }
                        // Converts both timestamps with TyDateUtils and joins them with " 至 ".
                        binding.tvTime.text = TyDateUtils.stampToTime(item.effectiveTime) + " 至 " + TyDateUtils.stampToTime(item.invalidTime)
                    }
                }
            })
        }
        findViewById<RecyclerView>(R.id.rv_message).apply {
            layoutManager = LinearLayoutManager(this@TyTempPwdActivity)
            setHasFixedSize(true)
            adapter = this@TyTempPwdActivity.adapter
        }

        initListener()
        // Called last, so the adapter is already attached when the first results arrive.
        getTempPasswords()
    }

    private fun initListener() {
    }

    override fun getLayoutId(): Int = R.layout.ty_activity_temp_pwd

    override fun onRefresh() {
        getTempPasswords()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            getTempPasswords()
        }
    }

    /**
     * 获取临时密码列表
     */
    private fun getTempPasswords() {
        mTuyaLockDevice?.getTempPasswords(object : ITuyaResultCallback<List<TempPassword>> {
            override fun onSuccess(result: List<TempPassword>?) {
                Log.i("ccer", Gson().toJson(result).toString())
                // Stops the refresh spinner whether the load came from a pull or from a direct
                // call.
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false

                mList.clear()
                // A null or empty result leaves only the add entry, so the user can still create a
                // password.
                if (!result.isNullOrEmpty()) {
                    mList.addAll(result)
                }
                val empty = TempPassword()
                empty.id = -444
                mList.add(empty)

                // Empties the adapter's list and refills it from mList, then redraws every row.
                adapter?.run {
                    list?.clear()
                    addList(mList)
                    notifyDataSetChanged()
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Shows a default message when the SDK gives none; the current list stays as it
                // was.
                showToast(errorMessage?:"获取失败")
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            }
        })
    }
}
