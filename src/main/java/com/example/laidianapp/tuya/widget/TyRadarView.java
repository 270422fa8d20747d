/*
 * Draws a translucent filled circle centred in the view, as large as the shorter side allows.
 */
package com.example.laidianapp.tuya.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TyRadarView extends View {

    private Paint mPaint;

    public TyRadarView(Context context) {
        super(context);
        init(context);
    }

    public TyRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TyRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The leading 0x33 alpha gives about 20% opacity.
        mPaint.setColor(Color.parseColor("#33E7A098"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth()/2;
        int cy = getHeight()/2;
        // The radius is half the smaller side. For example, a 300x200 view gets centre (150,100)
        // and radius 100, so the circle touches the top and bottom edges.
        canvas.drawCircle(cx,cy,Math.min(getWidth()/2,getHeight()/2),mPaint);
    }
}
