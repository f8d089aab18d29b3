/*
 * Shows a paged list of anime in a RecyclerView using data binding. The diff callback decides
 * which rows PagedListAdapter rebinds when a new page list arrives. Each bind puts the item into
 * one binding variable and attaches a click handler that forwards the row to an optional listener.
 * The layout id and the binding variable id are supplied by the caller, so one adapter class can
 * back different row layouts.
 */
package com.bravitor.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;

import com.bravitor.app.model.AnimeModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class AnimeAdapter extends PagedListAdapter<AnimeModel, AnimeAdapter.AnimeViewHolder> {
    /** Tells whether two anime rows are the same item and show the same content. */
    private static final DiffUtil.ItemCallback<AnimeModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<AnimeModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull AnimeModel oldAnime, @NonNull AnimeModel newAnime) {
            // Rows count as the same anime when their ids match, so a moved or updated row is
            // animated rather than removed and re-added.
            return oldAnime.getAnimeId() == (newAnime.getAnimeId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull AnimeModel oldAnime, @NonNull AnimeModel newAnime) {
            // Only title, dub flag and tall image are compared, so a change to any other field
            // will not trigger a rebind of that row.
            return Intrinsics.areEqual(oldAnime.getTitle(), newAnime.getTitle())
                    && oldAnime.getAnimeDub() == newAnime.getAnimeDub()
                    && Intrinsics.areEqual(oldAnime.getImageTall(), newAnime.getImageTall());

        }
    };
    /**
     * Id of the data-binding variable that receives the AnimeModel in each row layout.
     */
    private final int variableId;
    /**
     * Can be changed by setLayout, but only view holders created after the change use the new
     * layout.
     */
    private int layoutResId;
    private OnItemClickListener<AnimeModel> clickListener;

    public AnimeAdapter(int layoutResId, int variableId) {
        super(DIFF_CALLBACK);
        this.layoutResId = layoutResId;
        this.variableId = variableId;
    }

    @Override
    public void onBindViewHolder(@NonNull AnimeViewHolder holder, final int position) {
        AnimeModel item = getItem(position);
        // PagedListAdapter returns null for placeholder rows that are not loaded yet, so those
        // rows are left unbound.
        if (item == null) return;

        if (holder.getBinding() != null) {
            holder.getBinding().setVariable(variableId, item);
        }

        if (holder.getBinding() != null) {
            // Applies the binding now instead of on the next frame, so the row is measured with
            // the new item's data.
            holder.getBinding().executePendingBindings();
        }
        // The handler is set again on every bind so that it captures the item now shown in this
        // recycled row.
        holder.itemView.setOnClickListener(view -> handleItemClick(this, holder, item, view));
    }

    /**
     * Does nothing when no listener is set; otherwise it passes the row view, the bound item and
     * the holder's current adapter position to the listener.
     */
    private static final void handleItemClick(AnimeAdapter this$0, AnimeViewHolder $holder, AnimeModel $item, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        Intrinsics.checkNotNullParameter($holder, "$holder");
        Intrinsics.checkNotNullParameter($item, "$item");

        if (this$0.clickListener != null) {
            int itemPosition = $holder.getAdapterPosition();
            // A holder reports NO_POSITION while it is being removed or the layout is pending; in
            // that case the whole list is refreshed and no click is delivered.
            if (itemPosition != RecyclerView.NO_POSITION) {
                OnItemClickListener<AnimeModel> onItemClickListener = this$0.clickListener;
                Intrinsics.checkNotNull(onItemClickListener);
                View itemView = $holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
                onItemClickListener.onItemClick(itemView, $item, itemPosition);
            }else{
                this$0.notifyDataSetChanged();
            }
        }
    }

    @NotNull
    @Override
    public AnimeViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new AnimeViewHolder(view);
    }

    public final void setLayout(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public final void setOnItemClickListener(@NotNull OnItemClickListener<AnimeModel> tItemClickListener) {
        Intrinsics.checkNotNullParameter(tItemClickListener, "tItemClickListener");
        clickListener = tItemClickListener;
    }

    public final class AnimeViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        private ViewDataBinding binding;

        public AnimeViewHolder(@NonNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "rowView");
            // The binding may be null, which is why onBindViewHolder checks it before use.
            binding = DataBindingUtil.bind(itemView);
        }

        @Nullable
        public final ViewDataBinding getBinding() {
            return binding;
        }
    }

    public static final AnimeAdapterCompanion Companion = new AnimeAdapterCompanion(null);

     /**
      * The position passed is the holder's adapter position at the moment of the click, not the
      * position it had when it was bound.
      */
     public interface OnItemClickListener<T> {
        void onItemClick(@NotNull View view, @NotNull T obj, int position);
     }

     public static final class AnimeAdapterCompanion {
         private AnimeAdapterCompanion() {

        }

         public AnimeAdapterCompanion(DefaultConstructorMarker marker) {
             this();
         }
    }
}
