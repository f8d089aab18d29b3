/*
 * A generic RecyclerView adapter that inflates each row from a given layout and binds its item
 * into a data-binding variable, along with fixed extra variables. The items list may hold nulls: a
 * null stands for a loading row, which gets view type 1 and a separate layout. Each mutator edits
 * the list and then sends the matching notify call, so the list and the view stay in step. Click
 * and long-click handlers are attached on every bind and read the listener fields only when a
 * click happens.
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

open class BindingBaseAdapter<T>(
    private val layoutId: Int,
    private val bindingVariable: Int,
    private val bindValues: List<Pair<Int, Any>> = listOf()
) : RecyclerView.Adapter<BindingBaseAdapter<T>.BindingViewHolder>() {

    inner class BindingViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        /**
         * Stored as ViewBinding, so onBindViewHolder must cast it back to ViewDataBinding before
         * setting variables.
         */
        val binding: ViewBinding? = DataBindingUtil.bind(rowView)
    }

    /**
     * updateItems swaps in a new list object, so callers should not hold on to this reference
     * across updates.
     */
    var items: MutableList<T?> = mutableListOf()
        private set


    var clickListener: ((T, View) -> Unit)? = null
    var longClickListener: ((T, Int) -> Unit)? = null

    companion object {
        private const val TAG = "BindingBaseAdapter"
    }

    @JvmName("setOnBaseItemClickListener")
    fun setClickListener(clickListener: ((T, View) -> Unit)?) {
        this.clickListener = clickListener
    }

    fun setOnBaseItemLongClickListener(longClickListener: ((T, Int) -> Unit)?) {
        this.longClickListener = longClickListener
    }

    fun addItem(ModelObj: T?) {
        if (ModelObj != null) {
            items.add(ModelObj)
            try {
                notifyItemInserted(items.size - 1)
            } catch (e: Exception) {
                Log.d(TAG, "add: ${e.message}")

            }
        }
    }

    /**
     * The position must be between 0 and size, or add throws; this exception is outside the try
     * and is not caught. The whole list is refreshed here rather than a single insertion.
     */
    fun insertItem(ModelObj: T?, position: Int) {
        if (ModelObj != null) {
            items.add(position, ModelObj)
            try {
                notifyDataSetChanged()
            } catch (e: Exception) {
                Log.d(TAG, "add: ${e.message}")

            }
        }
    }

    fun addItems(snapshotList: List<T>) {
        // The start index is taken before addAll; with 3 items and 2 new ones, rows 3 and 4 are
        // announced.
        val start = items.size
        if (snapshotList.isNotEmpty()) {
            items.addAll(snapshotList)
            try {
                notifyItemRangeInserted(start, snapshotList.size)
            } catch (e: Exception) {
                Log.d(TAG, "add: ${e.message}")

            }
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    // A null item stands for the loading row
    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null) 1 else 0
    }

    override fun getItemCount(): Int = items.size

    /**
     * An index past the end returns null, just like a loading row, while a negative index still
     * throws.
     */
    fun getItem(position: Int): T? {
        return if (items.size > position) {
            items[position]
        } else {
            null
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Loading rows return here, so they get no variables and no click handlers.
        val item = items[position] ?: return
        (holder.binding as? ViewDataBinding)?.let {
            it.setVariable(bindingVariable, item)
            bindValues.forEach { binding ->
                it.setVariable(binding.first, binding.second)
            }
            it.executePendingBindings()
        }
        // The listener is looked up at click time, so setting it later still reaches rows that are
        // already bound.
        holder.itemView.setOnClickListener { clickListener?.invoke(item, holder.itemView) }
        holder.itemView.setOnLongClickListener {
            // adapterPosition is read at click time, so it reflects moves since the bind.
            // Returning true consumes the long click.
            longClickListener?.invoke(item, holder.adapterPosition)
            true
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {


        // Type 0 uses the caller's layout; any other type uses the loading layout.
        if (viewType == 0) {
            val inflater = LayoutInflater.from(parent.context)
            return BindingViewHolder(inflater.inflate(layoutId, parent, false))
        } else {
            val inflater = LayoutInflater.from(parent.context)
            return BindingViewHolder(
                inflater.inflate(
                    R.layout.layout_loading_item,
                    parent,
                    false
                )
            )
        }


    }

    fun removeItem(position: Int) {
        try {
            // An index past the end is ignored, while a negative one throws inside the try and is
            // only logged.
            if (items.size > position) {
                items.removeAt(position)
                notifyItemRemoved(position)
            }
        } catch (e: Exception) {
            Log.d(TAG, "remove: ${e.message}")

        }
    }

    fun removeLoadingItem() {
        // An empty list gives -1 here. Only a trailing null is removed, and after removal
        // items.size equals the old last index (5 items gives index 4).
        val position = items.size - 1
        if (position != -1 && items[position] == null) {
            items.removeAt(position)
            notifyItemRemoved(items.size)
        }
    }

    fun addLoadingItem() {
        // This keeps at most one loading row at the end.
        if (items.size > 0 && items[items.size - 1] == null) {
            return
        }
        items.add(null)
        notifyItemInserted(items.size - 1)
    }


    fun updateItems(models : List<T>){
        // The list is copied, so later changes to models do not reach the adapter.
        items = ArrayList<T?>(models)
        try {
            notifyDataSetChanged()
        } catch (e: Exception) {
            Log.d(TAG, "update: ${e.message}")

        }
    }
}
