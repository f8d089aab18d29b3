/*
 * Shows an AnimeRequestedModel in a list row: its image goes to the container through
 * loadImageWithProgress, and its release date, title and type go through setSecondaryText.
 * setRequestedModel stores the model, raises dirty bit 1 and requests a rebind, while
 * invalidateAll raises bit 2. executeBindings snapshots and clears the bits under the object lock.
 * If either bit was set, it then reads all four values and writes all four views.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;

public class AnimeRequestedItemBindingImpl extends AnimeRequestedItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the progress view is found by id, into slot 5; slots 0 to 4 are filled by
        // mapBindings without an entry here.
        sViewsWithIds.put(R.id.progress, 5);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public AnimeRequestedItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexes 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AnimeRequestedItemBindingImpl(DataBindingComponent bindingComponent,
                                          @NonNull View root, Object[] bindings) {
        // Slot mapping: 1 container, 5 progress, 4 release date, 2 title, 3 type; slot 0 is the
        // root RelativeLayout kept privately.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ProgressBar) bindings[5],
                (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.imageContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.releaseDateText.setTag(null);
        this.titleText.setTag(null);
        this.typeText.setTag(null);
        setRootTag(root);
        // Requests the first pass so the row is filled even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 and so drops a pending bit 1; executeBindings treats both bits the same.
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
        // Id 6 is the only accepted variable; a value of another type fails the cast, and other
        // ids return false with no change.
        if (6 == variableId) {
            setRequestedModel((com.bravitor.app.model.AnimeRequestedModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRequestedModel(@Nullable com.bravitor.app.model.AnimeRequestedModel RequestedModel) {
        // The model is stored before the dirty bit so the requested pass reads it.
        this.requestedModel = RequestedModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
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
        // Snapshot-and-clear under the lock: a model set during binding raises a new bit and
        // triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String typeModelType = null;
        java.lang.String typeModelReleaseDate = null;
        java.lang.String typeModelTitle = null;
        com.bravitor.app.model.AnimeRequestedModel requestedModel = this.requestedModel;
        java.lang.String typeModelImage = null;

        if ((dirtyFlags & 3) != 0) {


            // A null model leaves all four values null, and the helpers below are still called
            // with them.
            if (requestedModel != null) {
                // read requestedModel.title
                typeModelTitle = requestedModel.getTitle();
                // read requestedModel.image
                typeModelImage = requestedModel.getImage();
                // read requestedModel.type
                typeModelType = requestedModel.getType();
                // read requestedModel.releaseDate
                typeModelReleaseDate = requestedModel.getReleaseDate();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // All four views are rewritten on every pass with bit 1 or 2, regardless of which
            // value changed.
            com.bravitor.app.adapter.BindingAdapters.loadImageWithProgress(this.imageContainer, typeModelImage);
            com.bravitor.app.adapter.BindingAdapters.setSecondaryText(this.releaseDateText, typeModelReleaseDate);
            com.bravitor.app.adapter.BindingAdapters.setSecondaryText(this.titleText, typeModelTitle);
            com.bravitor.app.adapter.BindingAdapters.setSecondaryText(this.typeText, typeModelType);
        }
    }
}
