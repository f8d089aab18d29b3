/*
 * Plays a YouTube entry's details and lists related videos in a paged, endlessly scrolling list.
 * onCreate takes the video from one of three intent extras, binds what it already has, then builds
 * the list and requests the first page. loadData fetches each page on the main dispatcher and
 * either replaces or appends the adapter's rows, depending on whether a page token was passed. The
 * loading flag and the nextPageToken field are shared between loadData and the scroll listener, so
 * only one request runs at a time and paging stops once no token is returned. Tapping a row
 * rebinds the header to that video.
 */
package com.bravitor.app.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingAdapters
import com.bravitor.app.adapter.BindingMultiAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.VideoPlayerBinding2
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.EndlessScrollListener
import com.bravitor.app.model.UserModel
import com.bravitor.app.model.youtube.YoutubeItem
import com.bravitor.app.response.youtube.YoutubeModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.Locale

class YoutubeVideoPlayerActivity : BaseActivity() {

    companion object IntentFactory {
        /**
         * Serializes the item to JSON under youtube_item, which onCreate reads back and converts
         * with toYoutubeModel.
         */
        fun createIntent(context: Context, model: YoutubeItem): Intent {
            return Intent(
                context,
                YoutubeVideoPlayerActivity::class.java
            ).apply {
                putExtra("youtube_item", Gson().toJson(model))
            }
        }
    }

    lateinit var binding: VideoPlayerBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // The extras are checked in this order: youtube_item, youtube_model, video_id. The first
        // two bind the header at once and show the details. With video_id only, the spinner stays
        // up until loadData's callback.
        if (intent.extras?.containsKey("youtube_item") == true) {
            youtubeModel =
                Gson().fromJson(intent.getStringExtra("youtube_item"), YoutubeItem::class.java)
                    .toYoutubeModel()
            videoId = youtubeModel?.videoId
            bindModel(youtubeModel!!)
            binding.progress.visibility = View.GONE
            binding.detailLayout.visibility = View.VISIBLE
        } else if (intent.extras?.containsKey("youtube_model") == true) {
            youtubeModel =
                Gson().fromJson(intent.getStringExtra("youtube_model"), YoutubeModel::class.java)
            videoId = youtubeModel?.videoId
            bindModel(youtubeModel!!)
            binding.progress.visibility = View.GONE
            binding.detailLayout.visibility = View.VISIBLE
        } else if (intent.extras?.containsKey("video_id") == true) {
            videoId = intent.getStringExtra("video_id")
            // An empty or missing id finishes the activity. The return skips setupRecyclerView and
            // loadData, so no request is made.
            if (TextUtils.isEmpty(videoId)) {
                finish()
                return
            }
        } else {
            finish()
            return
        }
        if (savedInstanceState != null) {
            // Reads an Int stored under VIDEO_TIME when the activity is recreated; otherwise
            // videoTime keeps 0.
            videoTime = savedInstanceState.getInt("VIDEO_TIME")
        }
        setupRecyclerView()
        loadData(null)
    }

    private fun bindItem(item: YoutubeItem) {
        binding.newsTitle.text = item.snippet?.title
        val likeCount = item.likes
        // Replacing videoId means later loadData calls query videos related to the tapped item.
        videoId = item.id?.videoId
        BindingAdapters.setLikesCount(binding.likeCounter, likeCount)
        BindingAdapters.setViewsCount(binding.views, item.views)
        BindingAdapters.setTimeAgo(binding.txtNewsDate, item.snippet?.publishedAt)
    }

    private fun bindModel(item: YoutubeModel) {
        BindingAdapters.setLikesCount(binding.likeCounter, item.likes)
        BindingAdapters.setViewsCount(binding.views, item.views)
        binding.newsTitle.text = item.title
        BindingAdapters.setTimeAgo(binding.txtNewsDate, item.timestamp)
    }

    private fun setupRecyclerView() {
        adapter = BindingMultiAdapter<YoutubeItem>(R.layout.layout_video_thumb_item_small, 8)
        adapter?.setItemClickListener(object : BindingMultiAdapter.ItemClickListener<YoutubeItem> {
            override fun onItemClick(view: View, model: YoutubeItem, position: Int) {
                bindItem(model)
            }
        })
        val layout = LinearLayoutManager(this@YoutubeVideoPlayerActivity)
        val endlessScrollListener = object : EndlessScrollListener(layout) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                binding.recyclerView.post {
                    // Posted so the check and the adapter change run after the current scroll
                    // callback. The loading guard stops a second request while one is in flight,
                    // and an empty or null token means there are no more pages.
                    if (!loading && !TextUtils.isEmpty(nextPageToken)) {
                        loading = true
                        adapter?.addLoadingItem()
                        loadData(nextPageToken)
                    }
                }
            }
        }
        binding.recyclerView.addOnScrollListener(endlessScrollListener)
        binding.recyclerView.layoutManager = layout
        binding.recyclerView.adapter = adapter
    }

    private var adapter: BindingMultiAdapter<YoutubeItem>? = null
    private var videoId: String? = null
    private var videoTime: Int = 0
    private var nextPageToken: String? = null
    private var youtubeModel: YoutubeModel? = null
    /**
     * Starts true so the scroll listener can't page before the first loadData finishes.
     */
    private var loading: Boolean = true
    private var ready: Boolean = true
    private var user: UserModel? = App.getAppInstance().user

    /**
     * A null or empty nextPageToken means the first page, whose rows replace the list. Any other
     * token appends rows. This parameter shadows the field, which is updated from the response.
     */
    fun loadData(nextPageToken: String?) {
        loading = true
        // Falls back when the default locale lacks a part. For example, a locale with language fr
        // and no country sends region US and language fr.
        val region: String = Locale.getDefault().country.run {
            if (TextUtils.isEmpty(this)) "US" else this
        }
        val language: String = Locale.getDefault().language.run {
            if (TextUtils.isEmpty(this)) "en" else this
        }
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                // videoId!! is evaluated inside runCatching, so a null id becomes a failed result
                // with no rows added, rather than a crash.
                AppApi.getInstance4()
                    .getRelevantVideos(
                        videoId!!, region, language, nextPageToken ?: ""
                    )
            }.also {
                // Runs whether the call succeeded or failed, so the spinner never stays up after a
                // failed request; the loading row added in onLoadMore goes before new rows are added.
                binding.progress.visibility = View.GONE
                binding.detailLayout.visibility = View.VISIBLE
                adapter!!.removeLastItem()
            }.getOrNull()?.also { videoList ->
                if (TextUtils.isEmpty(nextPageToken)) {
                    this@YoutubeVideoPlayerActivity.nextPageToken = videoList.nextPageToken
                    if (adapter!!.itemCount > 0) adapter!!.clearItems()
                    // Shuffling reorders rows only within the page just fetched. Earlier pages
                    // keep their order.
                    Collections.shuffle(videoList.itemList)
                    adapter!!.setItems(videoList.itemList)
                } else {
                    this@YoutubeVideoPlayerActivity.nextPageToken = videoList.nextPageToken
                    Collections.shuffle(videoList.itemList)
                    adapter!!.appendItems(videoList.itemList)
                }
            }
            // Reached on success and on failure alike, so a failed page leaves the listener free
            // to try again on the next scroll.
            loading = false
        }
    }


    override fun onBackPressed() {
        // Ends the activity directly instead of deferring to the superclass handling.
        finish()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
    }


    override fun onDestroy() {
        // Dismisses the login dialog before the superclass teardown.
        AppHelper.dismissLoginDialog()
        super.onDestroy()
    }
}
