/*
 * Robolectric tests for QuoteMain's background bar: the thumbnails after the gallery button,
 * setting a thumbnail as the background, unlocking the rewarded picture, and picking, cropping or
 * cancelling a gallery image. The helpers read bar children by position and the resource id a
 * drawable was created from. They also register a generated PNG behind a content uri so the
 * content resolver can decode it.
 */
package com.pritero.bestquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {

    /**
     * Position 0 is the gallery button, so a category's pictures start at position 1.
     */
    private static ImageButton bar(QuoteMain quoteMain, int position) {
        return (ImageButton) ((LinearLayout) quoteMain.findViewById(R.id.backgroundSelectLinearLayout)).getChildAt(position);
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static Drawable background(QuoteMain quoteMain) {
        return quoteMain.findViewById(R.id.qutoeView).getBackground();
    }

    /** A content uri with a real PNG behind it. */
    private static Uri image(String name, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    @Test
    public void thumbnailsFollowTheGalleryButtonAndSetTheBackground() throws Exception {
        QuoteMain quoteMain = Screens.open(1);
        LinearLayout bar = (LinearLayout) quoteMain.findViewById(R.id.backgroundSelectLinearLayout);
        // The bar holds the gallery button and life's four pictures. Position 1 is the rewarded
        // picture and positions 2 to 4 hold life0 to life2, so tapping 4 sets life2 and tapping 2
        // sets life0.
        assertEquals(5, bar.getChildCount());
        assertEquals(R.drawable.gallery_icon, resId(bar(quoteMain, 0).getDrawable()));
        bar(quoteMain, 4).performClick();
        assertEquals(R.drawable.life2, resId(background(quoteMain)));
        bar(quoteMain, 2).performClick();
        assertEquals(R.drawable.life0, resId(background(quoteMain)));
    }

    @Test
    public void thumbnailsFillABarThatIsAlreadyOnScreen() throws Exception {
        Intent intent = Screens.tap(Screens.start(), 1);
        QuoteMain quoteMain;
        // The thumbnail thread needs the app's AssetManager; holding it keeps the thread waiting
        // until the bar is shown and laid out.
        synchronized (RuntimeEnvironment.getApplication().getAssets()) {
            quoteMain = Robolectric.buildActivity(QuoteMain.class, intent).setup().get();
            Screens.press(quoteMain, "Edit");
            // Idling for a second lets the bar be shown and laid out while the thread still waits.
            // The count below then shows that thumbnails land in a bar already on screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Screens.awaitThumbnails();
        assertEquals(5, ((LinearLayout) quoteMain.findViewById(R.id.backgroundSelectLinearLayout)).getChildCount());
    }

    @Test
    public void watchAdUnlocksTheRewardedBackgroundForGood() throws Exception {
        QuoteMain quoteMain = Screens.open(0);
        // While locked, the rewarded slot shows watchad. The first tap unlocks it and shows love3;
        // the second tap applies love3.
        assertEquals(R.drawable.watchad, resId(bar(quoteMain, 1).getDrawable()));
        bar(quoteMain, 1).performClick();
        assertEquals(R.drawable.love3, resId(bar(quoteMain, 1).getDrawable()));
        bar(quoteMain, 1).performClick();
        assertEquals(R.drawable.love3, resId(background(quoteMain)));

        // Opened again, the slot shows its picture and paging may land on it.
        quoteMain = Screens.open(0);
        // After the unlock the slot holds a decoded bitmap, not a resource drawable, so the unlock
        // outlived the first screen.
        assertEquals(BitmapDrawable.class, bar(quoteMain, 1).getDrawable().getClass());
        // Starting at love0, three steps give love1, love2 and then the unlocked love3, which
        // paging skips while the slot is locked.
        quoteMain.nextQuote(null);
        quoteMain.nextQuote(null);
        quoteMain.nextQuote(null);
        assertEquals(R.drawable.love3, resId(background(quoteMain)));
    }

    /** Taps the gallery button with the storage permission granted. */
    private static QuoteMain pickFromTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QuoteMain quoteMain = Screens.open(0);
        bar(quoteMain, 0).performClick();
        return quoteMain;
    }

    @Test
    public void pickedPictureIsCroppedIntoTheBackground() throws Exception {
        QuoteMain quoteMain = pickFromTheGallery();
        IntentForResult pick = shadowOf(quoteMain).getNextStartedActivityForResult();
        // Request code 1 marks the pick and 2 the crop that follows it. Each result goes back
        // through receiveResult with the intent that started it.
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        shadowOf(quoteMain).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image("1", 20)));
        IntentForResult crop = shadowOf(quoteMain).getNextStartedActivityForResult();
        assertEquals(2, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());

        // The crop returns a 30 pixel wide image, unlike the 20 pixel pick, so the width shows
        // that the cropped image became the background, drawn at alpha 170.
        shadowOf(quoteMain).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(image("2", 30)));
        BitmapDrawable background = (BitmapDrawable) background(quoteMain);
        assertEquals(30, background.getBitmap().getWidth());
        assertEquals(170, background.getAlpha());
    }

    @Test
    public void withoutACropScreenThePickedPictureIsUsedUncropped() throws Exception {
        QuoteMain quoteMain = pickFromTheGallery();
        // With checkActivities on, starting an activity that nothing can handle throws. The crop
        // launch therefore fails, and the 20 pixel picked image is used as it is, with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(quoteMain).receiveResult(shadowOf(quoteMain).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(image("1", 20)));
        BitmapDrawable background = (BitmapDrawable) background(quoteMain);
        assertEquals(20, background.getBitmap().getWidth());
        assertEquals(170, background.getAlpha());
        assertEquals("Something went wrong :( Crop does not work :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledPickChangesNothing() throws Exception {
        QuoteMain quoteMain = pickFromTheGallery();
        Drawable before = background(quoteMain);
        // A cancelled result with no data leaves the very same background object and starts no
        // crop.
        shadowOf(quoteMain).receiveResult(shadowOf(quoteMain).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertSame(before, background(quoteMain));
        assertNull(shadowOf(quoteMain).getNextStartedActivityForResult());
    }
}
