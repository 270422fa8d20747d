/*
 * Drives the shop screens under Robolectric against a fresh backend for each test, which
 * ShopTestBase sets up. Each test starts a screen with start, waits through rows or waitUntil
 * until data fetched from the backend is on screen, clicks views, and then checks either the
 * intent the click launched (via started) or the backend store's shop carts and collects. started
 * pops the next launched intent from the activity's shadow, so each click is checked before the
 * next one. Host gives ShopFragment an activity of its own so the shop tab can be driven alone.
 */
package com.example.laidianapp.shop

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.laidianapp.R
import com.example.laidianapp.activity.ConfirmOrderActivity
import com.example.laidianapp.activity.EvaluateListActivity
import com.example.laidianapp.activity.GenduoStypesActivity
import com.example.laidianapp.activity.GoodsDetailsActivity
import com.example.laidianapp.activity.GoodsListActivity
import com.example.laidianapp.activity.ShoppingCartActivity
import com.example.laidianapp.activity.SosoActivity
import com.example.laidianapp.bean.CartNewBean
import com.example.laidianapp.fragment.ShopFragment
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAutoActivity
import com.zm.basejava.view.flowloayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ShopTest : ShopTestBase() {
    /**
     * Bare activity that adds ShopFragment to android.R.id.content during initData, so the tab
     * runs without any other screen around it.
     */
    class Host : BaseAutoActivity() {
        override fun getLayoutId() = R.layout.item_soso_tag

        override fun initData(savedInstanceState: Bundle?) {
            showFragment(ShopFragment(), android.R.id.content)
        }
    }

    /**
     * Reads the TextView with the given id from each attached child. childCount counts only
     * laid-out rows, which is why rows waits for childCount as well as itemCount and the base
     * class asks for a tall screen.
     */
    private fun names(list: RecyclerView, id: Int) = (0 until list.childCount).map { list.row<TextView>(it, id).text.toString() }

    @Test
    fun shopTabShowsBannerCategoriesGoodsAndSearchEntry() {
        val host = start<Host>()
        // The tab lists five category entries; the last one, "全部", opens the full category screen
        // instead of a goods list.
        val categories = rows(host.findViewById(R.id.recyclerView0), 5)
        assertEquals(listOf("智能门锁", "可视门铃", "监控摄像", "配件", "全部"), names(categories, R.id.tvType))
        val goods = rows(host.findViewById(R.id.recyclerView), 5)
        assertEquals("￥999.00", goods.row<TextView>(0, R.id.tvDisPrice).text.toString())

        // Each click is followed by its own started check, because started takes the next launched
        // intent off the queue, and two clicks before one check would pair the wrong intent.
        categories.getChildAt(4).performClick()
        started(host, GenduoStypesActivity::class.java)
        categories.getChildAt(3).performClick()
        val category = started(host, GoodsListActivity::class.java)
        // Row index 3 ("配件") carries category id 4 and its name, and the name becomes the list
        // screen's title in the next test.
        assertEquals(4, category.getIntExtra("id", 0))
        assertEquals("配件", category.getStringExtra("name"))
        goods.getChildAt(1).performClick()
        assertEquals(2, started(host, GoodsDetailsActivity::class.java).getIntExtra("id", 0))

        // The banner's first child is its ViewPager. Pages are added only after the banner data
        // arrives, so the test waits for a page before clicking it.
        val pager = host.findViewById<FrameLayout>(R.id.banner).getChildAt(0) as ViewPager
        waitUntil { pager.childCount > 0 }
        pager.getChildAt(0).performClick()
        assertEquals(1, started(host, GoodsDetailsActivity::class.java).getIntExtra("id", 0))
        host.findViewById<TextView>(R.id.tvSoso).performClick()
        started(host, SosoActivity::class.java)
    }

    @Test
    fun categoriesListTheirGoodsAndSearchFindsByTitle() {
        val all = start<GenduoStypesActivity>()
        val categories = rows(all.findViewById(R.id.recyclerView), 6)
        categories.getChildAt(3).performClick()
        // The intent taken from started is passed to start, so the goods list gets exactly the
        // extras that real navigation gave it.
        val goods = start<GoodsListActivity>(started(all, GoodsListActivity::class.java))
        assertEquals("配件", text(goods, R.id.tvTitle))
        assertEquals(listOf("门锁专用碱性电池"), names(rows(goods.findViewById(R.id.recyclerView), 1), R.id.tvName))

        val soso = start<SosoActivity>()
        // An empty search field only raises a toast.
        soso.findViewById<TextView>(R.id.tvSearch).performClick()
        assertEquals("请输入搜索内容", toast())
        soso.findViewById<EditText>(R.id.etSoso).setText("门锁")
        soso.findViewById<TextView>(R.id.tvSearch).performClick()
        val found = rows(soso.findViewById(R.id.recyclerView), 2)
        assertEquals(listOf("指纹密码智能门锁", "门锁专用碱性电池"), names(found, R.id.tvName))
        soso.findViewById<EditText>(R.id.etSoso).setText("冰箱")
        soso.findViewById<TextView>(R.id.tvSearch).performClick()
        // A search with no hits is reported by a toast, and it also empties the same adapter, so
        // the two earlier results do not stay on screen.
        waitUntil { toast() == "没有找到相关商品" }
        assertEquals(0, found.adapter!!.itemCount)
    }

    @Test
    fun goodsDetailsShowPricesFirstReviewAllReviewsCollectAndShare() {
        // Points one stored comment's user avatar at an image the backend serves, so the review
        // head image on the details screen has something to load; the wait on ivCommentHead's
        // drawable depends on this.
        backend.store().list("comments")[1].asJsonObject["user"].asJsonObject.addProperty("avatar", backend.url() + "img/wangwu.png")
        val details = start<GoodsDetailsActivity>(Intent().putExtra("id", 1))
        val count = details.findViewById<TextView>(R.id.tvCommentCount)
        // The comment count fills in only after its request answers, so waiting for it lets the
        // text checks that follow see loaded data.
        waitUntil { count.text.isNotEmpty() }
        assertEquals("指纹密码智能门锁", text(details, R.id.tvName))
        assertEquals("¥999.00", text(details, R.id.tvDiscountPrice))
        assertEquals("已选：[黑色, 标准版]", text(details, R.id.tvAttr))
        assertEquals("商品评价(2+)", count.text.toString())
        assertEquals("王五", text(details, R.id.tvCommentName))
        waitUntil { details.findViewById<ImageView>(R.id.ivCommentHead).drawable != null }

        // Collect toggles. The first click stores one collect whose source_id is goods 1, and the
        // second click removes it again.
        details.findViewById<TextView>(R.id.tvCollect).performClick()
        waitUntil { toast() == "收藏成功" }
        assertEquals(1, shop.collects.single().source_id)
        details.findViewById<TextView>(R.id.tvCollect).performClick()
        waitUntil { toast() == "取消收藏成功" }
        assertEquals(0, shop.collects.size)

        details.findViewById<TextView>(R.id.tvShare).performClick()
        // Sharing needs WeChat, which is not installed under Robolectric, so only the toast
        // appears.
        assertEquals("请先安装微信", toast())

        details.findViewById<TextView>(R.id.tvAllEvaluate).performClick()
        val reviews = start<EvaluateListActivity>(started(details, EvaluateListActivity::class.java))
        assertEquals(listOf("王五", "李四"), names(rows(reviews.findViewById(R.id.recyclerView), 2), R.id.tvName))
    }

    @Test
    fun goodsTheShopNoLongerHasAreNotBoughtCollectedOrAddedToTheCart() {
        // Goods 99 is not in the store. None of the three buttons may open the attribute dialog or
        // write a cart or collect entry.
        val details = start<GoodsDetailsActivity>(Intent().putExtra("id", 99))
        listOf(R.id.btnAddCart, R.id.btnBuy, R.id.tvCollect).forEach { details.findViewById<View>(it).performClick() }
        // Runs everything queued on the main thread, so a late dialog transaction or response
        // would show up before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(details.supportFragmentManager.findFragmentByTag("goodsAttributeDialog"))
        assertEquals(listOf(0, 0), listOf(shop.carts.size, shop.collects.size))
    }

    @Test
    fun answersForAShopTabAlreadyClosedAreDropped() {
        // Built with Robolectric directly rather than start, so closeScreens does not pause and
        // destroy this controller a second time.
        val host = Robolectric.buildActivity(Host::class.java)
        // the backend answers only once the tab is gone
        val tab = synchronized(backend.store()) {
            // single() fails if the host added anything other than exactly one ShopFragment. The
            // host is destroyed inside the lock, before any of its requests can be answered.
            host.setup().get().supportFragmentManager.fragments.filterIsInstance<ShopFragment>().single().also { host.pause().stop().destroy() }
        }
        // After the lock is released, this fresh request waits until the backend is answering
        // again. The sleep and the idle then let the destroyed tab's own answers reach the main
        // thread, where they must not fill its adapter.
        call(RequestTools.service.getGoodsListAll("1"))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, tab.adapter.itemCount)
    }

    @Test
    fun skuAttributesAndQuantityGoToTheOrderOrTheCart() {
        val details = start<GoodsDetailsActivity>(Intent().putExtra("id", 1))
        // The dialog builds its choices from the loaded bean, so both the bean and the attribute
        // text must be present before buying.
        waitUntil { details.bean != null && text(details, R.id.tvAttr).isNotEmpty() }
        details.findViewById<TextView>(R.id.btnBuy).performClick()
        waitUntil { details.goodsAttributeDialog.isResumed }
        val dialog = details.goodsAttributeDialog.requireView()
        // Picks the second option in both attribute rows (金色, 指纹版), which is the SKU at 1249.00.
        // Going back to the first colour then gives 黑色 with 指纹版 at 1199.00, and the choice is
        // echoed in tvAttr on the details screen.
        dialog.findViewById<TagFlowLayout>(R.id.tagFlowLayoutOne).getChildAt(1).performClick()
        dialog.findViewById<TagFlowLayout>(R.id.tagFlowLayoutTwo).getChildAt(1).performClick()
        assertEquals("¥1249.00", dialog.findViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals("已选：[金色, 指纹版]", text(details, R.id.tvAttr))
        dialog.findViewById<TagFlowLayout>(R.id.tagFlowLayoutOne).getChildAt(0).performClick()
        assertEquals("¥1199.00", dialog.findViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals("the goods' own SKUs stay as they were", listOf("黑色", "标准版"), details.bean!!.attributes.sku[0].unit)
        // The quantity starts at 1; plus, plus, minus leaves 2.
        dialog.findViewById<View>(R.id.ivJia).performClick()
        dialog.findViewById<View>(R.id.ivJia).performClick()
        dialog.findViewById<View>(R.id.ivJian).performClick()
        assertEquals("2", dialog.findViewById<TextView>(R.id.tvCount).text.toString())
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        @Suppress("UNCHECKED_CAST")
        val bought = started(details, ConfirmOrderActivity::class.java).getSerializableExtra("data") as ArrayList<CartNewBean>
        // The order receives a single CartNewBean for SKU 12, the 黑色/指纹版 pick still selected, with
        // quantity 2.
        assertEquals(listOf(12 to 2), bought.map { it.attr.id to it.num })

        // Adding to the cart uses the same SKU, but the entry stored in the cart has quantity 1,
        // not the 2 just sent to the order. On success the cart screen opens.
        details.findViewById<TextView>(R.id.btnAddCart).performClick()
        waitUntil { toast() == "加入购物车成功" }
        assertEquals(listOf(12 to 1), shop.carts.map { it.sku_id to it.num })
        started(details, ShoppingCartActivity::class.java)
    }
}
