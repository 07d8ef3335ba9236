/*
 * Wraps an androidx.camera.view.b_2 instance, supplied at construction, in a public final field of
 * an l1_2 subclass.
 */
package app.share;

import android.graphics.PointF;

import app.handler.l1_2;

public class PreviewTransformHolder extends l1_2 {
    public final androidx.camera.view.b_2 previewInfo;

    static {
        new PointF(2.0F, 2.0F);
    }

    public PreviewTransformHolder(androidx.camera.view.b_2 previewInfo) {
        this.previewInfo = previewInfo;
    }
}
