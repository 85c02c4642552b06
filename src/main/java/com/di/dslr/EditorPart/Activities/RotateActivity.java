/*
 * Lets the user mirror the editor's current image horizontally or vertically, or turn it in
 * quarter steps, and then return to the editor. onCreate reads the shared
 * EditingActivity.currentBitmap into the image view and connects the back, next and three tool
 * buttons to onClick. Flips and turns never change the bitmap itself. They are set as rotation
 * properties on the image view. When Next is tapped, the whole frame is drawn into a new bitmap
 * that replaces EditingActivity.currentBitmap, while Back closes the screen and leaves the shared
 * bitmap as it was.
 */
package com.di.dslr.EditorPart.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.di.dslr.R;

public class RotateActivity extends AppCompatActivity implements View.OnClickListener
{
    private Bitmap sourceBitmap, backupBitmap; //Bitmap variables.


    private FrameLayout mainFrame;  // The Picture View
    private ImageView originalImage;
    private ImageView backButton;
    private ImageView nextButton;

    private FrameLayout listPanel;  //Container for FEATURE List

    private LinearLayout footerLayout;
    private LinearLayout hFlipLayout,vFlipLayout,rotateLayout;  //Tool items
    private ImageView hFlipIcon,vFlipIcon,rotateIcon;
    private TextView hFlipLabel,vFlipLabel,rotateLabel;


    //flag variables declared here
    private boolean hUnflipped=true,vUnflipped=true;
    /**
     * Position in the four-step turn cycle: 1 means the next tap sets 270 degrees, 2 sets 180, 3
     * sets 90 and 4 sets 360, after which it returns to 1. The two flip flags above are true while
     * their axis is at 0 degrees.
     */
    private int rotationStep=1;


    //METHOD which will return Bitmap from Views
    private Bitmap createBitmapFromView(View v)

    {
        // The bitmap takes the view's laid-out size at four bytes per pixel, so a 1080 by 1080
        // frame costs about 4.7 MB. createBitmap throws on zero width or height, so this must run
        // after layout; its only caller is a click handler.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // draw renders the view and its children with their current rotation properties applied,
        // which is how the flips and turns reach the returned bitmap.
        v.draw(c);
        return b;
    }



    private void initViews()
    {
        initNavButtons();

        mainFrame=(FrameLayout)findViewById(R.id.rotate_fl_Main);
        originalImage=(ImageView)findViewById(R.id.rotate_iv_Original_Image);
        originalImage.setImageBitmap(sourceBitmap);
        listPanel=(FrameLayout)findViewById(R.id.fl_ListPanel);
        initFooter();
    }

    private void initNavButtons()
    {
        backButton=(ImageView)findViewById(R.id.rotate_Back);
        backButton.setOnClickListener(this);
        nextButton=(ImageView)findViewById(R.id.rotate_Next);
        nextButton.setOnClickListener(this);
    }

    private void initFooter()
    {
        footerLayout=(LinearLayout)findViewById(R.id.rotate_ll_Footer);


        hFlipLayout=(LinearLayout)findViewById(R.id.lll_H_Flip);
        hFlipLayout.setOnClickListener(this);
        vFlipLayout=(LinearLayout)findViewById(R.id.lll_V_Flip);
        vFlipLayout.setOnClickListener(this);
        rotateLayout=(LinearLayout)findViewById(R.id.lll_Rotate);
        rotateLayout.setOnClickListener(this);


        hFlipIcon=(ImageView)findViewById(R.id.ll_H_Flip);
        vFlipIcon=(ImageView)findViewById(R.id.ll_V_Flip);
        rotateIcon=(ImageView)findViewById(R.id.ll_Rotate);

        hFlipLabel=(TextView)findViewById(R.id.tv_H_Flip);
        vFlipLabel=(TextView)findViewById(R.id.tv_V_Flip);
        rotateLabel=(TextView)findViewById(R.id.tv_Rotate);

    }

    /**
     * Puts every tool icon and label back to the normal text colour. Each tool click calls this
     * first and then highlights its own pair, so only the last tool tapped stands out.
     */
    private void resetTintColors()
    {
        hFlipIcon.setColorFilter(getResources().getColor(R.color.text_color));
        vFlipIcon.setColorFilter(getResources().getColor(R.color.text_color));
        rotateIcon.setColorFilter(getResources().getColor(R.color.text_color));

        hFlipLabel.setTextColor(getResources().getColor(R.color.text_color));
        vFlipLabel.setTextColor(getResources().getColor(R.color.text_color));
        rotateLabel.setTextColor(getResources().getColor(R.color.text_color));

    }
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Closes without touching EditingActivity.currentBitmap, so any flip or turn is
            // discarded.
            case R.id.rotate_Back:
                finish();
                break;
            case R.id.rotate_Next:
                // The saved image is the frame as drawn now, so its size is the frame's on-screen
                // size rather than the source bitmap's size.
                EditingActivity.currentBitmap=createBitmapFromView(mainFrame);
                finish();
                break;
            case R.id.lll_H_Flip:
                resetTintColors();
                hFlipIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                hFlipLabel.setTextColor(getResources().getColor(R.color.custom_main));
                if(hUnflipped)
                {
                    // Turning 180 degrees about the vertical axis shows the image mirrored left to
                    // right; the next tap sets it back to 0.
                    originalImage.setRotationY(180f);
                    hUnflipped=false;
                }
                else
                {
                    originalImage.setRotationY(0);
                    hUnflipped=true;
                }

                break;
            case R.id.lll_V_Flip:
                resetTintColors();
                vFlipIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                vFlipLabel.setTextColor(getResources().getColor(R.color.custom_main));
                if(vUnflipped)
                {
                    // Turning 180 degrees about the horizontal axis shows the image mirrored top
                    // to bottom; the next tap restores 0.
                    originalImage.setRotationX(180f);
                    vUnflipped=false;
                }
                else
                {
                    originalImage.setRotationX(0);
                    vUnflipped=true;
                }
                break;
            case R.id.lll_Rotate:
                resetTintColors();
                rotateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                rotateLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Each tap sets an absolute angle instead of adding to the last one. Positive
                // rotation is clockwise, so the sequence 270, 180, 90, 360 turns the image a
                // further 90 degrees anticlockwise each time; for example, two taps from the start
                // leave it at 180.
                if(rotationStep==1)
                {
                    //rotate by 270.
                    originalImage.setRotation(270f);
                    rotationStep=2;

                }
                else
                {
                    if(rotationStep==2)
                    {
                        //rotate by 180.
                        originalImage.setRotation(180f);
                        rotationStep=3;
                    }
                    else
                    {
                        if(rotationStep==3)
                        {
                            //rotate by 90.
                            originalImage.setRotation(90f);
                            rotationStep=4;
                        }
                        else
                        {
                            if(rotationStep==4)
                            {
                                //reset:
                                originalImage.setRotation(360f);
                                rotationStep=1;
                            }
                        }

                    }
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);
        // Read before initViews, which puts this bitmap into the image view.
        sourceBitmap= EditingActivity.currentBitmap;
        backupBitmap=sourceBitmap;

        initViews();

    }
}
