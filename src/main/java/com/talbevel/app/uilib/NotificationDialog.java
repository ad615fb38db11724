/*
 * Builds an alert dialog that lists notification entries, one text row each, with a title and an
 * OK button that only closes it. newInstance puts the entries, as a serialized list, and a mode
 * string into the fragment's arguments. onCreateDialog reads the list back and turns each entry
 * into text with rowText.
 */
package com.talbevel.app.uilib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

// Dialog of the notifications kept in the user's cache; Home shows it when the floating counter is tapped.
public class NotificationDialog extends DialogFragment {

    public static final String NOTIFICATION_DATA = "NOTIFICATION_DATA";

    public NotificationDialog() {
    }

    public static NotificationDialog newInstance(String mode, ArrayList<ArrayList<String>> data) {
        NotificationDialog dialog = new NotificationDialog();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putSerializable(NOTIFICATION_DATA, data);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> rows = new ArrayList<String>();
        // If the arguments are missing or hold something other than a list, rows stays empty and
        // the dialog shows an empty list instead of failing.
        Object data = getArguments() != null ? getArguments().getSerializable(NOTIFICATION_DATA) : null;
        if (data instanceof ArrayList) {
            for (Object item : (ArrayList<?>) data) {
                rows.add(rowText(item));
            }
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.notifications_title)
                .setView(listView)
                .setPositiveButton(R.string.oktext, null)
                .create();
    }

    /** A cached row is either a list of column values (joined) or an object shown by its text. */
    private static String rowText(Object item) {
        if (item instanceof ArrayList) {
            StringBuilder text = new StringBuilder();
            for (Object value : (ArrayList<?>) item) {
                // Null and empty columns are skipped, so ["A", "", "B"] becomes "A\nB" with no
                // blank line between them.
                if (value == null || value.toString().isEmpty()) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(value);
            }
            return text.toString();
        }
        if (item instanceof com.talbevel.app.entities.NotificationEntities) {
            // SyncNotifier's cached entry: the wall JSON's top message.
            try {
                // The HTML in the topmessage field is turned into plain text. A missing field
                // gives an empty row.
                return android.text.Html.fromHtml(new org.json.JSONObject(
                        ((com.talbevel.app.entities.NotificationEntities) item).getActivityValue()).optString("topmessage")).toString();
            } catch (Exception e) {
                // If the activity value is not valid JSON, the row falls back to the entry's event
                // name.
                return String.valueOf(((com.talbevel.app.entities.NotificationEntities) item).getEventName());
            }
        }
        return String.valueOf(item);
    }
}
