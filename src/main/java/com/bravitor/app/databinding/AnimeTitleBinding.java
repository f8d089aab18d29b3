/*
 * Binds the title of an AnimeModel to a single text view inside a root RelativeLayout. It uses the
 * same dirty-bit cycle as the other anime bindings, but it registers its model under variable id 1
 * instead of 6.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.adapter.BindingAdapters;
import com.bravitor.app.model.AnimeModel;

public class AnimeTitleBinding extends AnimeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, both views come from binding tags: slot 0 is the root layout and slot 1 is
     * the title.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;
    private final TextView titleText;

    public AnimeTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AnimeTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Queues the first bind so the title view is set, to null if no model is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only variable id 1 is handled here; id 6, which the other anime bindings accept, returns
        // false.
        if (1 == variableId) {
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
        // The change notice also uses id 1, matching setVariable.
        notifyPropertyChanged(1);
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
            // Clearing the bits under the lock means a setModel that arrives during binding
            // schedules another pass.
            mDirtyFlags = 0;
        }
        String animeTitle = null;
        AnimeModel anime = this.anime;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the title null.
                if (anime != null) {
                    // read anime.title
                    animeTitle = anime.getTitle();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Only the text is set, through setSecondaryText rather than setTruncatedText.
            BindingAdapters.setSecondaryText(this.titleText, animeTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
