/*
 * Loads quote categories and their quotes from XML assets into static lists and answers lookups
 * against them. initialize must run before loadCategories, because loadCategories resolves
 * drawable resource ids through the stored context. loadCategories reads categories.xml once and
 * fills categories and categorieDrawables together, so the same index refers to the same category
 * in both. loadQuotes later fills one category's quotes from its own XML file and remembers which
 * names it has read. The remaining methods search or sample these lists.
 */
package com.pritero.bestquotes;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLData {
    /**
     * A category's index here equals its ID, because loadCategories sets ID to the list size just
     * before adding it.
     */
    private static List<Categorie> categories = new ArrayList<>();
    public static List<CategorieDrawables> categorieDrawables = new ArrayList<>();
    //Cache for speeding things up
    private static boolean loaded = false;
    private static Context mainContext;
    /**
     * Holds the names of categories whose quote file has been read, so repeated loadQuotes calls
     * do not add the same quotes twice.
     */
    private static List<String> loadedCategoieName = new ArrayList<>();
    public static void initialize(Context context){
        mainContext = context;
    }
    /**
     * For "FAVORITES", this gathers drawables from every category. It skips each category's first
     * entry (the one moved to the front in loadCategories) unless RewardedBackgrounds.hasWatched
     * reports that category. For example, three categories with one watched give 3*3+1 = 10 ids.
     * For any other name, it returns that category's own list rather than a copy, or null if no
     * name matches.
     */
    public static List<Integer> getDrawableIdsFromCategorie(String catName){
        if(catName.equals("FAVORITES")){
            List<Integer> drawables = new ArrayList<>();
            for(CategorieDrawables catDrawables : categorieDrawables){
                for(int i = 0; i < catDrawables.drawables.size(); i++){
                    if(i == 0){
                        if(RewardedBackgrounds.hasWatched(catDrawables.catName)){
                            drawables.add(catDrawables.drawables.get(i));
                        }
                    }else{
                        drawables.add(catDrawables.drawables.get(i));
                    }
                }
            }
            return drawables;
        }
        for(CategorieDrawables catDrawables : categorieDrawables){
            if(catDrawables.catName.equals(catName)){
                return catDrawables.drawables;
            }
        }
        return null;
    }
    public static List<Categorie> getCategories(){
        return categories;
    }
    public static Categorie findCategorie(String catName){
        for(Categorie cat : categories){
            if(cat.name.equals(catName)){
                return cat;
            }
        }
        return null;
    }
    public static Categorie getCategorieFromId(int id){
        // id is a position in categories, matching Categorie.ID; an id outside the list throws
        // IndexOutOfBoundsException.
        return categories.get(id);
    }

    public static String getRandomQuotes() {
        int randomCategorieIndex = new Random().nextInt(categories.size());
        // Only the first five quotes of the chosen category are candidates, so that category must
        // already hold at least five loaded quotes or get throws. An empty categories list makes
        // nextInt throw.
        return categories.get(randomCategorieIndex).quotes.get(new Random().nextInt(5)).text;
    }
    public static Categorie getFavoriteQuotes(){
        // A fresh category is built on each call and is not added to categories.
        Categorie cat = new Categorie("FAVORITES");
        cat.quotes.addAll(Favorites.getFavoritedQuotes());
        return cat;
    }
    public static void loadQuotes(Categorie categorie, AssetManager manager){
        if(loadedCategoieName.contains(categorie.name)){
            return;
        }
        // The asset name is the category name plus ".xml". The text content of each quote element
        // becomes one Quote tagged with the category name.
        try (InputStream xmlFileInputStream = manager.open(categorie.name + ".xml")) {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(xmlFileInputStream);
            doc.getDocumentElement().normalize();
            NodeList nList = doc.getElementsByTagName("quote");
            for (int i = 0; i < nList.getLength(); i++) {
                Node node = nList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    String text = element.getTextContent();
                    Quote quote = new Quote();
                    quote.categorieName = categorie.name;
                    quote.text = text;
                    categorie.quotes.add(quote);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // The name is recorded even when reading or parsing failed, so a failed category is not
        // read again.
        loadedCategoieName.add(categorie.name);
    }
    public static void loadCategories(AssetManager assetManager){
        if(loaded){
            return;
        }
        // The flag is set before parsing, so a failed read is likewise not retried.
        loaded = true;
        try (InputStream xmlFileInputStream = assetManager.open("categories.xml")) {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(xmlFileInputStream);
            doc.getDocumentElement().normalize();
            NodeList nList = doc.getElementsByTagName("categorie");
            for (int i = 0; i < nList.getLength(); i++) {
                Node node = nList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    String text = element.getTextContent();
                    String icon = element.getAttribute("icon");
                    Categorie categorie = new Categorie(text);
                    categorie.icon = icon;
                    categorie.name = text;
                    CategorieDrawables catDrawables = new CategorieDrawables();
                    // The fourth drawable goes first in the list
                    for(int j = 0; j < 4; j++){
                        // Resource names are the category name followed by 0 to 3. getIdentifier
                        // gives 0 for a missing name, and that 0 is stored as is.
                        int resId = mainContext.getResources().getIdentifier(categorie.name + j, "drawable", mainContext.getPackageName());
                        // Ids for suffixes 0, 1, 2, 3 end up ordered as [3, 0, 1, 2].
                        if(j == 3){
                            catDrawables.drawables.add(0,resId);
                        }else {
                            catDrawables.drawables.add(resId);
                        }
                    }
                    catDrawables.catName = categorie.name;
                    // The size taken before the add is the index this category will occupy.
                    categorie.ID = categories.size();
                    categories.add(categorie);
                    categorieDrawables.add(catDrawables);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
}
