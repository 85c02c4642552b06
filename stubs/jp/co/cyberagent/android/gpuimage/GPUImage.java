// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage), a GPU renderer: it renders only through
// OpenGL ES, which this host lacks, so no GPU filter is applied here.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public void requestRender() {
    }

    // Returns a copy of the image: no GPU here to run the filter on it
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
