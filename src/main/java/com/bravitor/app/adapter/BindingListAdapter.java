/*
 * Adapts a paged list of items into rows built from one layout. Each non-null item goes into that
 * layout's data-binding variable, and taps and long presses go to optional callbacks.
 * onCreateViewHolder inflates the layout and the holder attaches a binding to the view.
 * onBindViewHolder fetches the item at the position, pushes it into the binding and runs the
 * bindings at once. The callbacks are read at tap time, not at bind time, so setting onItemClick
 * after rows are bound still takes effect.
 */
package com.bravitor.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Generic row adapter over PagedListAdapter that inflates one layout for every item and hands each item to its
 * binding through a single data-binding variable id.
 */
public class BindingListAdapter<T> extends PagedListAdapter<T, BindingListAdapter<T>.BindingViewHolder> {

    /**
     * Data-binding variable id the item is written to; if the layout declares no such variable,
     * setVariable does nothing and the row shows no item data.
     */
    private final int bindingVariable;
    private int layoutId;

    private Function1<? super T, Unit> onItemClick;
    private Function1<? super T, Unit> onItemLongClick;

    public static final Companion Companion = new Companion(null);

    public BindingListAdapter(int layoutId, int bindingVariable,
                              DiffUtil.ItemCallback<T> diffCallBack) {
        super(diffCallBack);
        this.layoutId = layoutId;
        this.bindingVariable = bindingVariable;
    }

    public final Function1<T, Unit> getOnItemClick() {
        return (Function1<T, Unit>) onItemClick;
    }

    public final Function1<T, Unit> getOnItemLongClick() {
        return (Function1<T, Unit>) onItemLongClick;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        final T item = getItem(position);

        // A paged list yields null for placeholder positions; such rows are skipped and keep the
        // views and listeners from their previous bind.
        if (item == null) return;

        ViewDataBinding binding = holder.getBinding();

        // The binding is null when the inflated layout is not a data-binding layout; the row still
        // gets its click listeners below.
        if (binding != null) binding.setVariable(bindingVariable, item);

        // Applying the bindings now rather than on the next frame keeps a recycled row from
        // briefly showing its old item.
        if (binding != null) binding.executePendingBindings();

        holder.itemView.setOnClickListener(view -> {
            Function1<T, Unit> listener = getOnItemClick();
            if (listener != null) listener.invoke(item);
        });

        holder.itemView.setOnLongClickListener(view -> {
            Function1<T, Unit> onItemLongClick = getOnItemLongClick();
            if (onItemLongClick != null) onItemLongClick.invoke(item);
            // Returning true consumes the long press even when no callback is set, so no click
            // follows it.
            return true;
        });
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BindingViewHolder(view);
    }

    public final void setOnItemClick(Function1<? super T, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public final class BindingViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public BindingViewHolder(View rowView) {
            super(rowView);
            // DataBindingUtil.bind returns null if the view's root is not a data-binding layout,
            // which is why callers check for null.
            this.binding = DataBindingUtil.bind(rowView);
        }

        public final ViewDataBinding getBinding() {
            return binding;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
