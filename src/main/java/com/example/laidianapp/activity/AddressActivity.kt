/*
 * Lists the user's shipping addresses and lets one be picked. Tapping a row posts that AddressBean
 * on the default EventBus and closes the screen, so the subscriber listening at that moment
 * receives the choice. The title-bar action and each row's edit link open AddAddressActivity with
 * request code 1000. A RESULT_OK reply reloads the list through getAddressList.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.bean.AddressBean
import com.example.laidianapp.databinding.ItemAddressBinding
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity
import org.greenrobot.eventbus.EventBus

/**
 * 收货地址：点选一项以 AddressBean 事件发出并返回；编辑、新增进入 AddAddressActivity
 */
class AddressActivity : BaseAutoActivity() {
    lateinit var adapter: BaseAdapter<ItemAddressBinding, AddressBean>

    override fun getLayoutId(): Int = R.layout.activity_shop_list

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "收货地址"
        findViewById<TextView>(R.id.tvEnd).text = "新增"
        findViewById<TextView>(R.id.tvEnd).setOnClickListener {
            startActivityForResult(Intent(this, AddAddressActivity::class.java), 1000)
        }
        // Created with no data; rows arrive later from getAddressList.
        adapter = BaseAdapter(R.layout.item_address, null)
        adapter.setOnItemClickListener(BaseAdapter.OnItemClickListener { position ->
            EventBus.getDefault().post(adapter.list[position])
            finish()
        })
        adapter.setOnBindViewHolder(BaseAdapter.OnBindViewHolder { binding, position ->
            val itemBinding = binding as ItemAddressBinding
            val bean = adapter.list[position]
            itemBinding.tvName.text = bean.user_name
            itemBinding.tvPhone.text = bean.mobile
            // The four parts are joined with no separator, so province, city, area and street
            // appear as one run of text.
            itemBinding.tvAddress.text = bean.province + bean.city + bean.area + bean.address
            itemBinding.tvDefault.visibility = if (bean.is_default == 1) View.VISIBLE else View.GONE
            itemBinding.tvEdit.setOnClickListener {
                startActivityForResult(Intent(this, AddAddressActivity::class.java).putExtra("address", bean), 1000)
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        getAddressList()
    }

    fun getAddressList() {
        RequestTools.getService().addressList().subscribe({
            if (it.code == 0) {
                // Clearing before addList keeps a reload after an add or edit from duplicating
                // rows.
                adapter.list.clear()
                adapter.addList(it.data)
            } else {
                showToast(it.message)
            }
        }, { showToast(it.message) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful save reloads; backing out of the form returns no RESULT_OK and leaves
        // the list unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            getAddressList()
        }
    }
}
