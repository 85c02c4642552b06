// Stand-in for GPUImage (jp.co.cyberagent.android:gpuimage), a GPU renderer: it renders only through
// OpenGL ES, which this host lacks, so no GPU filter is applied here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
    public void setBlurSize(float blurSize) {
    }
}
