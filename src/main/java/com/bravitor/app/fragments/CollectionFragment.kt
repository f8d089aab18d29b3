/*
 * Shows one show's seasons in a three-column grid, loaded through AnimeDetailViewModel with
 * content type 2 when a "movie" argument is present and 1 otherwise. Each list update goes into
 * the adapter, and the hosting DetailActivity's result is then read once to pick the empty-state
 * message. Tapping a season opens a movie or episode-list screen. For users who can add episodes,
 * a long press opens a bottom sheet to add one or all episodes, or, for type 2 seasons, to send a
 * notification. Each request shows a loader, reports the outcome and then hides the loader.
 */
package com.bravitor.app.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.activities.EpisodeListActivity
import com.bravitor.app.activities.MovieDetailActivity
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.SwipeListBinding
import com.bravitor.app.helper.SpaceItemDecoration
import com.bravitor.app.helper.observeOnce
import com.bravitor.app.helper.safeApi
import com.bravitor.app.helper.showFragmentToast
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.SeasonModel
import com.bravitor.app.response.isSuccess
import com.bravitor.app.response.showResponseError
import com.bravitor.app.room.AnimeDetailViewModel
import de.mrapp.android.bottomsheet.BottomSheet
import kotlinx.coroutines.launch

class CollectionFragment : BaseFragment() {

    companion object {
    }

    /**
     * Either 1 or 2; it is passed to loadSeasons and assigned in onViewCreated.
     */
    private var contentType = 1

    /**
     * Stays null until onCreateView builds it, so the null-safe calls below do nothing before
     * then.
     */
    private var seasonAdapter: BindingBaseAdapter<SeasonModel>? = null
    lateinit var binding: SwipeListBinding

    /**
     * Reading the Lazy's value creates the fragment-scoped view model on first use; later calls
     * get the same instance.
     */
    private fun getSeasonViewModel(g: Lazy<AnimeDetailViewModel>): AnimeDetailViewModel = g.value

    /**
     * Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so the
     * adapter is never updated on a dead view.
     */
    private fun observeSeasons(animeId: Int) {
        getSeasonViewModel(viewModels<AnimeDetailViewModel>())
            .loadSeasons(animeId, contentType)
            .observe(viewLifecycleOwner) { items -> onSeasonsChanged(items) }
    }

    /**
     * A new one-shot observer is added on every list change, so the message follows the latest
     * item count; outside DetailActivity the message keeps its initial GONE state.
     */
    private fun onSeasonsChanged(items: List<SeasonModel>) {
        seasonAdapter?.updateItems(items)
        if (activity is DetailActivity) {
            (activity as DetailActivity).detailLiveData.observeOnce(this) { result ->
                updateEmptyState(result)
            }
        }
    }

