/*
 * Shows a team list: initData sets the title, builds a BaseAdapter whose bind callback fills each
 * ItemTeamBinding row from a TeamBean.ListBean, attaches it to the RecyclerView and then calls
 * getTeam. getTeam fetches the team through RequestTools and replaces the adapter's list when the
 * code is zero; otherwise it shows the server message as a toast. The bind callback and getTeam
 * share the adapter field, so the field is assigned before either of them runs.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.TeamBean
import com.example.laidianapp.databinding.ItemTeamBinding
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

class MyTeamActivity : BaseAutoActivity() {
    var adapter: BaseAdapter<ItemTeamBinding, TeamBean.ListBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_currency1
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle)
            .text = "我的团队"
        adapter = BaseAdapter<ItemTeamBinding, TeamBean.ListBean>(R.layout.item_team, null)
        adapter!!.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
                (binding as ItemTeamBinding).apply {
                    // The callback reads each row from the adapter field by position, so it shows
                    // whatever getTeam last placed in the list.
                    val bean = adapter!!.list[position]
                    Glide.with(this@MyTeamActivity)
                        .load(bean.sub_user.avatar)
                        .error(R.mipmap.ic_launcher1)
                        .placeholder(R.mipmap.ic_launcher1)
                        .into(ivHead)
                    tvName.text = bean.sub_user.name
                    tvPhone.text = bean.sub_user?.mobile ?: ""
                    tvNum.text = "接听数: ${bean.num}"
                    tvAmount.text = "￥${bean.recharge}"
                }
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@MyTeamActivity)
            findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
            // Inside apply, a bare adapter means the RecyclerView's own property, so the
            // activity's field has to be named with this@MyTeamActivity.
            adapter = this@MyTeamActivity.adapter
        }
        getTeam()
    }

    fun getTeam(){
        RequestTools.getService().getTeam()
            .subscribe({
                if (it.code == 0){
                    // Clearing before addList makes each successful response replace the rows
                    // rather than add to them.
                    adapter!!.list.clear()
                    adapter!!.addList(it.data.list)
                }else{
                    showToast(it.message)
                }
            },{
                showToast(it.message)
            })
    }


}
