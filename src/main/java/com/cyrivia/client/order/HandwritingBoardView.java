/*
 * A drawing surface that turns touch gestures into smoothed strokes. While a finger is down, the
 * current path is drawn live over an offscreen bitmap. When the finger lifts, the path is painted
 * into that bitmap through the member canvas and a Stroke marker is recorded. onSizeChanged has to
 * run before onDraw and before the first ACTION_UP, because both use the bitmap and canvas created
 * there. getBitmap hands out the bitmap only after at least one stroke has been recorded.
 */
package com.cyrivia.client.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔迹view
 */
public class HandwritingBoardView extends View {
    // 当前画笔路径
    public Path path;
    // 画筆
    public Paint paint;
    // 默认画笔大小
    public int penSize = 10;
    // 默认画笔颜色
    public int penColor = Color.BLACK;
    // 默认画板区域颜色
    public int panelColor = Color.WHITE;
    // 记录手指滑动的最后一个位置的坐标
    public float lastX, lastY;

    // 记录当前经过的路径，当onDraw时重绘，用以记录原来的画布
    public Bitmap bitmap;
    // 记录当前经过的路径，当onTouchUp时重绘，用以记录原来的Path
    public Canvas canvas;
    public Paint bitmapPaint;

    // 笔迹线条集合
    public static List<Stroke> strokes;
    /**
     * Created on each ACTION_DOWN and added to strokes on ACTION_UP; it carries no point data.
     */
    public Stroke currentStroke;

    public HandwritingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();

        // 设置画笔抗锯齿
        paint.setAntiAlias(true);
        // 设置画笔为空心笔 Stroke为空心 Fill为实心
        paint.setStyle(Paint.Style.STROKE);
        // 设置画笔折角样式
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 设置线段两点结合处
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 设置画笔宽度
        paint.setStrokeWidth(penSize);
        // 设置画笔颜色
        paint.setColor(penColor);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        // strokes is static, so all instances share one list, and each new view replaces it with
        // an empty one.
        strokes = new ArrayList<>();
    }
    /**
     * Returns null until at least one ACTION_UP has added a stroke. After that it returns the
     * bitmap field itself, which later strokes keep drawing into.
     */
    public Bitmap getBitmap(){
        if (strokes == null || strokes.size() == 0) {
            return null;
        }
        return bitmap;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // 绘制画板
        canvas.drawColor(panelColor);
        // 绘制笔迹
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // 绘制画笔路径
        System.out.println("mPath = ");
        // Only an unfinished stroke is drawn from path. After ACTION_UP path is null, and the
        // finished ink comes solely from the bitmap.
        if (path != null) {
            System.out.println("mPath = "+path.toString());
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 初始化位图
        int mBitmapWidth = getWidth();
        int mBitmapHeight = getHeight();
        // Every size change allocates a new bitmap filled with panelColor, so ink drawn before the
        // change is not carried over, while strokes keeps its entries.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(panelColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 每次down下去重新new一个Path
                path = new Path();
                //每一次记录的路径对象是不一样的
                currentStroke = new Stroke();
                //手指点下屏幕时触发
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                //手指滑动时触发
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(lastY - y);
                // Moves under 4 pixels on both axes are skipped but still trigger a redraw. For
                // example, from last point (10,10), a move to (13,15) passes because dy is 5: the
                // curve uses (10,10) as its control point and ends at the midpoint (11.5,12.5),
                // and (13,15) becomes the new last point.
                if (dx >= 4 || dy >= 4) {
                    //判断是否在允许的范围内，这样可以模糊掉一些点，更平滑
                    //贝塞尔曲线，这样画出来的线更平滑、圆润
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP://将路径画到bitmap上
                // The path is ended at the last accepted point, not at the lift position. It is
                // then painted into the bitmap through the member canvas, not the one passed to
                // onDraw.
                path.lineTo(lastX, lastY);
                canvas.drawPath(path, paint);
                strokes.add(currentStroke);
                // 清空path
                path = null;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * The bitmap is filled with panelColor only in onSizeChanged, and nothing here redraws. A new
     * color therefore affects only the fill drawn beneath the bitmap in later onDraw calls.
     */
    public void setPanelColor(int panelColor) {
        this.panelColor = panelColor;
    }

    public void setPenSize(int penSize) {
        // Zero or negative sizes fall back to 10, so setPenSize(0) gives a stroke width of 10.
        this.penSize = penSize > 0 ? penSize : 10;
        // 重新设置画笔宽度
        if (paint == null) return;
        paint.setStrokeWidth(this.penSize);
    }

    public void setPenColor(int penColor) {
        // Only strokes drawn after this call use the new color; ink already in the bitmap keeps
        // its old color.
        this.penColor = penColor;
        // 重新设置画笔颜色
        if (paint == null) return;
        paint.setColor(penColor);
    }

    // 一条笔迹，仅作记录，不带数据
    public static class Stroke {
    }
}
