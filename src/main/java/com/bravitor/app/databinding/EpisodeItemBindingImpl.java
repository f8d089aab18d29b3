/*
 * Fills an episode row from an EpisodeModel: the anime title goes through setThemedText, the
 * watch-history time is set as plain text, and the status label goes through setEpisodeText, which
 * receives the whole model. Setting the model raises dirty bit 1 and requests a rebind, and
 * invalidateAll raises bit 2. executeBindings snapshots and clears the bits under the lock, then
 * writes all three views when either bit is set.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.EpisodeModel;

public class EpisodeItemBindingImpl extends EpisodeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No id table: all four slots are filled by mapBindings.
        sViewsWithIds = null;
    }

    @NonNull
    private final CardView rootCard;
    @NonNull
    private final TextView animeTitle;

    private long mDirtyFlags = -1L;

    public EpisodeItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EpisodeItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
                                   Object[] bindings) {
        // Slots: 0 root card, 1 anime title, 2 watch status, 3 history time.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3]);
        this.watchStatus.setTag(null);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.animeTitle = (TextView) bindings[1];
        this.animeTitle.setTag(null);
        this.watchHistoryTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // This binding accepts variable id 5 and notifies under the same id; any other id returns
        // false.
        if (5 == variableId) {
            setEpisodeModel((EpisodeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEpisodeModel(@Nullable EpisodeModel EpisodeModel) {
        // The model is stored before the dirty bit so the requested pass reads it.
        this.episodeModel = EpisodeModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock means a model set during binding gets its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String typeModelAnimeTitle = null;
        java.lang.String typeModelWatchHistoryTimeStr = null;
        com.bravitor.app.model.EpisodeModel episodeModel = this.episodeModel;

        if ((dirtyFlags & 3) != 0) {


            // A null model leaves the title and time null, while setEpisodeText is still called
            // with the null model itself.
            if (episodeModel != null) {
                // read episodeModel.animeTitle
                typeModelAnimeTitle = episodeModel.getAnimeTitle();
                // read episodeModel.watchHistoryTimeStr
                typeModelWatchHistoryTimeStr = episodeModel.getWatchHistoryTimeStr();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // The status helper gets the model object rather than one derived value; which fields
            // it reads is decided inside that helper.
            com.bravitor.app.adapter.BindingAdapters.setEpisodeText(this.watchStatus, episodeModel);
            com.bravitor.app.adapter.BindingAdapters.setThemedText(this.animeTitle, typeModelAnimeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.watchHistoryTime, typeModelWatchHistoryTimeStr);
        }
    }
}
