/*
 * Turns finger drags and single taps into DrawPoints, keeps them in a list and redraws them all on
 * each invalidate. onTouch builds currentPoint from the event and appends it unless it shares an X
 * or Y with the last stored point. It then tells the DrawCallback. onDraw walks the list in
 * insertion order, and each point advances the shared static animFrame, so neighbouring points
 * show different stamps.
 */
package com.di.dslr.EditorPart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View implements View.OnTouchListener {
    private DrawCallback callBack;
    /**
     * Raw list that holds only DrawPoint instances, cast back when read.
     */
    List points = new ArrayList();
    Paint paint = new Paint();
    int brushSize = 30;
    String isTouch = "";
    /**
     * Set by ACTION_DOWN and cleared by any move, so ACTION_UP adds a point only for a tap with no
     * drag in between.
     */
    private boolean touchDown = true;
    int pointIndex = 0;
    public static int animFrame = 0;
    public static int drawMode;
    public DrawPoint currentPoint;

    public DrawView(Context context) {
        super(context);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setOnTouchListener(this);
        paint.setAntiAlias(true);
    }

    public void refresh() {
        invalidate();
        System.gc();
    }

    @Override
    public void onDraw(Canvas canvas) {

        for (DrawPoint point : (List<DrawPoint>) points) {
            point.drawFrame(canvas);
            Log.d("DrawView", "pointcount: " + points.size());
        }

    }

    @Override
    public boolean onTouch(View view, final MotionEvent motionEvent) {

        // Restarts the stamp cycle so the next redraw begins at stamp1.
        animFrame = 0;
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

            touchDown = false;
            animFrame = 0;
            Log.d("DrawView", "onTouch222: " + motionEvent.getX() + motionEvent.getY());

            currentPoint = new DrawPoint(motionEvent.getX(), motionEvent.getY());

            refresh();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("DrawView", "onTouch111: " + motionEvent.getX() + motionEvent.getY());

            touchDown = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            if (touchDown) {
                Log.d("DrawView", "onTouch: " + motionEvent.getX() + motionEvent.getY());

                animFrame = 0;
                currentPoint = new DrawPoint(motionEvent.getX(), motionEvent.getY());
                refresh();
                touchDown = false;
            }
        } else {
            // Other actions, such as cancel, are refused and leave currentPoint and the list
            // untouched.
            System.gc();
            return false;
        }

        System.gc();

        // currentPoint survives between events, so an ACTION_DOWN reaches here with the previous
        // point. That point is not appended again, but the callback still receives it.
        if (currentPoint != null) {
            if (points.size() > 0) {
                // Only add a point that differs from the last one on both axes
                if (((DrawPoint) points.get(points.size() - 1)).getX() != currentPoint.getX() && ((DrawPoint) points.get(points.size() - 1)).getY() != currentPoint.getY()) {
                    // After (10,20), a move to (10,25) is skipped because X matches, while (11,25)
                    // is appended.
                    points.add(currentPoint);
                    refresh();
                }
            } else {
                points.add(currentPoint);
                refresh();
            }
            if (callBack != null) {

                callBack.onPointAdded(currentPoint);
            }

            Log.d("DrawView", "point: " + currentPoint.toString());
        }

        return true;
    }

    public void setCallBack(DrawCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Only the exact string "true" attaches the touch listener. Any other value detaches it, and
     * null throws NullPointerException.
     */
    public void setIs_touch(String is_touch) {
        isTouch = is_touch;
        if (is_touch.equals("true"))
            setOnTouchListener(this);
        else
            setOnTouchListener(null);

    }


}
