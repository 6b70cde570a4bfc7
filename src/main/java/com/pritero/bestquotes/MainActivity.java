/*
 * Sets up the stored user data and the XML quote data, then builds the start list from each
 * category's icon and name plus a favorites entry. A category tap loads only that category's
 * quotes and opens QuoteMain with the category name as the categorieType extra. The favorites tap
 * loads the quotes of every category first. It then opens QuoteMain with FAVORITES, or only shows
 * a toast when no quote is starred.
 */
package com.pritero.bestquotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Start screen: lists the categories of categories.xml and, last, the favorites.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both stores are set up before any category or favorite is read below.
        UserData.Initialize(this);
        XMLData.initialize(getApplicationContext());
        XMLData.loadCategories(getAssets());

        final List<Categorie> categories = XMLData.getCategories();
        List<String> entries = new ArrayList<>();
        for (Categorie categorie : categories) {
            entries.add(categorie.icon + " " + categorie.name);
        }
        // This entry comes after all categories, so its position equals categories.size(); the
        // click handler relies on that to tell it apart.
        entries.add("\u2b50 " + getString(R.string.favorites));

        ListView listView = (ListView) findViewById(R.id.categoriesListView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only the favorites entry keeps this value; a category tap replaces it with the
                // category's name.
                String catName = "FAVORITES";
                if (position < categories.size()) {
                    catName = categories.get(position).name;
                    XMLData.loadQuotes(categories.get(position), getAssets());
                } else {
                    // Favorites may come from categories not opened since the app started.
                    for (Categorie categorie : categories) {
                        XMLData.loadQuotes(categorie, getAssets());
                    }
                    // QuoteMain shows quote 0 at once, so it is not opened without favorites.
                    if (Favorites.getFavoritedQuotes().isEmpty()) {
                        Toast.makeText(MainActivity.this, getString(R.string.no_favorites), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                startActivity(new Intent(MainActivity.this, QuoteMain.class).putExtra("categorieType", catName));
            }
        });
    }
}
