package com.pritero.bestquotes;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A picked or cropped image: both are null when nothing came back.
 */
public class BitmapUri {
    public Bitmap bitmap;
    public Uri uri;
}
