/*
 * Shows the rooms of one home in a list and lets the user rename or delete them through dialogs,
 * each backed by a Tuya SDK call. initData builds the adapter, wires the add and retry buttons,
 * then loads the home detail. A successful load swaps the loading and failed views for the list
 * and refills mList. Rename and delete callbacks change mList in place, then clear the adapter
 * list and refill it from mList. A successful delete posts the removed room as a sticky EventBus
 * event, and roomData reloads the detail whenever a RoomBean event arrives.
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
import com.example.laidianapp.databinding.TyItemFamilyRoomManagerBinding
import com.example.laidianapp.tuya.dialog.TyEditDialog
import com.example.laidianapp.tuya.dialog.TyYesNoDialog
import com.google.gson.Gson
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.sdk.api.IResultCallback
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间管理
 */
class TyRoomManagerActivity : BaseAutoActivity() {

    /**
     * Nullable, but initData always sets it from the intent, with -1 as the default when the extra
     * is absent; read it through homeId.
     */
    private var mHomeId: Long? = null

    /**
     * Rows come from this list: loads, renames and deletes change it, then the adapter list is
     * cleared and refilled from it.
     */
    var mList= mutableListOf<RoomBean>()
    var adapter : BaseAdapter<TyItemFamilyRoomManagerBinding, RoomBean>? = null
    /**
     * Becomes true after the first successful load, so later load errors only toast and leave the
     * shown list in place instead of switching to the failed view.
     */
    private var mLoadingStatus = false

    override fun getLayoutId() = R.layout.ty_activity_room_manager

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        mHomeId = intent.getLongExtra("homeId", -1L)
        findViewById<TextView>(R.id.tvTitle).text = "房间管理"
        adapter = BaseAdapter(R.layout.ty_item_family_room_manager, null)
        adapter!!.addList(mList)
        adapter!!.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(viewDataBinding: ViewDataBinding?, position: Int) {
                val binding = viewDataBinding as TyItemFamilyRoomManagerBinding
                // The position is captured when the row is bound and passed unchanged to the
                // dialogs; the success callbacks check it against mList.size before use.
                val bean = adapter!!.list[position]
                binding.tvName.text = bean.name
                binding.tvName.setOnClickListener {
                    TyEditDialog.Builder(this@TyRoomManagerActivity, "0.8")
                        .setTitle("房间名称")
                        .setMessage(bean.name)
                        .setCancelTouchOut(true)
                        .setListener(object : TyEditDialog.ClickListenerInterface {
                            override fun confirm(name: String?) {
                                updateRoomName(position, bean.roomId, name!!)
                            }
                        })
                        .build()
                        .show()
                }
                binding.imgDelete.setOnClickListener {
                    TyYesNoDialog.Builder(this@TyRoomManagerActivity, "0.8")
                        .setTitle("")
                        .setMessage("确认删除？")
                        .setCancelTouchOut(true)
                        .setListener(object : TyYesNoDialog.ClickListenerInterface {
                            override fun confirm() {
                                deleteRoom(position, bean.roomId, bean)
                            }
                        })
                        .build()
                        .show()
                }
            }

        })
        findViewById<RecyclerView>(R.id.rv_room).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_room).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_room).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_room).itemAnimator = DefaultItemAnimator()
        (findViewById<RecyclerView>(R.id.rv_room).itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        initListener()
        // The listeners are wired before the first load, so the retry button already works if this
        // load fails.
        getFamilyDetail()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_add_room).setOnClickListener {
            startActivity(Intent(this@TyRoomManagerActivity,TyAddRoomActivity::class.java)
                .putExtra("homeId", homeId))
        }
        findViewById<TextView>(R.id.tv_failed).setOnClickListener {
            getFamilyDetail()
        }
    }

    /**
     * Falls back to -1 when mHomeId is null; every home-level SDK call here uses this value.
     */
    private val homeId: Long
        get() = mHomeId ?: -1L

    /**
     * Load the data
     */
    private fun getFamilyDetail(){
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback{
            override fun onSuccess(bean: HomeBean?) {
                // A null bean leaves the loading view showing and mLoadingStatus unchanged.
                if (null == bean) {
                    return
                }
                Log.i("ccer", Gson().toJson(bean))
                mLoadingStatus = true
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                findViewById<TextView>(R.id.tv_failed).visibility = View.GONE
                mList.clear()
                // rooms may be null or empty; either way mList ends up empty and the list shows no
                // rows.
                if (!bean.rooms.isNullOrEmpty()) {
                    mList.addAll(bean.rooms)
                }
                adapter?.let { adapter ->
                        adapter.list?.clear()
                        adapter.addList(mList)
                        adapter.notifyDataSetChanged()
                }
            }

            override fun onError(errorCode: String?, error: String?) {
                showToast(error ?: "加载数据失败")
                // Only before any successful load does an error replace the loading text with the
                // tappable failed view.
                if (!mLoadingStatus) {
                    findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_failed).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     *修改房间名称
     */
    fun updateRoomName(position: Int, roomId: Long, name: String) {
        TuyaHomeSdk.newRoomInstance(roomId).updateRoom(name, object : IResultCallback{
            override fun onSuccess() {
                // Guards against a list that shrank since the row was bound: with 3 rooms and
                // position 3, 3 < 3 is false and the local update is skipped, even though the
                // server rename succeeded.
                if (position < mList.size) {
                    // Updates only the local copy; the home detail is not fetched again.
                    mList[position].setName(name)
                    adapter?.let { it ->
                        it.list?.clear()
                        it.addList(mList)
                        it.notifyDataSetChanged()
                    }
                }
            }

            override fun onError(code: String?, error: String?) {
                showToast("房间名字修改失败")
            }
        })
    }

    /**
     * Delete the room
     */
    fun deleteRoom(position: Int, roomId: Long, room: RoomBean) {
        TuyaHomeSdk.newHomeInstance(homeId).removeRoom(roomId, object : IResultCallback {
            override fun onSuccess() {
                // Same bound check; if it fails, nothing is removed locally and no event is
                // posted, although the server removal succeeded.
                if (position < mList.size) {
                    mList.removeAt(position)
                    adapter?.let { it ->
                        it.list?.clear()
                        it.addList(mList)
                        it.notifyDataSetChanged()
                    }
                    // Because the event is sticky, the last removed room stays in EventBus and is
                    // delivered to subscribers that register later.
                    EventBus.getDefault().postSticky(room)
                }
            }

            override fun onError(code: String?, error: String?) {
                showToast("删除失败")
            }
        })
    }

    /**
     * Event on Room
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun roomData(roomData: RoomBean) {
        // Ignores the payload and reloads the whole home, so any RoomBean event refreshes the
        // list.
        getFamilyDetail()
    }

    /**
     * Returns true for the base class's EventBus flag; roomData receives events only while this
     * activity is registered.
     */
    override fun isRegisterEventBus() = true
}
