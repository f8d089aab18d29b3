/*
 * Runs the app's start-up steps in a lifecycle coroutine and hosts the main navigation. onCreate
 * fills a five-item bottom navigation from tabTitles and tabIcons. Indices 0 to 3 are fragments
 * built by tabFactories and kept under the tags tab0 to tab3; index 4 opens the More panel, a view
 * laid over the fragment container. The search panel, the genre list and the More rows are shown
 * and hidden by the methods below. Back closes the More panel first, then the search panel, before
 * leaving.
 */
package com.bravitor.app.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.api.repo.AnimeRepository
import com.bravitor.app.databinding.HomeBinding
import com.bravitor.app.databinding.MoreFragmentBinding
import com.bravitor.app.fragments.SearchFragment
import com.bravitor.app.helper.AppBillingHelper
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.StripeHelper
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.GenreListModel
import com.bravitor.app.provider.Bdjfldjfkjsoiuer
import com.google.gson.Gson
import io.branch.referral.Branch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The launcher: loads the app config and syncs the user, device, genres, ads and FCM token, then
 * hosts the bottom-navigation tabs (home, seasons, subscribed, search) and the More panel.
 */
class HomeActivity : BaseActivity() {

    /**
     * Set once in onCreate; methods that need it return early while it is null.
     */
    var binding: HomeBinding? = null
        private set
    /**
     * Becomes true only after startApp has run every step up to the session refresh.
     */
    var isAppStarted = false
        private set
    /**
     * Inflated on the first showMore and reused after that; null until the More tab is first
     * opened.
     */
    private var more: MoreFragmentBinding? = null
    /**
     * Index i builds the fragment for menu item i. The list's size, 4, is also the More item's
     * index.
     */
    private val tabFactories: List<() -> Fragment> =
        listOf(HomeFragmentFactory2.instance, HomeSecondFragmentFactory.instance, HomeFragmentFactory, SearchFragmentFactory)
    /**
     * There are five titles and four factories; the extra last title is the More item.
     */
    private val tabTitles = listOf("Home", "Seasons", "Subscribed", "Search", "More")
    private val tabIcons = listOf(
        R.drawable.ic_grid_on_black_24dp, R.drawable.ic_view_list_black_24dp, R.drawable.ic_subscriptions_icon,
        android.R.drawable.ic_menu_search, android.R.drawable.ic_menu_more
    )
    /**
     * Saved in onSaveInstanceState and restored on recreation. It never holds the More index,
     * because showTab returns before setting it for that index.
     */
    private var currentTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = HomeBinding.inflate(layoutInflater).also { this.binding = it }
        setContentView(binding.root)
        // isDebugMode selects the black theme colour for the app bar; otherwise it is dark red.
        val dark = App.instance.isDebugMode()
        binding.appbar.setBackgroundColor(ContextCompat.getColor(this, if (dark) R.color.colorThemeBlack else R.color.colorThemeDarkRed))
        // Each item's id and order are its index, so the listener passes the tab index as itemId.
        tabTitles.forEachIndexed { i, title -> binding.bottomNavigation.menu.add(Menu.NONE, i, i, title).setIcon(tabIcons[i]) }
        // Returning true lets the navigation mark the item as selected.
        binding.bottomNavigation.setOnItemSelectedListener { showTab(it.itemId); true }
        binding.search.setOnClickListener { showSearch() }
        binding.removeSearch.setOnClickListener { hideSearchPanel() }
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.messenger.setOnClickListener { contactSupport() }
        // Typing searches the search tab live, and clearing the field clears its results. Nothing
        // happens if the search tab has not been created yet.
        binding.searchText.doAfterTextChanged { text ->
            if (text.isNullOrBlank()) searchFragment()?.clearSearch() else searchFragment()?.search(text.toString())
        }
        // Restores the saved tab, or the home tab on a fresh start.
        showTab(savedInstanceState?.getInt("tab") ?: 0)
        showLoader(binding.mainLayout, getString(R.string.please_wait), false, "Loading")
        lifecycleScope.launch { startApp() }
        // Branch is set up only on a fresh start, not on recreation. Its callback handles the
        // referral params in this activity's scope.
        if (savedInstanceState == null) Branch.sessionBuilder(this).withCallback { params, _ ->
            lifecycleScope.launch { BranchReferralCoroutine(this@HomeActivity, params).run() }
        }.withData(intent?.data).init()
    }

    private suspend fun startApp() {
        // The steps run one after another in this coroutine. If a step not wrapped in runCatching
        // throws, every later step is skipped, including setting isAppStarted.
        Bdjfldjfkjsoiuer.fetchAppConfigModel()
        AnimeListFetchCoroutine().run()
        runCatching { syncUsersOnCreate() }
        runCatching { resolveAdAndCheckDevice() }
        FetchGenresCoroutine()()
        FetchFleekAdsCoroutine()()
        // The token is sent only when one is stored, it is not empty, and it is not yet marked as
        // sent.
        App.instance.prefs.fcmToken?.let { if (it.isNotEmpty() && !App.instance.prefs.isFcmTokenSent) SendFcmTokenCoroutine(it).send() }
        refreshSessionOnSetup()
        // Set before the banner and the pro prompt, so both run with the app marked as started.
        isAppStarted = true
        ShowEpisodeBannerCoroutine(this)()
        AppBillingHelper.instance.showProPromptIfNeeded(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("tab", currentTab)
    }

    /** Shows tab [index] (its fragment is made once and kept), or the More panel for the last tab. */
    private fun showTab(index: Int) {
        val binding = binding ?: return
        // The last menu index, 4, is the More panel, not a fragment.
        if (index == tabFactories.size) return showMore()
        // Choosing any fragment tab hides the More panel if it is open.
        more?.root?.visibility = View.GONE
        currentTab = index
        binding.bottomNavigation.menu.findItem(index)?.isChecked = true
        val transaction = supportFragmentManager.beginTransaction()
        // Every tab fragment is hidden first, then the chosen one is added once or shown again, so
        // at most one tab fragment is visible. Example: the first move from tab 0 to tab 2 hides
        // tab0 and adds tab2; going back shows the existing tab0.
        supportFragmentManager.fragments.filter { it.tag?.startsWith("tab") == true }.forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag("tab$index")
        if (fragment == null) transaction.add(R.id.fragmentContainer, tabFactories[index](), "tab$index") else transaction.show(fragment)
        // Committed at once, so findFragmentByTag finds the fragment right after this call. State
        // loss is allowed, so the switch also works after onSaveInstanceState.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Index 3 is the search tab; this is null until showTab(3) has created it.
     */
    private fun searchFragment() = supportFragmentManager.findFragmentByTag("tab3") as? SearchFragment

    fun showSearch() {
        // The search tab is created first, so the text watcher has a fragment to send queries to.
        showTab(3)
        binding?.apply {
            searchLayout.visibility = View.VISIBLE
            // The genre list is hidden, so the panel shows only the search field.
            recyclerView.visibility = View.GONE
            searchText.requestFocus()
        }
    }

    fun hideSearchPanel() {
        binding?.apply {
            searchLayout.visibility = View.GONE
            recyclerView.visibility = View.GONE
            // Only a non-empty field is cleared, because setting the text fires the watcher, which
            // clears the search results.
            if (searchText.text.isNotEmpty()) searchText.setText("")
            AppHelper.hideKeyboard(searchText)
        }
    }

    /**
     * Reloads the home lists: the anime list is refreshed and the hidden tabs are built anew when next shown.
     * After a sign-in or sign-out ([rebuildCurrent]) the current tab is rebuilt too.
     */
    fun refreshHome(rebuildCurrent: Boolean = false) {
        hideSearchPanel()
        AnimeListFetchCoroutine().run()
        val transaction = supportFragmentManager.beginTransaction()
        // Hidden tab fragments are removed so showTab builds them again. With rebuildCurrent, the
        // visible one is removed too and a fresh one is added under the same tag.
        supportFragmentManager.fragments.filter { (rebuildCurrent || it.isHidden) && it.tag?.startsWith("tab") == true }.forEach { transaction.remove(it) }
        // currentTab always holds a fragment index, so it is within tabFactories.
        if (rebuildCurrent) transaction.add(R.id.fragmentContainer, tabFactories[currentTab](), "tab$currentTab")
        transaction.commitNowAllowingStateLoss()
    }

    /** Lists the stored genres in the search panel; picking one filters the search tab by it. */
    fun setupGenreList() {
        val binding = binding ?: return
        val adapter = BindingBaseAdapter<GenreListModel>(R.layout.genre_item, 6)
        // A pick closes the panel, switches to the search tab and passes the genre on. showTab
        // runs first, so the fragment exists when selectGenre is called.
        adapter.setClickListener { genre, _ ->
            hideSearchPanel()
            showTab(3)
            searchFragment()?.selectGenre(genre)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.searchLayout.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.VISIBLE
        // The list is shown at once and filled when loadGenres finishes.
        lifecycleScope.launch { loadGenres(adapter) }
    }

    /** Refreshes the signed-in user's subscriptions and the More panel's rows. */
    suspend fun refreshSession(refreshSubscriptions: Boolean = true) {
        App.instance.prefs.refreshSession()
        // Subscriptions are refreshed only when asked and only for a signed-in user.
        if (refreshSubscriptions && App.instance.user != null) AnimeRepository.refreshAnimeSubscribers()
        updateMoreRows()
    }

    /** No advertising-id service is available on this build, so the id is empty. */
    suspend fun runResolveAdId(): String = ""

    fun runRestart() = recreate()

    fun runLoadEpisode(videoId: Int) = VideoPlayerActivity.start(this, videoId)

    /**
     * Both loader methods do nothing before onCreate has set binding.
     */
    fun showLoader(loaderText: String, cancelable: Boolean, title: String) {
        binding?.mainLayout?.let { showLoader(it, loaderText, cancelable, title) }
    }

    fun hideLoader() {
        binding?.mainLayout?.let { hideLoader(it) }
    }

    private fun showMore() {
        val binding = binding ?: return
        // The panel is added to the main layout above the bottom navigation, and its listeners are
        // set only on this first inflation; later calls reuse it.
        val more = more ?: MoreFragmentBinding.inflate(layoutInflater, binding.mainLayout, false).also { more = it }.apply {
            binding.mainLayout.addView(root, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply { addRule(RelativeLayout.ABOVE, R.id.bottomNavigation) })
            // Closing returns to the last fragment tab, which hides this panel.
            imageClose.setOnClickListener { showTab(currentTab) }
            profileLayout.setOnClickListener { startActivity(ProfileActivity.newIntent(this@HomeActivity)) }
            settingsLayout.setOnClickListener {
                launchActivityForResult(SettingsActivity.Companion.createIntent(this@HomeActivity)) {
                    // The app check runs again only when settings return RESULT_OK.
                    if (it.resultCode == RESULT_OK) CheckAnimeAppCoroutine(this@HomeActivity).run()
                }
            }
            leaderBoard.setOnClickListener { startActivity(Intent(this@HomeActivity, LeaderBoardActivity::class.java)) }
            downloaderLayout.setOnClickListener { startActivity(DownloaderActivity.createIntent(this@HomeActivity)) }
            requestAnime.setOnClickListener {
                launchActivityForResult(AnimeRequestActivity.createIntent(this@HomeActivity, null)) { if (it.resultCode == RESULT_OK) refreshHome() }
            }
            checkUpdateLayout.setOnClickListener { checkForUpdate() }
            loginLayout.setOnClickListener {
                launchActivityForResult(Intent(this@HomeActivity, LoginActivity::class.java)) {
                    // After a sign-in, the session and subscriptions are refreshed before the home
                    // tabs, including the current one, are rebuilt.
                    if (it.resultCode == RESULT_OK) lifecycleScope.launch { refreshSession(); refreshHome(true) }
                }
            }
            logoutLayout.setOnClickListener { logout() }
            proLayout.setOnClickListener { AppBillingHelper.instance.startPurchaseProcess(this@HomeActivity) }
            manageSubscription.setOnClickListener { openSubscriptionPortal() }
            inviteFriends.setOnClickListener { AppHelper.shareText(this@HomeActivity, getString(R.string.app_name) + " " + AppHelper.playStoreUrl(packageName)) }
            talkSupport.setOnClickListener { contactSupport() }
        }
        // bringToFront keeps the panel drawn above the fragment container in the RelativeLayout.
        more.root.visibility = View.VISIBLE
        more.root.bringToFront()
        // The More item is checked by its index, 4.
        binding.bottomNavigation.menu.findItem(tabFactories.size)?.isChecked = true
        // The rows are refreshed on every show, so changes to sign-in and pro state appear.
        updateMoreRows()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to Stripe only while its helper is active.
        if (StripeHelper.isActive()) StripeHelper.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    private fun updateMoreRows() {
        // Returns early until the panel has been inflated. The login and logout rows exclude each
        // other, as do the buy-pro row and the pro-expiry rows.
        val more = more ?: return
        val loggedIn = App.instance.user != null
        val pro = App.isPurchaseActive
        more.loginLayout.visibility = if (loggedIn) View.GONE else View.VISIBLE
        more.logoutLayout.visibility = if (loggedIn) View.VISIBLE else View.GONE
        more.profileLayout.visibility = if (loggedIn) View.VISIBLE else View.GONE
        more.proLayout.visibility = if (pro) View.GONE else View.VISIBLE
        more.proLayoutExpire.visibility = if (pro) View.VISIBLE else View.GONE
        more.manageSubscription.visibility = if (pro) View.VISIBLE else View.GONE
        more.proLayoutExpireText.text = App.expireDate
    }

    private fun logout() = lifecycleScope.launch {
        // The local user is cleared before the server logout call, so the rows updated below
        // already show the signed-out state.
        App.instance.prefs.saveUser(null)
        LogoutUserCoroutine()()
        updateMoreRows()
        refreshHome(true)
    }

    private fun openSubscriptionPortal() = lifecycleScope.launch {
        val response = safeApi { AppApi.getInstance().getPortal(App.countryCode) }
        val url = response.data
        // The portal opens only for a successful response with a non-blank URL; otherwise the
        // server message is shown.
        if (response.success && !url.isNullOrBlank()) AppHelper.openLink(this@HomeActivity, url) else AppHelper.showToast(response.msg)
    }

    private fun checkForUpdate() = lifecycleScope.launch {
        // The installed versionCode is sent. A successful response with no data means the app is
        // up to date.
        val response = safeApi { AppApi.getInstance().getAppUpdate(packageManager.getPackageInfo(packageName, 0).versionCode) }
        val update = response.data
        when {
            !response.success -> AppHelper.showToast(response.msg)
            update == null -> AppHelper.showToast(R.string.app_up_to_date)
            else -> startActivity(Intent(this@HomeActivity, AppUpdateActivity::class.java).putExtra("app_update_model", Gson().toJson(update)))
        }
    }

    private fun contactSupport() {
        // E-mail feedback is used when Messenger cannot be opened.
        if (!AppHelper.openMessenger(this)) AppHelper.sendFeedbackEmail(this)
    }

    /**
     * Back closes the More panel first, then the search panel, and only then leaves the activity.
     */
    override fun onBackPressed() {
        val binding = binding
        when {
            more?.root?.visibility == View.VISIBLE -> showTab(currentTab)
            binding != null && binding.searchLayout.visibility == View.VISIBLE -> hideSearchPanel()
            else -> super.onBackPressed()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)

        /** Sends the FCM token to the server; the prefs flag is set once it is accepted. */
        fun updateFcmToken(token: String) {
            // Runs in GlobalScope on the IO dispatcher, so the send does not depend on any
            // activity's lifecycle.
            GlobalScope.launch(Dispatchers.IO) { SendFcmTokenCoroutine(token).send() }
        }
    }
}
