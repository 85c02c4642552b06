/*
 * An activity for drawing over an image that EditingActivity hands over through its static
 * currentBitmap. onCreate copies that bitmap into originalBitmap, sizes the main frame to
 * AppState's image size, and builds a footer with two tabs, magic brushes and pen, each with its
 * own item lists. onClick handles every tap. Tabs swap panels and slide the list panel up, pen
 * labels choose which one of four lists shows and whether the pen erases, and clear buttons put
 * fresh drawing views in place. Next renders the main frame into a bitmap, writes it back to
 * EditingActivity.currentBitmap and finishes.
 */
package com.di.dslr.EditorPart.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.di.dslr.AppState;
import com.di.dslr.R;
import com.di.dslr.EditorPart.Views.HorizontalListView;
import com.di.dslr.EditorPart.brush.BrushColorAdapter;
import com.di.dslr.EditorPart.brush.BrushStyleAdapter;
import com.di.dslr.EditorPart.brush.BrushStyleImageAdapter;
import com.di.dslr.EditorPart.brush.BrushStyleThumbAdapter;
import com.di.dslr.EditorPart.brush.DrawingView;
import com.di.dslr.EditorPart.draw.DrawView;
import com.di.dslr.EditorPart.draw.MagicAdapter;

import java.util.ArrayList;
import java.util.Random;

public class DrawActivity extends AppCompatActivity implements View.OnClickListener {

    public static Bitmap cachedBitmap;
    /**
     * Set in onCreate from EditingActivity.currentBitmap and shown in originalImageView; being
     * public static, other classes can read it without a reference to this activity.
     */
    public static Bitmap originalBitmap;
    public static Bitmap stamp1;
    public static Bitmap stamp2;
    public static Bitmap stamp3;
    public static Bitmap stamp4;
    public static Bitmap stamp2Source;

    public static int magicBrushIndex = 0;
    public static Matrix transformMatrix = new Matrix();
    public static Random random = new Random();
    public static int angleIndex = 0;
    /**
     * Fifteen angles in degrees, with 150 and 180 each listed twice; angleIndex starts at 0, which
     * selects the 0 entry.
     */
    public static Integer[] rotationAngles = {
            0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 360, 150, 180, 200
    };

