/*
 * When the dialog's done button is tapped, the editor's text becomes a bitmap sticker. The preview
 * copies the editor's text, typeface, colours and gravity and is laid out at its own size. Its
 * drawing cache is passed through an ImageView and the activity's captureView and
 * trimTransparentBorder, then kept in BitmapHolder.stickerBitmap. A new StickerView shows that
 * bitmap, is added to the activity's sticker list and made current, and then the dialog closes.
 */
package com.di.dslr.EditorPart.Activities;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.di.dslr.BitmapHolder;
import com.di.dslr.EditorPart.sticker.StickerView;

class DoneClickListener implements View.OnClickListener {

    final TextActivity activity;
    final TextView preview;
    final Dialog dialog;

    DoneClickListener(TextActivity activity, TextView preview, Dialog dialog) {
        this.activity = activity;
        this.preview = preview;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // matches("") is true only when the text is exactly empty, so text made only of spaces
        // still passes and becomes a sticker.
        if (this.activity.editText.getText().toString().matches("")) {
            Toast.makeText(this.activity, "Please enter text First", Toast.LENGTH_SHORT).show();
        } else {
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

            String textContent = activity.editText.getText().toString();
            if (!textContent.isEmpty()) {
                this.preview.setText(textContent);
                this.preview.setTypeface(activity.editText.getTypeface());
                this.preview.setTextColor(activity.editText.getTextColors());
                this.preview.setGravity(activity.editText.getGravity());
                this.preview.setDrawingCacheEnabled(true);
                // Measuring with UNSPECIFIED and then laying out at the measured width and height
                // gives the preview the size its text needs, so the drawing cache covers all of
                // it.
                this.preview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                this.preview.layout(0, 0, this.preview.getMeasuredWidth(), this.preview.getMeasuredHeight());
                ImageView imageView = new ImageView(activity);
                this.preview.buildDrawingCache();
                imageView.setImageBitmap(preview.getDrawingCache());
                BitmapHolder.stickerBitmap = TextActivity.captureView(imageView);
                // The activity's trimTransparentBorder is applied to the captured bitmap before it
                // is stored for the sticker.
                BitmapHolder.stickerBitmap = activity.trimTransparentBorder(BitmapHolder.stickerBitmap);
                this.preview.setDrawingCacheEnabled(false);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
            } else {
                Toast.makeText(activity, "text empty", Toast.LENGTH_SHORT).show();
            }
            // The sticker fills the text layer and is centred in it. Adding it to stickers and
            // making it current lets the activity track and select it.
            StickerView sticker = new StickerView(this.activity);
            sticker.setBitmap(BitmapHolder.stickerBitmap);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            this.activity.textLayer.addView(sticker, lp);
            this.activity.stickers.add(sticker);
            this.activity.setCurrentSticker(sticker);

            // The adapter gets both this listener and the sticker, so its callbacks can reach the
            // activity and act on this particular sticker.
            sticker.setOperationListener(new StickerOperationAdapter(this, sticker));
            this.dialog.dismiss();
        }
    }
}
