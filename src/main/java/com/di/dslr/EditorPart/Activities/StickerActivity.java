/*
 * Lets the user place stickers over the editor's current image and save the combined result.
 * onCreate reads EditingActivity.currentBitmap into the base and compare image views and connects
 * the buttons to onClick. The add button opens a full-screen dialog whose grid lists sticker
 * drawable ids from one of four sets, with helper listener classes handling category taps and
 * sticker picks. setCurrentSticker keeps one sticker in edit mode at a time. stickerController
 * clears the selection on startup, before the dialog opens, when the base image is tapped and
 * before saving. Next draws the main frame into a new bitmap that replaces
 * EditingActivity.currentBitmap, and Back leaves it untouched.
 */
package com.di.dslr.EditorPart.Activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.di.dslr.EditorPart.sticker.StickerAdapter;
import com.di.dslr.EditorPart.sticker.EditCallback;
import com.di.dslr.EditorPart.sticker.StickerView2;
import com.di.dslr.R;

import java.util.ArrayList;

public class StickerActivity extends AppCompatActivity implements View.OnClickListener
{
    ArrayList placedStickers=new ArrayList();



    private Bitmap originalBitmap;

    private ImageView backButton;
    private ImageView nextButton;

    private FrameLayout mainFrame;
    private ImageView originalImage;
    ImageView compareImage;
    private ImageView compareButton;
    FrameLayout stickerFrame;

    private ImageView addStickerButton;

    /**
     * Holds drawable resource ids as boxed integers. It is replaced by a new empty list each time
     * the dialog opens, and the adapter built in that call is given this same list.
     */
    ArrayList stickerList;
    StickerAdapter stickerAdapter;


    /**
     * Null until the first setCurrentSticker call; after that it is the sticker most recently put
     * into edit mode there.
     */
    StickerView2 currentSticker;
    int stickerResId;


    /**
     * A single EditCallback, built with this activity during construction before any view exists.
     * Every selection clear in this class goes through its clearSelection.
     */
    EditCallback stickerController=new StickerSelectionClearListener(this);


    //METHOD which will return Bitmap from Views
    private Bitmap createBitmapFromView(View v)

