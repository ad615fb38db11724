/*
 * Shows the first-run language choice. The choice is saved in a private preferences file and
 * applied through LocaleHelper and the IS_ARABIC flag. Home is then opened with the extras this
 * activity was started with.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.LocaleHelper;

// First-run language choice (English / Arabic), shown by TalbevelTabActivity before Home when no language is stored yet.
public class TalbevelSelectLanguageActivity extends AppCompatActivity implements View.OnClickListener {

    /** Preferences file and key TalbevelTabActivity reads the chosen language from. */
    public static final String LANGUAGE_PREFS = "selectedLanguage";
    public static final String SELECTED_LANGUAGE = "selected_language";

    public Button englishButton;
    public Button arabicButton;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context with LocaleHelper makes this screen's own strings follow the
        // stored locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talbevel_select_language);
        englishButton = (Button) findViewById(R.id.select_language_english);
        arabicButton = (Button) findViewById(R.id.select_language_arabic);
        englishButton.setOnClickListener(this);
        arabicButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any click other than the Arabic button selects English.
        if (view.getId() == R.id.select_language_arabic) {
            selectLanguage("ar");
        } else {
            selectLanguage("en");
        }
    }

    /** Stores the language, applies it and goes on to Home with what the launcher passed on. */
    public void selectLanguage(String language) {
        SharedPreferences.Editor editor = getSharedPreferences(LANGUAGE_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(SELECTED_LANGUAGE, language);
        // commit writes synchronously, so the language is stored before Home starts and reads it.
        editor.commit();
        ApplicationConstantBase.IS_ARABIC = "ar".equals(language) ? 1 : 0;
        LocaleHelper.onAttach(this, language);

        Intent intent = new Intent(this, Home.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Extras are forwarded unchanged, so whatever the launcher passed still reaches Home.
            intent.putExtras(getIntent().getExtras());
        }
        // CLEAR_TOP together with finish removes this screen from the back stack, so Back from
        // Home does not return to the language choice.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
