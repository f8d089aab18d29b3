/*
 * Lists upcoming anime releases in a RecyclerView, grouped under sticky headers. The
 * StickyHeaderAdapter methods build and bind a header for each position; positions with the same
 * header id share one header. Items come from addItem, which appends one row, or from setItems,
 * which replaces the whole list. Each row opens the anime's detail screen when tapped.
 */
package com.bravitor.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitor.app.App;
import com.bravitor.app.R;
import com.bravitor.app.activities.DetailActivity;
import com.bravitor.app.databinding.UpcomingItemBinding;
import com.bravitor.app.model.UpcomingModel;

import recycler.header.decoration.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UpcomingAdapter extends RecyclerView.Adapter<UpcomingAdapter.UpcomingViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so the list shows nothing until addItem or setItems is called.
     */
    private List<UpcomingModel> items = new ArrayList<>();
    private final Context context;

    public UpcomingAdapter(@NotNull Context mContext) {
        context = mContext;
    }


    /**
     * A plain holder for the inflated sticky-header layout; its views are looked up by id each
     * time it is bound.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View emptyView) {
            super(emptyView);
        }
    }

    /**
     * The intent is built with the application instance but started from the adapter's context,
     * using only the model's anime id.
     */
    private void openDetail(UpcomingModel model, View view) {
        context.startActivity(DetailActivity.Companion.newIntent(App.Companion.getInstance(), model.getAnimeId()));
    }

    // Creates the sticky header row.
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticky_header, parent, false);
        return new HeaderViewHolder(view);
    }

    // Binds the sticky header of the given position.
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        // The header background and text come from the item at this position, so highlighted items
        // get a yellow header.
        if (items.get(position).isHighlight()) {
            viewholder.itemView.findViewById(R.id.mainLayout).setBackgroundResource(R.color.colorYellow);
        } else {
            viewholder.itemView.findViewById(R.id.mainLayout).setBackgroundResource(R.color.colorDividerTr);
        }
        ((TextView) viewholder.itemView.findViewById(R.id.headerText)).setText(items.get(position).getHeaderText());
    }

    // Header id of the given position; rows with the same id share a header.
    @Override
    public long getHeaderId(int i) {
        // The value comes from the item's current header item; for example, rows 0 to 2 returning
        // 5 are drawn under one header.
        return items.get(i).getCurrentHeaderItem();
    }

    public void addItem(UpcomingModel model) {
        items.add(model);
        // Notifies only the new last index; for example, after a fourth item is added the size is
        // 4 and index 3 is inserted.
        notifyItemInserted(items.size() - 1);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull UpcomingViewHolder holder, int position) {
        UpcomingModel model = items.get(position);
        // The click handler is set again on each bind so that it captures the model now shown in
        // this recycled row.
        holder.binding.container.setOnClickListener(view -> openDetail(model, view));

        // The thumbnail is loaded only when App reports restricted; otherwise it is hidden.
        if (App.Companion.isRestricted()) {
            BindingAdapters.loadTintedImage(holder.binding.thumbnail, model.getImage());
        } else {
            holder.binding.thumbnail.setVisibility(View.GONE);
        }
        BindingAdapters.setThemedText(holder.binding.tertiaryText, model.getAnimeTitle());
        BindingAdapters.setThemedText(holder.binding.primaryText, model.getUpcomingVideoTitle());

        // The highlight background applies only outside debug mode; every other row is set to
        // transparent, which clears the color left on a recycled row.
        if (model.isHighlight() && !App.Companion.getInstance().isDebugMode()) {
            holder.binding.container.setBackgroundResource(R.color.colorLightYellow);
        } else {
            holder.binding.container.setBackgroundColor(Color.TRANSPARENT);
        }

        if (App.Companion.getInstance().isDebugMode()) {
            holder.binding.secondaryText.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // Video type 1 shows season and episode text; any other type shows the movie label.
        if (model.getUpcomingVideoType() != 1) {
            holder.binding.secondaryText.setText(R.string.movie);
        } else {

            BindingAdapters.setSeasonEpisodeText(holder.binding.secondaryText, model.getSeasonType(),
                    model.getSeasonNumber(), model.getEpisodeNumber(), true);
        }
    }

    @NonNull
    @Override
    public UpcomingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_anime_item, parent, false);
        return new UpcomingViewHolder(root);
    }

    class UpcomingViewHolder extends RecyclerView.ViewHolder {
        UpcomingItemBinding binding;

        UpcomingViewHolder(View itemView) {
            super(itemView);
            // Binds the generated view binding to the inflated row, so onBindViewHolder can reach
            // its child views through fields.
            binding = UpcomingItemBinding.bind(itemView);
        }

    }

    public void setItems(@NotNull List<UpcomingModel> data) {
        // Copies the given list, so later changes to the caller's list do not affect the adapter,
        // then redraws every row and header.
        this.items = new ArrayList<>(data);
        notifyDataSetChanged();
    }
}
