/*
 * Data-binding implementation for a compact video card: from a YoutubeItem it fills a tinted
 * thumbnail, a relative publish time and a title. The constructor maps four tagged views and hands
 * three of them to YoutubeItemBindingBase. setItem stores the item and marks it dirty.
 * executeBindings, run later by the data-binding runtime, clears the flags under a lock, follows
 * the item, its snippet, its thumbnails and the default thumbnail with a null check at each step,
 * and writes the three values.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class YoutubeItemBinding2 extends YoutubeItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are located by id alone, so all four slots come from layout binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.cardview.widget.CardView rootCard;

    public YoutubeItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: 0 is the card root, 1 the image, 2 the title and 3 the publish time, as the
        // casts below show.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private YoutubeItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.image.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.publishedAtView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and schedules a first pass, which runs with a null item and clears
        // all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces the all-ones starting value; 0x2 still passes the
                // 0x3 test.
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
        // 8 is the only variable id accepted; any other returns false.
        if (8 == variableId) {
            setItem((com.bravitor.app.model.youtube.YoutubeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.bravitor.app.model.youtube.YoutubeItem Item) {
        this.item = Item;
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
            // Reads and clears the flags together under the lock, so a setItem during the pass
            // triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bravitor.app.model.youtube.YoutubeItem Item = item;
        com.bravitor.app.model.youtube.YoutubeThumbnails snippetThumbnail = null;
        com.bravitor.app.model.youtube.Default imageDefault = null;
        java.lang.String title = null;
        com.bravitor.app.model.youtube.YoutubeSnippet snippet = null;
        java.lang.String publishedAt = null;
        java.lang.String videoImage = null;

        // With a null item every value stays null: the image adapter gets null and both texts are
        // set to null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    // read Item.snippet
                    snippet = Item.getSnippet();
                }


                if (snippet != null) {
                    // read Item.snippet.publishedAt
                    publishedAt = snippet.getPublishedAt();
                    // read Item.snippet.thumbnails
                    snippetThumbnail = snippet.getThumbnails();
                    // read Item.snippet.title
                    title = snippet.getTitle();
                }


                // Reads the thumbnail from get_default, not the medium one the detail binding
                // uses.
                if (snippetThumbnail != null) {
                    // read Item.snippet.thumbnails.default
                    imageDefault = snippetThumbnail.get_default();
                }


                if (imageDefault != null) {
                    // read Item.snippet.thumbnails.default.url
                    videoImage = imageDefault.getUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The publish time goes through setTimeAgo; the title is written as is.
            com.bravitor.app.adapter.BindingAdapters.loadTintedImage(this.image, videoImage);
            com.bravitor.app.adapter.BindingAdapters.setTimeAgo(this.publishedAtView, publishedAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
}
