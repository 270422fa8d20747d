/*
 * Shows a bottom dialog in which the shopper picks one value for each attribute row and a
 * quantity, then buys one SKU of a goods item. initData reads the serialized goods and a starting
 * SKU index from the arguments and copies that SKU's unit list into a working list. It then fills
 * up to four single-choice TagFlowLayout rows, preselecting the tags that equal the starting SKU's
 * values. Each tag tap writes the new value into the working list through mateUnit, which finds
 * the SKU whose unit list equals it and moves selectIndex and the shown price to that SKU. On
 * confirm, creatBean builds a cart entry from count and the SKU at selectIndex, and that entry
 * goes both to onBuyListener and to ConfirmOrderActivity.
 */
package com.example.laidianapp.dialog

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.activity.ConfirmOrderActivity
import com.example.laidianapp.adapter.AttrFlowAdapter
import com.example.laidianapp.bean.CartNewBean
import com.example.laidianapp.bean.GoodsDetailsNewBean
import com.example.laidianapp.ext.OnBuyListener
import com.example.laidianapp.ext.util.Util
import com.google.android.material.button.MaterialButton
import com.makeramen.roundedimageview.RoundedImageView
import com.zm.basejava.BaseDialog
import com.zm.basejava.view.flowloayout.FlowLayout
import com.zm.basejava.view.flowloayout.TagFlowLayout

class GoodsAttributeDialog : BaseDialog() {

    var bean: GoodsDetailsNewBean? = null
    /**
     * Quantity shown in tvCount; the minus button never lowers it below 1.
     */
    var count = 1
    /**
     * Position in bean.attributes.sku of the chosen SKU; it starts from the "index" argument and
     * afterwards changes only when mateUnit finds a full match.
     */
    var selectIndex = 0
    var onBuyListener: OnBuyListener? = null
    var onTagClickListener: OnTagClickListener? = null

    var adapter1: AttrFlowAdapter? = null
    var adapter2: AttrFlowAdapter? = null
    var adapter3: AttrFlowAdapter? = null
    var adapter4: AttrFlowAdapter? = null
    /**
     * Working list of chosen values, one slot per attribute row, compared as a whole against each
     * SKU's unit list.
     */
    var unit: ArrayList<String>? = null
    override fun initData() {
        super.initData()
        // The arguments must hold "goods" as a GoodsDetailsNewBean and may hold "index"; getInt
        // returns 0 when "index" is missing.
        val arguments = this.arguments!!
        bean = arguments.getSerializable("goods") as GoodsDetailsNewBean?
        selectIndex = arguments.getInt("index")
        val data = bean!!.attributes
        // Copying into a new ArrayList keeps mateUnit's writes out of the SKU's own unit list, so
        // the SKUs stay intact for later comparisons.
        unit = ArrayList(data.sku.get(selectIndex).unit)
        //数量
        requireView().findViewById<TextView>(R.id.tvCount).text=count.toString()
//        加号
        requireView().findViewById<ImageView>(R.id.ivJia).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                count++
                requireView().findViewById<TextView>(R.id.tvCount).text=count.toString()
            }
        })
        //        减号
        requireView().findViewById<ImageView>(R.id.ivJian).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // At count 1 a tap on the minus button does nothing.
                if (count>1){
                    count--
                    requireView().findViewById<TextView>(R.id.tvCount).text=count.toString()
                }
            }
        })
