// Stand-in for Tuya's DecryptImageView: shows a camera picture from its URL and key. The stand-in cloud keeps its
// pictures unencrypted as local files, so the key is only kept.
package com.tuya.drawee.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DecryptImageView extends AppCompatImageView {
    private String url;
    private byte[] key;

    public DecryptImageView(Context context) {
        super(context);
    }

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String url, byte[] key) {
        this.url = url;
        this.key = key;
        setImageBitmap(BitmapFactory.decodeFile(Uri.parse(url).getPath()));
    }

    public String getUrl() {
        return url;
    }
}
