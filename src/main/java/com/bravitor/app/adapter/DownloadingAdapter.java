/*
 * Shows download entries, each with a title, language badge, progress and an action button whose
 * icon, label and tap action follow the entry's download status. setItems replaces the list.
 * removeItem, updateItem and updateDownload each match entries by download id and notify only the
 * row they change. onBindViewHolder fills the fixed fields, then bindDownloadState maps the status
 * to the button. Pause and resume go straight to the app's fetch client, while retry and delete go
 * to the DownloadingListener with the holder's current adapter position.
 */
package com.bravitor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitor.app.R;
import com.bravitor.app.App;
import com.bravitor.app.activities.VideoPlayerActivity;
import com.bravitor.app.databinding.DownloadItemBinding;
import com.bravitor.app.helper.AppHelper;
import com.bravitor.app.model.DownloaderModel;
import com.bravitor.app.model.UserModel;
import com.tonyodev.fetch2.Download;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class DownloadingAdapter extends RecyclerView.Adapter<DownloadingAdapter.DownloadingViewHolder> {

    /**
     * Used to inflate rows, look up strings, build the delete dialog and start the player.
     */
    private final Context context;
    private List<DownloaderModel> downloads;
    private final String tag;
    private DownloadingListener listener;

    public DownloadingAdapter(Context context) {
        super();
        this.context = context;
        this.downloads = new ArrayList<>();
        String simpleName = DownloadingAdapter.class.getSimpleName();
        this.tag = simpleName;
    }

    /**
     * Sets progress, status label and action button for one row. An entry without a Download
     * object shows Error, and its button only shows a toast. Otherwise the Download's status
     * selects the label, icon and tap action.
     */
    private void bindDownloadState(DownloadingViewHolder holder, DownloaderModel model) {
        if (model.getDownloadItem() == null) {
            holder.getBinding().downloadingStatus.setText("Error");
            holder.getBinding().actionButton.setImageResource(R.drawable.ic_refresh_black_24dp);
            holder.getBinding().actionButton.setOnClickListener(view -> Toast.makeText(
                    holder.itemView.getContext(),
                    "Unable to download removed. Please download it again!",
                    Toast.LENGTH_LONG
            ).show());
            return;
        }

        UserModel user = App.Companion.getInstance().currentUser();
        // The link is shown only when a user is signed in and canAddEpisode returns true; a null
        // user maps to null, which is not TRUE, so the link is hidden.
        if (Objects.equals(user == null ? null : Boolean.valueOf(user.canAddEpisode()), Boolean.TRUE)) {
            holder.getBinding().linkTextView.setText(model.getUrl());
            holder.getBinding().linkTextView.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().linkTextView.setVisibility(View.GONE);
        }

        Download downloadInfo = model.getDownloadItem();
        Objects.requireNonNull(downloadInfo);

        holder.getBinding().progressBar.setProgress(downloadInfo.getProgress());
        // Negative progress is shown as 0%
        if (downloadInfo.getProgress() < 0) {
            TextView textView = holder.getBinding().speed;
            // Arrays.copyOf just builds the one-element varargs array; the result is "0%".
            String format = String.format("%s%%", Arrays.copyOf(new Object[]{"0"}, 1));
            textView.setText(format);
        } else {
            TextView textView2 = holder.getBinding().speed;
            String format2 = String.format(
                    "%s%%",
                    Arrays.copyOf(new Object[]{String.valueOf(downloadInfo.getProgress())}, 1)
            );
            textView2.setText(format2);
        }

        switch (downloadInfo.getStatus()) {
            case COMPLETED:
                holder.getBinding().downloadingStatus.setText("Play");
                holder.getBinding().actionButton.setImageResource(R.drawable.exo_icon_play);
                // Tapping a completed entry starts VideoPlayerActivity with this entry's video id.
                holder.getBinding().actionButton.setOnClickListener(view -> VideoPlayerActivity.Companion.start(
                        this.context,
                        model.getVideoId(),
                        null,
                        false
                ));
                break;
            case DOWNLOADING:
                holder.getBinding().downloadingStatus.setText("Downloading");
                holder.getBinding().actionButton.setImageResource(R.drawable.exo_icon_pause);
                // The label and icon switch to the paused look at once. When updateDownload later
                // brings the new status, notifyItemChanged rebinds the row from it.
                holder.getBinding().actionButton.setOnClickListener(view -> {
                    holder.getBinding().downloadingStatus.setText("Pause");
                    holder.getBinding().actionButton.setImageResource(R.drawable.ic_file_download_black_24dp);
                    App.Companion.getInstance().getFetchClient().pause(model.getDownloadId());
                });
                break;
            case FAILED:
                holder.getBinding().downloadingStatus.setText("Error");
                holder.getBinding().actionButton.setImageResource(R.drawable.ic_refresh_black_24dp);
                // Retry does not touch the fetch client; it shows an interim label and leaves all
                // further work to the listener. With no listener set, only the label and icon
                // change.
                holder.getBinding().actionButton.setOnClickListener(view -> {
                    holder.getBinding().downloadingStatus.setText("Generating New Link");
                    holder.getBinding().actionButton.setImageResource(R.drawable.exo_icon_pause);
                    DownloadingListener downloadingListener = this.listener;
                    if (downloadingListener != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is
                        // being removed or the data changed since the last layout.
                        downloadingListener.onRetry(model, holder.getAdapterPosition());
                    }
                });
                break;
            case PAUSED:
                // Paused rows resume through the fetch client by download id and take the
                // downloading look immediately.
                holder.getBinding().actionButton.setOnClickListener(view -> {
                    App.Companion.getInstance().getFetchClient().resume(model.getDownloadId());
                    holder.getBinding().downloadingStatus.setText("Downloading");
                    holder.getBinding().actionButton.setImageResource(R.drawable.exo_icon_pause);
                });
                holder.getBinding().downloadingStatus.setText("Pause");
                holder.getBinding().actionButton.setImageResource(R.drawable.ic_file_download_black_24dp);
                break;
            case QUEUED:
                holder.getBinding().downloadingStatus.setText("Queued");
                holder.getBinding().actionButton.setImageResource(R.drawable.exo_icon_pause);
                holder.getBinding().actionButton.setOnClickListener(view -> {
                    holder.getBinding().downloadingStatus.setText("Pause");
                    holder.getBinding().actionButton.setImageResource(R.drawable.ic_file_download_black_24dp);
                    App.Companion.getInstance().getFetchClient().pause(model.getDownloadId());
                });
                break;
            default:
                // Any other status keeps the "Download" label set in onBindViewHolder. The no-op
                // listener replaces whatever action a recycled holder carried, so an old tap
                // target cannot fire.
                holder.getBinding().actionButton.setOnClickListener(view -> {
                });
                break;
        }
    }

    public final DownloadingListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        return this.downloads.size();
    }

    @Override
    public void onBindViewHolder(DownloadingViewHolder holder, int position) {
        DownloaderModel model = this.downloads.get(position);
        // The model's URL is overwritten in place with decryptLink's output, which
        // bindDownloadState then shows to users allowed to add episodes.
        model.setUrl(AppHelper.INSTANCE.decryptLink(model.getUrl()));

        // Default label; bindDownloadState overwrites it for the five statuses it handles and for
        // entries with no Download.
        holder.getBinding().downloadingStatus.setText("Download");

        String videoType = model.getVideoType();
        // A null video type throws here during binding. Any value other than "dub", ignoring case,
        // gets the sub badge.
        Objects.requireNonNull(videoType);

        if (videoType.equalsIgnoreCase("dub")) {
            holder.getBinding().languageType.setText(context.getString(R.string.language_dub));
            holder.getBinding().languageType.setBackgroundResource(R.drawable.language_back);
        } else {
            holder.getBinding().languageType.setText(context.getString(R.string.language_sub));
            holder.getBinding().languageType.setBackgroundResource(R.drawable.sub_language_back);
        }

        holder.getBinding().title.setText(model.getEpisode() + " - " + model.getLinkTag());
        holder.getBinding().subtitle.setText(model.getTitle());

        // Max 100 matches the percentage text, which shows getProgress directly.
        holder.getBinding().progressBar.setMax(100);

        bindDownloadState(holder, model);
        // Only "yes" calls onDelete. The adapter does not drop the row itself; entries leave the
        // list only through removeItem or setItems.
        holder.getBinding().container.setOnLongClickListener(view -> {
            new AlertDialog.Builder(context)
                    .setTitle(null)
                    .setMessage("Do you want to delete this item?")
                    .setIcon(android.R.drawable.ic_delete)
                    .setPositiveButton(R.string.yes, (di, i) -> {
                        DownloadingListener downloadingListener = DownloadingAdapter.this.listener;
                        if (downloadingListener != null) {
                            downloadingListener.onDelete(model, holder.getAdapterPosition());
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
            return false;
        });
    }

    @Override
    public DownloadingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.downloading_item, parent, false);
        return new DownloadingViewHolder(view);
    }

    /**
     * Removes the first entry with the same download id, not the same object, and notifies its
     * index; no match does nothing. index is advanced only after the comparison, so it is always
     * next's position: for ids [5, 7, 9], removing 7 removes index 1. Removing through the list
     * instead of the iterator works only because the method returns right after.
     */
    public final void removeItem(DownloaderModel item) {
        Iterator<DownloaderModel> iterator = this.downloads.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int i = index + 1;
            DownloaderModel next = iterator.next();
            if (item.getDownloadId() == next.getDownloadId()) {
                this.downloads.remove(index);
                notifyItemRemoved(index);
                return;
            }
            index = i;
        }
    }

    /**
     * Replaces the first entry whose id equals downloadId with item and redraws that row; the id
     * of item itself is not compared. size holds the last index, so for three entries it is 2 and
     * indexes 0, 1 and 2 are checked. An empty list or no match changes nothing.
     */
    public final void updateItem(DownloaderModel item, int downloadId) {
        int size = this.downloads.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                if (downloadId != this.downloads.get(i).getDownloadId()) {
                    if (i2 > size) {
                        return;
                    } else {
                        i = i2;
                    }
                } else {
                    this.downloads.set(i, item);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public final void setListener(DownloadingListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a copy, so later changes to the caller's list do not reach the rows. A null argument
     * keeps the current entries, and any exception while copying or notifying is caught and
     * dropped.
     */
    public final void setItems(List<DownloaderModel> items) {
        if (items != null) {
            try {
                this.downloads = new ArrayList<>(items);
                notifyDataSetChanged();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Attaches the latest Download to the entry with the same id and rebinds that row. This is how
     * progress and status changes reach bindDownloadState. Downloads with no matching entry are
     * ignored.
     */
    public final void updateDownload(Download download) {
        int size = this.downloads.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                if (download.getId() != this.downloads.get(i).getDownloadId()) {
                    if (i2 > size) {
                        return;
                    } else {
                        i = i2;
                    }
                } else {
                    this.downloads.get(i).setDownloadItem(download);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Actions the adapter leaves to its owner; index is the holder's adapter position at tap time.
     */
    public interface DownloadingListener {
        void onDelete(DownloaderModel downloadModel, int index);

        void onRetry(DownloaderModel downloadModel, int index);

        static final Companion Companion = new Companion();

        final class Companion {

            private static final int ACTION_FIRST = 1;
            private static final int ACTION_SECOND = 2;
            private static final int ACTION_THIRD = 3;

            private Companion() {
            }
        }
    }

    /**
     * Binds the generated DownloadItemBinding once per holder, to the view inflated from
     * downloading_item.
     */
    public final class DownloadingViewHolder extends RecyclerView.ViewHolder {

        private final DownloadItemBinding binding;

        public DownloadingViewHolder(View itemView) {
            super(itemView);
            DownloadItemBinding bind = DownloadItemBinding.bind(itemView);
            this.binding = bind;
        }

        public final DownloadItemBinding getBinding() {
            return this.binding;
        }
    }
}
