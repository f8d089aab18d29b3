/*
 * Data binding for a layout with one view and no variables. It only exposes the ad container, and
 * each binding hook does nothing.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for ad_unified, the native-ad row of BindingMultiAdapter; the ad service fills its root.
 */
public class AdUnifiedBinding extends ViewDataBinding {
    public final FrameLayout adContainer;

    public AdUnifiedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One binding slot: index 0 is the FrameLayout root, which becomes adContainer.
        Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        adContainer = (FrameLayout) bindings[0];
        // The container's layout tag is cleared once it is mapped; setRootTag then links the root
        // to this binding.
        adContainer.setTag(null);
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
        // There are no variables, so every variable id is refused.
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
