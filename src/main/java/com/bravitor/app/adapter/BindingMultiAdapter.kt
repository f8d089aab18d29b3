/*
 * Shows a list of items in a RecyclerView, where each item's itemType picks its row layout and a
 * null entry stands for a loading row. One mutable list holds the data: setItems replaces it,
 * appendItems and addLoadingItem add to its end, and removeLastItem drops the last entry, each
 * followed by a matching notify call. getItemViewType maps null to 1, onCreateViewHolder inflates
 * the layout for that type, and onBindViewHolder fills it. Type 0 uses data binding with
 * layoutVariant, type 2 goes through AppServices.loadAd, and type 3 sets header text. Clicks on
 * type-0 rows reach the registered listener through handleItemClick.
 */
package com.bravitor.app.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bravitor.app.R
import com.bravitor.app.helper.AppServices
import com.bravitor.app.databinding.LayoutHeaderItemBinding
import com.bravitor.app.databinding.AdUnifiedBinding

/**
 * itemLayoutResId is inflated for view type 0, and layoutVariant is the data-binding variable id
 * that receives each type-0 item.
 */
open class BindingMultiAdapter<T : AdItem>(
    private val itemLayoutResId: Int,
    private val layoutVariant: Int
) :
    RecyclerView.Adapter<BindingMultiAdapter<T>.BindingViewHolder>() {
    /**
     * Null entries are loading placeholders that getItemViewType reports as type 1 and
     * onBindViewHolder leaves unbound.
     */
    private var items: MutableList<T?> = ArrayList()
    private var itemClickListener: ItemClickListener<T>? = null

    fun setItemClickListener(tItemClickListener: ItemClickListener<T>) {
        this.itemClickListener = tItemClickListener
    }

    fun setItems(models: List<T>) {
        // A new ArrayList is built, so later changes to the caller's list do not reach the
        // adapter.
        this.items = ArrayList(models)
        try {
            this.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.d("BindingBaseMultiAdapter", "update: ${e.message}")
        }
    }

    //append items
    fun appendItems(snapshotList: List<T?>) {
        for (item in snapshotList) {
            this.items.add(item)
            try {
                // Each item gets its own insert notice at its new last index; appending two items
                // to a list of 5 notifies 5, then 6.
                this.notifyItemInserted(this.items.size - 1)
            } catch (e: Exception) {
                Log.d("BindingBaseMultiAdapter", "add: ${e.message}")
            }
        }
    }

    fun addLoadingItem() {
        // Returns early when the last entry is already null, so repeated calls leave one trailing
        // loading row.
        if (this.items.size > 0 && items[this.items.size - 1] == null) {
            return
        }
        this.items.add(null)
        this.notifyItemInserted(this.items.size - 1)
    }

    fun removeLastItem() {
        val lastIndex = items.size - 1
        if (lastIndex != -1) {
            items.removeAt(lastIndex)
            // After the removal, size equals the removed index: with 4 items, index 3 is removed
            // and 3 is notified.
            notifyItemRemoved(items.size)
        }
    }


    fun clearItems() {
        this.items.clear()
        this.notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = this.items[position]
        return when {
            // Null maps to 1, which onCreateViewHolder serves with the loading layout in its else
            // branch.
            item == null -> 1
            else -> item.itemType
        }
    }

    //ItemViewHolder, constructor needs itemView

    inner class BindingViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        /**
         * Built once per holder from the inflated root; onBindViewHolder checks its concrete type
         * before using it.
         */
        val binding: ViewBinding? = DataBindingUtil.bind<ViewDataBinding>(rowView)

    }

    fun getItem(position: Int): T? {
        return this.items[position]
    }

    interface ItemClickListener<T> {
        fun onItemClick(view: View, item: T, position: Int)
    }

    companion object {
        private fun <T : AdItem> handleItemClick(
            adapter: BindingMultiAdapter<T>,
            holder: BindingMultiAdapter<T>.BindingViewHolder,
            view: View?
        ) {
            val listener = adapter.itemClickListener
            if (listener != null) {
                // The position is read at click time and may be NO_POSITION or past the end after
                // removals; in that case a full refresh runs instead of the callback, and null
                // rows never reach the listener.
                val position = holder.adapterPosition
                //check adapterPosition to avoid exceptions
                if (position < adapter.items.size && position != RecyclerView.NO_POSITION) {
                    val item = adapter.items[position]
                    if (item != null) listener.onItemClick(holder.itemView, item, position)
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        //get root view depend on viewType
        return when (viewType) {
            // Type 0 uses the constructor's layout, 2 the ad layout and 3 the header layout, and
            // any other type, including 1, gets the loading layout.
            0 -> BindingViewHolder(
                LayoutInflater.from(parent.context).inflate(this.itemLayoutResId, parent, false)
            )

            2 -> BindingViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.ad_unified,
                    parent,
                    false
                )
            )

            3 -> BindingViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_header_item,
                    parent,
                    false
                )
            )

            else -> BindingViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_loading_item,
                    parent,
                    false
                )
            )

        }
    }


    private fun bindDataBinding(holder: BindingViewHolder, item: T) {
        if (holder.binding is ViewDataBinding) {
            val binding2 = holder.binding as ViewDataBinding
            // Holders whose binding is not a ViewDataBinding get no item.
            binding2.setVariable(layoutVariant, item)
        }
    }

    //bind item to holder depend on viewType and bind specific data to view item
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = this.items[position] ?: return
        when (item.itemType) {
            0 -> {
                bindDataBinding(holder, item)
                if (holder.binding is ViewDataBinding) {
                    val binding1 = holder.binding as ViewDataBinding
                    // Applies the new variable right away, so a recycled row does not briefly show
                    // the previous item.
                    binding1.executePendingBindings()
                }
                // The listener is set again on every bind, replacing the one left on a recycled
                // view.
                holder.itemView.setOnClickListener { view ->
                    handleItemClick(
                        this,
                        holder,
                        view
                    )
                }
            }

            2 -> {
                val src = this.items[position]
                if (src != null && holder.binding is AdUnifiedBinding) {
                    // AppServices.loadAd is handed the ad binding, its context and the item; any
                    // other binding type is skipped.
                    AppServices.loadAd(
                        (holder.binding as AdUnifiedBinding).root.context,
                        src,
                        (holder.binding as AdUnifiedBinding)
                    )
                }
            }

            3 -> {
                val itemBinding = holder.binding as LayoutHeaderItemBinding
                itemBinding.headerText.text = item.header
            }

        }
    }

    override fun getItemCount(): Int {
        // Null loading rows count toward the total.
        return this.items.size
    }
}
