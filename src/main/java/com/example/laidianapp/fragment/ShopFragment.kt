/*
 * Builds the shop tab: a banner carousel, a five-column category grid and a two-column goods grid,
 * each filled by its own network request. initData wires the views and adapters first and only
 * then starts the three requests, because each response writes into a lateinit adapter or the
 * banner view. The banners field and the two adapters' lists are the state shared between the
 * request callbacks and the click and bind listeners. Subscriptions are collected in disposables
 * and cleared in onDestroyView, so pending answers are dropped when the view goes away.
 */
package com.example.laidianapp.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.activity.GenduoStypesActivity
import com.example.laidianapp.activity.GoodsDetailsActivity
import com.example.laidianapp.activity.GoodsListActivity
import com.example.laidianapp.activity.SosoActivity
import com.example.laidianapp.bean.BannerBean
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.CategorieBean
import com.example.laidianapp.bean.GoodsBean
import com.example.laidianapp.databinding.ItemGoodsBinding
import com.example.laidianapp.databinding.ItemGoodsTypeBinding
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.network.RequestTools
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.ArrayList

class ShopFragment : BaseAutoFragment() {

    /**
     * Holds the last banner list received with code 0. It stays null until then, so banner clicks
     * before the first answer do nothing. Its indices match the images handed to the Banner view
     * in getBanner.
     */
    private var banners: ArrayList<BannerBean>? = null

    // The requests' subscriptions, disposed with the view their answers fill.
    private val disposables = CompositeDisposable()

    override fun getLayoutID(): Int {
        return R.layout.fragment_shop
    }

    override fun getTitleLayoutView(): View {
        return requireView().findViewById<TextView>(R.id.titleLayout)
    }

