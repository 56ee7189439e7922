/*
 * Stand-in for the scanner frame view of the QR scanner library that the scan screen uses (not
 * served by the Maven registry here): dims the screen outside the framing square, marks its corners
 * and moves a scan line down it.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

public class AutoScannerView extends View {
    protected int triAngleColor = Color.GREEN;
    protected int lineColor = Color.GREEN;
    protected float triAngleWidth;
    protected float triAngleLength;
    protected Paint traAnglePaint;
    protected Paint linePaint;
    private final Paint maskPaint = new Paint();
    private CameraManager cameraManager;
    private int lineOffset;

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        triAngleWidth = 4 * density;
        triAngleLength = 20 * density;
        maskPaint.setColor(0x60000000);
        traAnglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        traAnglePaint.setColor(triAngleColor);
        traAnglePaint.setStrokeWidth(triAngleWidth);
        traAnglePaint.setStyle(Paint.Style.STROKE);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) return;
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth(), height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        float l = triAngleLength;
        canvas.drawLine(frame.left, frame.top, frame.left + l, frame.top, traAnglePaint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + l, traAnglePaint);
        canvas.drawLine(frame.right, frame.top, frame.right - l, frame.top, traAnglePaint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + l, traAnglePaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left + l, frame.bottom, traAnglePaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - l, traAnglePaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - l, frame.bottom, traAnglePaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - l, traAnglePaint);
        lineOffset = (lineOffset + 5) % Math.max(1, frame.height());
        canvas.drawRect(frame.left + l, frame.top + lineOffset, frame.right - l, frame.top + lineOffset + 4, linePaint);
        postInvalidateDelayed(20, frame.left, frame.top, frame.right, frame.bottom);
    }
}
