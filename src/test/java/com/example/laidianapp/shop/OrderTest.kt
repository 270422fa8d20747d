/*
 * Exercises the shop's cart, order confirmation, payment, address, order list, review and invoice
 * flows against the test backend's shop store. Data is mostly set up by calling the app's own
 * request service through call or by editing shop records directly, and the screens are then
 * driven by clicks. direct builds the list the confirm screen receives for a direct purchase,
 * confirm starts that screen with it, and placeAndPay submits the order, picks a way in PayDialog
 * and returns the intent of the screen that follows. PayTask.answerPaid sets whether the Alipay
 * stub reports success, and it is reset after each test so a paying test cannot affect the next
 * one.
 */
package com.example.laidianapp.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.example.laidianapp.R
import com.example.laidianapp.activity.AddAddressActivity
import com.example.laidianapp.activity.AddressActivity
import com.example.laidianapp.activity.ApplyInvoiceActivity
import com.example.laidianapp.activity.ConfirmOrderActivity
import com.example.laidianapp.activity.EvaluateActivity
import com.example.laidianapp.activity.MsgOrderActivity
import com.example.laidianapp.activity.OrderDetailsActivity
import com.example.laidianapp.activity.OrderListActivity
import com.example.laidianapp.activity.PayDialog
import com.example.laidianapp.activity.PaySuccessActivity
import com.example.laidianapp.activity.SelectCouponsActivity
import com.example.laidianapp.activity.ShoppingCartActivity
import com.example.laidianapp.bean.CartNewBean
import com.example.laidianapp.bean.GoodsDetailsNewBean
import com.example.laidianapp.dialog.PayTypeDialog
import com.example.laidianapp.network.RequestTools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class OrderTest : ShopTestBase() {
    private val service get() = RequestTools.service

    @After
    fun alipayCancelsAgain() {
        PayTask.answerPaid = false
    }

    /** One goods bought directly, as the SKU dialog passes it on. */
    private fun direct(goodsId: Int, skuId: Int, price: String, num: Int) = arrayListOf(CartNewBean().apply {
        id = -1
        goods_id = goodsId
        this.num = num
        // The SKU price set here is what the confirm screen totals: 19.90 for two items gives
        // 39.8.
        attr = CartNewBean.AttrBean().apply { id = skuId; this.price = price; unit = arrayListOf("默认") }
        goods = GoodsDetailsNewBean().apply { cover = ""; short_title = "商品$goodsId" }
    })

    /**
     * The items travel as the data extra, the same key the cart uses on checkout.
     */
    private fun confirm(items: ArrayList<CartNewBean>) = start<ConfirmOrderActivity>(Intent().putExtra("data", items))

    private fun payDialog(): PayDialog {
        // The dialog opens only after the order request returns, so both its type and its showing
        // state are polled.
        waitUntil { ShadowDialog.getLatestDialog() is PayDialog && ShadowDialog.getLatestDialog().isShowing }
        return ShadowDialog.getLatestDialog() as PayDialog
    }

    private fun placeAndPay(confirm: ConfirmOrderActivity, way: Int): Intent {
        // The order can be placed only once the default address has loaded.
        waitUntil { confirm.addressBean != null }
        // Intents started earlier are drained so that the one returned afterwards comes from
        // paying.
        while (shadowOf(confirm).nextStartedActivity != null) continue
        confirm.findViewById<View>(R.id.btnConfirm).performClick()
        val dialog = payDialog()
        dialog.findViewById<View>(way).performClick()
        dialog.findViewById<View>(R.id.btnPay).performClick()
        // peek waits without consuming the intent, which is then taken and returned.
        waitUntil { shadowOf(confirm).peekNextStartedActivity() != null }
        return shadowOf(confirm).nextStartedActivity
    }

    private fun row(list: RecyclerView, id: Int): TextView = rows(list, 1).row(0, id)

    @Test
    fun cartChecksItemsKeepsARunningTotalDeletesAndChecksOut() {
        // Goods 4 with SKU 41 is added twice at 19.90, and goods 3 with SKU 31 once at 199.00.
        call(service.addGoodsCart("4", "41", "2"))
        call(service.addGoodsCart("3", "31", "1"))
        val cart = start<ShoppingCartActivity>()
        val list = rows(cart.findViewById(R.id.recyclerView), 2)
        val all = cart.findViewById<CheckBox>(R.id.cbAll)
        assertEquals("nothing is checked yet", "￥0.00", text(cart, R.id.tvTotalPrice))
        list.row<CheckBox>(0, R.id.checkbox).performClick()
        // Checking the first row counts 2 × 19.90 = 39.80, and checking all adds the 199.00 item
        // for 238.80.
        assertEquals("￥39.80", text(cart, R.id.tvTotalPrice))
        all.performClick()
        assertEquals("￥238.80", text(cart, R.id.tvTotalPrice))
        all.performClick()
        assertEquals("￥0.00", text(cart, R.id.tvTotalPrice))

        // tvEnd switches the cart into edit mode, where the bottom button deletes instead of
        // checking out.
        cart.findViewById<View>(R.id.tvEnd).performClick()
        assertEquals("删除", text(cart, R.id.btnFinish))
        rows(list, 2).row<CheckBox>(1, R.id.checkbox).performClick()
        cart.findViewById<View>(R.id.btnFinish).performClick()
        waitUntil { shop.carts.size == 1 }
        // Deleting row 1 leaves only the goods 4 row with SKU 41.
        assertEquals(41, shop.carts[0].sku_id)

        cart.findViewById<View>(R.id.tvEnd).performClick()
        // Back in normal mode the total is 0.00 again, so the deleted row's check is not counted.
        assertEquals("the deleted item no longer counts", "￥0.00", text(cart, R.id.tvTotalPrice))
        rows(list, 1).row<CheckBox>(0, R.id.checkbox).performClick()
        cart.findViewById<View>(R.id.btnFinish).performClick()
        @Suppress("UNCHECKED_CAST")
        val items = started(cart, ConfirmOrderActivity::class.java).getSerializableExtra("data") as ArrayList<CartNewBean>
        // Checkout passes the checked cart rows, by their stored ids, to the confirm screen.
        assertEquals(listOf(shop.carts[0].id), items.map { it.id })
    }

    @Test
    fun confirmOrderAddsAnAddressTakesACouponAndPaysFromTheBalance() {
        call(service.addGoodsCart("5", "51", "2"))
        val confirm = confirm(call(service.getCartList()).data)
        // Goods 5 with SKU 51 twice totals 98.0, shown with one decimal.
        assertEquals("￥ 98.0", text(confirm, R.id.tvTotal))
        confirm.findViewById<View>(R.id.btnConfirm).performClick()
        // Without any address the order cannot be placed.
        assertEquals("请添加收获地址", toast())

        confirm.findViewById<View>(R.id.tvTip).performClick()
        val add = shadowOf(confirm).nextStartedActivityForResult
        // The add-address screen is started for request code 1000.
        assertEquals(1000, add.requestCode)
        val form = start<AddAddressActivity>(add.intent)
        listOf(R.id.etName to "张三", R.id.etPhone to "13800000000", R.id.etProvince to "湖北省", R.id.etCity to "武汉市",
            R.id.etArea to "洪山区", R.id.etAddress to "光谷大道1号").forEach { (id, s) -> form.findViewById<EditText>(id).setText(s) }
        form.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { form.isFinishing }
        // The first address saved becomes the default.
        assertEquals(1, shop.addresses.single().is_default)
        // Returning RESULT_OK makes the confirm screen load the default address.
        shadowOf(confirm).receiveResult(add.intent, Activity.RESULT_OK, null)
        waitUntil { text(confirm, R.id.tvName) == "张三" }
        assertEquals("湖北省武汉市洪山区光谷大道1号", text(confirm, R.id.tvAddress))

        confirm.findViewById<View>(R.id.rl_select_coupon).performClick()
        val pick = shadowOf(confirm).nextStartedActivityForResult
        // The coupon picker receives the goods id so it lists that goods' coupons.
        assertEquals("5", pick.intent.getStringExtra("goods_id"))
        val select = start<SelectCouponsActivity>(pick.intent)
        val coupons = rows(select.findViewById(R.id.recyclerView), 3)
        // Row 1's coupon is marked as not usable for this order.
        assertEquals("暂不可用", coupons.row<TextView>(1, R.id.tvCheck).text.toString())
        coupons.row<TextView>(2, R.id.tvConfirm).performClick()
        // Confirming before a coupon is chosen is refused with a toast.
        assertEquals("请先选择优惠券", toast())
        coupons.row<View>(0, R.id.rlCoupon).performClick()
        assertEquals("红包优惠10元", rows(coupons, 3).row<TextView>(2, R.id.tvSelect).text.toString())
        coupons.row<TextView>(2, R.id.tvConfirm).performClick()
        // The picker's result intent is handed back by hand: 98.0 minus 10 gives 88.0, and the
        // discount shows as 10.00.
        shadowOf(confirm).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).resultIntent)
        assertEquals("￥ 88.0", text(confirm, R.id.tvTotal))
        assertEquals("10.00", text(confirm, R.id.tv_exchange))

        assertEquals(PaySuccessActivity::class.java.name, placeAndPay(confirm, R.id.rbBalance).component!!.className)
        val order = shop.orders.single()
        // The order is paid (pay_status 1) by balance (pay_way 3) for 88.00 with coupon 2.
        assertEquals(listOf(1, 3, "88.00", 2), listOf(order.pay_status, order.pay_way, order.total_price, order.coupon_id))
        // The balance of 100 minus 88 leaves 12, and the bought cart rows are removed.
        assertEquals(12.0, user.amount, 0.001)
        assertTrue(shop.carts.isEmpty())
    }

    @Test
    fun weChatAndAlipayAnswerUnpaidAndTheOrderWaitsForPayment() {
        addAddress()
        val weChat = placeAndPay(confirm(direct(3, 31, "199.00", 1)), R.id.rbWX)
        // Without WeChat installed the app shows a toast but still opens the order's next screen,
        // whose intent carries the order id.
        assertEquals("请先安装微信", toast())
        val alipay = placeAndPay(confirm(direct(4, 41, "19.90", 1)), R.id.rbZFB)
        assertEquals(shop.orders.map { it.id.toString() }, listOf(weChat, alipay).map { it.getStringExtra("id") })
        // Neither way charges anything: both orders stay at pay_status 0 and the balance stays at
        // 100.
        assertEquals(listOf(0, 0), shop.orders.map { it.pay_status })
        assertEquals(100.0, user.amount, 0.001)

        val details = start<OrderDetailsActivity>(weChat)
        waitUntil { text(details, R.id.tvTitle) == "未付款" }
        assertEquals("立即付款", text(details, R.id.btnFinish))
        // From here the Alipay stub reports success, so paying this order by Alipay moves it to
        // awaiting delivery with pay_way 2.
        PayTask.answerPaid = true
        details.findViewById<View>(R.id.btnFinish).performClick()
        waitUntil { details.supportFragmentManager.findFragmentByTag("PayTypeDialog")?.isResumed == true }
        val dialog = details.supportFragmentManager.findFragmentByTag("PayTypeDialog")!!.requireView()
        dialog.findViewById<View>(R.id.rbZFB).performClick()
        dialog.findViewById<View>(R.id.btnPay).performClick()
        waitUntil { text(details, R.id.tvTitle) == "待发货" }
        assertEquals("￥199.00", text(details, R.id.tvPrice))
        assertEquals(1, rows(details.findViewById(R.id.recyclerView), 1).adapter!!.itemCount)
        assertEquals(listOf(1, 2), shop.orders[0].let { listOf(it.pay_status, it.pay_way) })
    }

    @Test
    fun anotherAddressIsEditedPickedAndCarriedByTheOrder() {
        addAddress()
        // The second address is saved with the default flag "0", so the confirm screen still loads
        // the first address.
        call(service.addAddress("李四", "13900000000", "湖北省", "武汉市", "江夏区", "藏龙岛1号", "0"))
        val confirm = confirm(direct(4, 41, "19.90", 1))
        waitUntil { text(confirm, R.id.tvName) == "张三" }
        confirm.findViewById<View>(R.id.rlAddress).performClick()
        val addresses = start<AddressActivity>(started(confirm, AddressActivity::class.java))
        val list = rows(addresses.findViewById(R.id.recyclerView), 2)
        // The default tag is hidden on the second, non-default row.
        assertEquals(View.GONE, list.row<View>(1, R.id.tvDefault).visibility)

        list.row<View>(1, R.id.tvEdit).performClick()
        val edit = shadowOf(addresses).nextStartedActivityForResult
        val form = start<AddAddressActivity>(edit.intent)
        assertEquals("藏龙岛1号", text(form, R.id.etAddress))
        form.findViewById<EditText>(R.id.etName).setText("李四四")
        // Ticking default while editing moves the flag to the second address and clears it on the
        // first.
        form.findViewById<View>(R.id.cbDefault).performClick()
        form.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { form.isFinishing }
        assertEquals(listOf(0, 1), shop.addresses.map { it.is_default })
        shadowOf(addresses).receiveResult(edit.intent, Activity.RESULT_OK, null)
        waitUntil { list.row<TextView>(1, R.id.tvName).text == "李四四" }

        // Tapping a row while picking for an order finishes the address screen and hands that
        // address to the confirm screen.
        list.getChildAt(1).performClick()
        assertTrue(addresses.isFinishing)
        assertEquals("李四四", text(confirm, R.id.tvName))
        assertEquals(shop.addresses[1].id, confirm.addressBean!!.id)

        confirm.findViewById<View>(R.id.rlAddress).performClick()
        // Row 0 picks the first address, which is no longer the default, and the order must record
        // that one.
        rows(start<AddressActivity>(started(confirm, AddressActivity::class.java)).findViewById(R.id.recyclerView), 2).getChildAt(0).performClick()
        placeAndPay(confirm, R.id.rbBalance)
        assertEquals("the picked, non-default address", shop.addresses[0].id, shop.orders.single().address_id)
    }

    @Test
    fun orderTabsListByStatusAndAnUnpaidOrderIsPaid() {
        addAddress()
        // Two orders are placed directly; the first is then marked paid and shipped with a
        // waybill, so the tabs split them.
        val shipped = call(service.getOrder("3", "31", "1")).data.id
        val unpaid = call(service.getOrder("4", "41", "1")).data.id
        shop.orders[0].apply { pay_status = 1; order_status = 1; express_no = "SF1001" }
        val orders = start<OrderListActivity>(Intent().putExtra("pay_status", -1))
        val list = rows(orders.findViewById(R.id.recyclerView), 2)
        val tabs = (orders.findViewById<ViewGroup>(R.id.indicator).getChildAt(0) as ViewGroup)
        assertEquals("全部", (tabs.getChildAt(0) as TextView).text)
        assertTrue(tabs.getChildAt(0).isSelected)

        // Tab 3 lists shipped orders with their waybill, and tab 1 lists unpaid ones.
        tabs.getChildAt(3).performClick()
        assertEquals("待收货", row(list, R.id.tvOrderStatus).text)
        assertEquals("快递单号：SF1001", row(list, R.id.tvWaybill).text)
        tabs.getChildAt(1).performClick()
        waitUntil { row(list, R.id.tvOrderNo).text.endsWith(unpaid.toString()) }
        assertEquals("立即付款", row(list, R.id.btnFinish).text)

        PayTask.answerPaid = true
        row(list, R.id.btnFinish).performClick()
        waitUntil { orders.supportFragmentManager.findFragmentByTag("PayTypeDialog")?.isResumed == true }
        val dialog = (orders.supportFragmentManager.findFragmentByTag("PayTypeDialog") as PayTypeDialog).requireView()
        // The balance option is hidden when an existing order is paid from the list.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.rbBalance).visibility)
        dialog.findViewById<View>(R.id.rbZFB).performClick()
        dialog.findViewById<View>(R.id.btnPay).performClick()
        // Once paid, the order leaves the unpaid tab and the list empties, while the shipped order
        // is untouched.
        waitUntil { list.adapter!!.itemCount == 0 }
        assertEquals(listOf(1, 2), shop.orders[1].let { listOf(it.pay_status, it.pay_way) })
        assertEquals(shipped, shop.orders[0].id)
    }

    @Test
    fun anUnpaidOrderAsksForAnAddressBeforePaying() {
        // No address is added in this test.
        val id = call(service.getOrder("4", "41", "1")).data.id
        val orders = start<OrderListActivity>()
        val details = start<OrderDetailsActivity>(Intent().putExtra("id", id.toString()))
        waitUntil { text(details, R.id.tvTitle) == "未付款" }
        // Both the list row's and the details screen's pay buttons are tried, and the toast is
        // reset each time so each check reads its own message.
        listOf(orders to row(orders.findViewById(R.id.recyclerView), R.id.btnFinish), details to details.findViewById<View>(R.id.btnFinish)).forEach { (screen, pay) ->
            ShadowToast.reset()
            pay.performClick()
            waitUntil { screen.supportFragmentManager.findFragmentByTag("PayTypeDialog")?.isResumed == true }
            screen.supportFragmentManager.findFragmentByTag("PayTypeDialog")!!.requireView().findViewById<View>(R.id.btnPay).performClick()
            assertEquals("请添加收获地址", toast())
        }
        // Neither attempt paid the order.
        assertEquals(0, shop.orders.single().pay_status)
    }

    @Test
    fun aReceivedOrderIsReviewedAndGetsAnInvoice() {
        addAddress()
        call(service.getOrder("3", "31", "1"))
        // The order is marked paid and shipped, which puts it under the tab the list opens with.
        val order = shop.orders[0].apply { pay_status = 1; order_status = 1 }
        val orders = start<OrderListActivity>(Intent().putExtra("order_status", 1).putExtra("pay_status", 1))
        val list = orders.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("立即收货", row(list, R.id.btnFinish).text)
        row(list, R.id.btnFinish).performClick()
        // Receiving sets order_status 2 and drops the row from this tab; tab 4 then lists it as
        // completed.
        waitUntil { order.order_status == 2 && list.adapter!!.itemCount == 0 }
        (orders.findViewById<ViewGroup>(R.id.indicator).getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        waitUntil { row(list, R.id.tvOrderStatus).text == "已完成" }

        row(list, R.id.btnFinish).performClick()
        val review = start<EvaluateActivity>(started(orders, EvaluateActivity::class.java))
        review.findViewById<View>(R.id.btnConfirm).performClick()
        // An empty review is refused with a toast.
        assertEquals("请输入评价内容", toast())
        review.findViewById<EditText>(R.id.etContent).setText("画面清楚，安装简单")
        review.findViewById<View>(R.id.btnConfirm).performClick()
        waitUntil { review.isFinishing }
        // The review moves the order to status 3 and is stored in the comments list.
        assertEquals(3, order.order_status)
        assertEquals("画面清楚，安装简单", backend.store().list("comments").last().asJsonObject["content"].asString)

        val messages = start<MsgOrderActivity>()
        val message = rows(messages.findViewById(R.id.recyclerView), 2)
        // Completing the order also produced a message that names its order number.
        assertEquals(listOf("您的订单已完成", order.order_no), listOf(R.id.tvTitle, R.id.tvOrderNo).map { message.row<TextView>(0, it).text.toString() })
        message.row<View>(0, R.id.tvSee).performClick()
        val fromMessage = start<OrderDetailsActivity>(started(messages, OrderDetailsActivity::class.java))
        waitUntil { text(fromMessage, R.id.tvTitle) == "已评价" }

        row(list, R.id.btnExt).performClick()
        val details = start<OrderDetailsActivity>(started(orders, OrderDetailsActivity::class.java))
        waitUntil { text(details, R.id.tvTitle) == "已评价" }
        assertEquals("余额支付", text(details, R.id.tvPayType))
        details.findViewById<View>(R.id.btnApply).performClick()
        val apply = start<ApplyInvoiceActivity>(started(details, ApplyInvoiceActivity::class.java))
        apply.findViewById<View>(R.id.rbCompany).performClick()
        apply.findViewById<EditText>(R.id.etHeader).setText("武汉某某科技有限公司")
        apply.findViewById<View>(R.id.btnSubmit).performClick()
        // A company header needs a tax number before it can be submitted.
        assertEquals("请输入税号", toast())
        apply.findViewById<EditText>(R.id.etTaxNumber).setText("91420100MA4K000000")
        apply.findViewById<View>(R.id.btnSubmit).performClick()
        waitUntil { apply.isFinishing }
        // Company headers are stored with header_type "2" together with the tax number.
        assertEquals(listOf("2", "91420100MA4K000000"), order.invoice.let { listOf(it["header_type"], it["tax_number"]) })
    }

    /**
     * Fetches the coupon with this id for the goods from the service and hands it to the confirm
     * screen as the picker's result, without opening the picker screen.
     */
    private fun takeCoupon(confirm: ConfirmOrderActivity, goodsId: String, couponId: Int) {
        val coupon = call(service.couponListForGoods("1", goodsId)).data.list.first { it.id == couponId }
        confirm.findViewById<View>(R.id.rl_select_coupon).performClick()
        val pick = shadowOf(confirm).nextStartedActivityForResult.intent
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("coupon", coupon))
    }

    @Test
    fun aCouponCountsOnlyAboveItsMinimum() {
        val lock = confirm(direct(1, 11, "999.00", 1))
        takeCoupon(lock, "1", 1)
        // 999.00 with coupon 1 gives 899.0, so that coupon takes 100 off.
        assertEquals("￥ 899.0", text(lock, R.id.tvTotal))

        val batteries = confirm(direct(4, 41, "19.90", 2))
        takeCoupon(batteries, "4", 4)
        // Two items at 19.90 are 39.8, below coupon 4's minimum, so the total is unchanged and no
        // discount shows; the backend refuses the same order, while three items (59.70) pass and
        // cost 54.70 after 5 off.
        assertEquals("￥ 39.8", text(batteries, R.id.tvTotal))
        assertEquals("", text(batteries, R.id.tv_exchange))
        assertEquals("未满足优惠券使用条件", call(service.getOrder("4", "41", "2", "4")).message)
        assertEquals(0, call(service.getOrder("4", "41", "3", "4")).code)
        assertEquals("54.70", shop.orders.single().total_price)
    }

    @Test
    fun ordersAreRefusedWithoutStockCartRowsOrAUsableCouponAndBalanceMustCoverThem() {
        addAddress()
        // Each refusal is checked by its message: 3 of goods 1 with SKU 14 exceeds the stock, cart
        // id 999 does not exist, and coupon 3 cannot be used on goods 5; none of them creates an
        // order.
        assertEquals("库存不足", call(service.getOrder("1", "14", "3")).message)
        assertEquals("购物车商品不存在", call(service.getOrder("999")).message)
        assertEquals("优惠券不可用", call(service.getOrder("5", "51", "1", "3")).message)
        assertTrue(shop.orders.isEmpty())

        val confirm = confirm(direct(1, 11, "999.00", 1))
        waitUntil { confirm.addressBean != null }
        confirm.findViewById<View>(R.id.btnConfirm).performClick()
        val dialog = payDialog()
        dialog.findViewById<View>(R.id.rbBalance).performClick()
        dialog.findViewById<View>(R.id.btnPay).performClick()
        // 999.00 is above the balance of 100, so the dialog stays open, the order is created
        // unpaid and the balance is unchanged.
        waitUntil { toast() == "余额不足" }
        assertTrue(dialog.isShowing)
        assertEquals(listOf(0, 100.0), listOf(shop.orders.single().pay_status, user.amount))
    }
}
