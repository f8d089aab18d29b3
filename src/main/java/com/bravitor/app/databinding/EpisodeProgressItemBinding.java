/*
 * Binds an EpisodeModel to a row that shows a progress image, the anime and video titles, episode
 * info, duration, view count, release date, a language badge, and an extra view shown only for
 * watched episodes. setEpisode stores the episode under bit 0x1 and invalidateAll sets bit 0x2,
 * and both request a rebind. executeBindings then clears the bits and, if either was set, reads
 * every field and pushes it to its view. The whole model goes to the adapters for episode info and
 * for the progress image.
 */
package com.bravitor.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.bravitor.app.R;
import com.bravitor.app.adapter.BindingAdapters;
import com.bravitor.app.model.EpisodeModel;

public class EpisodeProgressItemBinding extends EpisodeItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two views are found by id: the view with id extra goes to slot 10, which the constructor
     * passes up as rootLayout, and progress goes to slot 11. The other ten slots come from binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.extra, 10);
        sViewsWithIds.put(R.id.progress, 11);
    }
    // views
    private final FrameLayout progressFrame;
    private final RelativeLayout itemLayout;
    private final TextView durationText;
    private final TextView releaseDateText;
    private final TextView viewsText;

    public EpisodeProgressItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array has twelve slots; for example, slot 0 is the item layout and slot 1 is the
        // progress frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private EpisodeProgressItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to EpisodeItemBinding2 by position: slot 7 is the anime title, 4 the episode
        // info, 10 the root layout, 2 the language, 6 the video title, 11 the progress bar and 3
        // the extra view.
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[10]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (ProgressBar) bindings[11]
                , (TextView) bindings[3]
        );
        this.animeTitleView.setTag(null);
        this.episodeInfoText.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.languageView.setTag(null);
        this.progressFrame = (FrameLayout) bindings[1];
        this.progressFrame.setTag(null);
        // This class alone holds the duration, release-date and views texts, taken from slots 5, 9
        // and 8.
        this.durationText = (TextView) bindings[5];
        this.durationText.setTag(null);
        this.releaseDateText = (TextView) bindings[9];
        this.releaseDateText.setTag(null);
        this.videoTitleView.setTag(null);
        this.viewsText = (TextView) bindings[8];
        this.viewsText.setTag(null);
        this.extraView.setTag(null);
        setRootTag(root);
        // Queues the first bind so the row is filled before any episode is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which alone forces a full rebind.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is handled; any other id returns false, and an object that is not an
        // EpisodeModel fails the cast.
        if (6 == variableId) {
            setEpisode((EpisodeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Implements the abstract setter from EpisodeItemBinding2, so a caller holding the base type
     * reaches this method.
     */
    @Override
    public void setEpisode(EpisodeModel Episode) {
        this.episode = Episode;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshotting and clearing the bits in one locked step means an episode set during
            // binding triggers another pass.
            mDirtyFlags = 0;
        }
        int modelWatched = 0;
        boolean modelWatchedEquals1 = false;
        String stringSub = null;
        Drawable languageBackground = null;
        String modelAnimeTitle = null;
        int androidViewViewVISIBLEModelWatchedEquals1Int0x8 = 0;
        String modelVideoReleaseDateStr = null;
        int modelVideoViews = 0;
        int modelVideoDuration = 0;
        String modelVideoTitle = null;
        int modelVideoDub = 0;
        boolean modelVideoDubEquals1 = false;
        EpisodeModel model = this.episode;

        // Either bit 0x1 or bit 0x2 recomputes every view, because no individual field is tracked.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every number stays 0 and every string stays null, so the row
                // shows the sub-only badge, hides the extra view and passes 0 to the duration and
                // view-count adapters, while the adapters that take the model receive null.
                if (model != null) {
                    // read episode.videoDub
                    modelVideoDub = model.getVideoDub();
                    // read episode.animeTitle
                    modelAnimeTitle = model.getAnimeTitle();
                    // read episode.videoViews
                    modelVideoViews = model.getVideoViews();
                    // read episode.watched
                    modelWatched = model.getWatched();
                    // read episode.videoDuration
                    modelVideoDuration = model.getVideoDuration();
                    // read episode.videoTitle
                    modelVideoTitle = model.getVideoTitle();
                    // read episode.videoReleaseDateStr
                    modelVideoReleaseDateStr = model.getVideoReleaseDateStr();
                }

                // read (episode.watched) == (1)
                modelWatchedEquals1 = modelWatched == 1;
                // read (episode.videoDub) == (1)
                modelVideoDubEquals1 = modelVideoDub == 1;
            // record the chosen branches in the dirty flags
            if((dirtyFlags & 0x3L) != 0) {
                if(modelVideoDubEquals1) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // Example: videoDub 1 gives language_sub_and_dub on language_back, and 0 or any
                // other value gives language_sub on sub_language_back.
                stringSub = languageView.getResources().getString(modelVideoDubEquals1 ? R.string.language_sub_and_dub : R.string.language_sub);
                languageBackground = AppCompatResources.getDrawable(languageView.getContext(), modelVideoDubEquals1 ? R.drawable.language_back : R.drawable.sub_language_back);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelWatchedEquals1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Example: watched 1 makes the extra view VISIBLE, while 0, 2 or a null model
                // gives GONE, so the view takes no layout space.
                if(modelWatchedEquals1) {
                    androidViewViewVISIBLEModelWatchedEquals1Int0x8 = View.VISIBLE;
                }
                else {
                    androidViewViewVISIBLEModelWatchedEquals1Int0x8 = View.GONE;
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setThemedText(this.animeTitleView, modelAnimeTitle);
            // setEpisodeText and loadProgressImage take the whole model, which may be null, rather
            // than single fields.
            BindingAdapters.setEpisodeText(this.episodeInfoText, model);
            ViewBindingAdapter.setBackground(this.languageView, languageBackground);
            TextViewBindingAdapter.setText(this.languageView, stringSub);
            BindingAdapters.loadProgressImage(this.progressFrame, model);
            // The duration and the view count are passed as raw ints.
            BindingAdapters.setDurationText(this.durationText, modelVideoDuration);
            BindingAdapters.setViewsCount(this.viewsText, modelVideoViews);
            TextViewBindingAdapter.setText(this.releaseDateText, modelVideoReleaseDateStr);
            BindingAdapters.setTruncatedText(this.videoTitleView, modelVideoTitle);
            // Visibility is set directly on the view rather than through an adapter.
            this.extraView.setVisibility(androidViewViewVISIBLEModelWatchedEquals1Int0x8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
