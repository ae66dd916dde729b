/*
 * Shows the ad SDK's dislike reasons as a flat, tappable list and hands the chosen reason to a
 * listener. The constructor flattens the nested reasons once into filterWords. FilterWordAdapter
 * feeds that list to the SDK list view set up in onCreate, and a tap dismisses the dialog before
 * the listener is called.
 */
package com.rensavex.gifmaker.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.rensavex.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract { // 不喜欢对话框

    final DislikeInfo dislikeInfo;
    final PersonalizationPrompt personalizationPrompt;
    final List<FilterWord> filterWords;
    private FilterSelectedListener listener;

    /**
     * info must not be null, because its filter words and personalization prompt are read here,
     * once.
     */
    public DislikeDialog(Context context, DislikeInfo info) {
        super(context);
        this.dislikeInfo = info;
        this.filterWords = flattenFilterWords(info.getFilterWords());
        this.personalizationPrompt = info.getPersonalizationPrompt();
    }

    /**
     * Options with second-level choices are replaced by their leaves, recursively: [A, B{C, D}]
     * becomes [A, C, D]. A null input gives an empty list, never null.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> options) {
        List<FilterWord> list = new ArrayList<>();
        if (options == null) return list;
        for (FilterWord option : options) {
            if (option.hasSecondOptions()) {
                list.addAll(flattenFilterWords(option.getOptions()));
            } else {
                list.add(option);
            }
        }
        return list;
    }

    private void onFilterItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed whether or not a listener is set.
        dismiss();
        if (listener != null) {
            FilterWord word = null;
            // If the adapter item is not a FilterWord, the cast error is swallowed and the
            // listener receives null.
            try {
                word = (FilterWord) parent.getAdapter().getItem(position);
            } catch (Throwable ignored) {}
            listener.onFilterSelected(word);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // The same list view id that onCreate looks up in dlg_dislike_custom.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    public interface FilterSelectedListener {
        void onFilterSelected(FilterWord word);
    }

    /**
     * Only one listener is kept, and a new call replaces the old one.
     */
    public void setListener(FilterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onFilterItemClicked(parent, view, position, id);
        });
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The constructor always sets filterWords to a list, so the null checks here matter
            // only if that changes.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call and convertView is ignored; the padding is 40
            // px on each side.
            FilterWord word = (FilterWord) getItem(position);
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(word.getName());
            return textView;
        }
    }
}
