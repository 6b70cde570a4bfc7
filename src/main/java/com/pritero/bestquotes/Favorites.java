package com.pritero.bestquotes;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorite quotes, one stored flag per category ID and quote index, kept through UserData.
 */
public class Favorites {

    private static String key(int categorieId, int index)
    {
        return "favorite" + categorieId + "-" + index;
    }

    public static void add(int categorieId, int index)
    {
        UserData.edit().putBoolean(key(categorieId, index), true);
        UserData.save();
    }

    public static void remove(int categorieId, int index)
    {
        UserData.edit().remove(key(categorieId, index));
        UserData.save();
    }

    public static boolean hasFavorite(int categorieId, int index)
    {
        return UserData.hasKey(key(categorieId, index));
    }

    /**
     * The favorites of every category whose quotes are loaded, in category order then quote order.
     */
    public static List<Quote> getFavoritedQuotes()
    {
        List<Quote> quotes = new ArrayList<>();
        for (Categorie categorie : XMLData.getCategories()) {
            for (int i = 0; i < categorie.quotes.size(); i++) {
                if (hasFavorite(categorie.ID, i)) {
                    quotes.add(categorie.quotes.get(i));
                }
            }
        }
        return quotes;
    }
}
