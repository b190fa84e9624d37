/*
 * Suggestion list for past searches. It holds the full history array but shows only the entries
 * the filter last matched, so it stays empty until a filter result is published. Filtering keeps
 * each history entry that starts with the typed text and swaps in the new shown list on publish.
 */
package com.dalmeren.func.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalmeren.func.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater;
    private Context context;
    private String[] history;

    public SearchHistoryAdapter(Context context, String[] history) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.history = history;
    }

    public int getCount() {
        // Counts filtered entries, not the full history, so the list is empty before the first
        // filter run.
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<String> f = new ArrayList<>();
                if (constraint != null) {
                    for (String s : history) {
                        // Case-sensitive prefix match: with history {"abc", "abd", "xy"}, "ab"
                        // keeps "abc" and "abd", an empty text keeps all three, and a null text
                        // keeps none.
                        if (s.startsWith(constraint.toString())) {
                            f.add(s);
                        }
                    }
                }
                results.values = f;
                results.count = f.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaced on the UI thread, after which the view redraws with the new matches.
                filteredItems = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public long getItemId(int position) {
        return 0;
    }

    private ArrayList<String> filteredItems = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getHistoryItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.layout_search_history_item, null);
            holder = new HistoryViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HistoryViewHolder) view.getTag();
        }

        String item = getHistoryItem(position);

        holder.nameView.setText(item);

        return view;
    }

    static class HistoryViewHolder {
        TextView nameView;

        public HistoryViewHolder(View item) {
            nameView = item.findViewById(R.id.name);
        }
    }

    public String getHistoryItem(int position) {
        return filteredItems.get(position);
    }

}
