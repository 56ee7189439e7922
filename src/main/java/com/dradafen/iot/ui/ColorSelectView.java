/*
 * Color picker: touching the color image reads the pixel under the finger from a bitmap decoded
 * from the same resource, moves a marker there and reports the color to the listener. Down and
 * move reports are throttled to one per 400 ms, while the finishing up event bypasses the throttle
 * unless a tap was already reported on down. updateColor and currentColor form a separate path
 * that redraws the circular preview and stores a value; touches never change them.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradafen.iot.R;

public class ColorSelectView extends RelativeLayout {
    private static final String TAG = "ColorSelectView";
    CircularView mCircularView;
    ImageView mImageView;
    ImageView mIvTouch;

    OnColorSelectListener mOnColorSelectListener;
    int currentColor;
    /**
     * Touch coordinates are used directly as pixel coordinates of this bitmap, with no scaling to
     * the image view's size.
     */
    Bitmap curBitmap;
    /**
     * Time in milliseconds of the last reported color, used by the throttle; move marks a gesture
     * that dragged, and downSend records whether its down event was reported.
     */
    long lastControlColor;
    boolean move;
    boolean downSend;

    public ColorSelectView(Context context) {
        super(context);
        init(context);
    }

    public ColorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void init(final Context context) {
        View v = View.inflate(context, R.layout.view_color_select, this);
        mCircularView = v.findViewById(R.id.cv_color);
        mIvTouch = v.findViewById(R.id.iv_touch);
        mImageView = v.findViewById(R.id.iv_color);
        curBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_color2);
        mImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "onTouch() called MotionEvent.ACTION_DOWN ");
                        updateTouchPosition(event);
                        downSend = controlColor(event, true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d(TAG, "onTouch() called MotionEvent.ACTION_MOVE ");
                        move = true;
                        updateTouchPosition(event);
                        controlColor(event, true);
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "onTouch() called MotionEvent.ACTION_UP ");
                        mIvTouch.setVisibility(GONE);
                        // Passing false skips the 400 ms throttle so the final position is
                        // reported even right after a move report.
                        controlColor(event, false);
                        move = false;
                        downSend = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Log.d(TAG, "onTouch() called MotionEvent.ACTION_CANCEL ");
                        mIvTouch.setVisibility(GONE);
                        move = false;
                        downSend = false;
                        break;
                }
                // Consuming every event keeps the rest of the gesture, including move and up,
                // coming to this listener.
                return true;
            }

            private void updateTouchPosition(MotionEvent event) {
                LayoutParams lp = (LayoutParams) mIvTouch.getLayoutParams();
                lp.leftMargin = (int) event.getX();
                lp.topMargin = (int) event.getY();
                mIvTouch.setVisibility(VISIBLE);
                mIvTouch.setLayoutParams(lp);
            }

            private boolean controlColor(MotionEvent event, boolean ignore) {
                // Example: a report at t=1000 blocks a move at 1250, while one at 1450 goes
                // through; up calls pass ignore=false and are never throttled.
                if (System.currentTimeMillis() - lastControlColor < 400 && ignore) {
                    Log.d(TAG, "controlColor() called with: event = [" + event + "], ignore = [" + ignore + "] 距离上传控制小于400毫秒");
                    return false;
                }
                // A tap whose down was already reported and that never moved is not sent again on
                // up; if the down was throttled, up sends it.
                if (MotionEvent.ACTION_UP == event.getAction() && downSend && !move)
                    return false;
                lastControlColor = System.currentTimeMillis();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Clamps to the bitmap bounds; with a 300-pixel-wide bitmap, x=-5 becomes 0 and
                // x=320 becomes 299.
                if (event.getX() < 0) x = 0;
                else if (event.getX() >= curBitmap.getWidth()) x = curBitmap.getWidth() - 1;
                if (event.getY() < 0) y = 0;
                else if (event.getY() >= curBitmap.getHeight()) y = curBitmap.getHeight() - 1;
                int color = curBitmap.getPixel(x, y);
                if (mOnColorSelectListener != null)
                    mOnColorSelectListener.onColorSelected(color);
                return true;
            }
        });
    }

    public void updateColor(int color) {
        mCircularView.invalidate(color);
        currentColor = color;
    }

    public void setOnColorSelectListener(OnColorSelectListener onColorSelectListener) {
        this.mOnColorSelectListener = onColorSelectListener;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    public interface OnColorSelectListener {
        boolean onColorSelected(int color);
    }
}
