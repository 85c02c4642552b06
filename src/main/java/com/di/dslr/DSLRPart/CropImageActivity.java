/*
 * Lets the user crop the image held in AppState.selectedImage before moving on to DslrActivity.
 * onCreate inflates the layout, wires every control to this activity's single onClick, and loads
 * the shared bitmap into the crop view. Each ratio option clears all highlights, tints its own
 * icon and label, and switches the crop view's mode, so exactly one option appears selected; free
 * mode starts selected. Done writes the cropped bitmap and its size back into AppState, opens
 * DslrActivity and closes this screen; cancel only closes it.
 */
package com.di.dslr.DSLRPart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.di.dslr.AppState;
import com.di.dslr.R;
import com.isseiaoki.simplecropview.CropImageView;

public class CropImageActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Static, so it outlives this activity instance; onCreate fills it from AppState.selectedImage
     * each time the screen is created.
     */
    public static Bitmap sourceBitmap;
    /**
     * Crop widget that holds the image, applies rotation and the chosen ratio, and produces the
     * bitmap read when done is tapped.
     */
    CropImageView cropView;
    /**
     * Tappable containers, one per ratio option; their ids are the cases onClick switches on.
     */
    private LinearLayout freeRatioLayout;
    private LinearLayout originalRatioLayout;
    private LinearLayout ratio1x1Layout;
    private LinearLayout ratio3x4Layout;
    private LinearLayout ratio4x3Layout;
    private LinearLayout ratio4x6Layout;
    private LinearLayout ratio6x4Layout;
    private LinearLayout ratio9x16Layout;
    private LinearLayout ratio16x9Layout;

    /**
     * Per-option icons, tinted with custom_main while their option is active and cleared by
     * resetRatioHighlights.
     */
    private ImageView freeIcon;
    private ImageView originalIcon;
    private ImageView ratio1x1Icon;
    private ImageView ratio3x4Icon;
    private ImageView ratio4x3Icon;
    private ImageView ratio4x6Icon;
    private ImageView ratio6x4Icon;
    private ImageView ratio9x16Icon;
    private ImageView ratio16x9Icon;

    /**
     * Per-option labels, coloured custom_main while active and returned to text_color by
     * resetRatioHighlights.
     */
    private TextView freeLabel;
    private TextView originalLabel;
    private TextView ratio1x1Label;
    private TextView ratio3x4Label;
    private TextView ratio4x3Label;
    private TextView ratio4x6Label;
    private TextView ratio6x4Label;
    private TextView ratio9x16Label;
    private TextView ratio16x9Label;


    /**
     * Action buttons; like the ratio containers, all of them route to onClick.
     */
    private ImageView cancelButton;
    private ImageView doneButton;
    private ImageView rotateLeftButton;
    private ImageView rotateRightButton;

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; a lookup that
     * found nothing would leave its field null, and the setOnClickListener call after it would
     * throw.
     */
    private void initViews() {
        cropView = (CropImageView) findViewById(R.id.cropImageView);

        freeRatioLayout = (LinearLayout) findViewById(R.id.lll_free);
        freeRatioLayout.setOnClickListener(this);

        originalRatioLayout = (LinearLayout) findViewById(R.id.lll_Original);
        originalRatioLayout.setOnClickListener(this);

        ratio1x1Layout = (LinearLayout) findViewById(R.id.lll_1_1);
        ratio1x1Layout.setOnClickListener(this);

        ratio3x4Layout = (LinearLayout) findViewById(R.id.lll_3_4);
        ratio3x4Layout.setOnClickListener(this);

        ratio4x3Layout = (LinearLayout) findViewById(R.id.lll_4_3);
        ratio4x3Layout.setOnClickListener(this);

        ratio4x6Layout = (LinearLayout) findViewById(R.id.lll_4_6);
        ratio4x6Layout.setOnClickListener(this);

        ratio6x4Layout = (LinearLayout) findViewById(R.id.lll_6_4);
        ratio6x4Layout.setOnClickListener(this);

        ratio9x16Layout = (LinearLayout) findViewById(R.id.lll_9_16);
        ratio9x16Layout.setOnClickListener(this);

        ratio16x9Layout = (LinearLayout) findViewById(R.id.lll_16_9);
        ratio16x9Layout.setOnClickListener(this);

        // Icons and labels get no listener of their own; only the containers and buttons
        // registered here reach onClick.
        freeIcon = (ImageView) findViewById(R.id.ll_free);
        originalIcon = (ImageView) findViewById(R.id.ll_Original);
        ratio1x1Icon = (ImageView) findViewById(R.id.ll_1_1);
        ratio3x4Icon = (ImageView) findViewById(R.id.ll_3_4);
        ratio4x3Icon = (ImageView) findViewById(R.id.ll_4_3);
        ratio4x6Icon = (ImageView) findViewById(R.id.ll_4_6);
        ratio6x4Icon = (ImageView) findViewById(R.id.ll_6_4);
        ratio9x16Icon = (ImageView) findViewById(R.id.ll_9_16);
        ratio16x9Icon = (ImageView) findViewById(R.id.ll_16_9);

        freeLabel = (TextView) findViewById(R.id.tv_free);
        originalLabel = (TextView) findViewById(R.id.tv_Original);
        ratio1x1Label = (TextView) findViewById(R.id.tv_1_1);
        ratio3x4Label = (TextView) findViewById(R.id.tv_3_4);
        ratio4x3Label = (TextView) findViewById(R.id.tv_4_3);
        ratio4x6Label = (TextView) findViewById(R.id.tv_4_6);
        ratio6x4Label = (TextView) findViewById(R.id.tv_6_4);
        ratio9x16Label = (TextView) findViewById(R.id.tv_9_16);
        ratio16x9Label = (TextView) findViewById(R.id.tv_16_9);

        // Start in free mode with its option highlighted; resetRatioHighlights can only be called
        // here, after all icons and labels above have been found.
        resetRatioHighlights();
        freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        freeLabel.setTextColor(getResources().getColor(R.color.custom_main));
        cropView.setCropMode(CropImageView.CropMode.FREE);

        doneButton = (ImageView) findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);

        cancelButton = (ImageView) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(this);

        rotateLeftButton = (ImageView) findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);

        rotateRightButton = (ImageView) findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);



    }
    /**
     * Clears the tint from every icon and returns every label to text_color, so the caller can
     * then highlight exactly one option; it does not change the crop view.
     */
    private void resetRatioHighlights() {
        freeIcon.setColorFilter(null);
        originalIcon.setColorFilter(null);
        ratio1x1Icon.setColorFilter(null);
        ratio3x4Icon.setColorFilter(null);
        ratio4x3Icon.setColorFilter(null);
        ratio4x6Icon.setColorFilter(null);
        ratio6x4Icon.setColorFilter(null);
        ratio9x16Icon.setColorFilter(null);
        ratio16x9Icon.setColorFilter(null);

        freeLabel.setTextColor(getResources().getColor(R.color.text_color));
        originalLabel.setTextColor(getResources().getColor(R.color.text_color));
        ratio1x1Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio3x4Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio4x3Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio4x6Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio6x4Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio9x16Label.setTextColor(getResources().getColor(R.color.text_color));
        ratio16x9Label.setTextColor(getResources().getColor(R.color.text_color));
    }

    @Override
    public void onClick(View v) {
        // One handler serves every registered view, dispatched by view id; ids not listed fall to
        // the default and do nothing.
        switch (v.getId()) {
            case R.id.buttonCancel:
                // Closes without writing to AppState, so the selected image stays as it was before
                // cropping.
                finish();
                break;
            case R.id.buttonRotateLeft:
                // Turns the image 90 degrees counter-clockwise here and clockwise in the next
                // case; the rotation carries into the bitmap returned on done.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonDone:
                // Replaces the shared image with the cropped result and records its size, so a
                // crop 400 pixels wide and 300 high leaves displayWidth 400 and displayHeight 300.
                AppState.selectedImage = cropView.getCroppedBitmap();
                AppState.displayHeight=AppState.selectedImage.getHeight();
                AppState.displayWidth=AppState.selectedImage.getWidth();
                // DslrActivity is started before finish, so this screen leaves the back stack and
                // back does not return to the crop step.
                startActivity(new Intent(CropImageActivity.this, DslrActivity.class));
                finish();
                break;

            case R.id.lll_free:
                // Every ratio case repeats the same three steps in this order: clear all
                // highlights, tint this option, then set the crop mode.
                resetRatioHighlights();
                freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                freeLabel.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.lll_Original:
                resetRatioHighlights();
                originalIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                originalLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Original uses FIT_IMAGE, which ties the frame to the image's own aspect ratio.
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.lll_1_1:
                resetRatioHighlights();
                ratio1x1Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio1x1Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.lll_3_4:
                resetRatioHighlights();
                ratio3x4Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio3x4Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.lll_4_3:
                resetRatioHighlights();
                ratio4x3Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio4x3Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.lll_4_6:
                resetRatioHighlights();
                ratio4x6Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio4x6Label.setTextColor(getResources().getColor(R.color.custom_main));
                // 4:6 and 6:4 have no built-in mode, so they pass width and height to
                // setCustomRatio; with 4:6 a frame 400 wide is 600 tall.
                cropView.setCustomRatio(4, 6);
                break;
            case R.id.lll_6_4:
                resetRatioHighlights();
                ratio6x4Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio6x4Label.setTextColor(getResources().getColor(R.color.custom_main));
                // Reversed for a landscape frame: 600 wide gives 400 tall.
                cropView.setCustomRatio(6, 4);
                break;
            case R.id.lll_9_16:
                resetRatioHighlights();
                ratio9x16Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio9x16Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.lll_16_9:
                resetRatioHighlights();
                ratio16x9Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio16x9Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews because the lookups need the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        initViews();
        // Takes the image handed over through AppState; the static copy stays reachable after this
        // activity ends.
        sourceBitmap = AppState.selectedImage;
        // The bitmap is set only when the crop view holds none yet, so an image already in the
        // view is not replaced.
        if (cropView.getImageBitmap() == null) {
            cropView.setImageBitmap(sourceBitmap);
        }

    }


}
