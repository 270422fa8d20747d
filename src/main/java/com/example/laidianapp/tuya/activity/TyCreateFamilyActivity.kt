/*
 * Creates a home through the Tuya SDK from a name, a map location and a chosen set of rooms.
 * initData sets up a RecyclerView of room rows backed by mList and fills it with seven placeholder
 * rooms. Tapping a row's selector toggles whether that room is included. The location arrives as a
 * sticky EventBus RegeocodeResult after the user opens the map screen from the location label, and
 * it fills lon, lat and geoName. onCreate validates the name and location, and createFamily sends
 * the checked room names. On success it posts the new HomeBean as a sticky event and closes.
 */
package com.example.laidianapp.tuya.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.amap.api.services.geocoder.RegeocodeResult
import com.example.laidianapp.R
import com.example.laidianapp.activity.map.MapViewActivity
import com.example.laidianapp.bean.TyRoomInfoBean
import com.example.laidianapp.databinding.TyItemFamilyRoomBinding
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TyCreateFamilyActivity:BaseAutoActivity() {
    var adapter:BaseAdapter<TyItemFamilyRoomBinding,TyRoomInfoBean>? = null
    /**
     * Each row's check flag decides whether its name is sent to createHome.
     */
    var mList: MutableList<TyRoomInfoBean> = ArrayList()
    /**
     * lon, lat and geoName are set only by mapData, and onCreate refuses to continue while any of
     * them is missing.
     */
    var lon: Double? = null
    var lat: Double? = null
    var geoName: String? = null

    override fun getLayoutId(): Int  = R.layout.ty_activity_create_family

    /**
     * mapData is an EventBus subscriber, so it only receives events while this activity is
     * registered.
     */
    override fun isRegisterEventBus(): Boolean  = true

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text="创建家庭"

        adapter= BaseAdapter<TyItemFamilyRoomBinding,TyRoomInfoBean>(R.layout.ty_item_family_room,null)
        adapter?.addList(mList)

        adapter?.setOnBindViewHolder { binding: ViewDataBinding?, position: Int ->
            val mItem=binding as TyItemFamilyRoomBinding
            val mData=adapter!!.list[position]
            // Only the last row (position 6 with the seven default rooms) shows the divider and
            // the add-room link. Other rows hide both and clear the listener, because recycled
            // views would otherwise keep the last row's state.
            if (position==mList.size-1){
                mItem.vLine.visibility=View.VISIBLE
                mItem.tvAddOthers.visibility=View.VISIBLE
                mItem.tvAddOthers.setOnClickListener {
                    startActivity(Intent(this,TyAddRoomActivity::class.java))
                }
            }else{
                mItem.vLine.visibility=View.GONE
                mItem.tvAddOthers.visibility=View.GONE
                mItem.tvAddOthers.setOnClickListener(null)
            }
            mItem.tvName.text=mData.name
            mItem.imgSelect.isSelected=mData.check
            // The handler flips the flag on the bound item and rebinds just that row, using the
            // position captured when the row was bound.
            mItem.imgSelect.setOnClickListener {
                mData.check=!mData.check
                adapter?.notifyItemChanged(position)
            }
            mItem.llBg.setOnClickListener {
                showToast("点击")
            }
        }


        findViewById<RecyclerView>(R.id.rv_room).apply {
            layoutManager = LinearLayoutManager(this@TyCreateFamilyActivity)
            //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
            setHasFixedSize(true)
            adapter = this@TyCreateFamilyActivity.adapter
            itemAnimator = DefaultItemAnimator()
            (findViewById<RecyclerView>(R.id.rv_room).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        initListener()
        getData()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_family_location).setOnClickListener {
            startActivity(Intent(this,MapViewActivity::class.java))
        }
    }

    private fun getData() {
        // Builds seven rooms (0..6 is inclusive), each named with its index and all unchecked,
        // then replaces the adapter's contents with them and redraws the list.
        mList.clear()
        for (i in 0..6){
            val mBean=TyRoomInfoBean()
            mBean.name="客厅${i}"
            mBean.check=false
            mList.add(mBean)
        }
        adapter?.list?.clear()
        adapter?.addList(mList)
        adapter?.notifyDataSetChanged()
    }

    fun onCreate(v:View){
        val family_name =  findViewById<EditText>(R.id.et_family_name).text.toString()
        // The name is trimmed before the check, so a name made only of spaces is rejected.
        if (TextUtils.isEmpty(family_name.trim())) {
            showToast("请输入家庭名字")
            return
        }
        if (TextUtils.isEmpty(geoName) || lon == null || lat == null) {
            showToast("请先选择家庭地址")
            return
        }
        // The ?: fallbacks cannot apply after the checks above; they only turn the nullable fields
        // into the non-null arguments createFamily takes.
        createFamily(
            family_name.trim(),
            lon ?: 0.0, lat ?: 0.0, geoName ?: ""
        )
    }
    /**
     * Only the names of checked rooms are sent; if none is checked, an empty list is passed.
     */
    private fun createFamily(
        homeName: String,
        longitude: Double,
        latitude: Double,
        geoName: String
    ) {
        //创建家庭
        TuyaHomeSdk.getHomeManagerInstance().createHome(homeName, longitude, latitude, geoName,
            mList.filter { it.check }.map { it.name }, object : ITuyaHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    showToast("家庭创建成功")
                    // The event is posted sticky so that a subscriber that registers later still
                    // receives the new HomeBean. The bean may be null; subscribers only reload, so
                    // an empty one stands in for it.
                    EventBus.getDefault().postSticky(bean ?: HomeBean())
                    finish()
                }

                // The SDK message is shown, or a fixed fallback if it is null. The activity stays
                // open so the user can try again.
                override fun onError(errorCode: String?, errorMsg: String?) {
                    showToast(errorMsg ?: "家庭创建失败")
                }
            })
    }
    @Subscribe(
        threadMode = ThreadMode.MAIN,
        sticky = true
    )
    /**
     * Longitude and latitude come from the query point, and geoName joins province, city and
     * district. Because the subscription is sticky, the last result posted before this activity
     * registered is also delivered. The label changes only when geoName is not empty.
     */
    fun mapData(mapData: RegeocodeResult) {
        lon = mapData.regeocodeQuery.point.longitude
        lat = mapData.regeocodeQuery.point.latitude
        geoName =mapData.regeocodeAddress.province +mapData.regeocodeAddress.city+ mapData.regeocodeAddress.district
        if (!TextUtils.isEmpty(geoName)){
            findViewById<TextView>(R.id.tv_family_location).text = geoName
        }
    }
}
