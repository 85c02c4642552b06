/*
 * Lets the user paint strokes over a transparent layer. Each touch move is stroked straight into a
 * backing bitmap with two paints, primary then secondary, and onDraw shows that bitmap plus the
 * current path. Each brush setter rebuilds both paints and records brushMode. setBrushSize and
 * setPaintColor read brushMode to reapply that style's width offsets and its white or chosen
 * colour. onSizeChanged must run before any touch or draw, since it creates the bitmap and canvas
 * they use.
 */
package com.di.dslr.EditorPart.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.di.dslr.EditorPart.Activities.DrawActivity;
import com.di.dslr.R;

import java.util.ArrayList;

/**
 * Drawing surface that strokes each touch path with two paints; the pair of
 * paints is set up by the selected brush style.
 */
public class DrawingView extends View {
	private Path path;
    private Paint paint,secondaryPaint;
    private Paint bitmapPaint;
    private Canvas canvas;
    private Bitmap bitmap;
	/**
	 * Stroke width in pixels. The brush setters and setBrushSize subtract a per-style offset from
	 * it for one or both paints.
	 */
	private float brushWidth;

	private int color= 0xff660000;

	private boolean erasing =false;
	private boolean active =false;
	/**
	 * Style code 1 to 6, set by resetBrush and the five other brush setters; it chooses the width
	 * and colour rules in setBrushSize and setPaintColor.
	 */
	private int brushMode=1;
	private ArrayList<Path> savedPaths = new ArrayList<>();
	private ArrayList<Path> redoPaths = new ArrayList<>();
	private float defaultWidth;
	private int paintColor;


	public DrawingView(Context context){
		super(context);
		initPaints();

	}

