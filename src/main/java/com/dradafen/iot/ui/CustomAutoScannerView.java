/*
 * A scanner overlay that recolors the inherited corner and line paints with the app's accent
 * color. The overridden setCameraManager and onDraw only delegate to the superclass.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.camera.CameraManager;
import com.dradafen.iot.R;

public class CustomAutoScannerView extends AutoScannerView {

    public CustomAutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both colors are set first, and the paints are built afterwards so that drawing uses the
        // accent color.
        triAngleColor = getResources().getColor(R.color.colorAccent);
        lineColor=getResources().getColor(R.color.colorAccent);
        traAnglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        traAnglePaint.setColor(triAngleColor);
        // The corner stroke width comes from the inherited triAngleWidth field.
        traAnglePaint.setStrokeWidth(triAngleWidth);
        traAnglePaint.setStyle(Paint.Style.STROKE);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
    }

    @Override
    public void setCameraManager(CameraManager cameraManager) {
        super.setCameraManager(cameraManager);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
