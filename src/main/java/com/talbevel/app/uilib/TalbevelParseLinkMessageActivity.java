package com.talbevel.app.uilib;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Turns the reference links a message carries ("[entity:Course##entityid:12##name:Maths##extraparams:]") into their names, optionally clickable.
public class TalbevelParseLinkMessageActivity {

    /** One reference link: entity type, entity id, name shown, extra parameters. */
    public static final Pattern REFERENCE_LINK =
            Pattern.compile("\\[entity:(\\w+)##entityid:([^#\\]]*)##name:(.*?)##extraparams:([^\\]]*)\\]");

    public final Context context;
    /** The screen whose openXRefrenceModule methods a click calls; null when links are not clickable. */
    public final ModuleActivity moduleActivity;

    public TalbevelParseLinkMessageActivity(Context context) {
        this(context, null);
    }

    public TalbevelParseLinkMessageActivity(Context context, ModuleActivity moduleActivity) {
        this.context = context;
        this.moduleActivity = moduleActivity;
    }

    /**
     * The message with each reference link replaced by its name. With clickable (and a screen to
     * open it in) a name opens the linked course, topic, quiz, ...; with boldNames the names are bold.
     * A message without links comes back unchanged.
     */
    public SpannableStringBuilder ParseReferenceLinkMessage(String message, boolean clickable, boolean boldNames) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        // A null message gives an empty builder, never null, so callers can set it on a view
        // directly.
        if (message == null) {
            return result;
        }
        Matcher matcher = REFERENCE_LINK.matcher(message);
        int last = 0;
        while (matcher.find()) {
            // The plain text before this link is copied first, so the name lands right after it.
            result.append(message, last, matcher.start());
            final String entity = matcher.group(1);
            final String entityId = matcher.group(2);
            final String name = matcher.group(3);
            final String extraParams = matcher.group(4);
            // Span offsets come from the result, not the message: each earlier link was shortened
            // to its name, so message offsets no longer line up.
            int start = result.length();
            result.append(name);
            int end = result.length();
            // Without a screen the name stays plain text even when clickable is asked for.
            if (clickable && moduleActivity != null) {
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The four groups are captured per link, so each name opens its own
                        // reference. The entity id may be empty.
                        openReference(entity, entityId, name, extraParams);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (boldNames) {
                result.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = matcher.end();
        }
        // This copies the text after the last link. When nothing matched, last is still 0 and the
        // whole message is copied.
        result.append(message, last, message.length());
        return result;
    }

    /** Opens what a reference link points at, through the screen's reference methods. */
    public void openReference(String entity, String entityId, String name, String extraParams) {
        if (moduleActivity == null) {
            return;
        }
        // Entity names match case-insensitively and an unknown entity does nothing. Notes gets the
        // extra parameters in place of the name, and Assignment also gets the fixed type "assign".
        if (entity.equalsIgnoreCase("Course")) {
            moduleActivity.openCourseRefrenceModule(entityId, name);
        } else if (entity.equalsIgnoreCase("Topic")) {
            moduleActivity.openTopicRefrenceModule(entityId, name);
        } else if (entity.equalsIgnoreCase("Block")) {
            moduleActivity.openBlockRefrenceModule(entityId, name, extraParams);
        } else if (entity.equalsIgnoreCase("Quiz")) {
            moduleActivity.openQuizRefrenceModule(entityId, name);
        } else if (entity.equalsIgnoreCase("Bookmark")) {
            moduleActivity.openBookmarkRefrenceModule(entityId, name);
        } else if (entity.equalsIgnoreCase("Notes")) {
            moduleActivity.openNotesRefrenceModule(entityId, extraParams);
        } else if (entity.equalsIgnoreCase("Forum")) {
            moduleActivity.openForumRefrenceModule(entityId, name);
        } else if (entity.equalsIgnoreCase("Assignment")) {
            moduleActivity.openAssignmentRefrenceModule(entityId, extraParams, "assign");
        }
    }
}
