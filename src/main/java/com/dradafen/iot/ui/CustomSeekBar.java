/*
 * A seek bar with a label that slides along above it. initView inflates the layout and binds the
 * child views, then waits for the first layout to measure the bar and the dot drawable. From those
 * measurements it computes how many pixels the label moves per progress unit. Each progress change
 * then places the label at progress times that step. Only the two-argument constructor runs
 * initView.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;

public class CustomSeekBar extends RelativeLayout {


    @BindView(R.id.sb_light)
    SeekBar mSbLight;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.tv_light)
    TextView mTvLight;
    @BindView(R.id.ptv_light)
    TextView mPtvLight;
    View view;
    /**
     * SeekBar width in pixels; it is known only after layout.
     */
    int mseekWidth;
    int mDrawableWidth;
    int mDrawableHeight;
    /**
     * Pixels per progress unit. Example: a 600 px bar and a 40 px drawable give (600 - 40) / 100 =
     * 5.6 px.
     */
    double mMoveStep;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void initView(Context context, AttributeSet attrs) {
        view = View.inflate(context, R.layout.view_cutsom_seekbar, this);
        // Binds the annotated fields, using the inflated view (this layout) as target and source.
        ButterKnife.bind(view);
        ViewTreeObserver vto = mSbLight.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once makes the measurement run only on the first layout
                // pass.
                mSbLight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mseekWidth = mSbLight.getWidth();
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_seek_bar_dot);
                mDrawableWidth = drawable.getIntrinsicWidth();
                mDrawableHeight = drawable.getIntrinsicHeight();
                // Spreads the track width minus one drawable width over 100 steps, so at progress
                // 100 the label's right edge meets the bar's end.
                mMoveStep = (mseekWidth - mDrawableWidth) / 100.0;

                // Starts the label at the left edge, sized to the drawable.
                mPtvLight.layout(0, 0, mDrawableWidth, mDrawableHeight);

            }
        });

        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 50 with a 5.6 px step gives a left edge of 280. Before the
                // first layout mMoveStep is 0, so the label stays at 0.
                int layoutLeft = (int) (progress * mMoveStep);
                mPtvLight.layout(layoutLeft, 0, layoutLeft + mDrawableWidth, mDrawableHeight);

            }
        });
    }

}
