/*
 * Data-binding implementation for a video detail layout: from a YoutubeItem it fills a like count,
 * a view count, a duration, a relative publish time, a title and a thumbnail. The constructor maps
 * nine slots, passes seven views to YoutubeItemBinding and keeps two more itself. setItem stores
 * the item and sets a dirty bit. executeBindings, run later by the data-binding runtime, walks the
 * item's snippet and thumbnails with a null check at each step and passes the results to the app's
 * BindingAdapters. The dirty bits, guarded by synchronized blocks, are the state shared between
 * setItem, invalidateAll and the binding pass.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;

public class YoutubeDetailBinding extends com.bravitor.app.databinding.YoutubeItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 and 8 hold the views with the image and playIcon ids; slots 0 to 6 are found through
     * the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(R.id.playIcon, 8);
    }

    // views
    private final android.widget.RelativeLayout containerLayout;
    private final android.widget.TextView durationView;

    public YoutubeDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the bindings array size, covering slots 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private YoutubeDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.title.setTag(null);
        this.infoLayout.setTag(null);
        // containerLayout and durationView receive bound values but are kept in this class, not in
        // the parent.
        this.containerLayout = (android.widget.RelativeLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.durationView = (android.widget.TextView) bindings[2];
        this.durationView.setTag(null);
        this.duration.setTag(null);
        this.views.setTag(null);
        this.publishedDate.setTag(null);
        setRootTag(root);
        // First pass with no item set writes zeros to the count and duration adapters and nulls to
        // the rest.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 test in executeBindings and forces a full rewrite.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id accepted here; any other returns false.
        if (8 == variableId) {
            setItem((com.bravitor.app.model.youtube.YoutubeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.bravitor.app.model.youtube.YoutubeItem Item) {
        this.mYoutubeItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; OR keeps any pending 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // this layout observes no fields
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags in one locked step, so an item set during the pass gets
            // its own later pass.
            mDirtyFlags = 0;
        }
        com.bravitor.app.model.youtube.YoutubeItem Item = mYoutubeItem;
        java.lang.String videoUrl = null;
        com.bravitor.app.model.youtube.Medium medium = null;
        java.lang.String publishedAt = null;
        // Numeric values default to 0, so a null item still gives the count and duration adapters
        // a number.
        long videoDuration = 0;
        java.lang.String title1 = null;
        com.bravitor.app.model.youtube.YoutubeThumbnails thumbnails = null;
        long videoLikes = 0;
        long videoViews = 0;
        com.bravitor.app.model.youtube.YoutubeSnippet snippet = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Each level is read only when the level above is non-null. For example, an item
                // whose snippet is null still yields its duration, likes and views, while
                // publishedAt, the title and the thumbnail url stay null.
                if (Item != null) {
                    // read Item.duration
                    videoDuration = Item.getDuration();
                    // read Item.likes
                    videoLikes = Item.getLikes();
                    // read Item.views
                    videoViews = Item.getViews();
                    // read Item.snippet
                    snippet = Item.getSnippet();
                }


                if (snippet != null) {
                    // read Item.snippet.publishedAt
                    publishedAt = snippet.getPublishedAt();
                    // read Item.snippet.thumbnails
                    thumbnails = snippet.getThumbnails();
                    // read Item.snippet.title
                    title1 = snippet.getTitle();
                }


                if (thumbnails != null) {
                    // read Item.snippet.thumbnails.medium
                    medium = thumbnails.getMedium();
                }


                // The url comes from the medium thumbnail.
                if (medium != null) {
                    // read Item.snippet.thumbnails.medium.url
                    videoUrl = medium.getUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Values do not follow field names: field title gets the like count, duration gets the
            // publish time through setTimeAgo, views gets the snippet title and publishedDate gets
            // the view count.
            com.bravitor.app.adapter.BindingAdapters.setLikesCount(this.title, videoLikes);
            // The thumbnail url, null if any link in the chain was null, goes to containerLayout;
            // the duration number goes to durationView.
            com.bravitor.app.adapter.BindingAdapters.loadImageWithProgress(this.containerLayout, videoUrl);
            com.bravitor.app.adapter.BindingAdapters.setDurationText(this.durationView, videoDuration);
            com.bravitor.app.adapter.BindingAdapters.setTimeAgo(this.duration, publishedAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.views, title1);
            com.bravitor.app.adapter.BindingAdapters.setViewsCount(this.publishedDate, videoViews);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
}