    /**
     * Returns a value with both ends included: nextInt(max - min + 1) gives 0 to max - min, then
     * min is added. For min 2 and max 5, nextInt(4) gives 0 to 3, so the result is 2 to 5. If max
     * is below min the bound is 0 or less and nextInt throws IllegalArgumentException.
     */
    public static int randomInRange(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    private ImageView backButton, nextButton;
    private FrameLayout mainFrame;
    private ImageView originalImageView;
    private Bitmap currentBitmap;
    private FrameLayout listPanel;
    private LinearLayout footerLayout;
    private ImageView magicIcon, penIcon;
    private LinearLayout magicTab, penTab;
    private TextView magicLabel, penLabel;
    private HorizontalListView magicList;
    /**
     * Raw lists holding Integer drawable resource ids, autoboxed from the R.drawable ints the load
     * methods add.
     */
    private ArrayList brushImages;
    ImageView magicImage;
    MagicAdapter magicAdapter;
    int randomNumber;
    private ImageView clearMagicButton;
    private LinearLayout magicPanel, brushPanel, brushListPanel;
    private TextView styleLabel, colorLabel, sizeLabel, eraserLabel;
    private HorizontalListView stylePanel, colorPanel, sizePanel, eraserPanel;
    private ArrayList brushStyles;
    BrushStyleImageAdapter styleAdapter;
    private ArrayList colorImages;
    BrushColorAdapter colorAdapter;
    BrushStyleAdapter sizeAdapter;
    BrushStyleThumbAdapter eraserAdapter;
    DrawingView penView;
    private ArrayList sizeImages;
    private ImageView clearPenButton;
    private FrameLayout penContainer;
    static FrameLayout magicBrushContainer;
    DrawView magicView;
    ArrayList randomNumbers = new ArrayList();

    // Renders the given view into a new ARGB bitmap of the same size.
    Bitmap captureView(View view) {
        // Call only after layout: a view with zero width or height makes createBitmap throw
        // IllegalArgumentException. view.draw also draws child views, so everything stacked inside
        // the view lands in the bitmap.
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void initViews() {
        initNavButtons();
        mainFrame = (FrameLayout) findViewById(R.id.draw_fl_Main);
        // Sizing the frame to AppState.imageWidth by imageHeight makes the bitmap captured on Next
        // use the image's dimensions rather than the screen's.
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(
                AppState.imageWidth,
                AppState.imageHeight,
                Gravity.CENTER));
        originalImageView = (ImageView) findViewById(R.id.draw_iv_Original_Image);
        // Shows the bitmap that onCreate took from EditingActivity.
        originalImageView.setImageBitmap(originalBitmap);
        listPanel = (FrameLayout) findViewById(R.id.fl_ListPanel);
        // Runs last, so the nav buttons, mainFrame and listPanel are all bound before the tab
        // panels are built.
        initFooter();
    }

    private void initNavButtons() {
        backButton = (ImageView) findViewById(R.id.draw_Back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.draw_Next);
        nextButton.setOnClickListener(this);
    }

    private void initFooter() {
        footerLayout = (LinearLayout) findViewById(R.id.draw_ll_Footer);
        magicTab = (LinearLayout) findViewById(R.id.lll_Magic);
        magicTab.setOnClickListener(this);
        penTab = (LinearLayout) findViewById(R.id.lll_Pen);
        penTab.setOnClickListener(this);
        magicIcon = (ImageView) findViewById(R.id.ll_Magic);
        penIcon = (ImageView) findViewById(R.id.ll_Pen);
        magicLabel = (TextView) findViewById(R.id.tv_Magic);
        penLabel = (TextView) findViewById(R.id.tv_Pen);
        initMagicPanel();
        initPenPanel();
    }

    private void initMagicPanel() {
        // Created here so that the clear_magic and tab cases in onClick never find magicView null,
        // even before the Magic tab is first tapped.
        magicView = new DrawView(this);
        magicPanel = (LinearLayout) findViewById(R.id.ll_magic_panel);
        magicList = (HorizontalListView) findViewById(R.id.grid_magic);
        clearMagicButton = (ImageView) findViewById(R.id.clear_magic);
        clearMagicButton.setOnClickListener(this);
        initMagicBrush();
    }

    private void initMagicBrush() {
        magicBrushContainer = (FrameLayout) findViewById(R.id.fl_Magic_Brush_Container);
        magicImage = (ImageView) findViewById(R.id.magic_image);
        // Has to come before the adapter is built, because the adapter gets the brushImages list
        // and that list is only created here.
        loadMagicBrushes();
        magicAdapter = new MagicAdapter(this, brushImages);
        magicList.setAdapter(magicAdapter);
        magicList.setOnItemClickListener(new BrushTypeListener(this));
    }

    private void initPenPanel() {
        penContainer = (FrameLayout) findViewById(R.id.fl_Pen_Container);
        // Created but not yet attached; it is added to penContainer only by the Pen tab or
        // clear_Pen.
        penView = new DrawingView(this);
        brushPanel = (LinearLayout) findViewById(R.id.ll_Brush_Panel);
        clearPenButton = (ImageView) findViewById(R.id.clear_Pen);
        clearPenButton.setOnClickListener(this);
        brushListPanel = (LinearLayout) findViewById(R.id.ll_Brush_List_Panel);
        // The list panel and all four lists start hidden; a tap on one of the four labels shows
        // the panel and exactly one list.
        brushListPanel.setVisibility(View.GONE);
        styleLabel = (TextView) findViewById(R.id.tv_B_Style);
        colorLabel = (TextView) findViewById(R.id.tv_B_Color);
        sizeLabel = (TextView) findViewById(R.id.tv_B_Size);
        eraserLabel = (TextView) findViewById(R.id.tv_B_Eraser);
        styleLabel.setOnClickListener(this);
        colorLabel.setOnClickListener(this);
        sizeLabel.setOnClickListener(this);
        eraserLabel.setOnClickListener(this);
        stylePanel = (HorizontalListView) findViewById(R.id.ll_B_Style_Panel);
        colorPanel = (HorizontalListView) findViewById(R.id.ll_B_Coler_Panel);
        sizePanel = (HorizontalListView) findViewById(R.id.ll_B_Size_Panel);
        eraserPanel = (HorizontalListView) findViewById(R.id.ll_B_Eraser_Panel);
        stylePanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        sizePanel.setVisibility(View.GONE);
        eraserPanel.setVisibility(View.GONE);
        // Each init method loads its icon list first and then builds the adapter and click
        // listener for one HorizontalListView.
        initBrushStyles();
        initBrushColors();
        initBrushSizes();
        initBrushEraser();
    }

    private void initBrushStyles() {
        loadBrushStyles();
        styleAdapter = new BrushStyleImageAdapter(this, brushStyles);
        stylePanel.setAdapter(styleAdapter);
        stylePanel.setOnItemClickListener(new ToolSelectListener(this));
    }

    private void initBrushColors() {
        loadBrushColors();
        colorAdapter = new BrushColorAdapter(this, colorImages);
        colorPanel.setAdapter(colorAdapter);
        colorPanel.setOnItemClickListener(new ColorSelectListener(this));
    }

    private void initBrushSizes() {
        loadSizeIcons();
        sizeAdapter = new BrushStyleAdapter(this, sizeImages);
        sizePanel.setAdapter(sizeAdapter);
        sizePanel.setOnItemClickListener(new BrushSizeItemClickListener(this));
    }

    private void initBrushEraser() {
        loadEraserIcons();
        // At this point sizeImages is the list loadEraserIcons has just built, with the same six
        // ids in the same order as the size list.
        eraserAdapter = new BrushStyleThumbAdapter(this, sizeImages);
        eraserPanel.setAdapter(eraserAdapter);
        eraserPanel.setOnItemClickListener(new SecondBrushSizeItemClickListener(this));
    }

    /**
     * Six size icons, ordered from b6 down to b1, so position 0 is b6 and position 5 is b1.
     */
    private void loadSizeIcons() {
        sizeImages = new ArrayList();
        sizeImages.add(R.drawable.b6);
        sizeImages.add(R.drawable.b5);
        sizeImages.add(R.drawable.b4);
        sizeImages.add(R.drawable.b3);
        sizeImages.add(R.drawable.b2);
        sizeImages.add(R.drawable.b1);
    }

    private void loadEraserIcons() {
        sizeImages = new ArrayList();
        sizeImages.add(R.drawable.b6);
        sizeImages.add(R.drawable.b5);
        sizeImages.add(R.drawable.b4);
        sizeImages.add(R.drawable.b3);
        sizeImages.add(R.drawable.b2);
        sizeImages.add(R.drawable.b1);
    }

    private void loadBrushStyles() {
        brushStyles = new ArrayList();
        brushStyles.add(R.drawable.bbrush1);
        brushStyles.add(R.drawable.bbrush2);
        brushStyles.add(R.drawable.bbrush3);
        brushStyles.add(R.drawable.bbrush4);
        brushStyles.add(R.drawable.bbrush5);
        brushStyles.add(R.drawable.bbrush6);
    }

    private void loadBrushColors() {
        colorImages = new ArrayList();
        // All fifteen entries are the same drawable, so this list itself gives no difference
        // between positions.
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
        colorImages.add(R.drawable.white);
    }

    private void loadMagicBrushes() {
        brushImages = new ArrayList();
        // Eight magic brush icons, at positions 0 to 7.
        brushImages.add(R.drawable.brush1);
        brushImages.add(R.drawable.brush2);
        brushImages.add(R.drawable.brush3);
        brushImages.add(R.drawable.brush4);
        brushImages.add(R.drawable.brush5);
        brushImages.add(R.drawable.brush6);
        brushImages.add(R.drawable.brush7);
        brushImages.add(R.drawable.brush8);
    }

    /**
     * Both tab cases call this before showing their own panel, so only one tab panel is visible at
     * a time.
     */
    private void hideBrushPanels() {
        magicPanel.setVisibility(View.GONE);
        brushPanel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A new animation on each click, starting 200 pixels below the panel's place and ending at
        // it; only the two tab cases start it.
        TranslateAnimation slideUp = new TranslateAnimation(0, 0, 200, 0);
        switch (v.getId()) {
            case R.id.draw_Back:
                // Finishes without writing EditingActivity.currentBitmap, so EditingActivity keeps
                // the bitmap it had.
                finish();
                break;
            case R.id.draw_Next:
                // Captures mainFrame with everything drawn inside it and passes the result back
                // through EditingActivity's static field before closing.
                EditingActivity.currentBitmap = captureView(mainFrame);
                finish();
                break;
            case R.id.clear_magic:
                // Clearing clears the touch flag (passed as the string "false"), detaches the
                // view, resets the static DrawView.animFrame to 0 and empties magicImage. A new
                // DrawView then takes the old one's place, dropping its drawing.
                magicView.setIs_touch("false");
                magicBrushContainer.removeView(magicView);
                DrawView.animFrame = 0;
                magicImage.setImageBitmap(null);
                magicBrushContainer.invalidate();
                magicBrushContainer.removeView(magicView);
                System.gc();
                // The new view's touch flag is not set here; the Magic tab sets it to "true" when
                // tapped.
                magicView = new DrawView(this);
                break;
            case R.id.clear_Pen:
                // Swapping in a new DrawingView drops every stroke, and adding it right away keeps
                // the pen usable without another tab tap.
                penContainer.removeView(penView);
                penView = new DrawingView(DrawActivity.this);
                penContainer.addView(penView);
                break;
            // Each label case marks its own label with custom_main, turns the other three white
            // and shows only its own list. Style, color and size call setErase(false), so picking
            // any of them leaves eraser mode.
            case R.id.tv_B_Style:
                brushListPanel.setVisibility(View.VISIBLE);
                styleLabel.setTextColor(getResources().getColor(R.color.custom_main));
                colorLabel.setTextColor(getResources().getColor(R.color.white));
                sizeLabel.setTextColor(getResources().getColor(R.color.white));
                eraserLabel.setTextColor(getResources().getColor(R.color.white));
                penView.setErase(false);
                stylePanel.setVisibility(View.VISIBLE);
                colorPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
                eraserPanel.setVisibility(View.GONE);
                break;
            case R.id.tv_B_Color:
                brushListPanel.setVisibility(View.VISIBLE);
                styleLabel.setTextColor(getResources().getColor(R.color.white));
                colorLabel.setTextColor(getResources().getColor(R.color.custom_main));
                sizeLabel.setTextColor(getResources().getColor(R.color.white));
                eraserLabel.setTextColor(getResources().getColor(R.color.white));
                penView.setErase(false);
                stylePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.VISIBLE);
                sizePanel.setVisibility(View.GONE);
                eraserPanel.setVisibility(View.GONE);
                break;
            case R.id.tv_B_Size:
                brushListPanel.setVisibility(View.VISIBLE);
                styleLabel.setTextColor(getResources().getColor(R.color.white));
                colorLabel.setTextColor(getResources().getColor(R.color.white));
                sizeLabel.setTextColor(getResources().getColor(R.color.custom_main));
                eraserLabel.setTextColor(getResources().getColor(R.color.white));
                penView.setErase(false);
                stylePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.VISIBLE);
                eraserPanel.setVisibility(View.GONE);
                break;
            case R.id.tv_B_Eraser:
                brushListPanel.setVisibility(View.VISIBLE);
                styleLabel.setTextColor(getResources().getColor(R.color.white));
                colorLabel.setTextColor(getResources().getColor(R.color.white));
                sizeLabel.setTextColor(getResources().getColor(R.color.white));
                eraserLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Only the eraser case turns erase mode on.
                penView.setErase(true);
                stylePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
                eraserPanel.setVisibility(View.VISIBLE);
                break;
            // The tapped tab's icon and label get custom_main and the other tab gets text_color.
            case R.id.lll_Magic:
                magicIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                penIcon.setColorFilter(getResources().getColor(R.color.text_color));
                magicLabel.setTextColor(getResources().getColor(R.color.custom_main));
                penLabel.setTextColor(getResources().getColor(R.color.text_color));
                hideBrushPanels();
                // Setting the magic view's touch flag to "true" here, and to "false" on the Pen
                // tab, means only the Magic tab turns it on.
                magicView.setIs_touch("true");
                magicPanel.setVisibility(View.VISIBLE);
                slideUp.setDuration(500);
                // setFillAfter(true) keeps the panel at the animation's end position after it
                // finishes.
                slideUp.setFillAfter(true);
                listPanel.startAnimation(slideUp);
                break;
            case R.id.lll_Pen:
                penIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                magicIcon.setColorFilter(getResources().getColor(R.color.text_color));
                penLabel.setTextColor(getResources().getColor(R.color.custom_main));
                magicLabel.setTextColor(getResources().getColor(R.color.text_color));
                magicView.setIs_touch("false");
                hideBrushPanels();
                brushPanel.setVisibility(View.VISIBLE);
                // addView throws IllegalStateException if the view already has a parent. Removing
                // first lets the Pen tab be tapped again and again, and removeView does nothing
                // when penView is not yet a child.
                penContainer.removeView(penView);
                penContainer.addView(penView);
                slideUp.setDuration(500);
                slideUp.setFillAfter(true);
                listPanel.startAnimation(slideUp);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.activity_draw);
        // Read before initViews, which puts originalBitmap into originalImageView.
        originalBitmap = EditingActivity.currentBitmap;
        currentBitmap = originalBitmap;
        initViews();
    }
}
