/*
 * Robolectric tests for QuoteMain's edit tools. The Edit toggle swaps the paging bar for the
 * editor, and the alignment buttons set the gravity of the quote text. The change-text dialog
 * replaces the shown text only on its positive button. Dragging the quote block moves it
 * vertically, clamped to the top and bottom of its parent.
 */
package com.pritero.bestquotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {

    @Test
    public void editBarAlignsAndChangesTheShownText() throws Exception {
        QuoteMain quoteMain = Screens.open(0);
        View editor = quoteMain.findViewById(R.id.quoteEditor);
        View nextPrevious = quoteMain.findViewById(R.id.quoteNextPrevious);
        View editButton = quoteMain.findViewById(R.id.editButton);
        TextView quote = (TextView) quoteMain.findViewById(R.id.quoteTextView);
        String stored = quote.getText().toString();

        Screens.press(quoteMain, "Edit");
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals(View.GONE, nextPrevious.getVisibility());
        // Edit mode shows in the edit button's background, which switches between edit_selected
        // and edit.
        assertEquals(R.drawable.edit_selected, shadowOf(editButton.getBackground()).getCreatedFromResId());

        quoteMain.findViewById(R.id.leftSidedImageButton).performClick();
        // Left and right are checked through the horizontal mask because vertical gravity bits may
        // stay set, while center is matched exactly.
        assertEquals(Gravity.LEFT, quote.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        quoteMain.findViewById(R.id.middleSidedImageButton).performClick();
        assertEquals(Gravity.CENTER, quote.getGravity());
        quoteMain.findViewById(R.id.rightSidedImageButton).performClick();
        assertEquals(Gravity.RIGHT, quote.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        quoteMain.findViewById(R.id.editTextButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Change Quote", shadowOf(dialog).getTitle().toString());
        EditText editText = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        assertEquals(stored, editText.getText().toString());
        editText.setText("Mine");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A dialog button click posts its work to the main looper, so the looper is idled before
        // the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stored, quote.getText().toString());

        quoteMain.findViewById(R.id.editTextButton).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        editText = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        editText.setText("Mine");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mine", quote.getText().toString());

        Screens.press(quoteMain, "Edit");
        assertEquals(View.GONE, editor.getVisibility());
        assertEquals(View.VISIBLE, nextPrevious.getVisibility());
        assertEquals(R.drawable.edit, shadowOf(editButton.getBackground()).getCreatedFromResId());
        // Paging away and back shows the stored quote again, so the edit changed only the shown
        // text.
        quoteMain.nextQuote(null);
        quoteMain.previousQuote(null);
        assertEquals(stored, quote.getText().toString());
    }

    /**
     * Sends a down event and then a move event to onTouch and returns the block's new y. The block
     * moves by toY minus fromY from where it stands, so each drag below starts at the previous
     * result.
     */
    private static float drag(QuoteMain quoteMain, View block, float fromY, float toY) {
        quoteMain.onTouch(block, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, fromY, 0));
        quoteMain.onTouch(block, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return block.getY();
    }

    @Test
    public void quoteBlockDragsUpAndDownInsideItsParent() throws Exception {
        QuoteMain quoteMain = Screens.open(0);
        View block = quoteMain.findViewById(R.id.quoteLinearLayout);
        // Highest y the block can take inside its parent: the parent's height minus the block's
        // height.
        int lowest = ((View) block.getParent()).getHeight() - block.getHeight();

        // Traced: 0 + 50 = 50, then 50 - 30 = 20, then 20 - 600 is clamped to 0, then a 5000 pixel
        // drag down is clamped to lowest.
        assertEquals(50, drag(quoteMain, block, 100, 150), 0);
        assertEquals(20, drag(quoteMain, block, 100, 70), 0);
        assertEquals(0, drag(quoteMain, block, 100, -500), 0);
        assertEquals(lowest, drag(quoteMain, block, 0, 5000), 0);
    }
}
