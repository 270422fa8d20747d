/*
 * Draws a horizontal slider with a refuse half on the left and an agree half on the right. The
 * border between the halves is a movable x position, and a round knob holding a key bitmap is
 * centred on it. onMeasure sizes the view and puts that border in the middle. onTouchEvent lets a
 * drag that starts on the knob shift the border, and onDraw repaints both halves, their labels and
 * the knob from it. Lifting the finger past the outer quarter on either side fires the matching
 * callback once, and the border then snaps back to the centre.
 */
package com.example.laidianapp.tuya.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.laidianapp.R;
import com.yalantis.ucrop.util.ScreenUtils;

/**
 * 滑动同意拒绝的按钮
 *
 */
public class TySlideButton extends View {

    private String mColorLeft = "#E8695B";
    private String mColorRight = "#2BDC93";
    private String mColorCenter = "#F5F7F9";
    private String mColorText = "#ffffff";

    private String mAgreeStr = "同意";
    private String mRefuseStr = "拒绝";

    private Paint mPaint;
    /**
     * X coordinate of both the knob centre and the border between the two coloured halves;
     * onMeasure and every finger lift reset it to half the width, and drags move it.
     */
    private int mSeparateLine;

    /**
     * Last touch position; it is updated on each move so the next move adds only the new offset.
     */
    private int x1;
    private int x2;
    private int y1;
    private int y2;
    private Bitmap mBitmap;
    private int mBitmapHeight;
    /**
     * True only while a drag that began inside the knob's touch area is in progress; moves are
     * ignored otherwise.
     */
    private boolean mCanMove;
    private int dp_10 = 10;
    private int mHeight = 200;
    /**
     * Inset above and below the bar, set in init to five times dp_10, so the drawn bar is mHeight
     * minus ten dp_10 tall.
     */
    private int mHeightPadding = 50;
    private int mWidth = 500;
    /**
     * Guards the agree and refuse callbacks so a single lift fires at most one of them; it is
     * cleared at the end of each lift and on each press.
     */
    private boolean mCallListener;
    private final Paint desPaint = new Paint();
    private final Paint srcPaint = new Paint();

    public TySlideButton(Context context) {
        super(context);
        init(context);
    }