	private void initPaints(){
		brushWidth = 10f;
		paintColor = getResources().getColor(R.color.b_color_1);
		defaultWidth = brushWidth;
		path = new Path();
		paint = new Paint();
		paint.setColor(paintColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(brushWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		secondaryPaint = new Paint();
		secondaryPaint.setColor(paintColor);
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.setStrokeWidth(brushWidth);
		secondaryPaint.setStyle(Paint.Style.STROKE);
		secondaryPaint.setStrokeJoin(Paint.Join.ROUND);
		secondaryPaint.setStrokeCap(Paint.Cap.ROUND);

		bitmapPaint = new Paint(Paint.DITHER_FLAG);
	}

	/**
	 * Mode 1: both paints share paintColor and brushWidth, so the double stroke looks like one
	 * round stroke. Replacing the Paint objects drops any erase Xfermode set earlier.
	 */
	public void resetBrush(){
		paint = new Paint();
		paint.setColor(paintColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(brushWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		secondaryPaint = new Paint();
		secondaryPaint.setColor(paintColor);
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.setStrokeWidth(brushWidth);
		secondaryPaint.setStyle(Paint.Style.STROKE);
		secondaryPaint.setStrokeJoin(Paint.Join.ROUND);
		secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
		brushMode=1;
		invalidate();
	}
	public void setBlurBrush(){
		paint = new Paint();
		paint.setColor(paintColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(brushWidth-2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		// OUTER blur draws only a halo beyond the stroke edge, and the white secondary stroke
		// fills the centre, so together they form a glow.
		paint.setMaskFilter(new BlurMaskFilter(8,
				BlurMaskFilter.Blur.OUTER));

		secondaryPaint = new Paint();
		secondaryPaint.setColor(Color.WHITE);
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.setStrokeWidth(brushWidth-2);
		secondaryPaint.setStyle(Paint.Style.STROKE);
		secondaryPaint.setStrokeJoin(Paint.Join.ROUND);
		secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
		brushMode=2;
		invalidate();
	}

	public void setMarkerBrush(){
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(brushWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		secondaryPaint = new Paint();
		secondaryPaint.setColor(paintColor);
		secondaryPaint.setAntiAlias(true);
		// The coloured stroke is 3 px narrower than the white one drawn under it, which leaves a
		// white outline; with brushWidth 20 that is a 17 px core inside a 20 px rim.
		secondaryPaint.setStrokeWidth(brushWidth-3);
		secondaryPaint.setStyle(Paint.Style.STROKE);
		secondaryPaint.setStrokeJoin(Paint.Join.ROUND);
		secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
		brushMode=3;
		invalidate();
	}
	public void setDashedBrush(){
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(brushWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Both paints use dashes of 10 px on and 20 px off with phase 0, so the white and coloured
		// dashes line up.
		paint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));

		secondaryPaint = new Paint();
		secondaryPaint.setColor(paintColor);
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.setStrokeWidth(brushWidth-3);
		secondaryPaint.setStyle(Paint.Style.STROKE);
		secondaryPaint.setStrokeJoin(Paint.Join.ROUND);
		secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
		secondaryPaint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
		brushMode=4;
		invalidate();
	}

	public void setWhiteDashBrush(){
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(brushWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		secondaryPaint = new Paint();
		secondaryPaint.setColor(paintColor);
		secondaryPaint.setAntiAlias(true);
		// Only the coloured inner stroke is dashed. Being 5 px narrower, it leaves a continuous
		// white line with coloured dashes inside it.
		secondaryPaint.setStrokeWidth(brushWidth-5);
		secondaryPaint.setStyle(Paint.Style.STROKE);
		secondaryPaint.setStrokeJoin(Paint.Join.ROUND);
		secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
		secondaryPaint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
		brushMode=5;
		invalidate();
	}

	public void setDashedLineBrush(){
		paint = new Paint();
		paint.setColor(paintColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(brushWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));

		secondaryPaint = new Paint();
		secondaryPaint.setColor(paintColor);
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.setStrokeWidth(brushWidth);
		secondaryPaint.setStyle(Paint.Style.STROKE);
		secondaryPaint.setStrokeJoin(Paint.Join.ROUND);
		secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
		secondaryPaint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
		brushMode=6;
		invalidate();
	}

	   @Override
	    protected void onDraw(Canvas canvas) {
	        // Order matters: committed strokes in the bitmap first, then the live path with the
	        // primary paint, then the secondary paint on top.
	        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		   canvas.drawPath(path, paint);
		    canvas.drawPath(path,secondaryPaint);
	    }

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);

			// The backing bitmap matches the view size and is replaced on every size change, so
			// earlier strokes are not carried over.
			this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			// The background is a new blank bitmap with the dimensions of
			// DrawActivity.originalBitmap, which must already be set when the view is laid out.
			Bitmap bitmap = Bitmap.createBitmap(DrawActivity.originalBitmap.getWidth(), DrawActivity.originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			setBackgroundDrawable(new BitmapDrawable(bitmap));
			canvas = new Canvas(this.bitmap);
		}


		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float touchX = event.getX();
			float touchY = event.getY();

			switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					path.moveTo(touchX, touchY);
					break;
				case MotionEvent.ACTION_MOVE:
					// Each move strokes only the segment from the previous point to this one into
					// the bitmap, then restarts the path at this point. For example, a touch down
					// at (10,10) followed by moves to (20,15) and (30,30) commits two segments and
					// leaves the live path at (30,30).
					path.lineTo(touchX, touchY);
					canvas.drawPath(path, paint);
					canvas.drawPath(path,secondaryPaint);
					path.reset();
					path.moveTo(touchX, touchY);
					break;
				case MotionEvent.ACTION_UP:

					savedPaths.add(path);
					// Emptying the live path means onDraw shows only the bitmap after the finger
					// lifts.
					path.reset();
					break;
				default:
					return false;
			}

			invalidate();
			return true;
		}

	public void setBrushSize(float newSize){

		// The size arrives in dp and is converted to pixels: 10 dp at density 2.0 gives brushWidth
		// 20, which in mode 3 sets widths of 20 and 17.
		brushWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				newSize, getResources().getDisplayMetrics());

		// Each case repeats the offsets used by the matching brush setter, so resizing keeps the
		// style's look. A mode outside 1 to 6 changes neither paint.
		switch (brushMode){
			case 1:
				paint.setStrokeWidth(brushWidth);
				secondaryPaint.setStrokeWidth(brushWidth);
				break;
			case 2:
				paint.setStrokeWidth(brushWidth-2);
				secondaryPaint.setStrokeWidth(brushWidth-2);
				break;
			case 3:
				paint.setStrokeWidth(brushWidth);
				secondaryPaint.setStrokeWidth(brushWidth-3);
				break;
			case 4:
				paint.setStrokeWidth(brushWidth);
				secondaryPaint.setStrokeWidth(brushWidth-3);
				break;
			case 5:
				paint.setStrokeWidth(brushWidth);
				secondaryPaint.setStrokeWidth(brushWidth-5);
				break;
			case 6:
				paint.setStrokeWidth(brushWidth);
				secondaryPaint.setStrokeWidth(brushWidth);
				break;
		}
		invalidate();

	}

	public void setColor(String newColor){
		invalidate();
		// Color.parseColor throws IllegalArgumentException on an unparseable string. The colour
		// goes to the primary paint only and is not stored in paintColor, so a later brush setter
		// or setPaintColor replaces it.
		color = Color.parseColor(newColor);
		paint.setColor(color);
	}

	public void setErase(boolean isErase){
		erasing=isErase;
		if(erasing) {

			// CLEAR makes both strokes wipe pixels in the backing bitmap to transparent. The mode
			// lives on the current Paint objects, so any brush setter called afterwards builds
			// paints without it.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			secondaryPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}
		else {

			paint.setXfermode(null);
			secondaryPaint.setXfermode(null);
		}
	}

	public void setPaintColor(Integer colorIndex){

		// Indices 0 to 14 pick b_color_1 to b_color_15; any other index keeps the previous
		// paintColor, which is still reapplied below.
		if(colorIndex==0){
			paintColor = getResources().getColor(R.color.b_color_1);
		}else if(colorIndex==1){
			paintColor = getResources().getColor(R.color.b_color_2);
		}else if(colorIndex==2){
			paintColor = getResources().getColor(R.color.b_color_3);
		}else if(colorIndex==3){
			paintColor = getResources().getColor(R.color.b_color_4);
		}else if(colorIndex==4){
			paintColor = getResources().getColor(R.color.b_color_5);
		}else if(colorIndex==5){
			paintColor = getResources().getColor(R.color.b_color_6);
		}else if(colorIndex==6){
			paintColor = getResources().getColor(R.color.b_color_7);
		}else if(colorIndex==7){
			paintColor = getResources().getColor(R.color.b_color_8);
		}else if(colorIndex==8){
			paintColor = getResources().getColor(R.color.b_color_9);
		}else if(colorIndex==9){
			paintColor = getResources().getColor(R.color.b_color_10);
		}else if(colorIndex==10){
			paintColor = getResources().getColor(R.color.b_color_11);
		}else if(colorIndex==11){
			paintColor = getResources().getColor(R.color.b_color_12);
		}else if(colorIndex==12){
			paintColor = getResources().getColor(R.color.b_color_13);
		}else if(colorIndex==13){
			paintColor = getResources().getColor(R.color.b_color_14);
		}else if(colorIndex==14){
			paintColor = getResources().getColor(R.color.b_color_15);
		}

		// Reapplies colour per mode: modes 1 and 6 colour both paints, mode 2 keeps the secondary
		// paint white, and modes 3 to 5 keep the primary paint white.
		switch (brushMode){
			case 1:
				paint.setColor(paintColor);
				secondaryPaint.setColor(paintColor);
				break;
			case 2:
				paint.setColor(paintColor);
				secondaryPaint.setColor(Color.WHITE);
				break;
			case 3:
				paint.setColor(Color.WHITE);
				secondaryPaint.setColor(paintColor);
				break;
			case 4:
				paint.setColor(Color.WHITE);
				secondaryPaint.setColor(paintColor);
				break;
			case 5:
				paint.setColor(Color.WHITE);
				secondaryPaint.setColor(paintColor);
				break;
			case 6:
				paint.setColor(paintColor);
				secondaryPaint.setColor(paintColor);
				break;
		}

		invalidate();
	}

}