    override fun initData() {
        super.initData()

        // The image loader is set here, before getBanner calls setImages, so the carousel can draw
        // the first answer that arrives.
        requireView().findViewById<Banner>(R.id.banner).setImageLoader(BannerImageLoader())
        requireView().findViewById<Banner>(R.id.banner)
            .setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    if (banners != null) {
                        // Type 0 or 1 opens target_url with ACTION_VIEW, falling back to a fixed
                        // address when target_url is empty. Type 2 opens the goods detail screen
                        // with source_id as its "id" extra. Any other type is ignored.
                        when (banners!![position].type) {
                            0,1 -> {
                                val url: String = if (TextUtils.isEmpty(banners!![position].target_url)) {
                                    "http://www.baidu.com"
                                } else {
                                    banners!![position].target_url
                                }
                                val intent = Intent()
                                intent.action = Intent.ACTION_VIEW
                                intent.data = Uri.parse(url)
                                startActivity(intent)
                            }
                            2 -> {
                                val id = banners!![position].source_id
                                val intent = Intent(context, GoodsDetailsActivity::class.java)
                                intent.putExtra("id",id)
                                startActivity(intent)
                            }
                            else -> {}

                        }
                    }

                }
            })


        // Both listeners are attached before getCategories fills the list, so every cell that gets
        // bound already has its click and bind handlers.
        categoryAdapter = BaseAdapter(R.layout.item_goods_type, 5)
        categoryAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int) {

                // Slot 4 opens the full category screen and does not read categoryAdapter.list. The
                // other slots pass that category's id and name on.
                if (position == 4) {//全部页面
                    startActivity(Intent(context, GenduoStypesActivity::class.java))
                } else {
                    val intent = Intent(context, GoodsListActivity::class.java)
                    intent.putExtra("id", categoryAdapter.list[position].id)
                    intent.putExtra("name", categoryAdapter.list[position].name)
                    startActivity(intent)
                }

            }
        })
        categoryAdapter.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                val itemBinding = binding as ItemGoodsTypeBinding
                // Slot 4 is always drawn as the fixed "全部" cell, whatever categoryAdapter.list holds
                // at that index.
                if (position == 4) {//最后一位为全部
                    itemBinding.ivIcon.setImageResource(R.mipmap.icon_all)
                    itemBinding.tvType.text = "全部"
                } else {
                    val bean = categoryAdapter.list[position]
                    Glide.with(this@ShopFragment).load(bean.icon).apply(Util.getOptions(R.mipmap.icon_all))
                        .into(itemBinding.ivIcon)
                    itemBinding.tvType.text = bean.name
                }
            }
        })


        // Five columns match the at most five entries that getCategories keeps.
        requireView().findViewById<RecyclerView>(R.id.recyclerView0).layoutManager = GridLayoutManager(context, 5)
        requireView().findViewById<RecyclerView>(R.id.recyclerView0).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView0).adapter = categoryAdapter



        adapter = BaseAdapter(R.layout.item_goods, null)
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                val intent = Intent(context, GoodsDetailsActivity::class.java)
                // Positions map directly onto adapter.list, so the "id" extra is the goods id of
                // the tapped cell.
                intent.putExtra("id", adapter.list[position].id)
                startActivity(intent)
            }
        })
        adapter.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                val itemBinding = binding as ItemGoodsBinding
                val bean = adapter.list[position]
                Glide.with(this@ShopFragment).load(bean.cover)
                    .into(itemBinding.ivGoodsCover)
                itemBinding.tvName.text = bean.title
                // Both prices are shown as the raw field values with a ￥ prefix and no further
                // formatting.
                itemBinding.tvDisPrice.text = "￥" + bean.discount_price
                itemBinding.tvPrice.text = "￥" + bean.price
            }

        })

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        requireView().findViewById<TextView>(R.id.tvSoso).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(context, SosoActivity::class.java))
            }

        })

        // The three requests run independently and may answer in any order, since each one writes
        // only to its own view or adapter.
        getCategories()
        getBanner()
        getGoodsList()
    }

    override fun onResume() {
        super.onResume()
        baseActivity.setStatusViewDark(true, true)
    }

    override fun onDestroyView() {
        // clear() disposes the pending requests but leaves the container usable, so a recreated
        // view can add new subscriptions in initData. It runs before super so that pending
        // callbacks are dropped before the view is torn down.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * [BaseAdapter] 商品列表adapter
     */
    lateinit var adapter: BaseAdapter<ItemGoodsBinding, GoodsBean.ListBean>

    /**
     * [BaseAdapter] 商品分类
     */
    lateinit var categoryAdapter: BaseAdapter<ItemGoodsTypeBinding, CategorieBean>

    /**
     * 获取Banner图
     */
    fun getBanner() {
        disposables.add(RequestTools.getService()
            .getBanner("shop")
            .subscribe(object : Consumer<Bean<ArrayList<BannerBean>>> {
                override fun accept(bean: Bean<ArrayList<BannerBean>>?) {
                    // Only code 0 updates the carousel. Any other code leaves the previous banners
                    // and images in place, and a failure is only logged.
                    if (bean!!.code == 0) {
                        banners = bean.data
                        // start() follows setImages on every successful answer, so the carousel
                        // restarts with the new images.
                        requireView().findViewById<Banner>(R.id.banner).setImages(bean.data)
                        requireView().findViewById<Banner>(R.id.banner).start()
                    }
                }

            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable?) {
                    Log.e(TAG, e!!.message)
                }
            }))
    }


    /**
     *  获取分类列表
     */
    fun getCategories() {
        disposables.add(RequestTools.getService()
            .getCategories()
            .subscribe(object : Consumer<Bean<ArrayList<CategorieBean>>> {
                override fun accept(bean: Bean<ArrayList<CategorieBean>>?) {
                    if (bean!!.code == 0) {
                        // Clearing first makes a repeated call replace the categories instead of
                        // adding to them.
                        categoryAdapter.list.clear()
                        // At most five entries are kept. With 8 categories, coerceAtMost(5) gives
                        // 5 and subList(0, 5) keeps indices 0 to 4. Slot 4 is drawn as the fixed
                        // cell, so only indices 0 to 3 show their own data. With 3 categories all
                        // 3 show and no slot 4 is bound. An empty list gives an empty grid.
                        val list = bean.data.subList(0, bean.data.size.coerceAtMost(5))
                        categoryAdapter.addList(list)
                    }
                }

            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable?) {
                    // Category and goods failures are shown to the user as a toast and also
                    // logged, while banner failures are only logged.
                    showToast(e!!.message)
                    Log.d("OkHttp", e.message)
                }
            }))
    }

    /**
     *  获取商品列表
     */
    fun getGoodsList() {
        disposables.add(RequestTools.getService()
            .getGoodsListAll("1")
            .subscribe(object : Consumer<Bean<GoodsBean>> {
                override fun accept(bean: Bean<GoodsBean>?) {
                    if (bean!!.code == 0) {
                        // The goods are appended without clearing the list first, so each
                        // successful call adds its items after those already shown.
                        adapter.addList(bean.data.list)
                    }
                }

            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable?) {
                    showToast(e!!.message)
                    Log.d(TAG, e.message)
                }
            }))
    }
}