    public TySlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TySlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the key bitmap is decoded once and 10 dp is converted to
     * pixels before any drawing or hit-testing uses them.
     */
    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(40f);
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ty_icon_key);
        mBitmapHeight = mBitmap.getHeight();
        dp_10 = ScreenUtils.dip2px(context, 10);
        mHeightPadding = dp_10 * 5;
        desPaint.setAntiAlias(true);
        desPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        srcPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = measureHeight(heightMeasureSpec);
        mWidth = measureWidth(widthMeasureSpec);
        // A measure pass also moves the border back to the centre, including one that happens
        // during a drag.
        mSeparateLine = mWidth / 2;
        setMeasuredDimension(mWidth, mHeight);
    }

    private int measureWidth(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // An exact or unspecified spec uses the given size as is, while AT_MOST caps it at 500 px;
        // for example, 1080 available gives 500.
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(500, size);
                break;
            default:
                result = 500;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(200, size);
                break;
            default:
                result = 200;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rectSrcLeft = new Rect(0, mHeightPadding, mSeparateLine, mHeight - mHeightPadding);
        RectF rectFLeft = new RectF(0, mHeightPadding, mSeparateLine, mHeight - mHeightPadding);
        Rect rectSrcRight = new Rect(mSeparateLine, mHeightPadding, mWidth, mHeight - mHeightPadding);
        RectF rectFRight = new RectF(mSeparateLine, mHeightPadding, mWidth, mHeight - mHeightPadding);
        srcPaint.setColor(Color.parseColor(mColorLeft));
        desPaint.setColor(Color.parseColor(mColorLeft));
        // Each half is drawn in its own layer bounded to that half. The plain rectangle over the
        // inner half squares off the corners at the border, so only the outer end shows the 75 px
        // rounding.
        canvas.saveLayer(rectFLeft, srcPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect((rectFLeft.left + rectFLeft.right) / 2, rectFLeft.top, rectFLeft.right, rectFLeft.bottom, srcPaint);
        canvas.drawRoundRect(rectFLeft, 75, 75, srcPaint);
        canvas.restore();
        srcPaint.setColor(Color.parseColor(mColorRight));
        desPaint.setColor(Color.parseColor(mColorRight));
        canvas.saveLayer(rectFRight, srcPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(rectFRight.left, rectFRight.top, (rectFRight.left + rectFRight.right) / 2, rectFRight.bottom, srcPaint);
        canvas.drawRoundRect(rectFRight, 75, 75, srcPaint);
        canvas.restore();
        //绘制拒绝的文字
        float refuseTextLen = mPaint.measureText(mRefuseStr);
        mPaint.setColor(Color.parseColor(mColorText));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Offset from the vertical centre to a baseline that centres the text box; for example,
        // top -40 and bottom 10 give 25 - 10 = 15, so the baseline sits 15 px below mHeight / 2.
        float textBaseLine = (fm.bottom - fm.top) / 2 - fm.bottom;
        float textBaseLine2 = mHeight / 2 + textBaseLine;
        // The refuse label is centred at a quarter of the width and the agree label at three
        // quarters; both stay fixed while the knob moves.
        canvas.drawText(mRefuseStr, (mWidth / 4) - refuseTextLen / 2, textBaseLine2, mPaint);

        //绘制同意的文字
        float agreeTextLen = mPaint.measureText(mAgreeStr);
        mPaint.setColor(Color.parseColor(mColorText));
        Paint.FontMetrics agreefm = mPaint.getFontMetrics();
        float agreeTextBaseLine = (agreefm.bottom - agreefm.top) / 2 - agreefm.bottom;
        float agreeTextBaseLine2 = mHeight / 2 + agreeTextBaseLine;
        canvas.drawText(mAgreeStr, mWidth - (mWidth / 4) - (agreeTextLen / 2), agreeTextBaseLine2, mPaint);
        mPaint.setColor(Color.parseColor(mColorCenter));
        // The knob radius is half the bar height; for example, mHeight 400 with a padding of 150
        // gives a radius of 50.
        canvas.drawCircle(mSeparateLine, mHeight / 2, (mHeight - mHeightPadding * 2) / 2, mPaint);

        //绘制滑动的钥匙
        Rect rectSrc = new Rect(0, 0, mBitmapHeight, mBitmapHeight);
        Rect rectDst = new Rect(mSeparateLine - dp_10, mHeight / 2 - dp_10, mSeparateLine + dp_10,
                mHeight / 2 + dp_10);
        canvas.drawBitmap(mBitmap, rectSrc, rectDst, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                mCanMove = false;
                // Ending left of a quarter of the width triggers refuse, and ending right of three
                // quarters triggers agree; for a width of 800, that means below 200 or above 600.
                // Anywhere in between, the lift only re-centres the knob.
                if (!mCallListener && mSeparateLine < mWidth / 4) {
                    if (mSlideListener != null) {
                        mCallListener = true;
                        mSlideListener.onRefuse();
                    }
                } else if (!mCallListener && mSeparateLine > mWidth - (mWidth / 4)) {
                    if (mSlideListener != null) {
                        mCallListener = true;
                        mSlideListener.onAgree();
                    }
                }
                mSeparateLine = mWidth / 2;
                mCallListener = false;
                break;
            case MotionEvent.ACTION_DOWN:
                mCallListener = false;
                // A drag starts only if the press lands in a square 4 * dp_10 wide centred on the
                // knob; the parent is then told not to intercept, so a scrolling container cannot
                // take over the drag.
                if (isActionDownEventArea(event)) {
                    mCanMove = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    x1 = (int) event.getX();
                    y1 = (int) event.getY();
                } else {
                    mCanMove = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCanMove) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    x2 = (int) event.getX();
                    y2 = (int) event.getY();

                    // Both branches amount to adding x2 - x1, so moving from x1 = 100 to x2 = 130
                    // shifts the border by +30; nothing keeps it within the view.
                    if (x1 - x2 > 0) {
                        mSeparateLine = mSeparateLine - (x1 - x2);
                    } else if (x2 - x1 > 0) {
                        mSeparateLine = mSeparateLine + (x2 - x1);
                    }
                    x1 = (int) event.getX();
                    y1 = (int) event.getY();
                }
                break;
        }
        // Every event triggers a redraw and is consumed, so the view receives the whole gesture.
        invalidate();
        return true;
    }

    private boolean isActionDownEventArea(MotionEvent event) {
        Rect rect = new Rect(mSeparateLine - dp_10 * 2, mHeight / 2 - dp_10 * 2, mSeparateLine + dp_10 * 2, mHeight / 2 + dp_10 * 2);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    public interface IOnSlideListener {
        void onAgree();

        void onRefuse();
    }

    private IOnSlideListener mSlideListener;

    public void setSlideListener(IOnSlideListener slideListener) {
        mSlideListener = slideListener;
    }

}
