/*
 * A color picker: touching the color image looks up the pixel under the finger in a bitmap decoded
 * from a resource, and passes that pixel's color to an OnColorSelectListener. init inflates the
 * layout, decodes the bitmap and installs one touch listener. That listener moves a touch marker
 * to the finger, and its controlColor helper limits reports to one per 400 ms while the finger is
 * down or moving. The fields move and downSend persist across the events of a gesture and decide
 * whether lifting the finger sends a final color. updateColor only forwards a color to the
 * CircularView child.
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

public class ColorSelectView2 extends RelativeLayout {

    private final static String TAG = "ColorSelectView";
    /**
     * Touch coordinates are used directly as pixel indices into this bitmap, clamped to its
     * bounds.
     */
    Bitmap curBitmap;
    CircularView mCircularView;
    ImageView mIvTouch;
    ImageView mImageView;
    OnColorSelectListener mOnColorSelectListener;
    /**
     * Time in milliseconds of the last color report; controlColor compares against it for the 400
     * ms limit.
     */
    long lastControlColor;
    /**
     * Set once an ACTION_MOVE arrives in the current gesture, and cleared on up or cancel.
     */
    boolean move;
    /**
     * True when the ACTION_DOWN report was sent rather than skipped by the time limit; with move
     * false, it makes ACTION_UP skip its report, so a tap sends one color, not two.
     */
    boolean downSend;

    public ColorSelectView2(Context context) {
        super(context);
        init(context);
    }


    public ColorSelectView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorSelectView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void init(Context context) {
        // Inflates with this layout as the root, so the children are attached here and looked up
        // from it.
        View view = View.inflate(context, R.layout.view_color_select2, this);
        mCircularView = (CircularView) view.findViewById(R.id.cv_color);
        mIvTouch = (ImageView) view.findViewById(R.id.iv_touch);
        mImageView = (ImageView) view.findViewById(R.id.iv_color);
        // Decoded once; every color lookup reads this bitmap.
        curBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_color2);
        mImageView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    /****手指按下屏幕***/
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "onTouch() called MotionEvent.ACTION_DOWN ");
                        updateTouchPosition(event);
                        // Records whether the down report went out, for the ACTION_UP check in
                        // controlColor.
                        downSend = controlColor(event, true);
                        break;
                    /****手指离开屏幕***/
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "onTouch() called MotionEvent.ACTION_UP ");
                        mIvTouch.setVisibility(View.GONE);
                        // Passes ignore as false so the final position bypasses the time limit,
                        // unless the gesture was a tap whose down report already went out.
                        controlColor(event,false);
                        move=false;
                        downSend=false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d(TAG, "onTouch() called MotionEvent.ACTION_MOVE ");
                        move=true;
                        updateTouchPosition(event);
                        controlColor(event, true);
                        break;
                    // A cancelled gesture hides the marker and resets the flags without reporting
                    // a color.
                    case MotionEvent.ACTION_CANCEL:
                        Log.d(TAG, "onTouch() called MotionEvent.ACTION_CANCEL ");
                        mIvTouch.setVisibility(View.GONE);
                        move=false;
                        downSend=false;
                        break;
                }
                // Returning true consumes the gesture, so move and up events keep arriving at this
                // listener.
                return true;
            }

            /**
             * 更新“触屏点”的位置
             */
            private void updateTouchPosition(MotionEvent event) {
                LayoutParams lp = (LayoutParams) mIvTouch.getLayoutParams();
                // The margins put the marker's top-left corner at the touch point; event
                // coordinates are relative to the touched image.
                lp.leftMargin = (int) event.getX();
                lp.topMargin = (int) event.getY();
                mIvTouch.setVisibility(View.VISIBLE);
                mIvTouch.setLayoutParams(lp);
            }

            /**
             * 更新当前选中的颜色
             */
            private boolean controlColor(MotionEvent event, boolean ignore) {
                // Example: with ignore true, a move 250 ms after the last report returns false and
                // reports nothing. ACTION_UP passes ignore false, so this check never blocks it.
                if (System.currentTimeMillis() - lastControlColor < 400&&ignore) {
                    Log.d(TAG, "controlColor() called with: event = [" + event + "], ignore = [" + ignore + "]"+" 距离上传控制小于400毫秒");
                    return false;
                }
                // A tap (down sent, no move) already reported this spot, so the up is skipped.
                // After a move, or when the down report was skipped, the up reports the final
                // position.
                if (MotionEvent.ACTION_UP == event.getAction()&&(downSend&&!move)) {
                    return false;
                }
                lastControlColor = System.currentTimeMillis();
                int cx = (int) event.getX();
                int cy = (int) event.getY();
                // Clamping keeps getPixel in range: x = -5 becomes 0, and x = width + 3 becomes
                // width - 1.
                if (event.getX() < 0) {
                    cx = 0;
                } else if (event.getX() >= curBitmap.getWidth()) {
                    cx = curBitmap.getWidth() - 1;
                }

                if (event.getY() < 0) {
                    cy = 0;
                } else if (event.getY() >= curBitmap.getHeight()) {
                    cy = curBitmap.getHeight() - 1;
                }
                int color = curBitmap.getPixel(cx, cy);
                if (mOnColorSelectListener != null) {
                    // The listener's boolean result is ignored.
                    mOnColorSelectListener.onColorSelected(color);
                }
                return true;
            }

        });

    }

    /**
     * 根据颜色变化CircularView
     */
    public void updateColor(int color) {
        // Touch handling does not call this, so the caller decides when the preview changes.
        mCircularView.invalidate(color);
    }

    public void setOnColorSelectListener(OnColorSelectListener onColorSelectListener) {
        mOnColorSelectListener = onColorSelectListener;
    }

    /**
     * 手指选中添加
     */
    public interface OnColorSelectListener {
        /**
         * Called with the ARGB pixel color on each report; this view does not use the returned
         * boolean.
         */
        boolean onColorSelected(int color);
    }

}
