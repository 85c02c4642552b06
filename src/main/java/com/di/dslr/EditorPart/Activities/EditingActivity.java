/*
 * Lets the user edit one image through a series of tool screens, keeping the working image in the
 * static currentBitmap and its history in two static bitmap lists. Each tool opens through
 * startActivityForResult with its own request code. When a tool returns, onActivityResult treats a
 * changed currentBitmap reference as a new edit: it pushes it onto undoStack and clears redoStack.
 * undo and redo move bitmaps between the two lists and show the top of undoStack. Next renders the
 * image container, trims its transparent border, writes it as a JPEG, then opens the final screen
 * and shows an interstitial ad if one has loaded.
 */
package com.di.dslr.EditorPart.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.di.dslr.Activities.ImageSaveFinalActivity;
import com.di.dslr.AppState;
import com.di.dslr.EditorPart.Views.PrefsHelper;
import com.di.dslr.R;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EditingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bottom entry is always the start bitmap pushed in onCreate, and undo never pops below it, so
     * the list is never empty while this screen runs; the top entry is the edit being shown.
     */
    public static ArrayList undoStack = new ArrayList();
    /**
     * Holds bitmaps popped by undo, newest last; any newly recorded edit clears it.
     */
    public static ArrayList redoStack = new ArrayList();
    /**
     * onActivityResult compares this reference with the top of undoStack to tell whether a tool
     * changed the image.
     */
    public static Bitmap currentBitmap;
    private ImageView originalImage;
    private ImageView cropButton;
    private ImageView rotateButton;
    private ImageView frameButton;
    private ImageView effectButton;
    private ImageView autoContrastButton;
    ImageView compareImage;
    private ImageView drawButton;
    private ImageView stickerButton;
    private ImageView textButton;
    private ImageView compareButton;
    private ImageView backButton, nextButton,  undoButton, redoButton, adjustButton;
    private LinearLayout cropLayout;
    private Integer fileCount;

    InterstitialAd interstitialAd;

    private FrameLayout imageContainer;

    /**
     * A new ARGB_8888 bitmap starts fully transparent, so areas the view does not paint stay at
     * alpha 0, which cropToContent relies on; the view must already be laid out, since a zero
     * width or height makes createBitmap throw.
     */
    private Bitmap captureView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Returns true once the JPEG is written; on any exception it clears AppState.savedImagePath,
     * shows a toast and returns false.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        File extStorageDirectory = Environment.getExternalStorageDirectory();
        File folder = new File(extStorageDirectory.getAbsolutePath() + "/" + AppState.folderName);
        folder.mkdirs();

        // The counter is incremented and stored before writing, so names keep rising across
        // launches even when a write fails; stored 4 becomes 5 and gives
        // DSLR_Camera_Effect_5.jpeg.
        fileCount = PrefsHelper.getInt(this, "fileCount", 0);
        fileCount = fileCount + 1;
        PrefsHelper.putInt(this, "fileCount", fileCount);
        fileCount = PrefsHelper.getInt(this, "fileCount", 0);
        String fileName = "DSLR_Camera_Effect_" + fileCount + ".jpeg";

        File file = new File(folder, fileName);
        File file2 = new File(folder, fileName);
        file.renameTo(file2);

        String cacheUri = "file://" + extStorageDirectory.getAbsolutePath() + "/" + AppState.folderName + "/" + fileName;
        // Set before writing so the next screen can find the file; the catch block resets it to
        // null.
        AppState.savedImagePath = extStorageDirectory.getAbsolutePath() + "/" + AppState.folderName + "/" + fileName;

        Log.d("cache uri=", cacheUri);
        // try-with-resources closes the stream on both the success and the failure path.
        try (OutputStream outputStream = new FileOutputStream(file2)) {
            // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            // Asks the media scanner to index the new file so gallery apps can see it.
            sendBroadcast(
                    new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2))
            );
        } catch (Exception exception) {
            exception.printStackTrace();
            AppState.savedImagePath = null;
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void initViews() {
        initTopButtons();
        this.imageContainer = (FrameLayout) findViewById(R.id.fl_Image_Container);
        this.originalImage = (ImageView) findViewById(R.id.iv_Original_Image);
        originalImage.setImageBitmap(currentBitmap);

        compareImage = (ImageView) findViewById(R.id.iv_CompareImage);
        // The compare view holds the unedited start image.
        compareImage.setImageBitmap(AppState.startBitmap);

        this.compareButton = (ImageView) findViewById(R.id.iv_Compare);
        this.compareButton.setOnTouchListener(new EditingTouchListener(this));

        initToolButtons();
    }

    private void initTopButtons() {
        backButton = (ImageView) findViewById(R.id.editing_Back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.editing_Next);
        nextButton.setOnClickListener(this);
        undoButton = (ImageView) findViewById(R.id.undo);
        undoButton.setOnClickListener(this);
        redoButton = (ImageView) findViewById(R.id.redo);
        redoButton.setOnClickListener(this);
    }

    private void initToolButtons() {
        cropLayout = (LinearLayout) findViewById(R.id.lll_Crop);
        cropButton = (ImageView) findViewById(R.id.ll_Crop);
        cropButton.setOnClickListener(this);
        rotateButton = (ImageView) findViewById(R.id.ll_Rotate);
        rotateButton.setOnClickListener(this);
        adjustButton = (ImageView) findViewById(R.id.ll_Adjust);
        adjustButton.setOnClickListener(this);
        autoContrastButton = (ImageView) findViewById(R.id.ll_Auto_Contrast);
        autoContrastButton.setOnClickListener(this);
        drawButton = (ImageView) findViewById(R.id.ll_Draw);
        drawButton.setOnClickListener(this);
        effectButton = (ImageView) findViewById(R.id.ll_Effect);
        effectButton.setOnClickListener(this);
        frameButton = (ImageView) findViewById(R.id.ll_Frame);
        frameButton.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.ll_Sticker);
        stickerButton.setOnClickListener(this);
        textButton = (ImageView) findViewById(R.id.ll_Text);
        textButton.setOnClickListener(this);
    }

    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, getString(R.string.inter_fb));
        this.interstitialAd.setAdListener(new EditingAdListener(this));
        this.interstitialAd.loadAd();
    }

    private void showInterstitialAd() {
        // If the ad has not finished loading, nothing is shown and the flow goes on without
        // waiting.
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.showAd();
        }
    }

    /**
     * A stack of size one holds only the start image, so there is nothing to undo; with [start, A,
     * B], B moves to redoStack and A is shown.
     */
    private void undo() {
        if (undoStack.size() == 1) {
            Toast.makeText(this, "No Task to undo", Toast.LENGTH_SHORT).show();
            return;
        }
        redoStack.add(undoStack.get(undoStack.size() - 1));
        undoStack.remove(undoStack.size() - 1);
        // After popping back to one entry, the start image from AppState is shown directly.
        if (undoStack.size() == 1) {
            currentBitmap = AppState.startBitmap;
        } else {
            currentBitmap = (Bitmap) undoStack.get(undoStack.size() - 1);
        }
        originalImage.setImageBitmap(currentBitmap);
    }

    /**
     * Moves the newest redo entry back onto undoStack; with undo [start] and redo [A], the result
     * is undo [start, A], showing A.
     */
    private void redo() {
        if (redoStack.size() == 0) {
            Toast.makeText(this, "No Task to redo", Toast.LENGTH_SHORT).show();
            return;
        }
        undoStack.add(redoStack.get(redoStack.size() - 1));
        redoStack.remove(redoStack.size() - 1);
        currentBitmap = (Bitmap) undoStack.get(undoStack.size() - 1);
        originalImage.setImageBitmap(currentBitmap);
    }

    private void saveAndContinue() {
        // The container is rendered rather than currentBitmap alone, so whatever its child views
        // draw over the image ends up in the saved picture.
        AppState.captureBitmap = captureView(this.imageContainer);
        AppState.captureBitmap=cropToContent(AppState.captureBitmap);
        // The final screen opens and the ad shows only after a successful save.
        if (!saveBitmap(AppState.captureBitmap)) return;
        final Intent intent = new Intent(this, ImageSaveFinalActivity.class);
        startActivity(intent);
        showInterstitialAd();
    }

    /**
     * Finds the bounding box of pixels with nonzero alpha by reading every pixel, so the cost
     * grows with width times height; left and top start past the far edge and right and bottom at
     * -1, so the first visible pixel replaces all four.
     */
    Bitmap cropToContent(Bitmap source) {

        int left =source.getWidth();
        int top =source.getHeight();
        int right = -1;
        int bottom = -1;

        for(int y=0; y<source.getHeight(); y++) {
            for(int x=0; x<source.getWidth(); x++) {
                // The shift moves the alpha byte down, and the mask drops the sign bits that the
                // arithmetic shift copies in.
                int alpha = (source.getPixel(x, y) >> 24) & 255;
                if(alpha > 0) {   // pixel is not 100% transparent
                    if(x<left)
                        left=x;
                    if(x>right)
                        right=x;
                    if(y<top)
                        top=y;
                    if(y>bottom)
                        bottom=y;
                }
            }
        }

        // If no visible pixel was found, right stays -1 below left; otherwise, opaque pixels only
        // in x 10 to 89 and y 5 to 74 give a crop at (10, 5) of size 80 by 70.
        if(right<left || bottom<top)
            return null;    // cropped image would be empty (100% transparent)
        else
            return Bitmap.createBitmap(source, left, top, (right-left)+1, (bottom-top)+1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A tool that left currentBitmap as the same object adds nothing to history and keeps redo
        // entries; this compares references, not pixels.
        if (currentBitmap == undoStack.get(undoStack.size() - 1)) return; // the tool was left unchanged
        // A fresh edit makes the undone branch unreachable, so redo history is discarded.
        redoStack.clear();
        // Every tool code from 1 to 9 is recorded the same way; unknown request codes are ignored.
        switch (requestCode) {
            case 1:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                return;
            case 2:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                return;
            case 3:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                return;
            case 4:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                return;
            case 5:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                return;
            case 6:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                return;
            case 7:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                return;
            case 8:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                return;
            case 9:
                undoStack.add(currentBitmap);
                originalImage.setImageBitmap(currentBitmap);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // The size is taken from the image shown before this click, even for undo and redo, which
        // change the image afterwards.
        AppState.imageHeight = currentBitmap.getHeight();
        AppState.imageWidth = currentBitmap.getWidth();
        switch (view.getId()) {
            case R.id.undo:
                undo();
                return;
            case R.id.redo:
                redo();
                return;
            case R.id.editing_Back:
                finish();
                return;
            case R.id.editing_Next:
                saveAndContinue();
                return;
            case R.id.ll_Auto_Contrast:
                // Request codes: rotate 1, adjust 2, auto contrast 3, draw 4, effect 5, frame 6,
                // sticker 7, text 8, crop 9.
                startActivityForResult(new Intent(this, AutoContrastActivity.class), 3);
                return;
            case R.id.ll_Adjust:
                startActivityForResult(new Intent(this, AdjustActivity.class), 2);
                return;
            case R.id.ll_Rotate:
                startActivityForResult(new Intent(this, RotateActivity.class), 1);
                return;
            case R.id.ll_Crop:
                startActivityForResult(new Intent(this, CropActivity2.class), 9);
                return;
            case R.id.ll_Draw:
                startActivityForResult(new Intent(this, DrawActivity.class), 4);
                return;
            case R.id.ll_Effect:
                startActivityForResult(new Intent(this, EffectActivity.class), 5);
                return;
            case R.id.ll_Frame:
                startActivityForResult(new Intent(this, FrameActivity.class), 6);
                return;
            case R.id.ll_Sticker:
                startActivityForResult(new Intent(this, StickerActivity.class), 7);
                return;
            case R.id.ll_Text:
                startActivityForResult(new Intent(this, TextActivity.class), 8);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        // The ad starts loading at once so it may be ready by the time Next is pressed.
        loadInterstitialAd();
        currentBitmap = AppState.startBitmap;
        // The lists are static and outlive this activity, so they are cleared to drop the history
        // of any earlier session before the start image is pushed as the base entry.
        undoStack.clear();
        redoStack.clear();
        undoStack.add(currentBitmap);
        initViews();

        // AppState decides whether the crop tool row is offered at all.
        if (AppState.showCropLayout) {
            cropLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            cropLayout.setVisibility(LinearLayout.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult when returning from a tool, so the displayed image always
        // matches currentBitmap.
        originalImage.setImageBitmap(currentBitmap);
    }
}
