package com.talbevel.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

// The language the user picked for the app (code and position in the language list), kept in the preferences and applied to a context.
public class LocaleHelper {

    public static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    public static final String SELECTED_POSITION = "Locale.Helper.Selected.Position";
    /** Language used until the user picks one. */
    public static final String DEFAULT_LANGUAGE = "en";

    /** The context with the saved language applied. */
    public static Context onAttach(Context context) {
        // getLanguage already falls back to "en", so the saved language is passed as its own
        // default.
        return onAttach(context, getLanguage(context));
    }

    /** The context with the saved language, or the given one when none is saved, applied. */
    public static Context onAttach(Context context, String defaultLanguage) {
        // A saved code always wins; defaultLanguage is used only when nothing was saved.
        String language = getPersistedData(context, defaultLanguage);
        return updateResources(context, language);
    }

    /** The language code in use ("en", "ar", "zu", "fr" ...). */
    public static String getLanguage(Context context) {
        return getPersistedData(context, DEFAULT_LANGUAGE);
    }

    /** The position in the language list of the language in use. */
    public static int getPersistedDataPosition(Context context, int defaultPosition) {
        // The position saved by setLocale, or defaultPosition until the user has picked a
        // language.
        return preferences(context).getInt(SELECTED_POSITION, defaultPosition);
    }

    /** Saves the language and its list position and returns the context with it applied. */
    public static Context setLocale(Context context, String language, int position) {
        // apply() writes to disk in the background, but the new values can be read from the
        // preferences at once.
        preferences(context).edit().putString(SELECTED_LANGUAGE, language).putInt(SELECTED_POSITION, position).apply();
        return updateResources(context, language);
    }

    private static String getPersistedData(Context context, String defaultLanguage) {
        return preferences(context).getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // Sets the process-wide default, so code using Locale.getDefault(), such as the date
        // patterns, follows the chosen language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy, so the resources' own configuration changes only through
        // updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // The layout direction follows the locale; "ar" gives right-to-left.
        configuration.setLayoutDirection(locale);
        // Changes this context's resources in place; the returned context carries the same
        // configuration for callers that wrap a new one.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
