/*
 * List item showing an icon, a title and a light-effect preview. init inflates the layout, reads
 * the title, corner radius, effect type and default color from XML attributes, builds the matching
 * effect view, adds it below the header and configures it through ILightAnimation. startAnimation,
 * stopAnimation and getILightAnimation all reach that same view, and setSelected swaps the icon
 * and background to mark the chosen item.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.animation.BreatheEffectView;
import com.dradafen.iot.ui.animation.CatchUpEffectView;
import com.dradafen.iot.ui.animation.FlashEffectView;
import com.dradafen.iot.ui.animation.FlowEffectView;
import com.dradafen.iot.ui.animation.ILightAnimation;
import com.dradafen.iot.ui.animation.MeteorEffectView;
import com.dradafen.iot.ui.animation.StackEffectView;
import com.dradafen.iot.ui.animation.StaticEffectView;
import com.dradafen.iot.ui.animation.WaveEffectView;

public class AnimationItemView extends RelativeLayout {
    RelativeLayout parent;
    ImageView itemIcon;
    TextView itemTitle;
    View iLightAnimation;
    private boolean selected;
    private int defaultColor;

    public AnimationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        parent = (RelativeLayout) View.inflate(context, R.layout.item_animation_view, this);
        itemIcon = parent.findViewById(R.id.item_icon);
        itemTitle = parent.findViewById(R.id.item_title);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimationItemView);
        // Attributes are read by index, so indices 0 to 3 must follow the order of
        // R.styleable.AnimationItemView; unset values fall back to radius 28 px, effect type 1 and
        // default color 255.
        String title = typedArray.getString(1);
        int radius = typedArray.getDimensionPixelSize(3, 28);
        int type = typedArray.getInt(2, 1);
        defaultColor = typedArray.getInt(0, 255);
        typedArray.recycle();
        if (itemTitle != null) {
            itemTitle.setText(title);
        }
        iLightAnimation = getAnimationViewByType(type);
        // The effect strip is full width and 30 dp tall, placed 30 dp from the top with 43 dp on
        // the left and 20 dp on the right.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(getContext(), 30));
        params.topMargin = ScreenUtils.dp2px(getContext(), 30);
        params.leftMargin = ScreenUtils.dp2px(getContext(), 43);
        params.rightMargin = ScreenUtils.dp2px(getContext(), 20);
        parent.addView(iLightAnimation, params);
        ((ILightAnimation) iLightAnimation).setRadius(radius);
        ((ILightAnimation) iLightAnimation).setDefaultColor(defaultColor);
    }


    /**
     * Maps effect type 1 to 8 onto its view, e.g. 3 gives CatchUpEffectView; any other value, such
     * as 0 or 9, falls back to StaticEffectView. Every returned view is later cast to
     * ILightAnimation.
     */
    private View getAnimationViewByType(int type) {
        switch (type) {
            case 1:
                return new MeteorEffectView(getContext());
            case 2:
                return new WaveEffectView(getContext());
            case 3:
                return new CatchUpEffectView(getContext());
            case 4:
                return new StaticEffectView(getContext());
            case 5:
                return new StackEffectView(getContext());
            case 6:
                return new FlashEffectView(getContext());
            case 7:
                return new FlowEffectView(getContext());
            case 8:
                return new BreatheEffectView(getContext());
            default:
                return new StaticEffectView(getContext());
        }
    }

    public void startAnimation() {
        ((ILightAnimation) iLightAnimation).startAnimation();
    }

    public void stopAnimation() {
        ((ILightAnimation) iLightAnimation).stopAnimation();
    }

    public ILightAnimation getILightAnimation() {
        return (ILightAnimation) iLightAnimation;
    }


    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Keeps selection in its own field without calling the superclass, so the View's built-in
     * selected state is left untouched; selected items get the select icon and an opaque light
     * grey background, others white.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        itemIcon.setImageResource(selected ? R.mipmap.ic_coloredlights_palette_select : R.mipmap.ic_coloredlights_palette);
        setBackgroundColor(selected ? 0xffe9e9e9 : 0xffffffff);
    }
}
