/*
 * Feeds a RecyclerView with one preview per puzzle layout, each drawn by PuzzleUtils as a
 * 300-pixel square, and reports taps with the layout and its position. refreshData replaces the
 * layouts and the photos used in every preview; without photos the areas show grey.
 */
package com.rensavex.gifmaker.puzzle;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.gifmaker.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid items that preview each layout's areas.
 */
public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.Holder> {

    public interface OnPuzzleSelectedListener {
        void onPuzzleSelected(PuzzleLayout puzzleLayout, int position);
    }

    /**
     * The adapter's own list, refilled by refreshData, so later changes to the caller's list don't
     * show here until the next refresh.
     */
    private final List<PuzzleLayout> layouts = new ArrayList<>();
    private List<Bitmap> bitmaps;
    private OnPuzzleSelectedListener listener;

    /** bitmaps, if given, are drawn into the previews' areas. */
    public void refreshData(List<PuzzleLayout> layoutList, List<Bitmap> bitmapList) {
        layouts.clear();
        layouts.addAll(layoutList);
        bitmaps = bitmapList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnPuzzleSelectedListener onPuzzleSelectedListener) {
        listener = onPuzzleSelectedListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The preview is drawn anew on every bind, with photo i filling area i.
        PuzzleLayout layout = layouts.get(position);
        ((ImageView) holder.itemView).setImageBitmap(PuzzleUtils.drawPuzzle(layout, bitmaps, 300));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, because the position captured at bind time can
            // be out of date after the data changes.
            if (listener != null) listener.onPuzzleSelected(layout, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    /**
     * The item's root view is the ImageView itself, which onBindViewHolder casts.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
