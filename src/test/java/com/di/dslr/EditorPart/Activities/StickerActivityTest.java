/*
 * Robolectric tests of the sticker screen on a red-blue photo. A sticker is picked from a dialog's
 * grid, then its image is replaced by a known 40 x 40 square, green on the left and yellow on the
 * right, so its pixels are predictable. Drags on the fl_Sticker layer move a sticker, or hit the
 * corner handles named in the test comments. Next flattens the photo and the placed stickers into
 * EditingActivity.currentBitmap.
 */
package com.di.dslr.EditorPart.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.di.dslr.Pictures.await;
import static com.di.dslr.Pictures.drag;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.di.dslr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    // opens the sticker list on its second category
    private static GridView secondCategory(StickerActivity activity) {
        // The category tab and the grid are looked up in the latest dialog, the one this click
        // opened.
        activity.findViewById(R.id.ll_Add_Sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.c2).performClick();
        return (GridView) dialog.findViewById(R.id.gridStickerList);
    }

    // picks sticker 3 of the second category, and shows it as a 40 x 40 square, green on the left, yellow on the right
    private static void addSticker(StickerActivity activity) {
        // Item click at position 3 with id 3 and no view. Picking it must close the dialog, as
        // asserted next.
        secondCategory(activity).performItemClick(null, 3, 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawColor(Color.GREEN);
        canvas.clipRect(20, 0, 40, 40);
        canvas.drawColor(Color.YELLOW);
        activity.currentSticker.setBitmap(square);
        // Idled so the sticker's new bitmap is laid out and drawn before the test drags it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stickerListShowsItsThumbnails() throws InterruptedException {
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        GridView grid = secondCategory(activity);
        // Thumbnails can arrive after the grid first lays out, so the test waits until a second
        // child exists and its image holds a drawable.
        await(() -> grid.getChildCount() > 1 && ((ImageView) grid.getChildAt(1).findViewById(R.id.img_Sticker)).getDrawable() != null);
    }

    @Test
    public void stickerMovesScalesFlipsAndIsDeleted() {
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        View layer = activity.findViewById(R.id.fl_Sticker);
        // A new sticker starts centred here, so its 40 px square spans cx - 20 to cx + 20 and cy -
        // 20 to cy + 20, which is where the handle drags below aim.
        int cx = layer.getWidth() / 2, cy = layer.getHeight() / 2;

        addSticker(activity);
        drag(layer, cx, cy, cx + 40, cy, cx + 80, cy);              // drag 80 right
        // After moving 80 px right the square spans cx + 60 to cx + 100, so its bottom-right
        // corner is at (cx + 100, cy + 20). Pulling that corner 20 px out doubles the square to 80
        // px, spanning cx + 40 to cx + 120 and cy - 40 to cy + 40.
        drag(layer, cx + 100, cy + 20, cx + 120, cy + 40);          // bottom-right handle: twice the size
        drag(layer, cx + 120, cy - 40);                             // top-right handle: flip
        activity.findViewById(R.id.sticker_iv_Original_Image).performClick();

        addSticker(activity);
        drag(layer, cx - 20, cy - 20);                              // top-left handle: delete
        // Only the first sticker is left after the second is deleted.
        assertEquals(1, activity.placedStickers.size());

        activity.findViewById(R.id.sticker_Next).performClick();
        Bitmap result = EditingActivity.currentBitmap;
        // (cx - 10, cy) is photo again because the second sticker is gone. The flipped 80 px
        // sticker shows yellow at cx + 45 and green at cx + 115, and (cx + 150, cy + 50) lies
        // outside it in the blue half.
        assertEquals(Color.RED, result.getPixel(cx - 10, cy));
        assertEquals(Color.YELLOW, result.getPixel(cx + 45, cy));
        assertEquals(Color.GREEN, result.getPixel(cx + 115, cy));
        assertEquals(Color.BLUE, result.getPixel(cx + 150, cy + 50));
    }

    @Test
    public void tappedStickerUnderneathIsSelectedAndItsRaiseHandleBringsItOnTop() {
        EditingActivity.currentBitmap = Photos.redBlue(100, 60);
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        View layer = activity.findViewById(R.id.fl_Sticker);
        int cx = layer.getWidth() / 2, cy = layer.getHeight() / 2;

        addSticker(activity);
        drag(layer, cx, cy, cx + 40, cy, cx + 80, cy);              // first sticker: drag 80 right
        // The moved sticker spans cx + 60 to cx + 100, so (cx + 100, cy - 20) is its top-right
        // flip handle.
        drag(layer, cx + 100, cy - 20);                             // and flip it: yellow on the left
        addSticker(activity);                                       // second sticker in the middle
        drag(layer, cx + 80, cy, cx + 40, cy, cx, cy);              // the first, off the second, is picked and dragged over it
        Bitmap under = Photos.shown(layer);
        // The first sticker now sits exactly over the second but is still drawn beneath it, so the
        // second's green left half shows.
        assertEquals(Color.GREEN, under.getPixel(cx - 10, cy));
        drag(layer, cx - 30, cy + 30);                              // its bottom-left handle: raise
        activity.findViewById(R.id.sticker_Next).performClick();

        Bitmap result = EditingActivity.currentBitmap;
        // After the raise, the flipped first sticker is on top: yellow left of the centre, green
        // right of it.
        assertEquals(Color.YELLOW, result.getPixel(cx - 10, cy));
        assertEquals(Color.GREEN, result.getPixel(cx + 10, cy));
    }
}
