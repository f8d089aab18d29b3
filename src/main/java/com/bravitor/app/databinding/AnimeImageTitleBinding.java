/*
 * Binds an AnimeModel to a tile made of a poster image and a title. setModel stores the model
 * under bit 0x1 and invalidateAll sets bit 0x2. On either bit, executeBindings reads the title and
 * the image URL and hands them to BindingAdapters for the frame view and the title view.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;
import com.bravitor.app.adapter.BindingAdapters;
import com.bravitor.app.model.AnimeModel;

public class AnimeImageTitleBinding extends AnimeImageBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the image view is found by id, into slot 3; slots 0 to 2 come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 3);
    }
    // views
    private final FrameLayout imageFrame;
    private final LinearLayout imageLayout;
    private final TextView titleText;

    public AnimeImageTitleBinding(DataBindingComponent bindingComponent, View root) {
        // The array has four slots: the outer layout, the frame, the title and the image, in that
        // order of index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AnimeImageTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
        );
        this.imageLayout = (LinearLayout) bindings[0];
        this.imageLayout.setTag(null);
        this.imageFrame = (FrameLayout) bindings[1];
        this.imageFrame.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Queues the first bind so the tile is filled even if no model is ever set.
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
        // Only id 6 is accepted; any other id returns false, and an object that is not an
        // AnimeModel fails the cast.
        if (6 == variableId) {
            setModel((AnimeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(AnimeModel Model) {
        this.anime = Model;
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
            // Snapshotting and clearing the bits under the lock means a model set during binding
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String animeTitle = null;
        String animePosterUrl = null;
        AnimeModel anime = this.anime;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the title and the URL null, and both are still passed to the
                // adapters.
                if (anime != null) {
                    // read anime.title
                    animeTitle = anime.getTitle();
                    // read anime.image
                    animePosterUrl = anime.getImage();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The image frame, not the ImageView held by the base class, is what
            // loadImageWithProgress receives.
            BindingAdapters.loadImageWithProgress(this.imageFrame, animePosterUrl);
            BindingAdapters.setTruncatedText(this.titleText, animeTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
