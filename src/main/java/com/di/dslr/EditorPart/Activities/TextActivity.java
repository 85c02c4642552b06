/*
 * Lets the user place text stickers over the image read from EditingActivity.currentBitmap and
 * writes the result back. onCreate binds the toolbar and image views, then opens the text dialog
 * at once; the dialog wires its font, colour, gravity, keyboard and done controls to helper
 * listeners that read and write this activity's package-private fields. Next clears the selection
 * through callback, renders mainLayer into EditingActivity.currentBitmap and finishes, while Back
 * finishes without writing. Each dialog reassigns those fields, so listeners act on the newest
 * dialog's views.
 */
package com.di.dslr.EditorPart.Activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.di.dslr.R;
import com.di.dslr.EditorPart.font.FontAdapter;
import com.di.dslr.EditorPart.sticker.EditCallback;
import com.di.dslr.EditorPart.sticker.StickerView;

import java.util.ArrayList;

public class TextActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Scratch bitmap and canvas that captureView overwrites on every call; each call still returns
     * a newly created bitmap.
     */
    private static Bitmap drawBitmap;
    private static Canvas drawCanvas;
    /**
     * Side length, in pixels, that ColorGridAdapter gives each colour swatch.
     */
    static int itemSize=80;
    EditText editText;
    private ImageView doneButton;
    Typeface currentTypeface;

    private ImageView originalImageView, compareButton, colorButton, fontStyleButton, keyboardButton,backButton, nextButton, addTextButton;
    ImageView compareImageView, gravityButton;
    private Bitmap originalBitmap;
    FrameLayout textLayer;
    StickerView currentSticker;
    private FrameLayout mainLayer;
    String fontFiles[] = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf",
            "font6.TTF", "font7.ttf", "font8.ttf", "font9.ttf", "font10.TTF",
            "font11.ttf", "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf",
            "font18.ttf", "font19.ttf", "font20.ttf", "font11.ttf", "font12.ttf"};
    InputMethodManager inputMethodManager;
    LinearLayout fontListLayout, colorListLayout;
    private GridView fontGrid, colorGrid;
    int textColor=Color.WHITE, gravityMode = 0;
    /**
     * Stickers in the order StickerOperationAdapter keeps: raising moves one to the end, removal
     * drops it.
     */
    ArrayList stickers = new ArrayList();

    /**
     * clearSelection runs before Next renders, before Add Text opens another dialog, and when the
     * base image is tapped.
     */
    EditCallback callback = new TextSelectionClearListener(this);

    public static int hsvToColor(float h, float s, float v){
        // Alpha 255 makes every palette colour fully opaque; h is in degrees, s and v in 0..1.
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    public static Bitmap captureView(View view){
        // A height of 0 or less means the view has no size yet, so it is measured, laid out at the
        // origin and drawn; otherwise its current size and bounds are reused. A zero width or
        // height makes Bitmap.createBitmap throw.
        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            drawBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(drawCanvas);
            return drawBitmap;
        } else {
            drawBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(drawCanvas);
            return drawBitmap;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        originalBitmap = EditingActivity.currentBitmap;

        bindMainViews();
    }


    void setCurrentSticker(StickerView sticker){
        // The previous sticker may be null before the first is chosen; the new one may not, as
        // setInEdit is called on it.
        if(currentSticker!=null){
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        sticker.setInEdit(true);
    }

    private Bitmap drawViewToBitmap(View view){
        // Uses the view's current laid-out size, which must be non-zero or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static ArrayList buildColorPalette(){
        // Builds 125 opaque colours: 19 full hues (0 to 360 in steps of 20, so red appears at both
        // ends), 57 tints at saturation 0.25, 0.5 and 0.75, 38 shades at value 0.5 and 0.75, then
        // 11 greys from black to white in steps of 0.1.
        ArrayList palette = new ArrayList();
        for(int h=0;h<=360;h+=20){
            palette.add(hsvToColor(h, 1, 1));
        }
        for(int h=0;h<=360;h+=20){
            palette.add(hsvToColor(h, 0.25f, 1));
            palette.add(hsvToColor(h, 0.5f, 1));
            palette.add(hsvToColor(h, 0.75f, 1));
        }
        for(int h=0;h<=360;h+=20){
            palette.add(hsvToColor(h, 1, 0.5f));
            palette.add(hsvToColor(h, 1, 0.75f));
        }
        for(int h=0;h<=10;h++){
            palette.add(hsvToColor(0, 0, h / 10f));
        }

        return palette;
    }

    private void bindMainViews() {
        bindBackNextButtons();

        // mainLayer is what Next renders; textLayer holds the sticker views that
        // StickerOperationAdapter removes.
        mainLayer = (FrameLayout) findViewById(R.id.text_fl_Main);
        textLayer = (FrameLayout) findViewById(R.id.fl_Text);
        originalImageView = (ImageView) findViewById(R.id.text_iv_Original_Image);
        originalImageView.setImageBitmap(originalBitmap);
        originalImageView.setOnClickListener(this);

        compareImageView = (ImageView) findViewById(R.id.text_iv_CompareImage);
        compareImageView.setImageBitmap(EditingActivity.currentBitmap);
        compareButton = (ImageView) findViewById(R.id.text_iv_Compare);
        compareButton.setOnTouchListener(new TextTouchListener(this));

        bindAddTextButton();

        showTextDialog();
    }

    private void bindAddTextButton(){
        addTextButton = (ImageView) findViewById(R.id.ll_Add_Text);
        addTextButton.setOnClickListener(this);
    }

    private void bindBackNextButtons() {
        backButton = (ImageView) findViewById(R.id.text_Back);
        backButton.setOnClickListener(this);

        nextButton = (ImageView) findViewById(R.id.text_Next);
        nextButton.setOnClickListener(this);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null when nothing is visible.
    Bitmap trimTransparentBorder(Bitmap preTrim){
        // Minimums start past the far edge and maximums at -1, so with no visible pixel max stays
        // below min and null is returned. Example: opaque pixels only at (2,3) and (5,7) give a 4
        // by 5 crop starting at (2,3).
        int minX=preTrim.getWidth(), minY=preTrim.getHeight(), maxX=-1, maxY=-1, currentAlpha;
        for(int y=0;y<preTrim.getHeight();y++){
            for(int x=0;x<preTrim.getWidth();x++){
                // The top byte of the ARGB int is alpha; any value above 0 counts, so faint pixels
                // still widen the bounds.
                currentAlpha = (preTrim.getPixel(x,y)>>24)&(0xFF);
                if(currentAlpha>0){
                    minX = x<minX?x:minX;
                    maxX = x>maxX?x:maxX;
                    minY = y<minY?y:minY;
                    maxY = y>maxY?y:maxY;
                }
            }
        }
        if(maxX<minX||maxY<minY){
            return null;
        }
        return Bitmap.createBitmap(preTrim, minX, minY, maxX-minX+1, maxY-minY+1);
    }

    protected void showTextDialog() {

        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // Android requires requestWindowFeature to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_layout);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
// to show virtual keyboard

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // previewText is never added to a layout; the one instance is shared by the font, colour
        // and gravity listeners.
        final TextView previewText = new TextView(this);
        // Each new dialog starts from white text and the default typeface, whatever the previous
        // text used.
        textColor = Color.WHITE;
        currentTypeface = Typeface.DEFAULT;


        editText = (EditText) dialog.findViewById(R.id.edittext);
        editText.requestFocus();
        editText.setTypeface(Typeface.DEFAULT);
        editText.setTextColor(textColor);
        editText.setGravity(Gravity.CENTER);


        fontListLayout = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
        // Both picker panels start hidden; the font and colour buttons each show one and hide the
        // other.
        fontListLayout.setVisibility(View.GONE);
        fontGrid = (GridView) dialog.findViewById(R.id.gvfontlist);
        fontGrid.setAdapter(new FontAdapter(this, fontFiles));

        fontGrid.setOnItemClickListener(new FontItemClickListener(this, previewText));

        colorListLayout = (LinearLayout) dialog.findViewById(R.id.lycolorlist);
        colorListLayout.setVisibility(View.GONE);
        colorGrid = (GridView) dialog.findViewById(R.id.gvcolorlist);
        ArrayList colorPalette = buildColorPalette();
        ColorGridAdapter colorGridAdapter = new ColorGridAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, colorPalette, colorPalette);
        colorGrid.setAdapter(colorGridAdapter);
        colorGrid.setOnItemClickListener(new ColorItemClickListener(this, previewText));

        keyboardButton = (ImageView) dialog.findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new KeyboardClickListener(this));

        fontStyleButton = (ImageView) dialog.findViewById(R.id.iv_fontstyle);

        fontStyleButton.setOnClickListener(new FontStyleClickListener(this));

        colorButton = (ImageView) dialog.findViewById(R.id.iv_color);

        colorButton.setOnClickListener(new ColorButtonClickListener(this));

        gravityButton = (ImageView)dialog.findViewById(R.id.iv_gravity);
        gravityButton.setOnClickListener(new GravityClickListener(this, previewText));

        doneButton = (ImageView) dialog.findViewById(R.id.iv_done);
        final TextView textView = (TextView) dialog.findViewById(R.id.txtEnteredText);
        doneButton.setOnClickListener(new DoneClickListener(this, textView, dialog));
        dialog.show();

        // Runs after show: copies the window's current attributes and changes only width and
        // height to MATCH_PARENT.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_Back:
                // Closes without touching EditingActivity.currentBitmap, so added text is dropped.
                finish();
                break;

            case R.id.text_Next: {
                callback.clearSelection();
                EditingActivity.currentBitmap = drawViewToBitmap(mainLayer);
                finish();
            }
            break;
            case R.id.ll_Add_Text: {
                callback.clearSelection();
                // A fresh dialog rebinds the shared fields; stickers already placed stay in
                // textLayer.
                showTextDialog();

            }
            break;
            case R.id.text_iv_Original_Image: {
                callback.clearSelection();
            }

            break;

            default:
                break;
        }
    }
}
