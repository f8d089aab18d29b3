/*
 * Data binding for an episode wall list item. setEpisodeWallModel or invalidateAll mark dirty bits
 * and request a rebind. executeBindings later snapshots and clears those bits under the object
 * lock, derives the language label, release date and watched visibility from the model, and pushes
 * each value into the views through BindingAdapters and the framework adapters. All views come
 * from the array that mapBindings fills.
 */
package com.bravitor.app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bravitor.app.model.EpisodeWallModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class EpisodeWallItemBinding extends EpisodeWallBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the five views reached by id to slots 11 to 15 of the bindings array; the other slots
     * are filled from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0 marks a new model and bit 1 a full invalidation; higher bits are set only inside
     * executeBindings to pick branches. Starting at -1 leaves every bit set until the
     * constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final FrameLayout mboundView1;
    private final TextView subDubText;
    private final TextView durationText2;
    private final TextView animeTitleText;

    static {
        sViewsWithIds.put(R.id.imageLayout, 11);
        sViewsWithIds.put(R.id.image, 12);
        sViewsWithIds.put(R.id.animeDetail, 13);
        sViewsWithIds.put(R.id.userImage, 14);
        sViewsWithIds.put(R.id.progress, 15);
    }

    public EpisodeWallItemBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the size of the bindings array, one slot for each index the constructor below
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private EpisodeWallItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[13], (FrameLayout) bindings[6], (ImageView) bindings[12], (RelativeLayout) bindings[11], (TextView) bindings[2], (ProgressBar) bindings[15], (TextView) bindings[10], (TextView) bindings[7], (CircleImageView) bindings[14], (TextView) bindings[9], (TextView) bindings[3]);
        // The views' tags held the markers mapBindings used to find them; they are cleared here,
        // and setRootTag then gives the root the binding's own tag.
        this.imageFrame.setTag((Object) null);
        this.titleText.setTag((Object) null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag((Object) null);
        FrameLayout frameLayout = (FrameLayout) bindings[1];
        this.mboundView1 = frameLayout;
        frameLayout.setTag((Object) null);
        TextView textView = (TextView) bindings[4];
        this.subDubText = textView;
        textView.setTag((Object) null);
        TextView durationView = (TextView) bindings[5];
        this.durationText2 = durationView;
        durationView.setTag((Object) null);
        TextView animeTitleView = (TextView) bindings[8];
        this.animeTitleText = animeTitleView;
        animeTitleView.setTag((Object) null);
        this.durationText.setTag((Object) null);
        this.viewsText.setTag((Object) null);
        this.releaseDateText.setTag((Object) null);
        this.genresText.setTag((Object) null);
        setRootTag(root);
        // Schedules the first bind so the views get values even if no model is ever set; with a
        // null model the label reads language_sub and the watched view is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so the model bit is dropped; bit 1 alone still passes
            // the & 3 checks in executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setEpisodeWallModel(EpisodeWallModel episodeWallModel) {
        this.episodeWall = episodeWallModel;
        synchronized (this) {
            // ORed in under the same lock that executeBindings uses to snapshot and clear, so the
            // mark is not lost between the two.
            this.mDirtyFlags |= 1L;
        }
        // 6 is the only variable id that setVariable accepts, and it stands for this model.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to super is 0), so
        // there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EpisodeWallModel model = this.episodeWall;
        // Bits 0 and 1 mean the model changed or everything was invalidated.
        long modelDirty = dirtyFlags & 3L;
        String animeTitle;
        Drawable languageBackground;
        String languageText;
        int watchedVisibility;
        int videoViews;
        String animeImage;
        String videoTitle;
        int showDubDate;
        int videoDuration;
        if (modelDirty != 0L) {
            int videoDub;
            int watched;
            int type;
            if (model != null) {
                videoDub = model.getVideoDub();
                animeTitle = model.getAnimeTitle();
                videoViews = model.getVideoViews();
                watched = model.getWatched();
                videoDuration = model.getVideoDuration();
                type = model.getType();
                animeImage = model.getAnimeImage();
                videoTitle = model.getVideoTitle();
            } else {
                videoDub = 0;
                animeTitle = null;
                watched = 0;
                type = 0;
                videoViews = 0;
                videoDuration = 0;
                animeImage = null;
                videoTitle = null;
            }
            // videoDub, watched and type each count as set only when exactly 1, so a value of 2
            // counts the same as 0.
            showDubDate = 1;
            int hasDub;
            if (videoDub == 1) {
                hasDub = 1;
            } else {
                hasDub = 0;
            }
            int isWatched;
            if (watched == 1) {
                isWatched = 1;
            } else {
                isWatched = 0;
            }
            if (type != 1) {
                showDubDate = 0;
            }
            if (modelDirty != 0L) {
                long backgroundFlags;
                long textFlags;
                if (hasDub != 0) {
                    backgroundFlags = dirtyFlags | 0x80L;
                    textFlags = 512L;
                } else {
                    backgroundFlags = dirtyFlags | 0x40L;
                    textFlags = 256L;
                }
                // Records which dub branch was taken (0x80 or 0x40, plus 512 or 256); of the bits
                // added in this method, only 4 and 8 are read later.
                dirtyFlags = backgroundFlags | textFlags;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isWatched != 0 ? 32L : 16L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (showDubDate != 0) {
                    // Bit 8 selects the dub release date and bit 4 the video release date in the
                    // lookups after this block.
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // Example: videoDub 1 picks language_back with language_sub_and_dub, while videoDub 0
            // or 2 picks sub_language_back with language_sub.
            languageBackground = AppCompatResources.getDrawable(this.titleText.getContext(),
                    hasDub != 0 ? R.drawable.language_back
                    : R.drawable.sub_language_back);
            Resources resources;
            int textRes;
            if (hasDub != 0) {
                resources = this.titleText.getResources();
                textRes = R.string.language_sub_and_dub;
            } else {
                resources = this.titleText.getResources();
                textRes = R.string.language_sub;
            }
            languageText = resources.getString(textRes);
            // 0 is View.VISIBLE and 8 is View.GONE, so the view held in genresText shows only when
            // watched is 1.
            watchedVisibility = isWatched != 0 ? 0 : 8;
        } else {
            languageText = null;
            animeTitle = null;
            videoDuration = 0;
            watchedVisibility = 0;
            languageBackground = null;
            showDubDate = 0;
            videoViews = 0;
            animeImage = null;
            videoTitle = null;
        }
        // Only one getter runs per pass: type 1 sets bit 8 and reads getDubReleaseDateStr, any
        // other type sets bit 4 and reads getVideoReleaseDateStr, and a null model yields null
        // either way.
        String releaseDate = (8L & dirtyFlags) != 0L && model != null ? model.getDubReleaseDateStr() : null;
        String videoReleaseDate = (dirtyFlags & 4L) != 0L && model != null ? model.getVideoReleaseDateStr() : null;
        long bindDirty = dirtyFlags & 3L;
        if (bindDirty != 0L) {
            if (showDubDate == 0) {
                releaseDate = videoReleaseDate;
            }
        } else {
            releaseDate = null;
        }
        // Views are written only when bit 0 or 1 was set. The language label goes into titleText,
        // the release date into durationText, videoTitle into viewsText and the view count into
        // releaseDateText.
        if (bindDirty != 0L) {
            BindingAdapters.loadImageWithProgress(this.imageFrame, animeImage);
            ViewBindingAdapter.setBackground(this.titleText, languageBackground);
            TextViewBindingAdapter.setText(this.titleText, languageText);
            BindingAdapters.loadEpisodeWallImage(this.mboundView1, model);
            BindingAdapters.setEpisodeWallText(this.subDubText, model);
            BindingAdapters.setDurationText(this.durationText2, videoDuration);
            BindingAdapters.setTruncatedText(this.animeTitleText, animeTitle);
            TextViewBindingAdapter.setText(this.durationText, releaseDate);
            BindingAdapters.setTruncatedText(this.viewsText, videoTitle);
            BindingAdapters.setViewsCount(this.releaseDateText, videoViews);
            this.genresText.setVisibility(watchedVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 != variableId) {
            return false;
        }
        // A variable of the wrong type fails this cast with ClassCastException rather than
        // returning false.
        setEpisodeWallModel((EpisodeWallModel) variable);
        return true;
    }
}
