package com.pritero.bestquotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image from the gallery and reads the picked or cropped image back.
 */
public class ImagePicker {

    public static Intent getPickImageIntent(Context context)
    {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return Intent.createChooser(pickIntent, "Pick an image");
    }

    /**
     * Decodes the image behind the result's uri; a cancelled or empty result gives nulls.
     */
    public static BitmapUri getImageFromResult(Context context, int resultCode, Intent data) throws IOException
    {
        BitmapUri bitmapUri = new BitmapUri();
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return bitmapUri;
        }
        bitmapUri.uri = data.getData();
        try (InputStream stream = context.getContentResolver().openInputStream(bitmapUri.uri)) {
            bitmapUri.bitmap = BitmapFactory.decodeStream(stream);
        }
        return bitmapUri;
    }
}
