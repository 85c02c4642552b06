/*
 * Lets the user preview colour effects on the editor's current image and then keep or discard the
 * result. onCreate takes the shared EditingActivity.currentBitmap, shows it in two image views and
 * builds the effect strip. Each selection goes through selectEffect to applySelectedEffect, which
 * calls one ColorFilters method on the preview ImageView. Next draws the whole image container,
 * with whatever the filter changed, into a new bitmap and writes it back to currentBitmap before
 * finishing. Back finishes without writing, so the shared bitmap stays as it was.
 */
package com.di.dslr.EditorPart.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.di.dslr.EditorPart.Views.HorizontalListView;
import com.di.dslr.EditorPart.effects.ColorFilters;
import com.di.dslr.EditorPart.effects.EffectAdapter;
import com.di.dslr.EditorPart.effects.EffectItem;
import com.di.dslr.R;

import java.util.ArrayList;

public class EffectActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView originalImage;
    /**
     * Package-visible, unlike most fields here, so other classes in this package can reach it
     * directly.
     */
    ImageView compareImage;
    private ImageView backButton, nextButton, compareButton;
    /**
     * Key of the last chosen effect. It is null until selectEffect runs, and applySelectedEffect
     * compares it with "none" and with "1" to "22".
     */
    private String selectedEffect;
    private HorizontalListView effectList;
    private ArrayList effectItems;
    EffectAdapter effectAdapter;
    /**
     * Same reference as EditingActivity.currentBitmap at onCreate time. It is read before
     * initViews puts it into originalImage.
     */
    private Bitmap sourceBitmap;

    /**
     * The view drawn on Next: its rendered contents, not sourceBitmap, become the saved result.
     */
    private FrameLayout imageContainer;

    /**
     * Draws v and its children into a fresh ARGB_8888 bitmap of v's current size, so the result
     * matches what is on screen, filters included. v must already be laid out: a width or height
     * of 0 makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    private Bitmap captureView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Must run after setContentView, because every findViewById here searches the activity_effect
     * layout. Both image views start from the same bitmap, and only originalImage is passed to the
     * filters later.
     */
    private void initViews() {
        initButtons();
        this.imageContainer = (FrameLayout) findViewById(R.id.effect_fl_Main);
        this.originalImage = (ImageView) findViewById(R.id.effect_iv_Original_Image);
        originalImage.setImageBitmap(sourceBitmap);
        originalImage.setOnClickListener(this);

        compareImage = (ImageView) findViewById(R.id.effect_iv_CompareImage);
        compareImage.setImageBitmap(EditingActivity.currentBitmap);

        compareButton = (ImageView) findViewById(R.id.effect_iv_Compare);
        compareButton.setOnTouchListener(new EffectTouchListener(this));

        initEffectList();
    }

    private void initEffectList() {
        setupEffectList();
    }

    /**
     * populateEffects runs first so that effectItems exists when the adapter is built from it.
     */
    private void setupEffectList() {
        populateEffects();

        effectList = (HorizontalListView) findViewById(R.id.grid_Effect);
        effectAdapter = new EffectAdapter(this, effectItems);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new EffectItemClickListener(this));
    }

    /**
     * Fifteen entries, each using the same thumbnail drawable, so only the label tells them apart.
     */
    private void populateEffects() {
        effectItems = new ArrayList();
        effectItems.add(new EffectItem(getResources().getString(R.string.original), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.grey), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.sepia), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.akkao), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.old), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.moon), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.blue), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.charm), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.happy), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.candy), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.smoky), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.green), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.toon), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.moonrise), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.midnight), R.drawable.effect_thumb));
    }

    /**
     * Dispatches on the string key with equals, so selectedEffect must be non-null here. "none"
     * calls applyOriginal, and "1" to "22" each pick one ColorFilters method applied to
     * originalImage; for example, a key of "3" reaches applyDarkTone. Any other key matches no
     * branch and leaves the image looking as it did.
     */
    private void applySelectedEffect() {
        if (selectedEffect.equals("none")) {
            ColorFilters.applyOriginal(originalImage);
        } else if (selectedEffect.equals("1")) {
            ColorFilters.applyGrayscale(originalImage);
        } else if (selectedEffect.equals("2")) {
            ColorFilters.applyMutedGrayscale(originalImage);
        } else if (selectedEffect.equals("3")) {
            ColorFilters.applyDarkTone(originalImage);
        } else if (selectedEffect.equals("4")) {
            ColorFilters.applyBrightContrast(originalImage);
        } else if (selectedEffect.equals("5")) {
            ColorFilters.applySoftContrast(originalImage);
        } else if (selectedEffect.equals("6")) {
            ColorFilters.applyBrightGlow(originalImage);
        } else if (selectedEffect.equals("7")) {
            ColorFilters.applyBrightLift(originalImage);
        } else if (selectedEffect.equals("8")) {
            ColorFilters.applyNegativeWarm(originalImage);
        } else if (selectedEffect.equals("9")) {
            ColorFilters.applyCoolTone(originalImage);
        } else if (selectedEffect.equals("10")) {
            ColorFilters.applyNegativeCool(originalImage);
        } else if (selectedEffect.equals("11")) {
            ColorFilters.applyInvertCool(originalImage);
        } else if (selectedEffect.equals("12")) {
            ColorFilters.applyWarmTint(originalImage);
        } else if (selectedEffect.equals("13")) {
            ColorFilters.applyAlphaMask(originalImage);
        } else if (selectedEffect.equals("14")) {
            ColorFilters.applyWarmBoost(originalImage);
        } else if (selectedEffect.equals("15")) {
            ColorFilters.applyGoldenGlow(originalImage);
        } else if (selectedEffect.equals("16")) {
            ColorFilters.applyCoolBoost(originalImage);
        } else if (selectedEffect.equals("17")) {
            ColorFilters.applyVividRed(originalImage);
        } else if (selectedEffect.equals("18")) {
            ColorFilters.applyFadeGreen(originalImage);
        } else if (selectedEffect.equals("19")) {
            ColorFilters.applyFadeBlue(originalImage);
        } else if (selectedEffect.equals("20")) {
            ColorFilters.applySoftWarm(originalImage);
        } else if (selectedEffect.equals("21")) {
            ColorFilters.applyCrossProcess(originalImage);
        } else if (selectedEffect.equals("22")) {
            ColorFilters.applyCrossProcessCool(originalImage);
        }
    }

    private void initButtons() {
        backButton = (ImageView) findViewById(R.id.effect_Back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.effect_Next);
        nextButton.setOnClickListener(this);
    }

    /**
     * Stores the key before applying it, so applySelectedEffect reads this call's value rather
     * than a previous or null one.
     */
    public void selectEffect(String effect) {
        selectedEffect = effect;
        applySelectedEffect();
    }

    @Override
    public void onClick(View view) {
        // Clicks on originalImage also arrive here, but they match no case and fall to default.
        // Next captures the container before finish(), so the new bitmap is in currentBitmap by
        // the time this activity closes; Back leaves currentBitmap untouched.
        switch (view.getId()) {
            case R.id.effect_Back:
                finish();
                return;
            case R.id.effect_Next:
                EditingActivity.currentBitmap = captureView(this.imageContainer);
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first so initViews can find its views. sourceBitmap is read before
        // initViews because initViews puts it into originalImage.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        sourceBitmap = EditingActivity.currentBitmap;
        initViews();
    }
}
