/*
 * Shows a paged anime list that can be narrowed by a text search, a genre, or one of several menu
 * filters. Every change to these fields ends in updateListObserver, which sets the header label,
 * asks the view model for a matching list and passes the result to submitAnimeList.
 * submitAnimeList fills the adapter and shows or hides the empty-search prompt. When the view is
 * created it wires the listeners, builds the list layout and, in a coroutine, may refresh data
 * from AnimeRepository, re-querying afterwards. App.isRestricted switches the item layouts, the
 * open-detail transition, the dub button and the request prompt.
 */
package com.bravitor.app.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.AnimeRequestActivity
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.activities.HomeActivity
import com.bravitor.app.adapter.AnimeAdapter
import com.bravitor.app.api.repo.AnimeRepository
import com.bravitor.app.databinding.AnimeListBinding
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.SpaceItemDecoration
import com.bravitor.app.helper.isNotNullOrBlank
import com.bravitor.app.helper.observeOnce
import com.bravitor.app.helper.showFragmentToast
import com.bravitor.app.helper.startActivityForResultSafe
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.GenreListModel
import com.bravitor.app.model.UserModel
import com.bravitor.app.viewmodel.AnimeListViewModel

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Acts as the swipe layout's refresh listener and as the click listener for every menu button and
 * the layout switch button, so onRefresh and onClick receive those events.
 */
class SearchFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private val viewModel by viewModels<AnimeListViewModel>()

    /**
     * Assigned in onCreateView; resetFilters and search touch it directly, so calling them before
     * the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AnimeListBinding

    /**
     * Created once on the first setupRecyclerView call and reused on later calls, so its data
     * observer is registered only once.
     */
    private var adapter: AnimeAdapter? = null
    private var user: UserModel? = null
    private var dialog: AlertDialog? = null

    /**
     * Updated only in restricted mode from prefs viewMode, where 1 means list; the switch button
     * reads it to pick the opposite mode.
     */
    private var isListView = false
    private var searchResults: LiveData<PagedList<AnimeModel>>? = null
    private var genreTitle: String? = null

    /**
     * The apply methods clear all criteria before setting their own flag, so those paths leave at
     * most one flag set.
     */
    private var dubFilter = false
    private var aToZFilter = false
    private var newAddedFilter = false
    private var newReleasedFilter = false
    private var subscribedFilter = false

    /**
     * setupRecyclerView runs again on every switch tap, and this flag stops a second
     * SpaceItemDecoration being stacked on the grid.
     */
    private var itemDecorationAdded = false

    /**
     * Set only by search and cleared by clearSearch, resetFilters and onPause; submitAnimeList
     * shows the empty-result prompt only while it is true.
     */
    var searching = false
        private set
    private var searchQuery: String? = null

    /**
     * Set from outside through setNeedsReload and consumed once in the next onResume.
     */
    private var needsReload = false

    /**
     * Clears the search, genre and every filter flag. It re-queries only when refresh is true, so
     * the apply methods can set their own flag first and then query once.
     */
    fun resetFilters(refresh: Boolean = false) {
        needsReload = false
        searching = false
        searchQuery = null
        genreTitle = null
        dubFilter = false
        aToZFilter = false
        newAddedFilter = false
        newReleasedFilter = false
        subscribedFilter = false

        binding.message.visibility = View.GONE
        binding.sendMessageButton.visibility = View.GONE

        if (refresh) {
            updateListObserver()
        }
    }

    /**
     * Unlike resetFilters, this keeps the genre and filter flags and re-queries with only the text
     * search removed.
     */
    fun clearSearch() {
        searching = false
        searchQuery = null
        updateListObserver()
    }

    /**
     * The header stays hidden until submitAnimeList gets a non-empty list. A blank query trims to
     * empty, so updateListObserver runs no search even though searching is now true.
     */
    fun search(query: String) {
        searchQuery = query.trim()

        searching = true
        binding.genreHeader.visibility = View.GONE
        updateListObserver()
    }

    /**
     * Runs only in restricted mode. The dialog is kept in a field so that onStop can dismiss it
     * and onDestroy can cancel it.
     */
    private fun showMessageDialog() {
        if (!App.isRestricted)
            return

        val alertDialog = activity?.let {
            AlertDialog.Builder(it)
        }

        val dialogView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_message, null)

        val button: Button = dialogView.findViewById<Button>(R.id.close)!!
        button.setOnClickListener {
            dismissDialog(it)
        }

        alertDialog?.setView(dialogView)
        dialog = alertDialog?.create()
        dialog?.show()
    }

    /**
     * Reached only from the close button of the dialog that showMessageDialog just stored, so the
     * field is set by then.
     */
    private fun dismissDialog(view: View) {
        dialog!!.dismiss()
    }

    private fun setupRecyclerView() {
        if (adapter == null) {

            adapter = AnimeAdapter(R.layout.anime_item, 6)
            // Each inserted range scrolls the list back to position 0, so a newly submitted result
            // set starts at the top.
            adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    binding.recyclerView.layoutManager?.scrollToPosition(0)
                    Timber.d("animeAdapterAnime, onItemRangeInserted: positionStart:$positionStart, count:$itemCount")
                }
            })
        }

        // In restricted mode the layout follows prefs viewMode: list mode uses wide items in a
        // single column, and grid mode uses normal items in three columns with spacing. In other
        // mode the switch is hidden and a wide item layout without images is used.
        if (App.isRestricted) {
            // Content restricted

            isListView = App.instance.prefs.viewMode == 1

            if (isListView) {
                binding.switchButton.setImageResource(R.drawable.ic_grid_on_black_24dp)
                adapter?.setLayout(R.layout.anime_item_wide)
                binding.recyclerView.layoutManager =
                    LinearLayoutManager(context)
            } else {
                adapter?.setLayout(R.layout.anime_item)

                if (!itemDecorationAdded) {
                    itemDecorationAdded = true
                    val spacing = resources.getDimensionPixelSize(R.dimen.spacing)
                    binding.recyclerView.addItemDecoration(
                        SpaceItemDecoration(
                            spacing
                        )
                    )

                }
                binding.recyclerView.layoutManager =
                    GridLayoutManager(activity, 3)
                binding.recyclerView.adapter = adapter

                binding.switchButton.setImageResource(R.drawable.ic_view_list_black_24dp)
            }
        } else {
            // App currently not restricted

            binding.switchButton.visibility = View.GONE

            adapter?.setLayout(R.layout.anime_item_wide_no_image)
            binding.recyclerView.layoutManager =
                LinearLayoutManager(context)
        }

        binding.recyclerView.adapter = adapter

        // Set again on every call, replacing the previous listener on the same adapter.
        adapter?.setOnItemClickListener(object : AnimeAdapter.OnItemClickListener<AnimeModel> {
            override fun onItemClick(view: View, item: AnimeModel, num: Int) {
                if (item != null) {
                    openAnime(view, item, num)
                }
            }
        })
    }

    /**
     * In restricted mode the item's R.id.image view is shared into DetailActivity under the
     * transition name "newsImage", and nothing opens if the fragment has no activity. In other
     * mode the detail screen starts without a transition.
     */
    private fun openAnime(view: View, item: AnimeModel, num: Int) {

        if (App.isRestricted) {
            // Content restricted

            val sharedImage = Pair.create<View, String>(view.findViewById<ImageView>(R.id.image), "newsImage")
            val activity = (activity) ?: return
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage)
            val id = item.animeId
            startActivity(
                DetailActivity.newIntent(
                    activity,
                    id
                ), options.toBundle()
            )
        } else {
            // App currently not restricted

            val id = item.animeId
            startActivity(
                activity?.let {
                    DetailActivity.newIntent(
                        it,
                        id
                    )
                }
            )
        }
    }

    /**
     * If this filter is already on, nothing is cleared. A repeat tap then only re-runs the query
     * with any search or genre set since the filter was turned on.
     */
    private fun applyAToZFilter() {
        if (!aToZFilter) {
            resetFilters()
            aToZFilter = true
        }
        updateListObserver()
    }

    private fun applyNewAddedFilter() {
        if (!newAddedFilter) {
            resetFilters()
            newAddedFilter = true
        }
        updateListObserver()
    }

    private fun applyDubFilter() {
        if (!dubFilter) {
            resetFilters()
            dubFilter = true
        }
        updateListObserver()
    }

    private fun applyNewReleasedFilter() {
        if (!newReleasedFilter) {
            resetFilters()
            newReleasedFilter = true
        }
        updateListObserver()
    }

    private fun applySubscribedFilter() {
        if (!subscribedFilter) {
            resetFilters()
            subscribedFilter = true
        }
        updateListObserver()
    }

    /**
     * The swipe spinner is forced on only when showDialog is true. The header becomes INVISIBLE
     * rather than GONE, so it keeps its space until submitAnimeList shows it. The returned
     * Deferred is awaited by checkForLoadingDataFromNetwork and ignored by onRefresh.
     */
    private fun loadAnimeList(showDialog: Boolean): Deferred<Unit> {
        if (showDialog) {
            binding.swipeLayout.isRefreshing = true
        }

        binding.genreHeader.visibility = View.INVISIBLE

        return AnimeRepository.refreshAnimeListAsync()
    }

    /**
     * Returns early while the fragment is detached, because the code below needs
     * viewLifecycleOwner and string resources.
     */
    private fun updateListObserver() {
        if (!isAdded)
            return

        Timber.d("updateListObserver")

        var search: String? = null

        // A non-empty query is wrapped in percent signs before it reaches the view model; for
        // example "one" becomes "%one%".
        if (!searchQuery.isNullOrEmpty()) {
            search = "%$searchQuery%"
        }

        var genre: String? = null

        if (!genreTitle.isNullOrEmpty()) {
            genre = genreTitle
        }

        // The label follows a fixed order: a search wins over a genre, a genre over the menu
        // filters, and "Popular" is used when nothing is set.
        if (search.isNotNullOrBlank()) {
            binding.genreText.text = "Search Filtered"
        } else if (genre.isNotNullOrBlank()) {
            binding.genreText.text = "Genre: $genre"
        } else if (aToZFilter) {
            binding.genreText.text = getString(R.string.a_z)
        } else if (newAddedFilter) {
            binding.genreText.text = getString(R.string.new_added)
        } else if (dubFilter) {
            binding.genreText.text = getString(R.string.dub_menu)
        } else if (newReleasedFilter) {
            binding.genreText.text = getString(R.string.anime_search_filter_new_released)
        } else if (subscribedFilter) {
            binding.genreText.text = "Subscribed"
        } else {
            binding.genreText.text = "Popular"
        }

        // Every call builds a new query from the current fields and replaces the earlier LiveData
        // reference.
        searchResults =
            viewModel.queryAnime(
                search,
                genre,
                aToZFilter,
                newAddedFilter,
                dubFilter,
                newReleasedFilter,
                subscribedFilter
            )
        searchResults?.observeOnce(viewLifecycleOwner, { list ->
            submitAnimeList(list)
        })
    }

    /**
     * The request prompt appears only for an empty result during a search in restricted mode;
     * every other case hides it. A non-empty list shows the header and starts a coroutine that
     * waits for the repository refresh, then stops the spinner and disables swipe again.
     */
    private fun submitAnimeList(pagedList: PagedList<AnimeModel>) {
        Timber.d("submitAnimeList: ${pagedList.size}")

        if (pagedList.isEmpty() && searching) {

            if (!App.isRestricted) {
                binding.message.visibility = View.GONE
                binding.sendMessageButton.visibility = View.GONE
            } else {
                binding.message.visibility = View.VISIBLE

                binding.sendMessageButton.visibility = View.VISIBLE
                binding.sendMessageButton.setOnClickListener {
                    launchAnimeRequest(it)
                }
            }
        } else {
            binding.message.visibility = View.GONE
            binding.sendMessageButton.visibility = View.GONE
        }

        if (pagedList.size > 0) {
            binding.genreHeader.visibility = View.VISIBLE

            lifecycleScope.launch {
                AnimeRepository.awaitAnimeRefresh()
                binding.swipeLayout.isRefreshing = false
                binding.swipeLayout.isEnabled = false
            }
        }

        adapter?.submitList(pagedList)
    }

    /**
     * Passes the current search query to the request screen and sends its result to
     * onAnimeRequestResult.
     */
    private fun launchAnimeRequest(view: View) {
        activity?.let {
            it.startActivityForResultSafe(AnimeRequestActivity.createIntent(it,
                searchQuery), { result -> onAnimeRequestResult(result) })
        }
    }

    /**
     * Only RESULT_OK triggers a home refresh. The host must be HomeActivity, or the cast throws
     * ClassCastException.
     */
    private fun onAnimeRequestResult(result: ActivityResult) {

        if (result.resultCode == Activity.RESULT_OK) {
            (activity as HomeActivity).refreshHome()
        }
    }

    /**
     * Fewer than 300 stored rows counts as a first load. For example, with 120 rows and no network
     * a toast appears, but loading still proceeds. With 500 rows and no login it returns without
     * refreshing. Otherwise it enables swipe, loads with the spinner and awaits the load. It
     * re-queries on a first load or when the count changed, for example from 500 to 520.
     */
    private suspend fun checkForLoadingDataFromNetwork() {
        val animeListCount = App.database.animeDao().count()
        val didFirstAppLoad = animeListCount < 300

        if (didFirstAppLoad && !AppHelper.isNetworkAvailable()) {
            showFragmentToast(this, "Network error please check your internet connection!")
        }

        if (!didFirstAppLoad && !App.instance.prefs.isLoggedIn()) {
            return
        }

        App.instance.prefs.refreshSession()
        binding.swipeLayout.isEnabled = true

        val deferred = loadAnimeList(true)
        deferred.await()

        val animeListCount2 = App.database.animeDao().count()

        if (didFirstAppLoad || animeListCount != animeListCount2) {
            // load new anime data

            updateListObserver()
        }
    }

    /**
     * The menu icon shrinks on both axes to 0.2 for 50 ms, then grows back over 150 ms. At the
     * start of the growth the icon is swapped: the filter icon if the menu is open (closing) and
     * the clear icon if it is closed. The overshoot interpolator set on the AnimatorSet applies to
     * all four animators.
     */
    private fun setupMenuIconAnimation() {
        val pressDuration = 50L
        val showHideDuration = 150L

        val animatorSet = AnimatorSet()
        val menuIconShowAnimator =
            ObjectAnimator.ofFloat(binding.menu.getMenuIconView(), "scaleX", 1.0f, 0.2f)
        val menuIconHidePressAnimator = ObjectAnimator.ofFloat(
            binding.menu.getMenuIconView(),
            "scaleY", 1.0f, 0.2f
        )
        val menuIconShowAnimator2 = ObjectAnimator.ofFloat(
            binding.menu.getMenuIconView(),
            "scaleX", 0.2f, 1.0f
        )
        val menuIconShowAnimator3 = ObjectAnimator.ofFloat(
            binding.menu.getMenuIconView(),
            "scaleY", 0.2f, 1.0f
        )

        menuIconShowAnimator.duration = pressDuration
        menuIconHidePressAnimator.duration = pressDuration
        menuIconShowAnimator2.duration = showHideDuration
        menuIconShowAnimator3.duration = showHideDuration
        menuIconShowAnimator2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                val imageView = binding.menu.getMenuIconView()
                imageView.setImageResource(if (binding.menu.isOpened) R.drawable.ic_filter_list_white else R.drawable.ic_clear_black_24dp)
            }
        })

        animatorSet.play(menuIconShowAnimator).with(menuIconHidePressAnimator)
        animatorSet.play(menuIconShowAnimator2).with(menuIconShowAnimator3).after(menuIconShowAnimator)
        animatorSet.interpolator = OvershootInterpolator(2.0f)

        binding.menu.setIconToggleAnimatorSet(animatorSet)
    }

    /**
     * Clears everything, including any text search, before applying the chosen genre.
     */
    fun selectGenre(model: GenreListModel) {
        resetFilters()
        binding.menu.close(true)

        genreTitle = model.genreTitle
        updateListObserver()
    }

    /**
     * Takes effect at the next onResume, which then runs resetFilters(true).
     */
    fun setNeedsReload(reload: Boolean) {
        needsReload = reload
    }

    /**
     * Passes false because the swipe gesture already shows the spinner. The returned Deferred is
     * not awaited here.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        loadAnimeList(false)
    }

    /**
     * The A to Z case applies the filter before closing the menu, while the other filter cases
     * close it first. Popular clears all criteria and re-queries, so the header reads "Popular".
     * The switch case flips prefs viewMode and rebuilds the layout.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.aToZ -> {
                applyAToZFilter()
                binding.menu.close(true)
            }
            R.id.dub -> {
                binding.menu.close(true)
                applyDubFilter()
            }
            // Refreshes the home screen and opens the genre list in HomeActivity; the host must be
            // that activity.
            R.id.genres -> {
                (activity as HomeActivity).refreshHome()
                (activity as HomeActivity).setupGenreList()
            }
            R.id.newOne -> {
                binding.menu.close(true)
                applyNewAddedFilter()
            }
            R.id.newReleased -> {
                binding.menu.close(true)
                applyNewReleasedFilter()
            }
            R.id.popular -> {
                resetFilters()

                (activity as HomeActivity).refreshHome()
                binding.menu.close(true)
                updateListObserver()
            }
            R.id.subscribed -> {
                binding.menu.close(true)
                applySubscribedFilter()
            }
            R.id.switchButton -> {
                if (isListView) {
                    App.instance.prefs.viewMode = 0
                    setupRecyclerView()
                } else {
                    App.instance.prefs.viewMode = 1
                    setupRecyclerView()
                }
            }
        }
    }

    /**
     * binding is assigned first because every later step uses it. Swipe stays disabled until
     * checkForLoadingDataFromNetwork enables it. The final updateListObserver shows the stored
     * data at once while the network load runs in the coroutine.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_search, container, false)
        binding = AnimeListBinding.bind(view)

        setupMenuIconAnimation()

        if (App.instance.isDebugMode) {
            val activity = activity

            if (activity != null) {
                binding.genreText.setTextColor(ContextCompat.getColor(activity, R.color.white))
                binding.switchButton.setColorFilter(ContextCompat.getColor(activity, R.color.white))
                binding.message.setTextColor(ContextCompat.getColor(activity, R.color.white))
            }
        }

        // The pref is cleared right after showing the dialog, so the dialog is shown at most once
        // while the flag stays false.
        if (App.instance.prefs.shouldShowMessage()) {
            showMessageDialog()

            App.instance.prefs.setShouldShowMessage(false)
        }

        binding.message.visibility = View.GONE
        binding.genresButton.setOnClickListener(this)
        binding.aToZButton.setOnClickListener(this)
        binding.dubButton.setOnClickListener(this)
        binding.popularButton.setOnClickListener(this)
        binding.subscribedButton.setOnClickListener(this)
        binding.newOneButton.setOnClickListener(this)
        binding.newReleasedButton.setOnClickListener(this)
        binding.menu.visibility = View.VISIBLE
        binding.switchButton.setOnClickListener(this)
        binding.swipeLayout.setOnRefreshListener(this)

        // The dub filter button is offered only in restricted mode.
        if (!App.isRestricted) {
            binding.dubButton.visibility = View.GONE
        }

        setupRecyclerView()

        binding.swipeLayout.isEnabled = false

        lifecycleScope.launch(Dispatchers.Main) {
            checkForLoadingDataFromNetwork()
        }

        updateListObserver()

        return view
    }

    /**
     * Cancels any dialog still held, covering the case where onStop did not close it.
     */
    override fun onDestroy() {
        dialog?.cancel()

        super.onDestroy()
    }

    /**
     * A later empty result will not show the request prompt until a new search sets this flag
     * again.
     */
    override fun onPause() {
        super.onPause()
        searching = false
    }

    /**
     * The user is re-read on every resume. A pending reload clears all criteria and re-queries,
     * and the flag is cleared first so the reload runs only once.
     */
    override fun onResume() {
        super.onResume()

        user = App.instance.user

        if (needsReload) {
            needsReload = false
            resetFilters(true)
        }
    }

    override fun onStop() {
        dialog?.dismiss()
        super.onStop()
    }

    companion object {
    }
}
