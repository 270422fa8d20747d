// Stand-in for PhotoDraweeView: a Fresco drawee whose update(width, height) fits the picture's aspect ratio
// (the zoom gestures are left out).
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(int imageInfoWidth, int imageInfoHeight) {
        if (imageInfoWidth > 0 && imageInfoHeight > 0) setAspectRatio((float) imageInfoWidth / imageInfoHeight);
    }
}
