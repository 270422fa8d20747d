/*
 * Shows the shopping cart as a list of rows with checkboxes, plus a select-all box and one button
 * that either checks out or deletes, depending on edit mode. getCartList fills the adapter from
 * the server. Row taps and the select-all listener write each item's checked flag, then call
 * isAllCheked, which recomputes the total and brings the select-all box in line. isEdit, flipped
 * by the header text, decides whether the button removes the checked rows (calling delCartGoods
 * for each) or hands them to ConfirmOrderActivity. isPartlyChecked is shared by isAllCheked and
 * the select-all listener.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.CartNewBean
import com.example.laidianapp.databinding.ItemShoppingCartBinding
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.network.RequestTools
import com.google.android.material.button.MaterialButton
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

import io.reactivex.functions.Consumer

import java.io.Serializable

class ShoppingCartActivity : BaseAutoActivity() {
    /**
     * Created in initData before anything reads it, and every use dereferences it with !!, so it
     * must not be touched before initData runs.
     */
    var adapter: BaseAdapter<ItemShoppingCartBinding, CartNewBean>? = null
    /**
     * False means checkout mode. The header toggle flips it, and the bottom button's click reads
     * it.
     */
    var isEdit = false
    /** Set while isAllCheked clears the box for a partial selection, which keeps the items. */
    var isPartlyChecked = false
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "购物车"
        findViewById<TextView>(R.id.tvEnd).text = "编辑"
        findViewById<TextView>(R.id.tvEnd).setOnClickListener {
            isEdit = !isEdit
            if (isEdit) {//完成
                findViewById<TextView>(R.id.tvEnd).text = "完成"
                findViewById<TextView>(R.id.tvTotalPrice).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvTotal).visibility = View.INVISIBLE
                findViewById<MaterialButton>(R.id.btnFinish).text = "删除"
                // Setting the box to false notifies its listener only if it was checked. In that
                // case every item is unchecked, so edit mode starts with nothing selected.
                findViewById<CheckBox>(R.id.cbAll).isChecked = false
            } else {
                findViewById<TextView>(R.id.tvEnd).text = "编辑"
                findViewById<TextView>(R.id.tvTotalPrice).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTotal).visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.btnFinish).text = "结算"
                // The total is kept current while editing, so it is not recomputed on leaving
                // edit mode. It is zeroed when the list is empty.
                if (adapter!!.getList().size != 0) {
                    adapter!!.notifyDataSetChanged()
                } else {
                    findViewById<TextView>(R.id.tvTotalPrice).text = "￥0.00"
                }

            }
        }
        // Rows are bound through the callback below rather than an adapter subclass.
        adapter = BaseAdapter<ItemShoppingCartBinding, CartNewBean>(R.layout.item_shopping_cart, null)
        adapter!!.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                val binding = binding as ItemShoppingCartBinding
                val bean = adapter!!.getList().get(position)
                // rounded background only on the first and last rows
                if (position > 0 && position < adapter!!.getList().size - 1) {
                    binding.rlBg.setBackgroundColor(Color.WHITE)
                } else if (position == 0) {
                    binding.rlBg.setBackgroundResource(R.drawable.bg_white_top_1)
                } else if (position == adapter!!.getList().size - 1) {
                    binding.rlBg.setBackgroundResource(R.drawable.bg_white_top_2)
                }
                // goods and attr are dereferenced with !!, so a cart item without them throws
                // here.
                Glide.with(this@ShoppingCartActivity)
                    .load(bean.goods!!.cover)
                    .apply(Util.getOptions())
                    .into(binding.ivHead)
                binding.tvGoodsName.text = bean.goods!!.short_title
                binding.tvPrice.text = "￥ " + bean.attr!!.price
                binding.tvCount.text = bean.num.toString()
                binding.tvAttr.text = "" + bean.attr!!.unit!!
                binding.checkbox.setChecked(bean.checked)
                // A click listener fires only on user taps, so the setChecked call during binding
                // does not write back into the bean.
                binding.checkbox.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        bean.checked = binding.checkbox.isChecked()
                        isAllCheked()
                    }
                })
                binding.checkbox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {}
                })
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Loaded after the adapter is attached, so the rows from the reply have a list to appear
        // in.
        getCartList()

        // This also fires when isAllCheked or the edit toggle sets isChecked in code, and each
        // time it overwrites every item's checked state, except when a partial selection clears it.
        findViewById<CheckBox>(R.id.cbAll).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // isAllCheked raises this flag around a partial-selection uncheck, so the loop
                // below does not clear the items the user picked.
                if (isPartlyChecked) return
                for (bean in adapter!!.getList()) {
                    bean.checked = isChecked
                }
                adapter!!.notifyDataSetChanged()
                // Recomputes the total after all flags change. Any isChecked it sets matches the
                // current state here, so the listener is not re-entered.
                isAllCheked()
            }
        })
        findViewById<MaterialButton>(R.id.btnFinish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isEdit) {
                    // Checked rows are collected first and removed in a second loop, so the
                    // adapter list is not changed while it is being iterated.
                    val list: MutableList<CartNewBean> = ArrayList()
                    adapter!!.getList().forEachIndexed { index, item ->
                        if (item!!.checked) {
                            list.add(item)
                        }
                    }
                    // Each row is removed locally straight away and its delete request is sent
                    // without waiting for a reply. The total is recomputed from the rows left.
                    for (bean in list) {
                        adapter!!.getList().remove(bean)
                        delCartGoods(bean.id.toString())
                    }
                    adapter!!.notifyDataSetChanged()
                    isAllCheked()
                } else {
                    // In checkout mode the checked items go to the order screen as the "data"
                    // extra, and the cart closes. With nothing checked, the button does nothing.
                    val intent = Intent(this@ShoppingCartActivity, ConfirmOrderActivity::class.java)
                    val list: MutableList<CartNewBean> = ArrayList()
                    adapter!!.getList().forEachIndexed { index, item ->
                        if (item!!.checked) {
                            list.add(item)
                        }
                    }
                    if (list.isNotEmpty()) {
                        intent.putExtra("data", list as Serializable)
                        startActivity(intent)
                        finish()
                    }
                }
            }

        })

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_shopping_cart
    }

    /**
     * Sums price times num over the checked items only. Two checked rows, price 12.5 with num 2
     * and price 3 with num 1, give 28.0, shown as "￥28.00".
     */
    fun isAllCheked() {
        var checkedCount = 0
        var total = 0.0
        for (bean in adapter!!.getList()) {
            if (bean!!.checked) {
                checkedCount++
                total += bean!!.attr!!.price!!.toDouble() * bean!!.num!!
            }
        }
        // Shown as money with two decimals, so 25.0 shows as "￥25.00".
        findViewById<TextView>(R.id.tvTotalPrice).text =  "￥" + String.format("%.2f", total)
        if (checkedCount == 0) {
            // If the box was checked, this fires its listener, which unchecks every item. They are
            // all unchecked already, so nothing visible changes.
            findViewById<CheckBox>(R.id.cbAll).isChecked = false
        }
        // With an empty list, checkedCount 0 equals size 0. Both branches run, and the box ends
        // up checked.
        if (checkedCount == adapter!!.getList().size) {
            // If the box was unchecked, its listener marks every item checked, which they already
            // are, and calls this method again. On that second pass the box is already true, so
            // the recursion stops.
            findViewById<CheckBox>(R.id.cbAll).isChecked = true
        } else if (checkedCount != 0) {
            // The box is cleared only for the partial case. The flag makes the listener return
            // early, so each item keeps its own flag.
            isPartlyChecked = true
            findViewById<CheckBox>(R.id.cbAll).isChecked = false
            isPartlyChecked = false
        }
    }

    fun getCartList() {
        // A reply with code 0 replaces the whole list. Any other code shows the server's message,
        // and a stream error shows the throwable's message. The list is then left as it was.
        RequestTools.service.getCartList().subscribe(
            object : Consumer<Bean<ArrayList<CartNewBean>>> {
                override fun accept(bean: Bean<ArrayList<CartNewBean>>) {
                    if (bean.code == 0) {
                        // Clearing first means a reload, such as after a failed delete, brings
                        // back rows that were removed locally.
                        adapter!!.getList().clear()
                        adapter!!.addList(bean.data)
                        // This first total covers the checked items only.
                        var total = 0.0
                        for (cartBean in adapter!!.getList()) {
                            if (cartBean!!.checked) {
                                total += cartBean!!.attr!!.price!!.toDouble() * cartBean!!.num!!
                            }
                        }
                        findViewById<TextView>(R.id.tvTotalPrice).text = "￥" + String.format("%.2f", total)
                    } else {
                        showToast(bean.message)
                    }
                }
            },
            object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    showToast(throwable.message)
                }
            })
    }

    /**
     * Sends one delete per cart item id. The caller has already removed the row from the adapter.
     */
    fun delCartGoods(id:String){
        // A failed delete is shown and the cart reloaded, so the list keeps what the server holds.
        RequestTools.service.addGoodsCartDel(id).subscribe({
            if (it.code != 0) {
                showToast(it.message)
                // The reload replaces the whole local list, including other rows removed in the
                // same batch whose deletes succeeded on the server.
                getCartList()
            }
        }, {
            showToast(it.message)
            getCartList()
        })
    }

}
