/* Stand-in: Universal Image Loader's SimpleImageLoadingListener under the short name the app extends. */
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class c implements ImageLoadingListener {

    /** Loading started. */
    public void a() {
    }

    /** Loading failed. */
    public void a(View view, b failReason) {
    }

    /** Loading completed. */
    public void a(Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        a();
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        a(view, new b(failReason));
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
