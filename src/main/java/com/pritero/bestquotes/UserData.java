/*
 * Holds the default shared preferences in static fields, so Initialize must run before any other
 * method. edit creates a new editor and keeps it; save commits only that most recent editor, so
 * each write goes between edit and save.
 */
package com.pritero.bestquotes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Store user data in local file.
 */
public class UserData {

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public static void Initialize(Context context)
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences.Editor edit()
    {
        return editor =preferences.edit();
    }
    public static SharedPreferences readOnly()
    {
        return preferences;
    }

    public static boolean hasKey(String key)
    {
        return preferences.getBoolean(key,false);
    
    }
    public static boolean save()
    {
        return editor.commit();
    }
}
