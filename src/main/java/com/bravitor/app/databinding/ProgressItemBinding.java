/*
 * Data binding class for a progress row whose root LinearLayout holds a ProgressBar with the id
 * R.id.progressBar1. The constructor maps the views, clears the root's tag, marks the binding
 * dirty and asks for a rebind. executeBindings then only clears the dirty flag, because no
 * variables or observable fields drive view updates.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;

public class ProgressItemBinding extends ProgressBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Places the view with R.id.progressBar1 at index 1 of the array built by mapBindings;
        // index 0 holds the root.
        sViewsWithIds.put(R.id.progressBar1, 1);
    }
    private final LinearLayout mboundView0;


    public ProgressItemBinding(DataBindingComponent bindingComponent, View root) {
        // The count 2 sizes the bindings array for the root and the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ProgressItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }


    // Marks every binding as dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized with invalidateAll and executeBindings so the flag read here is the latest
        // value written.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor then lowers it to 1 through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

}
