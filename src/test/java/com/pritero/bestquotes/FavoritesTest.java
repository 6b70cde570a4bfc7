/*
 * Robolectric tests for starring quotes. A first tap on Favorite stores the shown quote and lights
 * the star, and a second tap removes it. The start screen's favorites entry opens the starred
 * quotes of all categories, or with none only shows a toast.
 */
package com.pritero.bestquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private static int star(QuoteMain quoteMain) {
        return shadowOf(quoteMain.favoritesButton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void starredQuotesOfTwoCategoriesOpenFromTheStartScreen() throws Exception {
        QuoteMain life = Screens.open(1);
        life.nextQuote(null);
        Screens.press(life, "Favorite");
        assertEquals(life.getString(R.string.addfavorites), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.star_active, star(life));

        QuoteMain love = Screens.open(0);
        Screens.press(love, "Favorite");

        // A new launch of the start screen finds both, in category order.
        QuoteMain favorites = Screens.open(2);
        assertEquals(View.GONE, favorites.favoritesButton.getVisibility());
        // Love comes before life because favorites follow category order, not the order they were
        // starred in. The header joins the star and the quote's category, and the counter reads 2
        // on the second favorite.
        assertEquals("\u2b50/LOVE", Screens.text(favorites, R.id.quoteCategorieName));
        assertEquals(XMLData.findCategorie("love").quotes.get(0).text, Screens.text(favorites, R.id.quoteTextView));
        favorites.nextQuote(null);
        assertEquals("\u2b50/LIFE", Screens.text(favorites, R.id.quoteCategorieName));
        assertEquals(XMLData.findCategorie("life").quotes.get(1).text, Screens.text(favorites, R.id.quoteTextView));
        assertEquals("2", Screens.text(favorites, R.id.quoteSizeTextView));
    }

    @Test
    public void secondTapRemovesTheFavoriteAndTheEmptyFavoritesDoNotOpen() throws Exception {
        QuoteMain love = Screens.open(0);
        Screens.press(love, "Favorite");
        Screens.press(love, "Favorite");
        assertEquals(R.drawable.star, star(love));

        MainActivity main = Screens.start();
        // Null means the tap started no activity and only showed the no-favorites toast.
        assertNull(Screens.tap(main, 2));
        assertEquals(main.getString(R.string.no_favorites), ShadowToast.getTextOfLatestToast());
    }
}
