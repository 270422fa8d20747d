/*
 * Shows the user's profile and the list of homes returned by the Tuya home SDK, where tapping a
 * row opens the family detail screen with that home's homeId. initData builds the adapter over
 * mList, wires the retry label and then calls getHomeList. The same fetch runs again on retry,
 * after a successful invite-code join and whenever a sticky HomeBean event arrives. Avatar and
 * name come from a sticky UserInfoBean event, delivered because isRegisterEventBus returns true.
 */
package com.example.laidianapp.tuya.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.laidianapp.R
import com.example.laidianapp.bean.UserInfoBean
import com.example.laidianapp.databinding.TyItemFamilyBinding
import com.example.laidianapp.tuya.dialog.TyInviteCodeDialog
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.sdk.api.IResultCallback
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述: 涂鸦，个人中心页面
 */
class TyPersonalActivity : BaseAutoActivity() {
    /**
     * Null until initData runs, so each use goes through a safe call.
     */
    var adapter:BaseAdapter<TyItemFamilyBinding,HomeBean>? = null
    /**
     * Holds the homes from the last successful fetch; getHomeList refills it and then copies it
     * into the adapter's own list.
     */
    var mList = mutableListOf<HomeBean>()
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = "个人中心"
        initListener()
        adapter = BaseAdapter<TyItemFamilyBinding,HomeBean>(R.layout.ty_item_family,null)
        adapter?.let {
            it.addList(mList)
            it.setOnBindViewHolder { bindView, position ->
                bindView as TyItemFamilyBinding
                // Reads the row from the adapter's list rather than mList, so the clicked bean is
                // the one that row shows.
                val bean = it.list[position]
                bindView.tvName.text = bean.name
                bindView.llBg.setOnClickListener {
                    val intent = Intent(this,TyFamilyDetailActivity::class.java)
                    intent.putExtra("homeId",bean.homeId)
                    startActivity(intent)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_family).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_family).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_family).adapter = adapter
        initListener()
        getHomeList()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_failed).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Shows the loading label and hides the failed label before re-querying; both
                // fetch callbacks hide loading again.
                findViewById<TextView>(R.id.tv_loading).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_failed).visibility = View.GONE
                getHomeList()
            }
        })
    }

    fun onCreateFamily(view: View) {
        startActivity(Intent(this@TyPersonalActivity, TyCreateFamilyActivity::class.java))
    }

    fun onJoinFamily(view: View) {
        // The code the user confirms in the dialog is passed straight to joinHomeByInviteCode.
        TyInviteCodeDialog.Builder(this, "0.8")
            .setCancelTouchOut(true)
            .setListener(object : TyInviteCodeDialog.ClickListenerInterface{
                override fun confirm(message: String) {
                    joinHomeByInviteCode(message)
                }
            })
            .build().show()
    }

    fun onMessageCenter(view: View) {
        startActivity(Intent(this,TyMessageCenterActivity::class.java))
    }

    /**
     * Sticky, so the last posted UserInfoBean is delivered on registration even if it was posted
     * before this screen opened; it runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun userData(user:UserInfoBean){
        Glide.with(this)
            .load(user.avatar)
            .apply(RequestOptions().placeholder(R.mipmap.ty_icon_avatar).error(R.mipmap.ty_icon_avatar))
            .into(findViewById<CircleImageView>(R.id.img_avatar))
        // A null name shows as an empty label instead of the text "null".
        findViewById<TextView>(R.id.tv_name).text = user.name?:""
    }

    /**
     * The HomeBean payload is not read; any such event only triggers a fresh list query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun homeData(homeBean: HomeBean){
        getHomeList()
    }

    override fun getLayoutId(): Int = R.layout.ty_activity_personal

    override fun isRegisterEventBus(): Boolean = true

    private fun getHomeList() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(object : ITuyaGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
                findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                findViewById<TextView>(R.id.tv_failed).visibility = View.GONE
                // A null list changes nothing beyond hiding loading and failed; an empty list
                // shows tv_empty and hides the RecyclerView, while three homes show three rows.
                homeBeans?.let {
                    mList.clear()
                    if (!it.isNullOrEmpty()) mList.addAll(it)
                    if (mList.isEmpty()){
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_family).visibility = View.GONE
                    }else{
                        findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.rv_family).visibility = View.VISIBLE
                    }
                    adapter?.let {
                        // The adapter's list is cleared and refilled in place, then
                        // notifyDataSetChanged redraws every row.
                        it.list.clear()
                        it.list.addAll(mList)
                        it.notifyDataSetChanged()
                    }
                }
            }
            override fun onError(errorCode: String?, error: String?) {
                // Falls back to a default message when the SDK gives no error text; the failed
                // label then acts as a tap-to-retry button.
                showToast(error?:"数据加载失败")
                findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                findViewById<TextView>(R.id.tv_failed).visibility = View.VISIBLE
            }
        })
    }

    private fun joinHomeByInviteCode(inviteCode: String) {
        TuyaHomeSdk.getHomeManagerInstance()
            .joinHomeByInviteCode(inviteCode, object : IResultCallback{
                override fun onSuccess() {
                    showToast("加入成功")
                    // Re-queries so the newly joined home appears; on failure only a toast is
                    // shown and the list is left as it was.
                    getHomeList()
                }
                override fun onError(code: String?, error: String?) {
                    showToast(error?:"加入失败")
                }
            })
    }

}
