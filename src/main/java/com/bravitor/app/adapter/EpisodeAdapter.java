/*
 * Lists episodes with an optional sorting header. An entry with post type 1 renders as a header
 * showing the sort order and a video count, type 0 renders as an episode row, and other types are
 * left unbound. getItemViewType returns the layout resource itself, so onCreateViewHolder inflates
 * the view type directly. The holder then casts its generic binding to the matching generated
 * class. The header's menu saves the chosen order in the app's prefs and then calls
 * SortingListener. Episode rows open the player on tap and report long presses to
 * ItemLongClickListener.
 */
package com.bravitor.app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitor.app.App;
import com.bravitor.app.R;
import com.bravitor.app.activities.VideoPlayerActivity;
import com.bravitor.app.databinding.VideoSortingBinding;
import com.bravitor.app.databinding.EpisodeItemBinding2;
import com.bravitor.app.model.EpisodeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {
    private final Context context;
    private List<EpisodeModel> episodes;
    private final String tag;
    private SortingListener sortingListener;
    private ItemLongClickListener itemLongClickListener;
    public static final Companion Companion = new Companion(null);

    public EpisodeAdapter(Context context) {
        super();
        this.context = context;
        this.episodes = new ArrayList<>();
        String simpleName = EpisodeAdapter.class.getSimpleName();
        this.tag = simpleName;
    }

    /**
     * An inner class, so its bind methods can read the adapter's context, episode list and
     * listeners directly.
     */
    public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
        }

        public final void bindSeasonDetail(VideoSortingBinding binding) {
            App.Companion companion = App.Companion;
            // When isDebugMode returns true, the header's texts and drop-down arrow are tinted
            // white.
            if (companion.getInstance().isDebugMode()) {
                binding.sortingText.setTextColor(ContextCompat.getColor(context, R.color.white));
                binding.videos.setTextColor(ContextCompat.getColor(context, R.color.white));
                binding.dropDown.setColorFilter(companion.getInstance().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            // Any stored order other than "ASC", ignoring case, shows descending; a null order
            // also compares false here.
            if ("ASC".equalsIgnoreCase(companion.getInstance().getPrefs().getSortOrder())) {
                binding.sortingText.setText(context.getString(R.string.ascending));
            } else {
                binding.sortingText.setText(context.getString(R.string.descending));
            }
            // One entry, the header, is left out of the count. For example, a header plus 12
            // episodes shows 12 followed by the videos string.
            binding.videos.setText((episodes.size() - 1) + " " + context.getString(R.string.videos));
            RelativeLayout relativeLayout = binding.sorting;
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PopupMenu popupMenu = new PopupMenu(context, view);
                    popupMenu.getMenuInflater().inflate(R.menu.sorting_menu, popupMenu.getMenu());
                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public final boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            // Any other menu item leaves prefs and label unchanged but still
                            // reaches the sorting listener below.
                            if (itemId != R.id.ascending) {
                                if (itemId == R.id.descending) {
                                    App.Companion.getInstance().getPrefs().setSortOrder("DESC");
                                    binding.sortingText.setText(context.getString(R.string.descending));
                                }
                            } else {
                                App.Companion.getInstance().getPrefs().setSortOrder("ASC");
                                binding.sortingText.setText(context.getString(R.string.ascending));
                            }
                            // The listener runs after the new order is saved, so it can read it
                            // from prefs. It receives the header's sorting view, not the menu
                            // item.
                            if (sortingListener != null) {
                                SortingListener listener = sortingListener;
                                Objects.requireNonNull(listener);
                                listener.onSortingClicked(view);
                            }
                            return false;
                        }
                    });
                }
            });
        }

        /**
         * The position given to the long-press listener is the one passed at bind time.
         */
        public final void bindEpisode(EpisodeItemBinding2 binding, final EpisodeModel episodeModel, int position) {
            binding.setEpisode(episodeModel);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    VideoPlayerActivity.Companion.startWithEpisode(context, episodeModel);
                }
            });
            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    ItemLongClickListener listener = itemLongClickListener;
                    if (listener != null) {
                        listener.onItemLongClick(position, episodeModel);
                    }
                    // Consuming the long press keeps the tap action, starting the player, from
                    // also firing.
                    return true;
                }
            });
        }

        public final ViewDataBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public int getItemCount() {
        return this.episodes.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The layout id serves as the view type. Post type 1 gets the header layout; every other
        // value gets the episode layout, including types that onBindViewHolder leaves unbound.
        return this.episodes.get(i).getPostType() == 1 ? R.layout.season_detail_view : R.layout.small_video_item_layout;
    }

    public final void clearEpisodes() {
        this.episodes.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int i) {
        int postType = this.episodes.get(i).getPostType();
        if (postType != 0) {
            if (postType != 1) {
                return;
            }
            // The cast relies on getItemViewType having chosen season_detail_view for this
            // position. requireNonNull throws if that layout produced no binding.
            VideoSortingBinding videoSortingBinding = (VideoSortingBinding) holder.getBinding();
            Objects.requireNonNull(videoSortingBinding);
            holder.bindSeasonDetail(videoSortingBinding);
            return;
        }
        EpisodeItemBinding2 episodeItemBinding2 = (EpisodeItemBinding2) holder.getBinding();
        Objects.requireNonNull(episodeItemBinding2);
        holder.bindEpisode(episodeItemBinding2, this.episodes.get(i), i);
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType.
        View inflate = LayoutInflater.from(this.context).inflate(viewType, parent, false);
        return new EpisodeViewHolder(inflate);
    }

    public final void setSortingListener(SortingListener onSorting) {
        this.sortingListener = onSorting;
    }

    public final void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so clearEpisodes empties that same list and
     * later changes by the caller show up on the next rebind.
     */
    public final void setEpisodes(List<EpisodeModel> list) {
        this.episodes = list;
        notifyDataSetChanged();
    }

    public interface SortingListener {
        void onSortingClicked(View view);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position, EpisodeModel episodeModel);
    }
}
