/*
 * Shows a paginated YouTube video list in a swipe-refresh RecyclerView, either trending videos (no
 * "title" argument) or episodes for a given title. fetchVideos starts each request in
 * lifecycleScope and routes the result to onVideosLoaded, which replaces the list for a first page
 * or appends for later pages, or to onVideosError. isLoading and nextPageToken are shared between
 * those callbacks and the scroll listener, which checks them before asking for another page. In
 * trending mode the first page and its token are cached in prefs and shown shuffled when the view
 * is created again, and the network call is skipped while that cache is recent and large enough.
 */
package com.bravitor.app.fragments.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.HomeActivity
import com.bravitor.app.activities.YoutubeVideoPlayerActivity
import com.bravitor.app.adapter.BindingMultiAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.LayoutHeaderItemBinding
import com.bravitor.app.databinding.YoutubeItemBinding
import com.bravitor.app.databinding.RecyclerSwipeRefreshBinding
import com.bravitor.app.helper.EndlessScrollListener
import com.bravitor.app.model.youtube.YoutubeItem
import com.bravitor.app.response.youtube.YoutubeResponse
import com.google.gson.Gson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class YoutubeVideosFragment : Fragment() {
    /**
     * Bound in onCreateView; every callback that touches swipeLayout relies on that having
     * happened first.
     */
    private lateinit var binding: RecyclerSwipeRefreshBinding
    /**
     * Set when a request starts and cleared by both result callbacks; onLoadMore reads it so
     * scrolling does not stack page requests.
     */
    private var isLoading = false
    private var adapter: BindingMultiAdapter<YoutubeItem>? = null
    /**
     * Next-page token from the last response; when null or empty, onLoadMore stops requesting
     * pages.
     */
    private var nextPageToken: String? = ""
    private var title: String? = null
    /**
     * Holds the title value that scroll and refresh pass to fetchVideos; null means trending.
     */
    private var pageToken: String? = null
    private var pageIndex: Int = 0

    private fun onDataChanged() {

    }


    /**
     * An empty token marks a first-page load, which replaces the list; otherwise the loading row
     * added by onLoadMore is removed before the new page is appended.
     */
    private fun onVideosLoaded(response: YoutubeResponse, token: String?, title: String?) {
        if (TextUtils.isEmpty(token)) {
            nextPageToken = response.nextPageToken
            if ((adapter?.itemCount ?: 0) > 0) {
                adapter?.clearItems()
            }
            // Only trending results are cached: the token and the item list are serialized before
            // the shuffle, so prefs keep the order as received.
            if (title.isNullOrEmpty()) {
                nextPageToken?.let {
                    App.instance.prefs.youtubeToken = it
                }
                App.instance.prefs.youtubeData = Gson().toJson(response.itemList)
                response.itemList.shuffle()
            }
            adapter?.setItems(response.itemList)
            pageIndex = 0
            onDataChanged()
        } else {
            nextPageToken = response.nextPageToken
            adapter?.removeLastItem()
            adapter?.appendItems(response.itemList)
            onDataChanged()
        }
        // Both branches finish by stopping the spinner and clearing isLoading so the next scroll
        // can load again.
        binding.swipeLayout.isRefreshing = false
        isLoading = false
    }

    /**
     * Only a page request (non-empty token) has a loading row at the end to remove.
     */
    private fun onVideosError(token: String?) {
        if (!TextUtils.isEmpty(token)) {
            adapter!!.removeLastItem()
        }
        isLoading = false
        binding.swipeLayout.isRefreshing = false
    }


    /**
     * A null or empty token requests the first page and shows the refresh spinner; an empty title
     * picks the trending endpoint, otherwise the episodes endpoint, and a null token is sent as an
     * empty string.
     */
    private fun fetchVideos(token: String?, title: String?) {
        if (TextUtils.isEmpty(token)) {
            binding.swipeLayout.isRefreshing = true
        }
        isLoading = true
        // Region and language come from the default locale, with US and en used when the locale
        // lacks them.
        val region = Locale.getDefault().country.ifEmpty {
            "US"
        }
        val language = Locale.getDefault().language.ifEmpty {
            "en"
        }
        lifecycleScope.launch {
            // Any exception thrown by the request is routed to onVideosError instead of escaping
            // the coroutine.
            runCatching {
                if (TextUtils.isEmpty(title)) {
                    AppApi.getInstance().getTrendVideos(trendRegion = region, language = language, pageToken = token.orEmpty())
                } else {
                    AppApi.getInstance().getEpisodes(animeName = title.toString(), language = language, pageToken = token.orEmpty(), trendRegion = region)
                }
            }.onSuccess {
                onVideosLoaded(it, token, title)
            }.onFailure {
                onVideosError(token)
            }


        }
    }


    /**
     * Restores the cached trending list first, then decides whether a network request is still
     * needed.
     */
    private fun loadCachedVideos() {
        val cachedList = App.instance.prefs.youtubeData
        // A parse failure is swallowed, leaving the adapter as it was and falling through to the
        // fetch check.
        if (cachedList != null) {
            try {
                val videoListTypeToken = VideoListTypeToken().type
                val videoList =
                    Gson().fromJson<ArrayList<YoutubeItem>>(cachedList, videoListTypeToken)
                // Restoring the saved token lets endless scrolling continue after the cached first
                // page.
                nextPageToken = App.instance.prefs.youtubeToken
                videoList.shuffle()
                adapter?.setItems(videoList)
                pageIndex = 0
                onDataChanged()
            } catch (ex: java.lang.Exception) {

            }
        }

        // Example: 12 cached items and a timer set 20 minutes ago returns early; 9 items, or a
        // timer 61 minutes old, triggers a fetch.
        if (title.isNullOrEmpty()) {
            // skip the request while the cached list is younger than an hour and has enough items
            if (!cachedList.isNullOrEmpty() && App.instance.prefs.youtubeUpdateTimer != 0L &&
                Date().time - App.instance.prefs.youtubeUpdateTimer < 3600000L && adapter!!.itemCount >= 10
            ) {
                return
            }
            fetchVideos(null, null)
            // The timer is stamped when the request starts, whatever its outcome.
            App.instance.prefs.youtubeUpdateTimer = Date().time
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_youtube_home, container, false)
        binding = RecyclerSwipeRefreshBinding.bind(rootView)
        // A "title" argument switches the fragment to episode mode, and pageToken copies it so
        // scroll and refresh ask for the same title.
        arguments?.let { bundle ->
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
                pageToken = title
            }
        }

        // 8 is the data binding variable id for the item
        adapter = object : BindingMultiAdapter<YoutubeItem>(R.layout.layout_video_thumb_item, 8) {

            override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                val item = this@YoutubeVideosFragment.adapter?.getItem(position)
                if (item?.itemType == 0) {
                    // video item
                    val date = item.snippet?.publishedAt
                    // publishedAt is parsed with a literal Z suffix; text that does not match
                    // throws ParseException and the raw string is shown instead.
                    val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                    val outputDateFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.getDefault())
                    val joinDate = try {
                        outputDateFormat.format(inputDateFormat.parse(date))
                    } catch (ex: ParseException) {
                        date
                    }
                    val binding = holder.binding as YoutubeItemBinding
                    // The formatted publish date is written into the view named duration.
                    binding.duration.text = joinDate
                    binding.infoLayout.setOnClickListener {
                        startActivity(
                            YoutubeVideoPlayerActivity.createIntent(
                                requireActivity(),
                                item
                            )
                        )
                    }

                } else if (item?.itemType == 3) {
                    // header item with a close button
                    (holder.binding as LayoutHeaderItemBinding).closeButton.setOnClickListener {
                        // Clearing pageToken makes later scroll and refresh requests fetch
                        // trending; the first trending page then replaces the list.
                        pageToken = null
                        fetchVideos(null, null)
                    }
                }
            }
        }

        val linearLayoutManager = LinearLayoutManager(activity)
        // The work is posted to the RecyclerView so the adapter change runs after the current
        // scroll callback returns.
        val onScrollListener = object : EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                binding.recyclerView.post {
                    // Loads only when no request is in flight, the list is not empty and another
                    // page exists.
                    if (!isLoading && (adapter?.itemCount ?: 0) > 0 && !TextUtils.isEmpty(nextPageToken)) {
                        isLoading = true
                        //loading view will be auto removed on data fetched
                        adapter?.addLoadingItem()
                        fetchVideos(nextPageToken, pageToken)
                    }
                }
            }
        }

        binding.swipeLayout.setOnRefreshListener {
            binding.recyclerView.post {
                if (adapter != null) {
                    // Reloads the first page for the current pageToken, without checking
                    // isLoading.
                    fetchVideos(null, pageToken)
                }
            }
        }
        binding.recyclerView.addOnScrollListener(onScrollListener)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter

        // Trending mode goes through the cache check, while title mode always fetches its first
        // page directly.
        if (title.isNullOrEmpty()) {
            loadCachedVideos()
        }
        if (!TextUtils.isEmpty(title)) {
            fetchVideos(null, title)
        }
        return rootView
    }

    override fun onPause() {
        (activity as? HomeActivity)?.hideSearchPanel()
        super.onPause()
    }

    companion object {
        private val TAG = YoutubeVideosFragment::class.java.simpleName

        /**
         * Stores the title under the "title" key that onCreateView reads to enter episode mode.
         */
        fun newInstance(animeTitle: String): YoutubeVideosFragment {
            val args = Bundle()
            args.putString("title", animeTitle)
            val fragment = YoutubeVideosFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
