/*
 * Lets the user review an order. The OrderNewBean.ListBean extra supplies the goods for a
 * read-only list and the order id for the submission. The comment endpoint lives in the nested
 * EvaluateService interface, so the submit button builds that service through RetrofitManager
 * against RequestTools.baseUrl. Empty text is rejected, and a zero response code closes the
 * screen.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.OrderNewBean
import com.example.laidianapp.databinding.ItemOrderDetailsBinding
import com.example.laidianapp.network.RequestTools
import com.google.android.material.button.MaterialButton
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity
import com.zm.networkrequest.RetrofitManager
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 评价订单商品，extra "bean"（OrderNewBean.ListBean）
 */
class EvaluateActivity : BaseAutoActivity() {
    /** 订单评价（ApiService 未声明此接口） */
    interface EvaluateService {
        /**
         * Form-encoded POST, so order_id and content travel in the request body as key-value
         * fields.
         */
        @FormUrlEncoded
        @POST("api/goods/order/comment")
        fun comment(@Field("order_id") order_id: String, @Field("content") content: String): Observable<Bean<String>>
    }

    override fun getLayoutId(): Int = R.layout.activity_evaluate

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "评价"
        // The non-null cast throws if the bean extra is missing or of another type, so callers
        // must always pass it.
        val order = intent.getSerializableExtra("bean") as OrderNewBean.ListBean
        // The goods come straight from the order bean; no request is made to list them.
        val adapter = BaseAdapter<ItemOrderDetailsBinding, OrderNewBean.ListBean.GoodsListBean>(R.layout.item_order_details, order.goods_list)
        adapter.setOnBindViewHolder(BaseAdapter.OnBindViewHolder { binding, i ->
            val itemBinding = binding as ItemOrderDetailsBinding
            val bean = adapter.list[i]
            Glide.with(this).load(bean.goods.cover).into(itemBinding.ivHead)
            itemBinding.tvGoodsName.text = bean.goods.short_title
            itemBinding.tvAttr.text = bean.attr.unit.toString()
            itemBinding.tvPrice.text = "￥ " + bean.attr.price
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<MaterialButton>(R.id.btnConfirm).setOnClickListener {
            // Trimmed, so whitespace-only input counts as empty.
            val content = findViewById<EditText>(R.id.etContent).text.toString().trim()
            if (content.isEmpty()) {
                showToast("请输入评价内容")
                return@setOnClickListener
            }
            // setBaseUrl is called before getService so that the service is built against
            // RequestTools.baseUrl.
            RetrofitManager.getInstance().setBaseUrl(RequestTools.baseUrl).getService(EvaluateService::class.java)
                .comment(order.id.toString(), content)
                .subscribe({
                    if (it.code == 0) {
                        showToast("评价成功")
                        finish()
                    } else {
                        showToast(it.message)
                    }
                }, { showToast(it.message) })
        }
    }
}
