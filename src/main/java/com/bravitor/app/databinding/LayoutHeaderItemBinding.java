/*
 * Data-binding class for a header row with a text and a close button. mapBindings walks the root
 * and fills a three-slot array, with the root at slot 0 and the views from sViewsWithIds at slots
 * 1 and 2. The constructor takes those two slots as typed fields. The layout has no variables, so
 * the rebinding hooks are empty and nothing is ever pending.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;

/**
 * Binding for layout_header_item, the header row of BindingMultiAdapter: a text and a close button.
 */
public class LayoutHeaderItemBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array. A slot must match the index the private
     * constructor reads and stay below the count 3 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.headerText, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
    }

    public final TextView headerText;
    public final ImageView closeButton;

    public LayoutHeaderItemBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the array length: the root at 0 plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        headerText = (TextView) bindings[1];
        closeButton = (ImageView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so any call returns false and changes nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
