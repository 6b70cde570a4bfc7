/*
 * Robolectric tests for reading quotes: the start screen's list and the intent a tap sends, and
 * paging through a category with wrap-around and a background that changes on every page. They
 * also check that XMLData.getRandomQuotes draws only among the first five quotes of the loaded
 * categories.
 */
package com.pritero.bestquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadQuotesTest {

    /**
     * Resource id that the quote view's current background was created from.
     */
    private static int background(QuoteMain quoteMain) {
        return shadowOf(quoteMain.findViewById(R.id.qutoeView).getBackground()).getCreatedFromResId();
    }

    @Test
    public void startScreenListsCategoriesAndOpensTheTappedOne() {
        MainActivity main = Screens.start();
        ListView list = (ListView) main.findViewById(R.id.categoriesListView);
        // Two categories plus the favorites entry.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("\u2764\ufe0f love", list.getAdapter().getItem(0));
        assertEquals("\ud83c\udf31 life", list.getAdapter().getItem(1));

        Intent intent = Screens.tap(main, 1);
        assertEquals(QuoteMain.class.getName(), intent.getComponent().getClassName());
        assertEquals("life", intent.getStringExtra("categorieType"));
    }

    @Test
    public void pagesThroughTheQuotesWithWrapAroundOverMovingBackgrounds() throws Exception {
        QuoteMain quoteMain = Screens.open(0);
        View previous = quoteMain.findViewById(R.id.previousQuoteButton);
        assertEquals("\u2764\ufe0f LOVE", Screens.text(quoteMain, R.id.quoteCategorieName));
        assertEquals("Love all, trust a few, do wrong to none. (Shakespeare)", Screens.text(quoteMain, R.id.quoteTextView));
        assertEquals("1", Screens.text(quoteMain, R.id.quoteSizeTextView));
        assertEquals(R.drawable.love0, background(quoteMain));
        assertEquals(View.INVISIBLE, previous.getVisibility());

        // The previous button is hidden on the first quote, so the test makes it visible before
        // clicking. Going back from quote 1 wraps to quote 5, the last of love.
        previous.setVisibility(View.VISIBLE);
        previous.performClick();
        assertEquals("Love is patient, love is kind. (1 Corinthians 13:4)", Screens.text(quoteMain, R.id.quoteTextView));
        assertEquals("5", Screens.text(quoteMain, R.id.quoteSizeTextView));
        assertEquals(R.drawable.love1, background(quoteMain));
        assertEquals(View.VISIBLE, previous.getVisibility());

        // Forward from quote 5 wraps to quote 1, and the background steps on from love1 to love2.
        quoteMain.nextQuote(null);
        assertEquals("1", Screens.text(quoteMain, R.id.quoteSizeTextView));
        assertEquals(R.drawable.love2, background(quoteMain));
        // The locked rewarded slot 0 is skipped.
        quoteMain.nextQuote(null);
        assertEquals("2", Screens.text(quoteMain, R.id.quoteSizeTextView));
        assertEquals(R.drawable.love0, background(quoteMain));
    }

    @Test
    public void randomQuoteIsOneOfTheFirstFiveOfALoadedCategory() {
        MainActivity main = Screens.start();
        // Tapping both categories loads their quotes, so the random pick can draw from both.
        Screens.tap(main, 0);
        Screens.tap(main, 1);
        List<String> firstFive = new ArrayList<>();
        for (Categorie categorie : XMLData.getCategories()) {
            for (Quote quote : categorie.quotes.subList(0, 5)) {
                firstFive.add(quote.text);
            }
        }
        // Fifty draws make a pick outside the first five likely to show up.
        for (int i = 0; i < 50; i++) {
            String quote = XMLData.getRandomQuotes();
            assertTrue(quote, firstFive.contains(quote));
        }
    }
}
