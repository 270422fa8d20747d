/*
 * Shows the user's orders in a list filtered by tab, and lets each order be paid, confirmed as
 * received, reviewed or opened in detail. The current filter is a pair of order status and pay
 * status. getOrderList turns it into a request and a highlighted indicator page, and also stores
 * it in the activity's intent so getOrderDone and the PayBean handler onResp can reload the same
 * filter later. Each order row builds its own nested goods list and derives its status label and
 * action button from pay_status and order_status. Payment needs the default address loaded by
 * getAddressList and goes through WeChat or Alipay, depending on the dialog's choice.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.alipay.AlipayUtil
import com.example.laidianapp.bean.AddressBean
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.OrderNewBean
import com.example.laidianapp.databinding.ItemGoods2Binding
import com.example.laidianapp.databinding.ItemOrderListBinding
import com.example.laidianapp.dialog.PayTypeDialog
import com.example.laidianapp.ext.OnPayListener
import com.example.laidianapp.ext.util.PayBean
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.wxapi.WXUtil
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListActivity : BaseAutoActivity() {
    /**
     * Default address, set asynchronously by getAddressList; it stays null until that response
     * arrives, and also if no address has is_default 1.
     */
    var addressBean: AddressBean? = null
    /**
     * Created in initData before the first getOrderList call, which relies on it being non-null;
     * its list holds the orders of the current filter.
     */
    var adapter: BaseAdapter<ItemOrderListBinding, OrderNewBean.ListBean>? = null
    /**
     * Index i is the title of indicator page i, the same numbers getOrderList passes to
     * onPageSelected and TitleClickListener receives as its index.
     */
    val tabTitles: Array<String> by lazy { arrayOf("全部", "待付款", "待发货", "待收货", "已完成", "已评价") }
    /**
     * Filter from the last tab click. They stay -1 until a tab is clicked.
     */
    var order_status = -1
    var pay_status = -1
    /**
     * Sets up the indicator and the order list before requesting data, since getOrderList selects
     * indicator pages and fills adapter. The address request runs alongside the order request, and
     * neither waits for the other.
     */
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "我的订单"
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = IndicatorAdapter(this)
        findViewById<MagicIndicator>(R.id.indicator).navigator = commonNavigator

        adapter =
            BaseAdapter<ItemOrderListBinding, OrderNewBean.ListBean>(
                R.layout.item_order_list,
                null
            )
        // Binds one order row (nested goods list, labels and both buttons), all read from
        // adapter.list at the given position.
        adapter!!.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                val bean = adapter!!.list[position]
                var goodsAdapter: BaseAdapter<ItemGoods2Binding, OrderNewBean.ListBean.GoodsListBean>? =
                    null
                val orderBinding = binding as ItemOrderListBinding
                // A fresh goods adapter is built on every bind, so a recycled row never keeps the
                // goods adapter of the order it showed before.
                goodsAdapter = BaseAdapter(
                    R.layout.item_goods_2,
                    null
                )
                goodsAdapter.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
                    override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                        val goodsBinding = binding as ItemGoods2Binding
                        val bean = goodsAdapter!!.list[position]
                        // With no goods object the name is blanked and an empty path is loaded
                        // with the same options in place of a cover; attr, price and count below
                        // are still read from the bean.
                        if (bean.goods == null) {
                            Glide.with(this@OrderListActivity)
                                .load("")
                                .apply(Util.getOptions(R.mipmap.yue_title))
                                .into(goodsBinding.ivHead);
                            goodsBinding.tvGoodsName.text = ""
                        } else {
                            Glide.with(this@OrderListActivity)
                                .load(bean.goods?.cover)
                                .apply(Util.getOptions(R.mipmap.yue_title))
                                .into(goodsBinding.ivHead);
                            goodsBinding.tvGoodsName.text = bean.goods?.short_title
                        }
                        goodsBinding.tvAttr.text = bean.attr.unit.toString()
                        // Plain string concatenation: price 9.9 gives "￥ 9.9", and num 2 gives
                        // "x2" on the next line.
                        goodsBinding.tvPrice.text = "￥ " + bean.attr.price
                        goodsBinding.tvCount.text = "x" + bean.num
                    }
                })
                orderBinding.recyclerView.layoutManager =
                    LinearLayoutManager(this@OrderListActivity)
                orderBinding.recyclerView.setHasFixedSize(true)
                //设置adapter
                orderBinding.recyclerView.adapter = goodsAdapter

                // Clearing first means the nested list shows exactly this order's goods_list.
                goodsAdapter.list.clear()
                goodsAdapter.addList(bean.goods_list)
                orderBinding.tvOrderNo.text = "订单号：" + bean.order_no
                orderBinding.tvWaybill.text = "快递单号：" + bean.express_no
                var statusText = ""
                var btnText = ""
                // Both views are reset to visible on every bind because rows are recycled; without
                // this, a view hidden for one order would stay hidden for the next order bound to
                // that row.
                orderBinding.btnFinish.visibility = View.VISIBLE
                orderBinding.rlWaybill.visibility = View.VISIBLE
                // Unpaid wins over any order_status: pay_status 0 gives 未付款 with a pay button and
                // no waybill row. Paid orders map order_status 0 to 3 onto the other labels, and
                // for 0 and 3 the button is hidden. Any other order_status leaves both texts empty
                // and the button visible.
                if (bean.pay_status == 0) {
                    statusText = "未付款"
                    orderBinding.rlWaybill.visibility = View.GONE
                    btnText = "立即付款"
                } else {
                    when (bean.order_status) {
                        0 -> {
                            statusText = "待发货"
                            btnText = "立即收货"
                            orderBinding.btnFinish.visibility = View.GONE
                        }
                        1 -> {
                            statusText = "待收货"
                            btnText = "立即收货"
                        }
                        2 -> {
                            statusText = "已完成"
                            btnText = "立即评价"
                        }
                        3 -> {
                            statusText = "已评价"
                            btnText = "立即评价"
                            orderBinding.btnFinish.visibility = View.GONE
                        }
                    }
                }
                orderBinding.btnFinish.text = btnText
                orderBinding.tvOrderStatus.text = statusText
                orderBinding.btnFinish.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The action is chosen by the label computed above, so only 未付款, 待收货 and
                        // 已完成 do anything; 待发货 and 已评价 hide the button, and an empty label matches
                        // no branch.
                        when (statusText) {
                            "未付款" -> {
                                val mPayTypeDialog = PayTypeDialog()
                                //此处回调
                                mPayTypeDialog.setOnPayListener(object : OnPayListener {
                                    override fun onPayListener(value: Int) {
                                        // addressBean holds the default address loaded by
                                        // getAddressList; without one no payment starts. The
                                        // dialog's value is sent as pay_way.
                                        if (addressBean == null) {
                                            showToast("请添加收获地址")
                                            return
                                        }
                                        oirderPay(bean.id.toString(), value.toString(), addressBean!!.id.toString())
                                    }
                                })
                                mPayTypeDialog.show(supportFragmentManager, "PayTypeDialog")
                            }
                            "待收货" -> {
                                // Marks the order as received; on success the list reloads with
                                // the stored filter.
                                getOrderDone(bean.id.toString())
                            }
                            "已完成" -> {
                                val intent =
                                    Intent(this@OrderListActivity, EvaluateActivity::class.java)
                                // The whole order bean is passed as an extra, so
                                // OrderNewBean.ListBean must be Serializable or Parcelable for
                                // this putExtra call to compile.
                                intent.putExtra("bean", bean)
                                startActivity(intent)
                            }
                        }
                    }
                })
                orderBinding.btnExt.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent =
                            Intent(this@OrderListActivity, OrderDetailsActivity::class.java)
                        // The detail screen gets only the order id, as a string.
                        intent.putExtra("id", bean.id.toString())
                        startActivity(intent)
                    }
                })
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this@OrderListActivity)

        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)

        //设置adapter
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // With no extras the defaults (-1, 0) select the unpaid tab, page 1.
        getOrderList(
            intent.getIntExtra("order_status", -1),
            intent.getIntExtra("pay_status", 0)
        )
        getAddressList()
    }

    /**
     * Only order_status chooses the request, except when it is -1: then pay_status 0 asks for
     * unpaid orders and any other pay_status asks for all orders. Example: (1, 1) selects page 3
     * and calls getOrderList("1", "1", "1"), while (-1, -1) selects page 0 and calls
     * getOrderList("1").
     */
    fun getOrderList(order_status: Int, pay_status: Int) {
        // These extras are the stored filter that later reloads read back.
        intent.putExtra("order_status", order_status)
        intent.putExtra("pay_status", pay_status)
        val observable: Observable<Bean<OrderNewBean>>
        when (order_status) {
            -1 -> {
                when (pay_status) {
                    0 -> {
                        findViewById<MagicIndicator>(R.id.indicator).onPageSelected(1)
                        observable = RequestTools.getService()
                            .getOrderList("1", "0")
                    }
                    else ->{
                        findViewById<MagicIndicator>(R.id.indicator).onPageSelected(0)
                        observable = RequestTools.getService()
                            .getOrderList("1")
                    }
                }
            }
            0 -> {
                findViewById<MagicIndicator>(R.id.indicator).onPageSelected(2)
                observable = RequestTools.getService()
                    .getOrderList("1", "0", "1")
            }
            1 -> {
                findViewById<MagicIndicator>(R.id.indicator).onPageSelected(3)
                observable = RequestTools.getService()
                    .getOrderList("1", "1", "1")
            }
            2 -> {
                findViewById<MagicIndicator>(R.id.indicator).onPageSelected(4)
                observable = RequestTools.getService()
                    .getOrderList("1", "2", "1")
            }
            3 -> {
                findViewById<MagicIndicator>(R.id.indicator).onPageSelected(5)
                observable = RequestTools.getService()
                    .getOrderList("1", "3", "1")
            }
            else -> {
                findViewById<MagicIndicator>(R.id.indicator).onPageSelected(0)
                observable = RequestTools.getService()
                    .getOrderList("1")
            }
        }
        // A response with code 0 replaces the whole list; a non-zero code or a failed request only
        // shows a toast and keeps the old list.
        observable.subscribe(
                Consumer {
                    if (it.code == 0) {
                        adapter!!.list.clear()
                        adapter!!.addList(it.data.list)
                    } else {
                        showToast(it.message)
                    }
                },
                Consumer {
                    showToast(it.message)
                })
    }

    /**
     * Scans all addresses and keeps the last one with is_default 1; if none is marked, addressBean
     * keeps its previous value.
     */
    fun getAddressList() {
        RequestTools.getService().addressList()
            .subscribe(
                Consumer {
                    if (it.code == 0) {
                        for (bean in it.data) {
                            if (bean.is_default == 1) {
                                addressBean = bean
                            }
                        }
                    } else {
                        showToast(it.message)
                    }
                },
                Consumer {
                    showToast(it.message)
                })
    }

    fun getOrderDone(order_id: String) {
        RequestTools.getService().getOrderDone(order_id)
            .subscribe(
                Consumer {
                    if (it.code == 0) {
                        // Reloads the filter kept in the intent extras, as onResp does, so the
                        // current tab stays, also when no tab was clicked.
                        getOrderList(
                            intent.getIntExtra("order_status", -1),
                            intent.getIntExtra("pay_status", 0)
                        )
                    } else {
                        showToast(it.message)
                    }
                },
                Consumer {
                    showToast(it.message)
                })
    }

    /**
     * pay_way is the value from PayTypeDialog. "1" requests a WeChat payment and hands the
     * response to WXUtil.WXPay, "2" requests an Alipay payment and hands data.content to
     * AlipayUtil.AliPay, and any other value sends nothing.
     */
    fun oirderPay(order_id: String, pay_way: String, address_id: String) {
        when (pay_way) {
            "1" -> {
                RequestTools.getService().oirderPay(order_id, pay_way, address_id)
                    .subscribe(
                            Consumer {
                                if (it != null) {
                                    WXUtil.WXPay(this@OrderListActivity, it)
                                }
                            },
                            Consumer {
                                showToast(it.message)
                            })
            }
            "2" -> {
                RequestTools.getService().oirderAliPay(order_id, pay_way, address_id)
                    .subscribe(
                            Consumer {
                                if (it != null) {
                                    AlipayUtil.AliPay(this@OrderListActivity, it.data.content)
                                }
                            },
                            Consumer {
                                showToast(it.message)
                            })
            }
        }
    }

    /**
     * Reloads the stored filter only when a posted PayBean reports payResult 0; other results
     * change nothing. The annotation makes it run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResp(paybean: PayBean) {
        if (paybean.payResult == 0) {
            getOrderList(
                intent.getIntExtra("order_status", -1),
                intent.getIntExtra("pay_status", 0)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_list
    }

    /**
     * Returns true to BaseAutoActivity; onResp only receives PayBean events while the activity is
     * registered with EventBus.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
