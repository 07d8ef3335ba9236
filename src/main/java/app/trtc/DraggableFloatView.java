/*
 * Draws a draggable floating call button in its own overlay window and keeps it docked to the left
 * or right screen edge. Touch events move the window by changing the shared layout params and
 * passing them to the WindowManager; lifting the finger snaps it to the nearer half of the screen.
 * The dock state set there chooses which half of the rounded background is drawn with square
 * corners. show and hide add and remove the window, guarded by the attached flag.
 */
package app.trtc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyrivia.client.R;

public class DraggableFloatView extends View {

    // 停靠状态
    public static final class DockState {
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int DRAG = 3;
    }

    /**
     * Starts as RIGHT so the first show places the button at the top-right; becomes DRAG on the
     * first move and is set again on release.
     */
    public int dockState = DockState.RIGHT;//拖动到屏幕的某一边
    public int defaultWidth;         //控件默认宽度
    public int defaultHeight;        //控件默认高度
    /**
     * Last raw touch point, updated on every move so each move applies only the change since the
     * previous event.
     */
    public int lastRawX;             //手指最下横坐标
    public int lastRawY;             //手指在纵坐标
    public int screenWidth;          //屏幕宽度
    public int orientation;          //屏幕方向
    public int viewWidth;
    public int viewHeight;
    public boolean attached;//是否已经附加

    public PorterDuffXfermode xfermode;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public Bitmap bitmap;
    public Paint paint;

    public DraggableFloatView(Context context) {
        super(context);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Not-touch-modal lets touches outside the button reach the windows behind it, and
        // not-focusable keeps key input away from it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        paint = new Paint();
        paint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);

        Resources resources = getResources();
        BitmapDrawable drawable = (BitmapDrawable) resources.getDrawable(R.drawable.ic_unicollecting_mine_callbox);
        bitmap = drawable.getBitmap();

        // Size in raw pixels, not dp; show and measureDimension use these as the fallback size.
        defaultHeight = 210;
        defaultWidth = 210;

        updateScreenMetrics();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (windowManager != null) {
            // Screen width is cached together with the orientation, so a rotation since the last
            // event must refresh it before snapping uses it.
            if (getResources().getConfiguration().orientation != orientation) {
                updateScreenMetrics();
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int deltaX = rawX - lastRawX;
                    int deltaY = rawY - lastRawY;

                    lastRawX = rawX;
                    lastRawY = rawY;

                    layoutParams.x += deltaX;
                    layoutParams.y += deltaY;
                    if (layoutParams.x < 0) {
                        layoutParams.x = 0;
                    }

                    if (layoutParams.y < 0) {
                        layoutParams.y = 0;
                    }

                    // Redraws only on entering DRAG, to drop the square edge, rather than on every
                    // move.
                    if (DockState.DRAG != dockState) {
                        dockState = DockState.DRAG;
                        invalidate();
                    }

                    windowManager.updateViewLayout(this, layoutParams);
                    break;

                case MotionEvent.ACTION_UP:
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();

                    // Snaps by where the finger lifts, not by the window's x.
                    snapToEdge(rawX);

                    invalidate();
                    windowManager.updateViewLayout(this, layoutParams);
                    break;

                default:
                    break;
            }

        }

        return super.onTouchEvent(event);
    }

    public final void snapToEdge(int rawX) {

        // Example: with screenWidth 1080, rawX 600 is past 540, so the view docks RIGHT at x =
        // 1080 - 210 = 870 for a 210-pixel measured width; rawX 540 docks LEFT at 0.
        if (rawX > screenWidth / 2) {
            dockState = DockState.RIGHT;
            layoutParams.x = screenWidth - getMeasuredWidth();
        } else {
            dockState = DockState.LEFT;
            layoutParams.x = 0;
        }

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = measureDimension(defaultWidth, heightMeasureSpec);
        viewHeight = measureDimension(defaultHeight, widthMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Example with default 210: EXACTLY 300 gives 300, AT_MOST 150 gives 150, AT_MOST 400 gives
     * 210, and UNSPECIFIED gives 210.
     */
    public final int measureDimension(int defaultSize, int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;

            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, size);
                break;

            default:
                result = defaultSize;
                break;
        }

        return result;
    }


    public final void updateScreenMetrics() {
        orientation = getResources().getConfiguration().orientation;

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    public void show() {
        if (!attached) {
            // A view still at 0,0 and docked RIGHT is first placed at the top-right corner, using
            // the default width because it may not be measured yet.
            if (layoutParams.x == 0 && layoutParams.y == 0 && dockState == DockState.RIGHT) {
                layoutParams.x = screenWidth - defaultWidth;
                layoutParams.y = 0;
            }

            // A view hidden mid-drag is snapped by its window x before it reappears.
            if (dockState == DockState.DRAG) {
                snapToEdge(layoutParams.x);
            }

            // Adding a view that is already attached would throw, hence the attached guard.
            windowManager.addView(this, layoutParams);
            attached = true;
        }
    }

    public void hide() {
        if (attached) {
            windowManager.removeView(this);
            attached = false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        int color = Color.parseColor("#D9E1E1E1");
        paint.setColor(color);
        canvas.drawRoundRect(0, 0, viewWidth, viewHeight, 30, 30, paint);

        switch (dockState) {
            case DockState.LEFT:
                // DST_ATOP repaints the docked half with a square rectangle over the rounded one,
                // so that half's corners fill in and the side against the screen edge is flat;
                // DRAG skips this and keeps all four corners round.
                paint.setXfermode(xfermode);
                canvas.drawRoundRect(0, 0, viewWidth / 2, viewHeight, 0, 0, paint);
                break;

            case DockState.DRAG:

                break;

            case DockState.RIGHT:
            default:
                paint.setXfermode(xfermode);
                canvas.drawRoundRect(viewWidth / 2, 0, viewWidth, viewHeight, 0, 0, paint);
                break;
        }

        // The mode is reset so the icon draws normally; it is centred, e.g. a 120-pixel bitmap in
        // a 210-pixel view starts at 45.
        paint.setXfermode(null);
        canvas.drawBitmap(bitmap, (viewWidth - bitmap.getWidth()) / 2,
                (viewHeight - bitmap.getHeight()) / 2, paint);
    }
}
