package com.talbevel.app.util;

import android.content.Context;

import com.talbevel.app.bean.LabelDTO;
import com.talbevel.app.uilib.R;

import com.google.gson.Gson;

import domain.internal.app.entity.LabelItem;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

// The module labels (the words the institution uses for "course", "quiz", ...) in the app's language, by label key.
public class ModuleLabelSingleton {

    /** Label by key; Home replaces it with the labels stored for the current language. */
    public static HashMap<String, String> moduleLabelHashMap = new HashMap<String, String>();

    /** The labels; when none are loaded yet, the labels shipped with the app are loaded first. */
    public static HashMap<String, String> getModuleLabelHashMap() {
        // Shipped labels load only while the map is empty. Once labels are set here or by Home,
        // nothing is reloaded.
        if (moduleLabelHashMap == null || moduleLabelHashMap.isEmpty()) {
            Context context = ApplicationUtil.getApplicatioContext();
            // Without an application context the map stays empty, and the next call tries again.
            if (context != null) {
                loadShippedLabels(context);
            }
        }
        // The field is public and may have been set to null, so callers always get a map.
        if (moduleLabelHashMap == null) {
            moduleLabelHashMap = new HashMap<String, String>();
        }
        return moduleLabelHashMap;
    }

    /** The language code whose labels are used. */
    public static String getCurrentLocale(Context context) {
        return LocaleHelper.getLanguage(context);
    }

    /** Takes the labels of the current language (English where a label has no translation). */
    public static void setModuleLabel(LabelDTO labelDTO, Context context) {
        if (labelDTO == null || labelDTO.getLabelData() == null) {
            return;
        }
        // Language codes other than sp, ar, zu and fr always use the English text.
        String language = getCurrentLocale(context);
        HashMap<String, String> labels = new HashMap<String, String>();
        for (LabelItem item : labelDTO.getLabelData()) {
            // Items without a key are skipped. A later item with the same key replaces the earlier
            // one.
            if (item == null || item.labelKey == null) {
                continue;
            }
            // The English text stays when the translation is null or empty. A null English text is
            // stored as null.
            String text = item.en;
            if ("sp".equals(language) && item.sp != null && !item.sp.isEmpty()) {
                text = item.sp;
            } else if ("ar".equals(language) && item.ar != null && !item.ar.isEmpty()) {
                text = item.ar;
            } else if ("zu".equals(language) && item.zu != null && !item.zu.isEmpty()) {
                text = item.zu;
            } else if ("fr".equals(language) && item.fr != null && !item.fr.isEmpty()) {
                text = item.fr;
            }
            labels.put(item.labelKey, text);
        }
        // The whole map is swapped in at once, so readers never see a half-filled map.
        moduleLabelHashMap = labels;
    }

    private static void loadShippedLabels(Context context) {
        try {
            // The shipped UTF-8 JSON in LabelDTO form, used until Home supplies labels.
            InputStream in = context.getResources().openRawResource(R.raw.label_student);
            try {
                LabelDTO labelDTO = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), LabelDTO.class);
                setModuleLabel(labelDTO, context);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A missing or malformed file is only logged. The map stays empty, so the next
            // getModuleLabelHashMap tries again.
            ApplicationUtil.loggerInfo(e);
        }
    }
}