    {
        // Allocates a frame-sized ARGB_8888 bitmap at four bytes per pixel, so a 720 by 1280 frame
        // takes about 3.7 MB. createBitmap throws if the view has zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * Turns edit mode off on the previous sticker before turning it on for v, so at most one
     * sticker set through here is in edit mode at once. A null currentSticker is handled for the
     * first pick, but v itself must not be null because v.setInEdit is called unconditionally.
     */
    void setCurrentSticker(StickerView2 v)
    {
        if(currentSticker!=null)
        {
            currentSticker.setInEdit(false);
        }
        currentSticker=v;
        v.setInEdit(true);
    }

    private void initViews()
    {
        initNavButtons();

        mainFrame=(FrameLayout)findViewById(R.id.sticker_fl_Main);
        stickerFrame=(FrameLayout)findViewById(R.id.fl_Sticker);

        originalImage=(ImageView)findViewById(R.id.sticker_iv_Original_Image);

        originalImage.setImageBitmap(originalBitmap);
        originalImage.setOnClickListener(this);
        compareImage=(ImageView)findViewById(R.id.sticker_iv_CompareImage);
        // Shows EditingActivity.currentBitmap, which at this point is the same bitmap as
        // originalBitmap; the compare button's touch handling is in StickerTouchListener.
        compareImage.setImageBitmap(EditingActivity.currentBitmap);
        compareButton=(ImageView)findViewById(R.id.sticker_iv_Compare);
        compareButton.setOnTouchListener(new StickerTouchListener(this));

        initAddButton();


        // Runs after every view is bound, so the screen starts with no sticker selected.
        clearStickerSelection();

    }

    private void clearStickerSelection() {
        stickerController.clearSelection();
    }

    private void initAddButton()
    {
        addStickerButton=(ImageView)findViewById(R.id.ll_Add_Sticker);
        addStickerButton.setOnClickListener(this);
    }

    private void initNavButtons()
    {
        backButton=(ImageView)findViewById(R.id.sticker_Back);
        backButton.setOnClickListener(this);
        nextButton=(ImageView)findViewById(R.id.sticker_Next);
        nextButton.setOnClickListener(this);
    }



    /**
     * Appends the 28 ids of set one without clearing the list first. stickerList must already
     * exist, and showStickerDialog makes sure of this by creating it just before the call.
     */
    final void loadStickerSet1()
    {
        stickerList.add(R.drawable.s1_1);
        stickerList.add(R.drawable.s1_2);
        stickerList.add(R.drawable.s1_3);
        stickerList.add(R.drawable.s1_4);
        stickerList.add(R.drawable.s1_5);
        stickerList.add(R.drawable.s1_6);
        stickerList.add(R.drawable.s1_7);
        stickerList.add(R.drawable.s1_8);
        stickerList.add(R.drawable.s1_9);
        stickerList.add(R.drawable.s1_10);
        stickerList.add(R.drawable.s1_11);
        stickerList.add(R.drawable.s1_12);
        stickerList.add(R.drawable.s1_13);
        stickerList.add(R.drawable.s1_14);
        stickerList.add(R.drawable.s1_15);
        stickerList.add(R.drawable.s1_16);
        stickerList.add(R.drawable.s1_17);
        stickerList.add(R.drawable.s1_18);
        stickerList.add(R.drawable.s1_19);
        stickerList.add(R.drawable.s1_20);
        stickerList.add(R.drawable.s1_21);
        stickerList.add(R.drawable.s1_22);
        stickerList.add(R.drawable.s1_23);
        stickerList.add(R.drawable.s1_24);
        stickerList.add(R.drawable.s1_25);
        stickerList.add(R.drawable.s1_26);
        stickerList.add(R.drawable.s1_27);
        stickerList.add(R.drawable.s1_28);

    }
    /**
     * Appends 27 ids; like the other loaders, it neither clears nor creates the list.
     */
    final void loadStickerSet2()
    {
        stickerList.add(R.drawable.s2_1);
        stickerList.add(R.drawable.s2_2);
        stickerList.add(R.drawable.s2_3);
        stickerList.add(R.drawable.s2_4);
        stickerList.add(R.drawable.s2_5);
        stickerList.add(R.drawable.s2_6);
        stickerList.add(R.drawable.s2_7);
        stickerList.add(R.drawable.s2_8);
        stickerList.add(R.drawable.s2_9);
        stickerList.add(R.drawable.s2_10);
        stickerList.add(R.drawable.s2_11);
        stickerList.add(R.drawable.s2_12);
        stickerList.add(R.drawable.s2_13);
        stickerList.add(R.drawable.s2_14);
        stickerList.add(R.drawable.s2_15);
        stickerList.add(R.drawable.s2_16);
        stickerList.add(R.drawable.s2_17);
        stickerList.add(R.drawable.s2_18);
        stickerList.add(R.drawable.s2_19);
        stickerList.add(R.drawable.s2_20);
        stickerList.add(R.drawable.s2_21);
        stickerList.add(R.drawable.s2_22);
        stickerList.add(R.drawable.s2_23);
        stickerList.add(R.drawable.s2_24);
        stickerList.add(R.drawable.s2_25);
        stickerList.add(R.drawable.s2_26);
        stickerList.add(R.drawable.s2_27);

    }

    /**
     * Appends 30 ids, the largest of the four sets.
     */
    final void loadStickerSet3()
    {
        stickerList.add(R.drawable.s3_1);
        stickerList.add(R.drawable.s3_2);
        stickerList.add(R.drawable.s3_3);
        stickerList.add(R.drawable.s3_4);
        stickerList.add(R.drawable.s3_5);
        stickerList.add(R.drawable.s3_6);
        stickerList.add(R.drawable.s3_7);
        stickerList.add(R.drawable.s3_8);
        stickerList.add(R.drawable.s3_9);
        stickerList.add(R.drawable.s3_10);
        stickerList.add(R.drawable.s3_11);
        stickerList.add(R.drawable.s3_12);
        stickerList.add(R.drawable.s3_13);
        stickerList.add(R.drawable.s3_14);
        stickerList.add(R.drawable.s3_15);
        stickerList.add(R.drawable.s3_16);
        stickerList.add(R.drawable.s3_17);
        stickerList.add(R.drawable.s3_18);
        stickerList.add(R.drawable.s3_19);
        stickerList.add(R.drawable.s3_20);
        stickerList.add(R.drawable.s3_21);
        stickerList.add(R.drawable.s3_22);
        stickerList.add(R.drawable.s3_23);
        stickerList.add(R.drawable.s3_24);
        stickerList.add(R.drawable.s3_25);
        stickerList.add(R.drawable.s3_26);
        stickerList.add(R.drawable.s3_27);
        stickerList.add(R.drawable.s3_28);
        stickerList.add(R.drawable.s3_29);
        stickerList.add(R.drawable.s3_30);

    }
    /**
     * Appends 26 ids, the smallest set.
     */
    final void loadStickerSet4()
    {
        stickerList.add(R.drawable.s4_1);
        stickerList.add(R.drawable.s4_2);
        stickerList.add(R.drawable.s4_3);
        stickerList.add(R.drawable.s4_4);
        stickerList.add(R.drawable.s4_5);
        stickerList.add(R.drawable.s4_6);
        stickerList.add(R.drawable.s4_7);
        stickerList.add(R.drawable.s4_8);
        stickerList.add(R.drawable.s4_9);
        stickerList.add(R.drawable.s4_10);
        stickerList.add(R.drawable.s4_11);
        stickerList.add(R.drawable.s4_12);
        stickerList.add(R.drawable.s4_13);
        stickerList.add(R.drawable.s4_14);
        stickerList.add(R.drawable.s4_15);
        stickerList.add(R.drawable.s4_16);
        stickerList.add(R.drawable.s4_17);
        stickerList.add(R.drawable.s4_18);
        stickerList.add(R.drawable.s4_19);
        stickerList.add(R.drawable.s4_20);
        stickerList.add(R.drawable.s4_21);
        stickerList.add(R.drawable.s4_22);
        stickerList.add(R.drawable.s4_23);
        stickerList.add(R.drawable.s4_24);
        stickerList.add(R.drawable.s4_25);
        stickerList.add(R.drawable.s4_26);
    }



    public void showStickerDialog()
    {
        // A fresh dialog is built on every call, using a full-screen theme with no title. The
        // transparent window background and cancel-on-outside-touch are set before it is shown.
        final Dialog stickerDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.sticker_dialog);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stickerDialog.setCanceledOnTouchOutside(true);

        ImageView backButton=(ImageView)stickerDialog.findViewById(R.id.back_dialog);
        backButton.setOnClickListener(new DialogDismissClickListener(this,stickerDialog));

        // A new list on each opening means the grid shows set one every time the dialog appears,
        // whatever category was chosen before.
        stickerList=new ArrayList();
        GridView grid=(GridView)stickerDialog.findViewById(R.id.gridStickerList);

        //Load category-1 by default :
        loadStickerSet1();

        // Built after set one is loaded, so the first grid shown holds those 28 stickers.
        stickerAdapter=new StickerAdapter(this.getApplicationContext(),stickerList);
        grid.setAdapter(stickerAdapter);

        ImageView category1=(ImageView)stickerDialog.findViewById(R.id.c1);
        ImageView category2=(ImageView)stickerDialog.findViewById(R.id.c2);
        ImageView category3=(ImageView)stickerDialog.findViewById(R.id.c3);
        ImageView category4=(ImageView)stickerDialog.findViewById(R.id.c4);

        category1.setOnClickListener(new StickerCategoryOneClickListener(this,grid));
        category2.setOnClickListener(new StickerCategoryTwoClickListener(this,grid));
        category3.setOnClickListener(new StickerCategoryThreeClickListener(this,grid));
        category4.setOnClickListener(new StickerCategoryFourClickListener(this,grid));
        // Item picks are handled with access to both the grid and the dialog.
        grid.setOnItemClickListener(new StickerPickItemClickListener(this,grid,stickerDialog));


        stickerDialog.show();

    }





    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.sticker_Back:
                // Closes without writing EditingActivity.currentBitmap, so stickers placed here
                // are dropped.
                finish();
                break;
            case R.id.sticker_Next:
                // The selection is cleared before drawing, so the capture shows the stickers in
                // their cleared state.
                stickerController.clearSelection();
                EditingActivity.currentBitmap=createBitmapFromView(mainFrame);
                finish();
                break;
            case R.id.ll_Add_Sticker:
                clearStickerSelection();
                showStickerDialog();
                break;
            case R.id.sticker_iv_Original_Image:
                // Tapping the base image deselects the sticker being edited.
                stickerController.clearSelection();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        // Must be read before initViews, which displays it.
        originalBitmap= EditingActivity.currentBitmap;
        initViews();

    }
}
