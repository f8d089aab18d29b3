package com.bravitor.app.helper

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A scroll listener for use in Recycler View
 *
 *
 * When the application scrolls near the end of the list, asks for more data
 *
 *
 * [EndlessScrollListener] relies on the Layout Manager which is attached to
 * the recycler view
 */
abstract class EndlessScrollListener(layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {
    // Sets the threshold past the outer margin of the list
    // For eg, if the visibleThreshold is 5 then last 5 items of the list
    // loads the more items
    private var visibleThreshold = 5

    /**
     * The page counter returns to this value whenever the list shrinks or the state is reset.
     */
    private var startingPageIndex = 0

    /**
     * Current page index
     */
    private var currentPage = 0

    /**
     * Total item count seen after the last load
     */
    private var previousTotalItemCount = 0

    /**
     * True while waiting for the list to grow after a load request
     */
    private var loading = true

    /**
     * Only the layout manager types checked in onScrolled give a real last position; any other
     * type counts as position 0.
     */
    private var layoutManager: RecyclerView.LayoutManager? = layoutManager

    /**
     * Callback method to be invoked when the RecyclerView has been scrolled. This will be
     * called after the scroll has
     * completed
     * <br></br>
     * This callback will also be called if visible item range changes after a layout
     * calculation. In that case, dx and dy will be 0.
     *
     * @param view        RecyclerView instance
     * @param dx The amount of horizontal scroll.
     * @param dy The amount of vertical scroll.
     */
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // Throws if the layout manager is null.
        val totalItemCount: Int = layoutManager!!.itemCount

        val lastVisibleItemPosition: Int
        // if it is staggered layout manager, we get different position indices
        if (layoutManager is StaggeredGridLayoutManager) {
            // Each staggered span reports its own last visible position, so the largest one is
            // taken.
            val lastVisibleItemPositions: IntArray =
                (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            // get maximum element within the list
            lastVisibleItemPosition = findMaxPosition(lastVisibleItemPositions)
        } else if (layoutManager is GridLayoutManager) {
            lastVisibleItemPosition = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        } else {
            lastVisibleItemPosition = 0
        }

        // Boundary case: if the total item count is less than the previous item count
        // likely the objects are removed from the list, so reset the state
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = startingPageIndex
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }

        // Loading is over once the item count rises above the count recorded at the last load.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // Keep in mind, there a small threshold to be set for the number of items last visible
        // item
        // eg: if there are 20 items per screen and threshold is set to 5,
        // then the load more fires at the 15th item from start of the index
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // The page is incremented before the call, so the first request receives
            // startingPageIndex + 1.
            this.onLoadMore(++currentPage, totalItemCount, view)
            // Set right after the request so that later scroll events do not fire it again before
            // the list grows.
            loading = true
        }
    }

    /**
     * Returns the maximum position from the int array of [StaggeredGridLayoutManager]
     *
     * @param lastVisibleItemPositions int array elements of indexes of visible items
     * @return maximum value of the indices of grid
     */
    fun findMaxPosition(lastVisibleItemPositions: IntArray): Int {
        // An empty array returns 0.
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    /**
     * Defines the process for actually loading more data based on page
     *
     * @param page        Current page number
     * @param totalItems  The total items in the recycler view
     * @param recyclerView The Recycler View attached to which the events occur
     */
    abstract fun onLoadMore(page: Int, totalItems: Int, recyclerView: RecyclerView)

    /**
     * Reset when a base adapter source changes
     */
    fun resetState() {
        this.currentPage = startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }
}