    /**
     * For example, zero items with a failed result shows network_error, zero items with a success
     * shows the "available soon" text, and any items hide the message. A null adapter also hides
     * it.
     */
    private fun updateEmptyState(result: Result<*>) {
        val adapter = seasonAdapter
        if (adapter != null && adapter.itemCount == 0) {
            binding.message.visibility = View.VISIBLE
            if (result.isFailure) {
                binding.message.setText(R.string.network_error)
            } else {
                binding.message.setText(R.string.video_will_be_available_soon)
            }
        } else {
            binding.message.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_collection_layout, container, false)
        binding = SwipeListBinding.bind(view)
        binding.message.visibility = View.GONE
        val space = resources.getDimensionPixelSize(R.dimen.spacing)
        val layoutManager = GridLayoutManager(activity, 3)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(space))
        seasonAdapter = BindingBaseAdapter(R.layout.season_item_layout, 6)
        binding.recyclerView.adapter = seasonAdapter
        // Only types 2 and 1 navigate, and other types are ignored. The movie screen gets "Season
        // N" when the title is null and an empty image string; nothing happens once the fragment
        // is detached.
        seasonAdapter?.clickListener = { season, _ ->
            activity?.let { act ->
                if (season.type == 2) {
                    startActivity(
                        MovieDetailActivity.buildIntent(
                            act,
                            season.seasonId,
                            season.title ?: "Season ${season.seasonNumber}",
                            season.image ?: ""
                        )
                    )
                } else if (season.type == 1) {
                    startActivity(
                        EpisodeListActivity.createIntent(act, season.seasonId, season.animeId)
                    )
                }
            }
        }
        // This runs before onViewCreated assigns contentType for this view, so it sees the value
        // the field already holds, which starts at 1.
        if (contentType == 1 && App.instance.user?.canAddEpisode() == true) {
            seasonAdapter?.longClickListener = { season, _ ->
                if (season.seasonId > 0) {
                    showSeasonOptions(season)
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments nothing is loaded and the grid stays empty. A missing "anime" key
        // makes getInt return 0.
        arguments?.let { args ->
            if (args.containsKey("movie")) {
                contentType = 2
                observeSeasons(args.getInt("anime"))
            } else {
                contentType = 1
                observeSeasons(args.getInt("anime"))
            }
        }
    }

    private fun showSeasonOptions(season: SeasonModel) {
        if (season.type != 2) {
            // In debug mode the sheet is built with the BottomSheet style; otherwise the library
            // default is used.
            val builder = if (App.instance.isDebugMode()) {
                BottomSheet.Builder(requireActivity(), R.style.BottomSheet)
            } else {
                BottomSheet.Builder(requireActivity())
            }
            builder.addItem(0, "Add Single Episode")
            builder.addItem(1, "Add All Episodes")
            builder.setOnItemClickListener { _, _, pos, _ -> onSeasonOptionSelected(season, pos) }.create().show()
        } else {
            // Movie seasons: offer notifications for their first episode
            val episode = season.episodes.firstOrNull()
            // A movie season with no episodes shows no menu at all.
            if (episode != null) {
                activity?.let { showNotificationMenu(it, episode) }
            }
        }
    }

    /**
     * Items were added in order with ids 0 and 1, so the clicked position maps directly to an
     * action; any other value does nothing.
     */
    private fun onSeasonOptionSelected(season: SeasonModel, menuId: Int) {
        when (menuId) {
            0 -> addSingleEpisode(season.seasonId)
            1 -> addAllEpisodes(season.seasonId)
        }
    }

    /**
     * The coroutine is tied to the fragment lifecycle, and the loader is hidden after both success
     * and error.
     */
    private fun addAllEpisodes(seasonId: Int) = lifecycleScope.launch {
        showLoader(binding.rootLayout, "Adding new episodes. Please wait..")
        val response = safeApi {
            AppApi.getInstance().addEpisodes(seasonId)
        }
        if (!response.isSuccess) {
            response.showResponseError()
        } else {
            showFragmentToast("New episodes added!")
        }
        hideLoader(binding.rootLayout)
    }

    private fun addSingleEpisode(seasonId: Int) {
        val dialog = AddEpisodeDialogFragment.Companion.newInstance("Enter Episode Number", "Episode Number", null, false)
        dialog.show(requireActivity().supportFragmentManager, "episodeDialog")
        // The callback is assigned after show(); it is read only when the user confirms, and
        // receives the dialog's own views.
        dialog.onConfirm = { input: EditText, todayCheckbox: CheckBox, notifyCheckbox: CheckBox ->
            lifecycleScope.launch {
                // This check runs before any loader is shown. For example, "12" passes and is sent
                // as 12, while "" or "-3" only produces a toast.
                if (input.text.isNullOrBlank() || !TextUtils.isDigitsOnly(input.text)) {
                    showFragmentToast("Invalid episode number!")
                    return@launch
                }
                showLoader(binding.rootLayout, "Adding new episode. Please wait..")
                val response = safeApi {
                    // Each checkbox is sent as 1 when checked and 0 otherwise.
                    AppApi.getInstance().addSingleEpisode(
                        seasonId,
                        Integer.parseInt(input.text.toString()),
                        if (todayCheckbox.isChecked) 1 else 0,
                        if (notifyCheckbox.isChecked) 1 else 0
                    )
                }
                if (!response.isSuccess) {
                    response.showResponseError()
                } else {
                    showFragmentToast("New episode added!")
                }
                hideLoader(binding.rootLayout)
            }
        }
    }

    private fun showNotificationMenu(context: Context, episodeModel: EpisodeModel) {
        val builder = if (App.instance.isDebugMode()) {
            BottomSheet.Builder(context, R.style.BottomSheet)
        } else {
            BottomSheet.Builder(context)
        }
        builder.addItem(0, "Send SUB Notification")
        // Position 1 exists only when the episode has a dub, so a "dub" request is only possible
        // in that case.
        if (episodeModel.videoDub == 1) {
            builder.addItem(1, "Send DUB Notification")
        }
        builder.setOnItemClickListener { _, _, pos, _ -> onNotificationOptionSelected(episodeModel, pos) }.create().show()
    }

    private fun onNotificationOptionSelected(episodeModel: EpisodeModel, menuId: Int) {
        when (menuId) {
            // Position 0 sends "sub" and position 1 sends "dub" for the episode's videoId.
            0, 1 -> {
                lifecycleScope.launch {
                    showLoader(binding.rootLayout, "Sending Notification. Please wait..")
                    val response = safeApi {
                        AppApi.getInstance().sendNotification(
                            episodeModel.videoId,
                            if (menuId == 0) "sub" else "dub"
                        )
                    }
                    if (!response.isSuccess) {
                        response.showResponseError()
                    } else {
                        showFragmentToast("Notification sent!")
                    }
                    hideLoader(binding.rootLayout)
                }
            }
        }
    }
}
