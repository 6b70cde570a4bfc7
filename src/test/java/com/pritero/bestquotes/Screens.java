package com.pritero.bestquotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user does: the start screen, then a tap on one of its entries.
 */
class Screens {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps entry position of the start screen and returns the intent it starts, or null. */
    static Intent tap(MainActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.categoriesListView);
        shadowOf(list).performItemClick(position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        shadowOf(main).clearNextStartedActivities();
        return intent;
    }

    /** Opens QuoteMain from that intent once its thumbnail thread is done. */
    static QuoteMain open(Intent intent) throws InterruptedException {
        ActivityController<QuoteMain> controller = Robolectric.buildActivity(QuoteMain.class, intent).create();
        awaitThumbnails();
        return controller.start().resume().visible().get();
    }

    /** Waits until the thumbnail thread has dismissed its progress dialog. */
    static void awaitThumbnails() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        while (progress.isShowing()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static QuoteMain open(int position) throws InterruptedException {
        return open(tap(start(), position));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the button that shows label, as bound by the layout's android:onClick. */
    static void press(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
