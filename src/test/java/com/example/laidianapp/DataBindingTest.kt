/*
 * Checks under Robolectric that a data-binding layout inflates into its generated binding class.
 * It also checks that the generated mapper rejects a root view whose tag names another layout. The
 * first test walks the inflated cart row's view tree. The second retags an ordinary inflated view
 * and expects the mapper's error message.
 */
package com.example.laidianapp

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.example.laidianapp.databinding.ItemShoppingCartBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun itemLayoutInflatesIntoItsBinding() {
        val binding: ItemShoppingCartBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_shopping_cart, FrameLayout(inflater.context), false)
        binding.tvGoodsName.text = "商品"
        binding.checkbox.isChecked = true
        assertSame(binding.root, binding.rlBg.parent)
        assertSame(binding.rlBg, binding.tvGoodsName.parent)
        // Getting the same instance back from the root shows the binding is attached to its root
        // view.
        assertSame(binding, DataBindingUtil.getBinding(binding.root))
        assertTrue(binding.checkbox.isChecked)
    }

    @Test
    fun rootWithAnotherLayoutsTagIsRejected() {
        val view = inflater.inflate(R.layout.item_goods, null)
        // The tag names a layout other than item_goods, which is the layout id passed to the
        // mapper below.
        view.tag = "layout/other_0"
        val e = assertThrows(IllegalArgumentException::class.java) {
            DataBinderMapperImpl().getDataBinder(null, view, R.layout.item_goods)
        }
        assertEquals("The tag for item_goods is invalid. Received: layout/other_0", e.message)
    }
}
