/*
 * Shows a title-less confirmation dialog built from the dialog_out_tips layout: the cancel text
 * closes it, and the confirm text runs the optional itemClick callback passed to the constructor.
 */
package com.example.laidianapp.tuya.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.example.laidianapp.R

class OutTipLinkDialog(private val itemClick: (() -> Unit)? = null) : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_out_tips, null)

        view.findViewById<TextView>(R.id.txtcancle).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.txtok).setOnClickListener {
            // Confirm does not dismiss the dialog by itself; closing it is left to itemClick, and
            // with no callback the tap does nothing.
            itemClick?.invoke()
        }
        return view
    }
}
