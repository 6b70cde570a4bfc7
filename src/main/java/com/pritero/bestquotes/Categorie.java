package com.pritero.bestquotes;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of categories.xml with its quotes, filled by XMLData.loadQuotes.
 */
public class Categorie {

    // Position in categories.xml, the key of its favorites.
    public int ID;
    public String name;
    // Emoji shown before the name.
    public String icon;
    public List<Quote> quotes = new ArrayList<>();

    public Categorie(String name)
    {
        this.name = name;
    }
}
