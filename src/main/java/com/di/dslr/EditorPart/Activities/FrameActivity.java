/*
 * Lets the user pick a decorative frame for the editor's current image and then keep or discard
 * the result. onCreate takes the shared EditingActivity.currentBitmap, fixes the image container
 * to the size stored in AppState and fills a horizontal strip of frame choices. Next draws the
 * container and all its child views into a new bitmap, stores it in currentBitmap and finishes.
 * Back finishes without writing.
 */
package com.di.dslr.EditorPart.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.di.dslr.AppState;
import com.di.dslr.EditorPart.Views.HorizontalListView;
import com.di.dslr.EditorPart.frame.FrameAdapter;
import com.di.dslr.EditorPart.frame.FrameItem;
import com.di.dslr.R;

import java.util.ArrayList;

public class FrameActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView originalImage;
    ImageView compareImage;
    private ImageView backButton, nextButton, compareButton;
    /**
     * Looked up in initViews; this class itself never assigns it a drawable.
     */
    ImageView frameImageView;
    private HorizontalListView frameList;
    ArrayList frameItems;
    FrameAdapter frameAdapter;
    private Bitmap sourceBitmap;

    /**
     * Sized in initViews from AppState, and drawn into the result bitmap on Next.
     */
    private FrameLayout imageContainer;

    /**
     * Works the same way as in EffectActivity: it draws the container and its children into a new
     * ARGB_8888 bitmap of the laid-out size. A zero width or height makes Bitmap.createBitmap
     * throw IllegalArgumentException.
     */
    private Bitmap captureView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    private void initViews() {
        initButtons();
        this.imageContainer = (FrameLayout) findViewById(R.id.frame_fl_Main);
        // Gives the container an exact size of AppState.imageWidth by AppState.imageHeight,
        // centred, so the capture on Next normally has those dimensions; for example, 720 by 960
        // yields a 720 by 960 bitmap.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                AppState.imageWidth, AppState.imageHeight);
        layoutParams.gravity = Gravity.CENTER;
        this.imageContainer.setLayoutParams(layoutParams);
        this.frameImageView = (ImageView) findViewById(R.id.iv_Frame);
        this.originalImage = (ImageView) findViewById(R.id.frame_iv_Original_Image);
        originalImage.setImageBitmap(sourceBitmap);
        originalImage.setOnClickListener(this);
        compareImage = (ImageView) findViewById(R.id.frame_iv_CompareImage);
        compareImage.setImageBitmap(EditingActivity.currentBitmap);
        compareButton = (ImageView) findViewById(R.id.frame_iv_Compare);
        compareButton.setOnTouchListener(new FrameTouchListener(this));
        initFrameList();
    }

    /**
     * The list view is found first, but the adapter is built only after populateFrames has filled
     * frameItems.
     */
    private void initFrameList() {
        this.frameList = (HorizontalListView) findViewById(R.id.grid_Frame);
        populateFrames();
        this.frameAdapter = new FrameAdapter(this, this.frameItems);
        this.frameList.setAdapter(this.frameAdapter);
        this.frameList.setOnItemClickListener(new FrameItemClickListener(this));
    }

    /**
     * Seventeen entries, each passing two drawable ids to FrameItem. The first entry passes
     * ic_panel_none for both.
     */
    private void populateFrames() {
        this.frameItems = new ArrayList();
        this.frameItems.add(new FrameItem(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_1, R.drawable.frame1));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_2, R.drawable.frame2));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_3, R.drawable.frame3));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_4, R.drawable.frame4));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_5, R.drawable.frame5));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_6, R.drawable.frame6));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_7, R.drawable.frame7));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_8, R.drawable.frame8));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_9, R.drawable.frame9));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_10, R.drawable.frame10));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_11, R.drawable.frame11));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_12, R.drawable.frame12));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_13, R.drawable.frame13));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_14, R.drawable.frame14));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_15, R.drawable.frame15));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_16, R.drawable.frame16));
    }

    private void initButtons() {
        backButton = (ImageView) findViewById(R.id.frame_Back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.frame_Next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frame_Back:
                finish();
                return;
            case R.id.frame_Next:
                EditingActivity.currentBitmap = captureView(this.imageContainer);
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // sourceBitmap is read after setContentView and before initViews, which puts it into
        // originalImage.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        sourceBitmap = EditingActivity.currentBitmap;
        initViews();
    }
}
