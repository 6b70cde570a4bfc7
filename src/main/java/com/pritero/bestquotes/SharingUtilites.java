/*
 * Copies quote text to the clipboard and turns a view into a saved image. saveImageFromView goes
 * through screenShot, which renders the view's drawing cache to a bitmap; createImage then writes
 * that bitmap as a JPEG under external storage, registers the file with the media store and
 * returns the path the media store gives back. Every method relies on the activity passed to the
 * constructor for system services, strings and the content resolver.
 */
package com.pritero.bestquotes;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SharingUtilites {

    private Activity activity;

    public SharingUtilites(AppCompatActivity activity)
    {
        this.activity = activity;
    }

    public void copyText(String quoteText) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData myClip = ClipData.newPlainText("quoteText", quoteText);
        myClipboard.setPrimaryClip(myClip);



        Toast.makeText(activity, activity.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }




    public String saveImageFromView(View view, String path) {
       return screenShot(view, path);
    }
    public String screenShot(View view, String path)
    {
        Bitmap bitmap = getBitmapFromView(view);
        return createImage(bitmap, path);
    }
    public Bitmap getBitmapFromView(View view) {
        // The drawing cache must be enabled for getDrawingCache to render the view; the cache is
        // copied with createBitmap before it is disabled, so the returned bitmap outlives the
        // cache.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


public String createImage(Bitmap bitmap, String path) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
    // JPEG quality is 60 of 100; no extension is added, so the file name is exactly the path
    // argument.
    String filePath = Environment.getExternalStorageDirectory().toString() + "/" + path;
    File imageFile = new File(filePath);

    FileOutputStream fos;

    String finalPath = "";

    try {


        imageFile.createNewFile();


        fos = new FileOutputStream(imageFile);
        try {
            fos.write(bos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    } catch (Exception e) {
        e.printStackTrace();

    }


    // This runs even when the write above failed; if insertImage throws, finalPath keeps its
    // initial value and that is what callers receive.
    try {

        finalPath = MediaStore.Images.Media.insertImage(activity.getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), imageFile.getName());

    } catch (FileNotFoundException e) {

        e.printStackTrace();

    }

    return finalPath;

}

}
