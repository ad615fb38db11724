/*
 * Backs the suggestion list of an autocomplete field. getCount, getItem and getView read shown,
 * which starts as a copy of all universities and is replaced by each filter result.
 * performFiltering runs on the Filter's worker thread and matches against a copy of universities.
 * publishResults runs on the UI thread and swaps shown. convertResultToString gives the full name
 * that is written into the field when a suggestion is picked.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions of the login screens' university field: the universities whose full or short name
 * contains the typed text.
 */
public class UniversityAdapter extends BaseAdapter implements Filterable {

    public Context context;
    /** All universities (the view model's list; kept by reference). */
    public List<UniversityDTO> universities;
    /** The ones shown for the current text. */
    public List<UniversityDTO> shown;

    public UniversityAdapter(Context context, List<UniversityDTO> universities) {
        this.context = context;
        this.universities = universities;
        // Filtering only swaps shown, so the caller's list is never reordered or emptied; a null
        // list throws NullPointerException here.
        this.shown = new ArrayList<>(universities);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public UniversityDTO getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever a new filter result is shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Reuses the recycled row and inflates a new one only when there is none to reuse.
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.university_list_item, parent, false);
        }
        TextView name = row.findViewById(R.id.universityItemName);
        name.setText(shown.get(position).getUniversityFullname());
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The text is trimmed and lower-cased with Locale.ROOT so matching ignores case
                // the same way on every device; for example "  MIT " becomes "mit".
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<UniversityDTO> matches = new ArrayList<>();
                // Iterates over a copy, not the shared list.
                for (UniversityDTO university : new ArrayList<>(universities)) {
                    // Empty text matches every university; otherwise either name may contain the
                    // text.
                    if (text.isEmpty() || contains(university.getUniversityFullname(), text)
                            || contains(university.getUniversityShortname(), text)) {
                        matches.add(university);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // shown is replaced even by an empty result, and with no matches the view is
                // invalidated instead of refreshed.
                shown = (List<UniversityDTO>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Anything other than a UniversityDTO puts "" into the field.
                return resultValue instanceof UniversityDTO ? ((UniversityDTO) resultValue).getUniversityFullname() : "";
            }
        };
    }

    private static boolean contains(String value, String text) {
        // A null name never matches.
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }
}
