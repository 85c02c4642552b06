/*
 * Holds one GPUImage filter and sets its single strength parameter from a percentage by a linear
 * map; a filter of any other type is left unchanged.
 */
package com.di.dslr.DSLRPart.filters;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

// Maps a percentage (0-100) onto the parameter of the filter it holds
public class FilterRunner {
    private final GPUImageFilter filter;

    public FilterRunner(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setIntensity(int percentage) {
        if (filter instanceof GPUImageGlassSphereFilter) {
            ((GPUImageGlassSphereFilter) filter).setRadius(range(percentage, 0.0f, 1.0f));
        } else if (filter instanceof GPUImageBoxBlurFilter) {
            ((GPUImageBoxBlurFilter) filter).setBlurSize(range(percentage, 0.0f, 1.0f));
        } else if (filter instanceof GPUImagePixelationFilter) {
            ((GPUImagePixelationFilter) filter).setPixel(range(percentage, 1.0f, 100.0f));
        }
    }

    /**
     * 0 gives start and 100 gives end; e.g. 50 on 1..100 gives 99 * 0.5 + 1 = 50.5. Percentages
     * outside 0..100 are not clamped and land past the ends.
     */
    private float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }
}
