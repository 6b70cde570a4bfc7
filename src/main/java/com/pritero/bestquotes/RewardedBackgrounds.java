/*
 * Stores one boolean preference per category, keyed "watched" plus the category name; watched sets
 * it true and commits it.
 */
package com.pritero.bestquotes;

public class RewardedBackgrounds {

    public static boolean hasWatched(String categorie)
    {
        return UserData.readOnly().getBoolean("watched"+categorie,false);
    }

    public static void watched(String categorie)
    {
        UserData.edit().putBoolean("watched"+categorie,true);
        UserData.save();
    }
}
