/*
 * Data binding for a genre list row. setGenre stores the model, marks bit 0 and requests a rebind.
 * executeBindings clears the flags under the lock and copies the genre title into the single
 * TextView when bit 0 or 1 was set.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bravitor.app.model.GenreListModel;

public class GenreItemBinding extends GenreListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is reached by id; mapBindings finds both views, at slots 0 and 1, from their layout
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView genreTitle;
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public GenreItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private GenreItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag((Object) null);
        TextView textView = (TextView) bindings[1];
        this.genreTitle = textView;
        textView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind; it replaces the -1 start value, so hasPendingBindings
            // stays true until the first executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        GenreListModel genreListModel = this.genreList;
        String title = null;
        long modelDirty = dirtyFlags & 3L;
        // A null model with a dirty bit still reaches setText, with a null title, which empties
        // the row's text.
        if (modelDirty != 0L && genreListModel != null) {
            title = genreListModel.getGenreTitle();
        }
        if (modelDirty != 0L) {
            TextViewBindingAdapter.setText(this.genreTitle, title);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is accepted; any other id returns false so the caller knows it was
        // not handled.
        if (6 != variableId) {
            return false;
        }
        setGenre((GenreListModel) variable);
        return true;
    }

    public void setGenre(GenreListModel genreListModel) {
        this.genreList = genreListModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}
