/*
 * Shows a loading dialog with an endlessly spinning icon and an optional message. The two
 * constructors differ only in whether they set the text. onCreate inflates the layout, sets the
 * message and starts the rotation from getRotateAnimation on the icon, skipping either view if the
 * layout lacks it.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog1;
import com.dradafen.iot.R;

public class AlertUpdateLoadingDialog extends BaseDialog1 {

    private Context mContext;
    private String text;

    public AlertUpdateLoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    public AlertUpdateLoadingDialog(Context context, String text) {
        super(context);
        mContext = context;
        this.text = text;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_update_loading);
        ImageView icon = findViewById(R.id.alert_icon);
        TextView textView = findViewById(R.id.alert_content);
        if (textView != null) {
            // With the one-argument constructor the text is null, which a TextView displays as
            // empty.
            textView.setText(text);
        }
        RotateAnimation rotateAnimation = getRotateAnimation();
        if (icon != null) {
            icon.startAnimation(rotateAnimation);
        }
    }

    /**
     * Rotates a full 360 degrees about the view's own centre, since both pivots are 0.5 of its
     * size. The linear interpolator keeps the speed constant at one turn per 1500 ms, and the turn
     * repeats without end. setFillAfter keeps the last transform in place if the animation is
     * stopped.
     */
    private RotateAnimation getRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1500);// 设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }

}