//        确认
        requireView().findViewById<MaterialButton>(R.id.btnConfirm).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The listener and the order screen each get a separate CartNewBean, both built
                // from the same count and selectIndex.
                onBuyListener?.onBuyListener(creatBean())
                val data = ArrayList<CartNewBean>()
                val intent = Intent(requireContext(), ConfirmOrderActivity::class.java)
                data.add(creatBean())
                // The order screen receives a one-element list under the key "data".
                intent.putExtra("data",data)
                requireContext().startActivity(intent)
                dismiss()
            }

        })

        if (bean == null) return
        val sku = data.sku!!
        val attrs = data.attrs!!

        //图
        val skuBean = sku.get(selectIndex)
        // The goods cover is loaded into ivHead, using the options that Util.getOptions builds
        // from R.mipmap.yue_title.
        Glide.with(requireContext()).load(bean!!.cover).apply(Util.getOptions(R.mipmap.yue_title))
            .into(requireView().findViewById<RoundedImageView>(R.id.ivHead))
        // The price shown first comes from the starting SKU; mateUnit replaces it later.
        requireView().findViewById<TextView>(R.id.tvPrice).setText("¥"+skuBean.price)

        // Rows one to four follow the same pattern for attribute indexes 0 to 3, so attributes
        // past the fourth get no row.
        if (attrs.size>0){
            requireView().findViewById<TextView>(R.id.tvAttrNameOne).setText(attrs.get(0).title)
            requireView().findViewById<TextView>(R.id.tvAttrNameOne).visibility=View.VISIBLE
            // A limit of one makes each row a single choice, which matches the single slot per row
            // in unit.
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutOne).setMaxSelectCount(1)
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutOne).setOnTagClickListener(object :TagFlowLayout.OnTagClickListener{
                override fun onTagClick(
                    view: View?,
                    position: Int,
                    parent: FlowLayout?
                ): Boolean {
                    val s = attrs.get(0).att.get(position)
                    // The tapped value replaces this row's slot in unit; the listener is then told
                    // the resulting selectIndex, not the tag position.
                    mateUnit(0,s)
                    onTagClickListener?.onTagClickListener(selectIndex)
                    return false
                }

            })
            adapter1 = AttrFlowAdapter(attrs[0].att)
            // The starting SKU's unit list needs at least as many entries as there are shown rows.
            // For example, with values [Red, Blue] and a SKU unit of [Blue], the tag at index 1
            // starts selected.
            val unit = sku[selectIndex].unit[0]
            attrs.get(0).att.forEachIndexed { index, s ->
                if (unit == s) adapter1!!.setSelectedList(intArrayOf(index))
            }
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutOne).adapter = adapter1
        }
        if (attrs.size>1){
            requireView().findViewById<TextView>(R.id.tvAttrNameTwo).setText(attrs.get(1).title)
            requireView().findViewById<TextView>(R.id.tvAttrNameTwo).visibility=View.VISIBLE
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutTwo).setMaxSelectCount(1)
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutTwo).setOnTagClickListener(object :TagFlowLayout.OnTagClickListener{
                override fun onTagClick(
                    view: View?,
                    position: Int,
                    parent: FlowLayout?
                ): Boolean {
                    val s = attrs.get(1).att.get(position)
                    mateUnit(1,s)
                    onTagClickListener?.onTagClickListener(selectIndex)
                    return false
                }

            })
            adapter2 = AttrFlowAdapter(attrs[1].att)
            val unit = sku[selectIndex].unit[1]
            attrs[1].att.forEachIndexed { index, s ->
                if (unit == s) adapter2!!.setSelectedList(intArrayOf(index))
            }
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutTwo).adapter = adapter2
        }
        if (attrs.size>2){
            requireView().findViewById<TextView>(R.id.tvAttrNameThree).setText(attrs.get(2).title)
            requireView().findViewById<TextView>(R.id.tvAttrNameThree).visibility=View.VISIBLE
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutThree).setMaxSelectCount(1)
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutThree).setOnTagClickListener(object :TagFlowLayout.OnTagClickListener{
                override fun onTagClick(
                    view: View?,
                    position: Int,
                    parent: FlowLayout?
                ): Boolean {
                    val s = attrs.get(2).att.get(position)
                    mateUnit(2,s)
                    onTagClickListener?.onTagClickListener(selectIndex)
                    return false
                }

            })
            adapter3 = AttrFlowAdapter(attrs[2].att)
            val unit = sku[selectIndex].unit[2]
            attrs[2].att.forEachIndexed { index, s ->
                if (unit == s) adapter3!!.setSelectedList(intArrayOf(index))
            }
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutThree).adapter = adapter3
        }
        if (attrs.size>3){
            requireView().findViewById<TextView>(R.id.tvAttrNameFour).setText(attrs.get(3).title)
            requireView().findViewById<TextView>(R.id.tvAttrNameFour).visibility=View.VISIBLE
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutFour).setMaxSelectCount(1)
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutFour).setOnTagClickListener(object :TagFlowLayout.OnTagClickListener{
                override fun onTagClick(
                    view: View?,
                    position: Int,
                    parent: FlowLayout?
                ): Boolean {
                    val s = attrs.get(3).att.get(position)
                    mateUnit(3,s)
                    onTagClickListener?.onTagClickListener(selectIndex)
                    return false
                }

            })
            adapter4 = AttrFlowAdapter(attrs[3].att)
            val unit = sku[selectIndex].unit[3]
            attrs[3].att.forEachIndexed { index, s ->
                if (unit == s) adapter4!!.setSelectedList(intArrayOf(index))
            }
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayoutFour).adapter = adapter4
        }
    }

    fun getOrder() {

    }

    /**
     * For example, take unit [Red, M], sku 0 with [Red, M] at price 10 and sku 1 with [Blue, M] at
     * price 12. Tapping Blue in row 0 makes unit [Blue, M], which matches sku 1, so selectIndex
     * becomes 1 and the price shows ¥12. If no SKU matches, unit keeps the new value while
     * selectIndex and the price stay as they were. If several SKUs match, the last one wins
     * because the loop runs to the end.
     */
    fun mateUnit(index: Int, attr: String) {
        unit!![index] = attr
        val sku = bean!!.attributes.sku
        sku.forEachIndexed { skuIndex, skuBean ->
            if (unit == skuBean.unit) {
                selectIndex = skuIndex
                requireView().findViewById<TextView>(R.id.tvPrice).text = "¥"+skuBean.price
            }
        }
    }

    /**
     * The entry carries id -1, the chosen quantity, and the price, id, stock and unit list of the
     * SKU at selectIndex, along with the goods id and the whole goods bean.
     */
    fun creatBean(): CartNewBean {
        val cartNewBean = CartNewBean()
        cartNewBean.id = -1
        cartNewBean.num = count
        val skuBean = bean!!.attributes.sku.get(selectIndex)
        cartNewBean.price = skuBean.price
        cartNewBean.attr = CartNewBean.AttrBean()
        cartNewBean.attr!!.id = skuBean.id
        cartNewBean.attr!!.price = skuBean.price
        cartNewBean.attr!!.stock = skuBean.stock
        // This stores the SKU's own unit list, not the working copy, so it always matches a real
        // SKU.
        cartNewBean.attr!!.unit = skuBean.unit
        cartNewBean.goods_id = bean!!.id
        cartNewBean.goods = bean
        return cartNewBean
    }
    /**
     * These overrides tell BaseDialog to slide in from the bottom and to inflate
     * dialog_goods_attribute, the layout whose view ids initData looks up.
     */
    override fun getAnimStyle(): Int = R.style.dialogBottomAnim
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getLayoutID(): Int  = R.layout.dialog_goods_attribute


    interface OnTagClickListener {
        /**
         * The value passed here is the SKU index after a tag tap, not the position of the tapped
         * tag.
         */
        fun onTagClickListener(position: Int)
    }

}
