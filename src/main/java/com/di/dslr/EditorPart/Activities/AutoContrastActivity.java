/*
 * Shows the editor's shared bitmap with its red, green and blue channels each scaled by 1.1, and
 * lets the user keep or drop that result. onCreate reads EditingActivity.currentBitmap into
 * sourceBitmap before initViews runs, because applyContrast reads it to build the scaled copy that
 * replaces the main image. The compare button gets an AutoContrastTouchListener built from this
 * activity. Next draws the whole main frame into a new bitmap, stores it back in
 * EditingActivity.currentBitmap and finishes; Back finishes without changing it.
 */
package com.di.dslr.EditorPart.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.di.dslr.R;

public class AutoContrastActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    private Bitmap sourceBitmap;
    private ImageView originalImage;
    ImageView compareImage;
    private ImageView compareButton;

    private ImageView backButton,nextButton;
    private FrameLayout mainLayout;
    private Bitmap contrastBitmap;

    /**
     * Renders the view at its current on-screen size into a new ARGB_8888 bitmap, so it only gives
     * a real image once the view has been laid out; a width or height of zero makes createBitmap
     * throw.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void initViews() {
        initNavButtons();
        mainLayout = (FrameLayout) findViewById(R.id.auto_Contrast_fl_Main);
        originalImage = (ImageView) findViewById(R.id.auto_Contrast_iv_Original_Image);
        originalImage.setImageBitmap(sourceBitmap);

        compareImage = (ImageView) findViewById(R.id.auto_Contrast_iv_CompareImage);
        compareImage.setImageBitmap(EditingActivity.currentBitmap);

        compareButton = (ImageView) findViewById(R.id.auto_Contrast_iv_Compare);
        compareButton.setOnTouchListener(new AutoContrastTouchListener(this));

        applyContrast();
    }

    private void initNavButtons(){
        backButton = (ImageView) findViewById(R.id.auto_contrast_Back);
        backButton.setOnClickListener(this);

        nextButton = (ImageView) findViewById(R.id.auto_contrast_Next);
        nextButton.setOnClickListener(this);
    }

    private void applyContrast() {
        // Multiplies each colour channel, with results clamped to 0..255: a red value of 200
        // becomes 220, and 240 would give 264, which clamps to 255.
        final float contrastValue = 1.1f;

        // Scale the RGB channels, leave alpha unchanged
        float[] contrastMatrix = {
                contrastValue, 0, 0, 0, 0,
                0, contrastValue, 0, 0, 0,
                0, 0, contrastValue, 0, 0,
                0, 0, 0, 1f, 0
        };

        ColorMatrix colorMatrix = new ColorMatrix(contrastMatrix);
        // Uses the source's size and config, so the scaled copy matches sourceBitmap pixel for
        // pixel.
        Bitmap tempBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(tempBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        // Copy the enhanced bitmap into the displayed one
        contrastBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        // The identity filter draws tempBitmap's pixels unchanged, so contrastBitmap ends up
        // holding the same scaled values.
        Canvas newCanvas = new Canvas(contrastBitmap);
        ColorMatrix newColorMatrix = new ColorMatrix();  // Default constructor gives an identity matrix
        Paint newPaint = new Paint();
        newPaint.setColorFilter(new ColorMatrixColorFilter(newColorMatrix));
        newCanvas.drawBitmap(tempBitmap, 0, 0, newPaint);
        originalImage.setImageBitmap(contrastBitmap);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.auto_contrast_Back:
                this.finish();
                break;
            case R.id.auto_contrast_Next:
                // The result is whatever the frame shows at its on-screen pixel size, not
                // contrastBitmap at sourceBitmap's resolution.
                EditingActivity.currentBitmap = captureView(mainLayout);
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_contrast);
        // Must be set before initViews, since applyContrast reads sourceBitmap's size, config and
        // pixels.
        sourceBitmap = EditingActivity.currentBitmap;
        initViews();
    }
}
