/*
 * Shows the user's balance totals and a list of records fetched by getAmouunt. The type is "0" at
 * start and on the left radio button, and "1" on the right one. The type buttons are shown only
 * when the "is_agent" extra is 1. Each response refills the same list that the adapter was given.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.laidianapp.R
import com.example.laidianapp.adapter.BalanceAdapter
import com.example.laidianapp.bean.AmouuntBean
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAutoActivity
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_my_balance.*

class MyBalanceActivity : BaseAutoActivity(), RadioGroup.OnCheckedChangeListener {


    var adapter: BalanceAdapter? = null
    // Shared with the adapter, so it must be cleared and refilled, never replaced, or the adapter
    // would keep showing the old list.
    var list: ArrayList<AmouuntBean.ListBean>? = null
    var is_agent = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_my_balance
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Defaults to 0 when the extra is missing, which hides the type buttons.
        is_agent = intent.getIntExtra("is_agent", 0)
        list = ArrayList()


        tvTitle.text = "我的余额"
        adapter = BalanceAdapter()
        adapter!!.list = list
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        tvCashOut.setOnClickListener {
            startActivity(Intent(this, CashOutActivity::class.java))
        }

        radio.setOnCheckedChangeListener(this)

        // The first load uses type "0", which matches the left button.
        getgetWithdraw("0")

        radio.visibility = if(is_agent == 1) View.VISIBLE else View.GONE
    }

    // The first argument is always "1"; only the type changes between calls.
    fun getgetWithdraw(type: String) {
        RequestTools.getService().getAmouunt("1", type)
            .subscribe(object : Consumer<Bean<AmouuntBean>> {
                override fun accept(t: Bean<AmouuntBean>) {
                    if(t.code == 0){
                        tvBanner.text = t.data.amount
                        tvIncomeAmount.text = t.data.income_amount //收益
                        tvWithdrawAmount.text = t.data.withdraw_amount //提现金额
                        // Old rows are cleared before the new ones are added, so switching type
                        // does not mix two lists.
                        list!!.clear()
                        list!!.addAll(t.data.list)
                        adapter!!.notifyDataSetChanged()
                    }else{
                        // On an error code or a failure, only a toast is shown and the previous
                        // totals and rows stay.
                        showToast(t?.message)
                    }
                }

            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    showToast(t?.message)
                }

            })
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any other checked id makes no request.
        when (checkedId) {
            R.id.leftRB -> {
                getgetWithdraw("0")
            }
            R.id.rightRB -> {
                getgetWithdraw("1")
            }
        }

    }
}
