/*
 * Shows the loading layout and, in onCreate, starts an endless spin on its icon.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog1;
import com.dradafen.iot.R;

public class AlertLoadingDialog extends BaseDialog1 {
    private Context mContext;

    public AlertLoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_loading);
        ImageView loadingImageView = findViewById(R.id.alert_icon);
        TextView contentTextView = findViewById(R.id.alert_content);
        RotateAnimation rotate = getRotateAnimation();
        // Skipped when the layout has no view with that id.
        if (loadingImageView != null)
            loadingImageView.startAnimation(rotate);
    }

    /**
     * The animation makes one full turn about the icon's center every 1500 ms at constant speed,
     * repeated forever. Fill-after keeps the final transform if the animation ends.
     */
    private RotateAnimation getRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }

}
