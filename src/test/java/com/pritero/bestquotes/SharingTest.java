/*
 * Robolectric tests for copying, saving and sharing the shown quote. Copy puts the quote's text on
 * the clipboard. Download and Share capture the quote view as a JPEG in external storage and add
 * it to the media store, and Share then sends it through a chooser. Without storage permission
 * both buttons only request it. Native graphics mode makes the captured view render to real
 * pixels, so the file is not empty.
 */
package com.pritero.bestquotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharingTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static QuoteMain openWithPermission() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Screens.open(0);
    }

    /**
     * Advances the main looper's clock by 100 ms so the capture work queued on it runs before the
     * file is checked.
     */
    private static void waitForTheCapture() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    @Test
    public void copyPutsTheShownQuoteOnTheClipboard() throws Exception {
        QuoteMain quoteMain = Screens.open(1);
        quoteMain.nextQuote(null);
        Screens.press(quoteMain, "Copy");
        ClipboardManager clipboard = (ClipboardManager) quoteMain.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(XMLData.findCategorie("life").quotes.get(1).text, clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals(quoteMain.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesTheQuoteViewAsJpeg() throws Exception {
        QuoteMain quoteMain = openWithPermission();
        quoteMain.nextQuote(null);
        Screens.press(quoteMain, "Download");
        // The taking toast shows at once, before the capture runs; the downloaded toast replaces
        // it afterwards.
        assertEquals(quoteMain.getString(R.string.screen_shot_taking), ShadowToast.getTextOfLatestToast());
        waitForTheCapture();
        // The name holds the category and two numbers that each step by one with the quote: the
        // first quote gives quotes-love-0-1, the next gives quotes-love-1-2.
        File file = saved("quotes-love-1-2");
        assertTrue(file.length() > 0);
        // The first media store insert carries the same file name, so the saved image is also
        // added to the media store.
        ContentValues stored = shadowOf(quoteMain.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(file.getName(), stored.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals(quoteMain.getString(R.string.screen_shot_download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSavedImageThroughAChooser() throws Exception {
        QuoteMain quoteMain = openWithPermission();
        Screens.press(quoteMain, "Share");
        waitForTheCapture();
        assertTrue(saved("quotes-love-0-1").length() > 0);
        Intent chooser = shadowOf(quoteMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a media store uri, not a file path.
        assertTrue(stream.toString(), stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        assertEquals(quoteMain.getString(R.string.screen_shot_taken), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutThePermissionItIsAskedForAndNothingIsSaved() throws Exception {
        for (String button : new String[] {"Download", "Share"}) {
            QuoteMain quoteMain = Screens.open(0);
            Screens.press(quoteMain, button);
            waitForTheCapture();
            // Both buttons request the same two storage permissions together.
            assertArrayEquals(STORAGE, shadowOf(quoteMain).getLastRequestedPermission().requestedPermissions);
            // The permission request is the only activity started: no chooser.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(quoteMain).getNextStartedActivity().getAction());
            assertNull(shadowOf(quoteMain).getNextStartedActivity());
            // Checked under the name the first quote would be saved as.
            assertFalse(saved("quotes-love-0-1").exists());
        }
    }
}
