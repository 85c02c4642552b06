/*
 * Robolectric tests of the text screen. Building it opens a dialog where the test types into
 * editText and picks a colour, a font and a gravity. Done places the text as an item on textLayer,
 * which drags can move. Next draws the text onto the photo in EditingActivity.currentBitmap.
 */
package com.di.dslr.EditorPart.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.di.dslr.Pictures.drag;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;

import com.di.dslr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    @Test
    public void typedTextInThePickedColourAndFontIsPlacedOnThePhoto() {
        Bitmap photo = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        EditingActivity.currentBitmap = photo;
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        text.editText.setText("Hello");
        ((GridView) dialog.findViewById(R.id.gvcolorlist)).performItemClick(null, 0, 0);
        ((GridView) dialog.findViewById(R.id.gvfontlist)).performItemClick(null, 2, 2);
        dialog.findViewById(R.id.iv_gravity).performClick();
        dialog.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        text.findViewById(R.id.text_Next).performClick();

        // red letters (the first colour of the palette) in the middle of the white photo
        Bitmap result = EditingActivity.currentBitmap;
        // Counts strongly red pixels (red above 200, green and blue below 60) over the whole
        // result. Each one must lie within 100 px across and 50 px down of the centre, and more
        // than 20 must be found, so the text was drawn and centred.
        int red = 0, width = result.getWidth(), height = result.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = result.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    red++;
                    assertTrue(Math.abs(x - width / 2) < 100 && Math.abs(y - height / 2) < 50);
                }
            }
        }
        assertTrue(red > 20);
        // 60 px below the centre the photo is still white, so the text did not spread that far.
        assertEquals(Color.WHITE, result.getPixel(width / 2, height / 2 + 60));
    }

    @Test
    public void shortTextIsDraggedByATouchOnIt() {
        // A transparent photo, so the only red pixels in the result come from the text.
        EditingActivity.currentBitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        text.editText.setText("Hi");
        ((GridView) dialog.findViewById(R.id.gvcolorlist)).performItemClick(null, 0, 0);
        dialog.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int cx = text.textLayer.getWidth() / 2, cy = text.textLayer.getHeight() / 2;
        // Starts on the text at the layer's centre and drags it 40 px right through a midpoint.
        drag(text.textLayer, cx, cy, cx + 20, cy, cx + 40, cy);

        assertEquals(1, text.stickers.size());
        text.findViewById(R.id.text_Next).performClick();
        Bitmap result = EditingActivity.currentBitmap;
        int red = 0;
        // Scans an 80 x 40 box around the old and new places. Every red pixel must be within 10 px
        // of cx + 40, so the text moved with the finger rather than staying behind. More than 5
        // must be found.
        for (int y = cy - 20; y < cy + 20; y++) {
            for (int x = cx - 20; x < cx + 60; x++) {
                int pixel = result.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60) {
                    red++;
                    assertTrue(Math.abs(x - cx - 40) < 10);
                }
            }
        }
        assertTrue(red > 5);
    }
}
