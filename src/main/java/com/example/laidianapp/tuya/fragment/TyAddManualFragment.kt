/*
 * Shows a three-column grid of device entries for manual adding. initData builds a BaseAdapter
 * over mList, binds each item's name and click handler, attaches the adapter to the RecyclerView
 * and then fills the list in getDevices. getDevices supplies a single fixed entry. Tapping the
 * item at position 0 opens TyManualLinkWifiActivity, and other positions do nothing.
 */
package com.example.laidianapp.tuya.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.laidianapp.R
import com.example.laidianapp.bean.TyDeviceBean
import com.example.laidianapp.databinding.TyItemDeviceLockGirdBinding
import com.example.laidianapp.tuya.activity.TyManualLinkWifiActivity
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoFragment

class TyAddManualFragment : BaseAutoFragment() {

    var  mList : MutableList<TyDeviceBean> = ArrayList()
    var  adapter: BaseAdapter<TyItemDeviceLockGirdBinding,TyDeviceBean> ? = null
    override fun getLayoutID(): Int {
        return R.layout.ty_fragment_add_manual
    }

    override fun initData() {
        super.initData()
        adapter = BaseAdapter<TyItemDeviceLockGirdBinding,TyDeviceBean>(R.layout.ty_item_device_lock_gird,null)
        adapter?.let {
            it.addList(mList)
            it.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder{
                override fun onBindViewHolder(itemBinding: ViewDataBinding?, position: Int) {
                    val   binding = itemBinding as TyItemDeviceLockGirdBinding
                    // Reads from the adapter's own list, which getDevices rebuilds, rather than
                    // from mList.
                    val bean = it.list[position]
                    binding.apply {
                        tvDeviceLockName.text = bean.name
                        llBg.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                // Position 0 is the entry added first by getDevices; taps on any
                                // other position are ignored.
                                if (position == 0){
                                    activity?.let { it->
                                        it.startActivity(Intent(it,TyManualLinkWifiActivity::class.java))

                                    }
                                }
                            }

                        })
                    }
                }

            })
        }
        // Three items per row; fixed size tells the RecyclerView that item changes do not alter
        // its own dimensions.
        requireView().findViewById<RecyclerView>(R.id.rv_devices).layoutManager =  GridLayoutManager(context,3)
        requireView().findViewById<RecyclerView>(R.id.rv_devices).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_devices).adapter = adapter
        initListener()
        getDevices()

    }

    private  fun  initListener(){
        requireView().findViewById<TextView>(R.id.tv_device_lock).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

            }
        })
    }

    private  fun  getDevices(){
        // Both mList and the adapter's list are cleared before adding, so repeated calls never
        // duplicate the entry.
        mList.clear()
        var bean =TyDeviceBean() ;
       bean.id = "0"
       bean.name = "门锁\n(Wi-Fi)"
       mList.add(bean)
        adapter?.let {
            it.list?.clear()
            it.addList(mList)
            it.notifyDataSetChanged()

        }


    }
}
