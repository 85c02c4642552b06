/*
 * Draws the sharp band from cameraView's focusPosition and focusRange, scaled by this view's
 * height: a translucent fill at alpha 80 with opaque edge lines.
 */
package com.di.dslr.Cameradata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Guides of the sharp band drawn over the preview
public class OverlayView extends View {

	private final Paint paint = new Paint();

	public OverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraView cameraView = CameraActivity.cameraView;
		// A position of 1 puts the centre at the top, 0 at mid-height and -1 at the bottom; e.g.
		// height 1000, position 0.5 and range 0.2 give centre 250 and edges 150 and 350.
		float center = (1 - cameraView.focusPosition) / 2 * getHeight();
		float range = cameraView.focusRange / 2 * getHeight();
		paint.setAlpha(80);
		canvas.drawRect(0, center - range, getWidth(), center + range, paint);
		paint.setAlpha(255);
		canvas.drawLine(0, center - range, getWidth(), center - range, paint);
		canvas.drawLine(0, center + range, getWidth(), center + range, paint);
	}
}
