/*
 * Lets the user crop the editor's shared bitmap in a CropImageView and write the crop back.
 * onCreate inflates the layout and wires every listener through initViews, which starts in free
 * mode. It then stores EditingActivity.currentBitmap in the static sharedBitmap and gives it to
 * the crop view if the view has no image yet. Each of the nine ratio options is a layout whose
 * click clears every highlight, tints that option's icon and label with custom_main, and sets the
 * matching crop mode or custom ratio on the view. The rotate buttons turn the image by -90 or 90
 * degrees. Done replaces EditingActivity.currentBitmap with the cropped bitmap and finishes, while
 * Cancel finishes and leaves it unchanged.
 */
package com.di.dslr.EditorPart.Activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.di.dslr.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropImageView.CropMode;
import com.isseiaoki.simplecropview.CropImageView.RotateDegrees;

public class CropActivity2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * One icon per ratio option; the selected option's icon is tinted and the others have no
     * filter.
     */
    private ImageView originalIcon, ratio1x1Icon, ratio3x4Icon, ratio4x3Icon, ratio4x6Icon, ratio6x4Icon, ratio9x16Icon, ratio16x9Icon, freeIcon;
    /**
     * Clickable containers for the nine options; onClick tells them apart by their view ids.
     */
    private LinearLayout originalLayout, ratio1x1Layout, ratio3x4Layout, ratio4x3Layout, ratio4x6Layout, ratio6x4Layout, ratio9x16Layout, ratio16x9Layout, freeLayout;
    /**
     * Label per option, coloured custom_main when selected and text_color otherwise.
     */
    private TextView originalLabel, ratio1x1Label,
            ratio3x4Label,
            ratio4x3Label,
            ratio4x6Label,
            ratio6x4Label,
            ratio9x16Label,
            ratio16x9Label,
            freeLabel;
    /**
     * Static, so the last bitmap loaded here outlives this activity instance and is reachable from
     * any class.
     */
    public static Bitmap sharedBitmap;
    CropImageView cropView;

    private ImageView buttonDone, buttonCancel, buttonRotateLeft, buttonRotateRight;

    /**
     * All icon and label fields must be found before resetRatioHighlights runs, because it
     * dereferences every one of them.
     */
    private void initViews() {
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        freeLayout = (LinearLayout) findViewById(R.id.lll_free);
        freeLayout.setOnClickListener(this);
        originalLayout = (LinearLayout) findViewById(R.id.lll_Original);
        originalLayout.setOnClickListener(this);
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

        // Marks the free option as selected so the highlight matches the FREE mode set on the crop
        // view just below.
        resetRatioHighlights();
        freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        freeLabel.setTextColor(getResources().getColor(R.color.custom_main));
        cropView.setCropMode(CropMode.FREE);

        buttonDone = (ImageView) findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);
        buttonCancel = (ImageView) findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(this);
        buttonRotateLeft = (ImageView) findViewById(R.id.buttonRotateLeft);
        buttonRotateLeft.setOnClickListener(this);
        buttonRotateRight = (ImageView) findViewById(R.id.buttonRotateRight);
        buttonRotateRight.setOnClickListener(this);

    }

    /**
     * Undoes the highlight on all nine options, so after each click handler adds its own tint
     * exactly one option is highlighted.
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
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.buttonCancel:
                this.finish();
                break;
            case R.id.buttonRotateLeft:
                // ROTATE_M90D turns the image by minus 90 degrees; the right button below uses
                // plus 90.
                cropView.rotateImage(RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropView.rotateImage(RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonDone:
                // The cropped bitmap replaces the shared editor image before finishing, so the
                // editor sees the crop when it resumes.
                EditingActivity.currentBitmap = cropView.getCroppedBitmap();
                this.finish();
                break;
            case R.id.lll_free:
                resetRatioHighlights();
                freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                freeLabel.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropMode.FREE);
                break;
            case R.id.lll_Original:
                resetRatioHighlights();
                originalIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                originalLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // "Original" uses FIT_IMAGE, which sizes the frame to the image's own aspect ratio
                // rather than a fixed one.
                cropView.setCropMode(CropMode.FIT_IMAGE);
                break;
            case R.id.lll_1_1:
                resetRatioHighlights();
                ratio1x1Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio1x1Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropMode.SQUARE);
                break;
            case R.id.lll_3_4:
                resetRatioHighlights();
                ratio3x4Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio3x4Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropMode.RATIO_3_4);
                break;
            case R.id.lll_4_3:
                resetRatioHighlights();
                ratio4x3Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio4x3Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropMode.RATIO_4_3);
                break;
            // setCustomRatio takes width then height, so 4, 6 gives a portrait frame whose width
            // is two thirds of its height.
            case R.id.lll_4_6:
                resetRatioHighlights();
                ratio4x6Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio4x6Label.setTextColor(getResources().getColor(R.color.custom_main));
                // custom 4:6 ratio
                cropView.setCustomRatio(4, 6);
                break;
            // With width 6 and height 4 the frame is landscape, its width 1.5 times its height.
            case R.id.lll_6_4:
                resetRatioHighlights();
                ratio6x4Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio6x4Label.setTextColor(getResources().getColor(R.color.custom_main));
                // custom 6:4 ratio
                cropView.setCustomRatio(6, 4);
                break;
            case R.id.lll_9_16:
                resetRatioHighlights();
                ratio9x16Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio9x16Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropMode.RATIO_9_16);
                break;
            case R.id.lll_16_9:
                resetRatioHighlights();
                ratio16x9Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                ratio16x9Label.setTextColor(getResources().getColor(R.color.custom_main));
                cropView.setCropMode(CropMode.RATIO_16_9);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        initViews();
        // sharedBitmap is assigned on every create, even when the crop view already holds an
        // image.
        sharedBitmap = EditingActivity.currentBitmap;
        // Sets the image only when the crop view has none, so a bitmap already in the view is not
        // replaced.
        if(cropView.getImageBitmap() == null){
            cropView.setImageBitmap(sharedBitmap);
        }
    }
}
