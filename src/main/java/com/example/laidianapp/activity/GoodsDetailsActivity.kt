/*
 * Shows one product's details, fetched by the integer "id" intent extra, and lets the user pick a
 * SKU, add it to the cart, share the title or toggle a favourite. initData wires the views and
 * then starts getGoodsDetails, which stores the response in bean and then loads the first comment.
 * bean, selectIndex and mCollectStatus are the shared state: the buy, cart, share, review-list and
 * collect handlers all read bean, and they do nothing or fail until it has loaded. The SKU dialog
 * reports a choice through onTagClickListener, which updates selectIndex for later cart requests.
 */
package com.example.laidianapp.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.GoodsDetailsNewBean
import com.example.laidianapp.dialog.GoodsAttributeDialog
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.wxapi.WXUtil
import com.youth.banner.loader.ImageLoader
import com.zm.basejava.BaseAutoActivity
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_goods_details.*

class GoodsDetailsActivity: BaseAutoActivity(), GoodsAttributeDialog.OnTagClickListener {
    // Null until the details request succeeds with code 0.
    var bean: GoodsDetailsNewBean? = null
    // Mirrors is_collect from the server, where 0 is not collected and 1 is collected, and is
    // updated only after a collect request succeeds.
    private var mCollectStatus:Int = 0
    // Index into bean.attributes.sku. It starts at the first SKU and is changed only by the dialog
    // callback.
    var selectIndex = 0
    // One dialog instance is created on first use and is shown again on each buy click with fresh
    // arguments.
    val goodsAttributeDialog by lazy {
        GoodsAttributeDialog()
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = "商品详情"

        btnAddCart.setOnClickListener {
            addGoodsCart()
        }
        btnBuy.setOnClickListener {
            // Nothing to pick until the details have loaded with their SKUs.
            if (bean?.attributes?.sku.isNullOrEmpty()) return@setOnClickListener
            // The dialog gets the whole bean plus the current index, so it can mark the SKU that
            // is already chosen.
            val bundle = Bundle()
            bundle.putSerializable("goods",bean)
            bundle.putInt("index",selectIndex)
            goodsAttributeDialog.onTagClickListener = this
            goodsAttributeDialog.arguments = bundle
            goodsAttributeDialog.show(supportFragmentManager,"goodsAttributeDialog")
        }
        tvAttr.setOnClickListener {
            // Reuses the buy button's handler, so tapping the attribute line has the same SKU
            // guard and opens the same dialog.
            btnBuy.callOnClick()
        }
        tvAllEvaluate.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    EvaluateListActivity::class.java
                ).apply {
                    // Passes the loaded goods' id, which is read from bean and not from this
                    // activity's intent extra.
                    putExtra("id",bean!!.id)
                }
            )
        }
        // The banner hands each entry of desc_res to this loader, which lets Glide fetch it into
        // the banner's ImageView.
        banner.setImageLoader(object : ImageLoader() {
            override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                Glide.with(context!!)
                    .load(path)
                    .into(imageView!!)
            }
        })
        tvShare.setOnClickListener {
            if (bean != null){
                val title = bean!!.title
                WXUtil.WxShare(this,title)
            }
        }

        tvCollect.setOnClickListener {
            collect()
        }
        getGoodsDetails()
    }

    @SuppressLint("CheckResult")
    fun getGoodsDetails(){
        // The id defaults to -1 when the extra is missing.
        RequestTools.getService().getGoodsDetails(intent.getIntExtra("id",-1))
            .observeOn(Schedulers.io())
            .subscribe({
                // Any other code is ignored here, and only a stream error shows a toast.
                if (it.code == 0){
                    bean = it.data
                    //加载商品评论
                    getGoodsComments()
                    // observeOn(Schedulers.io()) delivers this callback on a background thread, so
                    // all view updates are posted back to the UI thread here.
                    runOnUiThread {
                        webView.loadDataWithBaseURL(null,it.data.content,"text/html","UTF-8",null)
                        banner.setImages(it.data.desc_res)
                        banner.start()
                        tvDiscountPrice.text = "¥" + it.data.discount_price
                        tvPrice.text = "¥" + it.data.price
                        tvName.text = it.data.title
                        // Shows the first SKU's unit after the label, which matches the default
                        // selectIndex of 0.
                        tvAttr.text = "已选："
                        if (it.data.attributes.sku != null){
                            if (it.data.attributes.sku.size > 0){
                                tvAttr.append(it.data.attributes.sku[0].unit.toString())
                            }
                        }
                        //更新收藏图标状态
                        if (bean != null){
                            mCollectStatus  = bean!!.is_collect
                            // Any is_collect value other than 0 or 1 still sets mCollectStatus but
                            // leaves the icon unchanged.
                            when(bean!!.is_collect){
                                0->{
                                    val drawable =
                                        resources.getDrawable(R.mipmap.shoucang_2)
                                    drawable.setTint(Color.parseColor("#DADAE0"))
                                    // setCompoundDrawables uses the drawable's existing bounds, so
                                    // without this call the icon would not be drawn.
                                    drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                                    tvCollect.setCompoundDrawables(null,drawable,null,null)
                                }
                                1->{
                                    val drawable =
                                        resources.getDrawable(R.mipmap.shoucang_2)
                                    drawable.setTint(resources.getColor(R.color.red))
                                    drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                                    tvCollect.setCompoundDrawables(null,drawable,null,null)
                                }
                            }
                        }
                    }
                }
            },{
                showToast(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun getGoodsComments(){
        // Called only after bean has been assigned, so it uses the id of the loaded goods.
        RequestTools.getService().getGoodsComments(id = bean!!.id)
            .subscribe({
                if (it.code == 0){
                    if (it.data.list != null){
                        if (it.data.list.size > 0){
                            rlComment.visibility = View.VISIBLE
                            // Shows the size of the returned list with a trailing "+". For
                            // example, three comments give "商品评价(3+)". Only the first comment is
                            // shown in detail.
                            tvCommentCount.text = "商品评价("+it.data.list.size+"+)"
                            Glide.with(this)
                                .load(it.data.list[0].user.avatar)
                                .into(ivCommentHead)
                            tvCommentName.text = it.data.list[0].user.name
                            tvTime.text = it.data.list[0].updated_at
                            tvComment.text = it.data.list[0].content
                        }
                    }
                }else{
                    showToast(it.message)
                }
            },{
                showToast(it.message)
            })
    }

    fun addGoodsCart(){
        // This sends the goods id from the intent, the SKU id at selectIndex, and a quantity of
        // "1". Nothing is sent until bean has loaded with a SKU at selectIndex.
        val sku = bean?.attributes?.sku?.getOrNull(selectIndex) ?: return
        // The loading dialog is dismissed in both the result and error branches below.
        showLoadDialog("加入购物车")
        RequestTools.getService().addGoodsCart(intent.getIntExtra("id",-1).toString(),sku.id.toString(),"1")
            .subscribe({
                if (it.code == 0){
                    showToast("加入购物车成功")
                    // On success the cart screen opens straight away.
                    startActivity(Intent(this,ShoppingCartActivity::class.java))
                }else{
                    showToast(it.message)
                }
                dismissLoadDialog()
            },{
                showToast(it.message)
                dismissLoadDialog()
            })
    }

    fun collect(){
        // Toggles between states. A current value of 0 sends 1 (collect), and any other value
        // sends 0 (cancel). For example, is_collect 1 sends 0, which turns the icon grey and shows
        // the cancel toast.
        val status = if (mCollectStatus == 0) 1 else 0
        if (bean == null) return
        RequestTools.getService().collect(status,bean!!.id)
            .subscribe({
                if (it.code == 0){
                    // The state changes only on code 0, so a failed request leaves the next tap
                    // sending the same status again.
                    mCollectStatus = status
                    when(status){
                        0->{
                            val drawable =
                                resources.getDrawable(R.mipmap.shoucang_2)
                            drawable.setTint(Color.parseColor("#DADAE0"))
                            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                            tvCollect.setCompoundDrawables(null,drawable,null,null)
                            showToast("取消收藏成功")
                        }
                        1->{
                            val drawable =
                                resources.getDrawable(R.mipmap.shoucang_2)
                            drawable.setTint(resources.getColor(R.color.red))
                            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                            tvCollect.setCompoundDrawables(null,drawable,null,null)
                            showToast("收藏成功")
                        }
                    }

                }else{
                    showToast(it.message)
                }
            },{
                showToast(it.message)
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_goods_details

    // This is the dialog's callback. The new position is kept in selectIndex and is used by
    // addGoodsCart and by the next opening of the dialog.
    override fun onTagClickListener(position: Int) {
        // The label is reset first so that append does not stack several units.
        tvAttr.text = "已选："
        selectIndex = position
        tvAttr.append(bean!!.attributes.sku[selectIndex].unit.toString())
    }
}
