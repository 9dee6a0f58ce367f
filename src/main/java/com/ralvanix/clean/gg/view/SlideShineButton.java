/*
 * Draws a light band sliding across a button: a background ShineThread bumps shinePosition every
 * sleepInterval milliseconds and messages ShineHandler, which invalidates the view so onDraw
 * places a gradient from that position. The thread is started on inflate or attach and stopped on
 * detach.
 */
package com.ralvanix.clean.gg.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("DrawAllocation")
public class SlideShineButton extends Button {
    public SlideShineButton(Context context) {
        this(context, null);
    }

    public SlideShineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShineButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Rotating the gradient 40 degrees tilts the band instead of leaving it vertical.
        gradientMatrix.setRotate(40);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onFinishInflate() {
        // The thread started here is kept, so onAttachedToWindow starts no second one.
        thread = new ShineThread(this);
        thread.start();
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        // Set back to true before any thread starts, since a detach leaves it false and a new loop
        // would exit at once.
        running = true;
        if (thread == null) {
            thread = new ShineThread(this);
            thread.start();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Interrupting ends the thread in its current sleep, so a reattach before it wakes does
        // not leave it running beside the new one.
        running = false;
        thread.interrupt();
        thread = null;
        super.onDetachedFromWindow();
    }

    int shinePosition = 0;
    int sleepInterval = 30;
    // sleepInterval 和 周期时长   cycleLength 可以控制 动画速度
    int cycleLength = 30;
    private int shineWidth = 150;

    boolean running = true;
    private ShineThread thread;
    Handler handler = new ShineHandler(this);

    private Matrix gradientMatrix = new Matrix();
    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pos = shinePosition - 1;
        int division = ((pos) % cycleLength);
        // Integer division: with width 400 the first frame uses shineWidth 150, giving (400 + 300)
        // / 30 = 23 pixels per step; shineWidth then becomes a quarter of the width, so later
        // frames give (400 + 200) / 30 = 20.
        float increment = (getWidth() + shineWidth * 2) / cycleLength;
        shineWidth = getWidth() / 4;

        // The end colours have zero alpha and only the middle stop is half opaque, so the band
        // fades out to both sides.
        LinearGradient gradient = new LinearGradient(shineWidth + division * increment, 0, division * increment, 0,
                new int[] { 0xFAFAFA, 0x80FAFAFA, 0xFAFAFA }, new float[] { 0, 0.5f, 1 }, Shader.TileMode.CLAMP);
        gradient.setLocalMatrix(gradientMatrix);
        paint.setShader(gradient);
        canvas.drawPaint(paint);
    }

}
