/*
 * Screen for finding anime and asking for them to be added. On open it pages a list of
 * already-requested titles from AppApi into the RecyclerView. Searching swaps the same
 * RecyclerView to a second adapter that is filled from searchMulti, keeping only results whose ids
 * include 16. Tapping a row in either list confirms by dialog, then requestAnimeApi checks the
 * local database for a duplicate before posting. The flags searchMode, totalPages and
 * requestInProgress are shared between the scroll listener, the search callback and the request
 * coroutine.
 */
package com.bravitor.app.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.ActivityAnimeRequestBinding
import com.bravitor.app.helper.ApiFactory
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.EndlessScrollListener
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.helper.safeApi
import com.bravitor.app.helper.showToast
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.AnimeRequestedModel
import com.bravitor.app.model.NewAnimeRequestModel
import com.bravitor.app.model.SeasonModel
import com.bravitor.app.response.BaseResponse
import com.bravitor.app.response.NewAnimeResponse
import com.bravitor.app.response.isSuccess
import com.bravitor.app.response.showResponseError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnimeRequestActivity : BaseActivity() {
    lateinit var binding: ActivityAnimeRequestBinding
    private val tag: String = AnimeRequestActivity::class.java.simpleName
    private var requestedAnimeAdapter: BindingBaseAdapter<AnimeRequestedModel>? = null
    private var newAnimeAdapter: BindingBaseAdapter<NewAnimeRequestModel>? = null
    private var searchCall: Call<BaseResponse>? = null

    /**
     * Set by searchAnime. While true, the endless scroll listener pages search results instead of
     * the requested list.
     */
    private var searchMode: Boolean = false
    /**
     * Page count from the latest search response. It is reset to 0 on a first-page search, so no
     * further pages load until a response arrives.
     */
    private var totalPages: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent? = intent
        binding = ActivityAnimeRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The "text" extra comes from createIntent. Dispatchers.Main posts the coroutine, so the
        // search runs after onCreate has set up the adapters and listeners below.
        if (intent != null && intent.extras != null) {
            val text = intent.extras!!.getString("text")
            if (!text.isNullOrBlank())
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.searchText.setText(text)
                    searchAnime(text)
                }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager

        newAnimeAdapter = BindingBaseAdapter(R.layout.new_anime_item, 6)
        // Hides the keyboard before the confirmation dialog. Choosing yes sends the tapped search
        // result as it is.
        newAnimeAdapter?.setClickListener { data, _ ->
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(binding.searchText.windowToken, 0)
            AlertDialog.Builder(this)
                .setTitle(R.string.send_request)
                .setMessage(null)
                .setIcon(android.R.drawable.ic_menu_info_details)
                .setPositiveButton(R.string.yes) { _: DialogInterface?, _: Int -> requestAnimeApi(data) }
                .setNegativeButton(android.R.string.no, null).show()
        }

        requestedAnimeAdapter = BindingBaseAdapter(R.layout.requested_anime_item_layout, 6)
        requestedAnimeAdapter?.setClickListener { data, _ ->
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(binding.searchText.windowToken, 0)
            AlertDialog.Builder(this)
                .setTitle(R.string.send_request)
                .setMessage(null)
                .setIcon(android.R.drawable.ic_menu_info_details)
                .setPositiveButton(R.string.yes) { _: DialogInterface?, _: Int ->
                    val newAnimeRequestModel =
                        NewAnimeRequestModel().apply {
                            releaseDate = data.releaseDate
                            name = data.title
                            posterPath = data.image
                            mediaType = data.type
                            id = data.tmdbId
                        }

                    requestAnimeApi(newAnimeRequestModel)

                }
                .setNegativeButton(android.R.string.no, null).show()
        }
        binding.recyclerView.adapter = requestedAnimeAdapter

        // The two modes page differently. In search mode, with totalPages 3, page 2 fetches search
        // page 3 and page 3 fetches nothing. Otherwise the item count is passed as the page
        // argument, so 20 loaded rows call getAnimeRequests(20), and the result is appended.
        binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                Timber.d("onLoadMore: page: $page, totalItemsCount: $totalItemsCount")
                if (searchMode) {
                    if (page < totalPages)
                        if (binding.searchText.text.toString().isNotBlank())
                            searchAnime(binding.searchText.text.toString(), page + 1)
                } else
                    loadRequestedAnimeList(totalItemsCount)
            }

        })
        binding.backButton.setOnClickListener { this.finish() }
        binding.doneButton.setOnClickListener {
            // TextUtils.isEmpty lets whitespace-only text through, unlike the isNullOrBlank check
            // on the intent extra.
            if (TextUtils.isEmpty(binding.searchText.text.toString()))
                return@setOnClickListener
            searchAnime(binding.searchText.text.toString())
        }

        binding.searchText.setOnEditorActionListener { _: TextView?, i: Int, _: KeyEvent? ->
            if (i == EditorInfo.IME_ACTION_SEND) {
                if (TextUtils.isEmpty(binding.searchText.text.toString()))
                    return@setOnEditorActionListener true
                searchAnime(binding.searchText.text.toString())

                return@setOnEditorActionListener true
            }
            false
        }
        // Debug mode recolours the toolbar, background and done icon with the black theme.
        if (App.getInstance().isDebugMode) {
            binding.toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorThemeBlack
                )
            )
            binding.main.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorThemeBlack
                )
            )
            binding.doneButton.setColorFilter(
                ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.SRC_IN
            )
        }

        // Window.statusBarColor exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && App.getInstance().isDebugMode) {
            window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
        }

        // Page 0 replaces the adapter contents rather than appending.
        loadRequestedAnimeList()

    }

    /**
     * Page 0 calls updateItems and any higher value calls addItems. A null data list becomes empty
     * and null entries are dropped. On failure the existing rows stay, and the progress bar is
     * hidden in both outcomes.
     */
    private fun loadRequestedAnimeList(page: Int = 0) {
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val response =
                safeApi { AppApi.getInstance4().getAnimeRequests(page) }
            if (response.success) {
                val list = response.data
                if (page > 0)
                    requestedAnimeAdapter?.addItems(list?.filterNotNull() ?: ArrayList())
                else
                    requestedAnimeAdapter?.updateItems(list?.filterNotNull() ?: ArrayList())
            } else {
                response.showResponseError()
            }
            binding.progressBar.visibility = View.GONE
        }
    }


    /**
     * Returns the launched Job. Local lookup, the duplicate check and the network call run in
     * sequence inside one coroutine.
     */
    private fun requestAnimeApi(data: NewAnimeRequestModel) = lifecycleScope.launch {
        showLoader(binding.main, "Please wait!", title = "Sending Anime Request")
        val db = App.getDatabase()
        // Only movies fall back to the season table when no anime matches the id
        val v = if (data.mediaType == "movie")
            db.animeDao().getAnimeById(data.id) ?: db.seasonDao().getSeasonByNumber(data.id)
        else
            db.animeDao().getAnimeById(data.id)
        // The lookup can yield an AnimeModel, a SeasonModel or null, and only the first two carry
        // a title for the toast.
        val title = when (v) {
            is AnimeModel -> v.title
            is SeasonModel -> v.title
            else -> null
        }
        // A local match stops here with a toast, so no request reaches the server.
        if (v != null) {
            hideLoader(binding.main)
            AppHelper.showToast("Requested Anime already in list with title: $title")
            return@launch
        }
        showLoader(binding.main, "Sending request...")
        // A request already in flight makes this one return. The flag is cleared only after the
        // response below has been handled.
        if (requestInProgress)
            return@launch
        requestInProgress = true
        // The call runs on the IO dispatcher. mediaType defaults to "tv", and the title is the
        // first non-null of title, name and originalName. If all three are null, the !! throws
        // inside the safeApi block. date falls back to releaseDate.
        val response = withContext(BaseActivity.ioDispatcher) {
            safeApi {
                AppApi.getInstance4().requestAnime(
                    AppHelper.getDeviceId(this@AnimeRequestActivity),
                    data.id,
                    data.mediaType ?: "tv",
                    (data.title ?: data.name ?: data.originalName)!!,
                    data.imageFullPath,
                    data.date ?: data.releaseDate
                )
            }
        }
        hideLoader(binding.main)
        if (response.isSuccess) {
            showToast("Your anime request has been sent successfully we will process your request sooner.", 1)
            // RESULT_OK lets the launching screen know at least one request was accepted.
            setResult(RESULT_OK)
        } else
            response.showResponseError()
        requestInProgress = false
        // Runs after every attempt that reaches the server, success or failure, when
        // AdController's interval allows. The activity is passed weakly.
        if (AdController.shouldShowByInterval()) {
            AdController.showInterstitial(WeakReference(this@AnimeRequestActivity))
        }
    }

    private var requestInProgress: Boolean = false

    /**
     * Clears any loader left showing and cancels searchCall when the screen leaves view.
     */
    override fun onStop() {
        super.onStop()
        hideLoader(binding.main)
        searchCall?.cancel()
    }

    /**
     * pageNo 1 starts a fresh search: totalPages goes to 0 and earlier results are cleared. Later
     * pages append to the same adapter.
     */
    private fun searchAnime(text: String, pageNo: Int = 1) {
        searchMode = true

        binding.listTitle.visibility = View.GONE
        if (pageNo == 1) {
            totalPages = 0
            newAnimeAdapter?.clearItems()
        }
        binding.progressBar.visibility = View.VISIBLE
        binding.messageText.visibility = View.GONE
        binding.recyclerView.adapter = newAnimeAdapter
        // The device's default locale language, lowercased, is sent as the region. A null tmdbKey
        // is sent as an empty string.
        val region = Locale.getDefault().language.lowercase(Locale.getDefault())
        ApiFactory().createAppApi().searchMulti(pageNo, text, region, App.getAppConfig().tmdbKey ?: "")
            .enqueue(object : Callback<NewAnimeResponse?> {
                // A null body, as with an HTTP error, only hides the progress bar and leaves
                // totalPages unchanged.
                override fun onResponse(call: Call<NewAnimeResponse?>, response: Response<NewAnimeResponse?>) {
                    val resp = response.body()
                    if (resp != null) {
                        totalPages = resp.totalPages
                        for (model in resp.newAnimeRequestModels) {
                            // Only models whose ids contain 16 are shown, so a page can add no
                            // rows at all.
                            if (model.ids.contains(16))
                                newAnimeAdapter?.addItem(model)
                        }
                        // itemCount covers every page loaded so far. The empty message appears
                        // only when nothing has matched across all of them.
                        if (newAnimeAdapter!!.itemCount == 0) {
                            binding.messageText.visibility = View.VISIBLE
                        }

                    }
                    binding.progressBar.visibility = View.GONE
                }

                // A transport failure shows the message text whatever rows are already present.
                override fun onFailure(call: Call<NewAnimeResponse?>, t: Throwable) {
                    binding.progressBar.visibility = View.GONE
                    binding.messageText.visibility = View.VISIBLE
                }
            })
    }

    companion object {
        /**
         * str goes under "text", which onCreate reads to prefill the field and start a search. A
         * null or blank value opens the screen on the requested list only.
         */
        fun createIntent(context: Context, str: String?): Intent {
            val intent = Intent(context, AnimeRequestActivity::class.java)
            intent.putExtra("text", str)
            return intent
        }
    }
}
