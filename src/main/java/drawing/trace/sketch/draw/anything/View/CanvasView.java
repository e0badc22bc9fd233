package drawing.trace.sketch.draw.anything.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.canvas.DrawMode;
import app.canvas.DrawerType;

/**
 * The drawing pad's surface. Each touch stroke becomes a Path with its own Paint; history holds
 * them in order (after an empty base entry) and only the first historyIndex entries are drawn, so undo and redo move
 * historyIndex and a new stroke drops the undone ones.
 */
public class CanvasView extends View {

    public final List<Path> history = new ArrayList<>();
    public final List<Paint> paints = new ArrayList<>();
    public int historyIndex = 0;
    public boolean hasDrawing = false;

    public DrawMode mode = DrawMode.DRAW;
    public DrawerType drawer = DrawerType.PEN;
    public int paintStrokeColor = Color.BLACK;
    public float paintStrokeWidth = 15f;

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Entry 0 is an empty base path, so undo (historyIndex > 1) never goes below it.
        history.add(new Path());
        paints.add(createPaint());
        historyIndex = 1;
    }

    public DrawMode getMode() {
        return mode;
    }

    public void setMode(DrawMode mode) {
        this.mode = mode;
    }

    public void setDrawer(DrawerType drawer) {
        this.drawer = drawer;
    }

    public void setPaintStrokeColor(int color) {
        this.paintStrokeColor = color;
    }

    public void setPaintStrokeWidth(float width) {
        this.paintStrokeWidth = width;
    }

    public Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(paintStrokeWidth);
        paint.setColor(paintStrokeColor);
        if (mode == DrawMode.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < historyIndex && i < history.size(); i++) {
            canvas.drawPath(history.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke replaces whatever was undone after historyIndex.
                while (history.size() > historyIndex) {
                    history.remove(history.size() - 1);
                    paints.remove(paints.size() - 1);
                }
                Path path = new Path();
                path.moveTo(x, y);
                // A lone tap still leaves a dot.
                path.lineTo(x + 0.1f, y);
                history.add(path);
                paints.add(createPaint());
                historyIndex++;
                hasDrawing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (historyIndex > 0) {
                    history.get(historyIndex - 1).lineTo(x, y);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
