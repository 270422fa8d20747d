/*
 * Single callback for a confirming tap; TipDialog passes null to it.
 */
package com.example.laidianapp.ext;

public interface OnOkListener {
    void onOkListener(Object object);
}
