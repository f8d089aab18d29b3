/*
 * Binds upcoming_anime_item by finding its seven child views by id and passing them to the base
 * class. It declares no variables and no expressions, so setVariable refuses every id,
 * hasPendingBindings reports false and executeBindings does nothing.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bravitor.app.R;

/**
 * Binding for upcoming_anime_item. It has no variables: UpcomingAdapter writes the views itself.
 */
public class UpcomingItemBindingImpl extends UpcomingItemBinding {
    /**
     * Each of slots 1 to 7 is read by the constructor, but in the base's parameter order; for
     * example, thumbnail at slot 4 is passed before container at slot 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.headerText, 1);
        sViewsWithIds.put(R.id.subheaderText, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.thumbnail, 4);
        sViewsWithIds.put(R.id.primaryText, 5);
        sViewsWithIds.put(R.id.secondaryText, 6);
        sViewsWithIds.put(R.id.tertiaryText, 7);
    }

    public UpcomingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private UpcomingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (ImageView) bindings[4],
                (RelativeLayout) bindings[3], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Requests one rebind pass, which has nothing to write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; no dirty flags are kept, so hasPendingBindings still reports
        // false afterwards.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused.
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
