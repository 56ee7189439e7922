/*
 * Dismissible alert banner: showAlertMsg sets the text, makes the bar visible and slides it in
 * with the top_in animation, while tapping its close button plays bottom_out and hides the bar.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

public class AlertBar extends RelativeLayout {
    TextView itemContent;
    ImageView itemButton;
    Context mContext;

    public AlertBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Passing this as root attaches the inflated layout to the bar and returns the bar itself,
        // which is why the cast to RelativeLayout holds.
        RelativeLayout layout = (RelativeLayout) View.inflate(context, R.layout.view_alert_bar, this);
        itemContent = (TextView) layout.findViewById(R.id.alert_content);
        itemButton = (ImageView) layout.findViewById(R.id.alert_button);
        itemButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_out));
                setVisibility(GONE);
            }
        });
    }

    public void showAlertMsg(String content) {
        itemContent.setText(content);
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_in));
    }
}
