/*
 * Shows a profile screen, either for another user (opened with the extras that newIntentWithExtras
 * writes) or for the signed-in user when those extras are missing. onCreate needs a signed-in user
 * in App.instance.user, then runs setupContent, applyTheme and setupTabs in that order.
 * setupContent fills the header from extras or from the stored user, and launches coroutines that
 * fetch the profile and, for the own profile, the watch history. setupTabs creates the two pager
 * fragments that those coroutines later feed. Results reach a fragment only when it is added.
 */
package com.bravitor.app.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingAdapters
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.adapter.HomePagerAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.ProfileBinding
import com.bravitor.app.fragments.episodes.EpisodesFragment
import com.bravitor.app.fragments.episodes.UserSubFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.TimeAgoFormatter
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.UserModel
import com.bravitor.app.response.EpisodesResponse
import com.bravitor.app.response.ProfileResponse
import com.bravitor.app.response.showResponseError
import com.bravitor.app.room.AppDatabase
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import android.widget.TextView
import kotlinx.coroutines.launch

class ProfileActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener{
	companion object {
		fun newIntent(context: Context): Intent {
			return Intent(context, ProfileActivity::class.java)
		}

		/**
		 * Only these seven keys are written. For an intent built here, setupContent's reads of
		 * posts, followers, following and watch_time fall back to null, null, null and 0.0.
		 */
		fun newIntentWithExtras(context: Context, id: Int, userName: String, image: String?, cover: String?, type: Int, status: Int, userTimestamp: String): Intent {
			val intent = Intent(context, ProfileActivity::class.java)
			intent.putExtra("id", id)
			intent.putExtra("name", userName)
			intent.putExtra("image", image)
			intent.putExtra("cover", cover)
			intent.putExtra("type", type)
			intent.putExtra("status", status)
			intent.putExtra("timestamp", userTimestamp)
			return intent
		}
	}
	private lateinit var binding: ProfileBinding
	/**
	 * User type read from the extras and passed to bindUserInfo for the avatar border style.
	 */
	private var type = 0
	private var status = 0
	private var userId: Int = 0
	private var userName: String? = null
	private var postsText: String? = null
	private var followersText: String? = null
	private var followingText: String? = null
	/**
	 * Minutes taken from the extras. When it is 0.0, setupTabs creates a plain EpisodesFragment
	 * instead of calling newInstance.
	 */
	private var watchTimeMins = 0.0
	private var watchTimeFragment: EpisodesFragment? = null
	private var animeListFragment: UserSubFragment? = null
	private var loadingDialog: Dialog? = null
	private var user: UserModel? = null
	private var animeAdapter: BindingBaseAdapter<AnimeModel>? = null
	private var touchView: TextView? = null
	private var pagerAdapter: HomePagerAdapter? = null
	private val logTag: String = ProfileActivity::class.java.name

	/**
	 * Replaced only when a profile response has a non-empty anime id list.
	 */
	var animeIds: List<Int> = ArrayList()
	/**
	 * Set to true after the profile fetch finishes, or after the history fetch succeeds with the
	 * fragment added, or after it fails.
	 */
	var dataLoaded = false
	private var imageUrl: String? = null
	var episodeModels: List<EpisodeModel>? = null
	/**
	 * Whole minutes, truncated from the profile's total watch minutes.
	 */
	var watchTime: Long = 0
	/*-------initialization-----*/
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ProfileBinding.inflate(layoutInflater)
		setContentView(binding.root)
		val aUser = App.instance.user
		// Without a signed-in user the screen closes at once. Later code dereferences user with
		// !!.
		if (null == aUser) {
			finish()
			return
		}
		user = aUser
		animeAdapter = BindingBaseAdapter(R.layout.anime_item, 6)
		setupContent()
		applyTheme()
		setupTabs()
	}

	/*-----listeners-----*/
	override fun onClick(v: View) {
		when (v.id) {
			// Both the avatar and the settings button open profile editing. Only the own-profile
			// branch registers these listeners. On RESULT_OK the user is re-read from App and the
			// header is rebound, with email shown.
			R.id.imageLayout ,R.id.settings -> launchActivityForResult(EditProfileActivity.createIntent(this)) { result: ActivityResult ->
				if (result.resultCode == RESULT_OK) {
					user = App.instance.user
					binding.email.visibility = View.VISIBLE
					bindUserInfo(user!!.name, user!!.image, user!!.coverImage, user!!.email, user!!.userType, user!!.userTimestamp)
				}
			}
		}
	}

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
		// Down highlights touchView and up clears it and dismisses any loading dialog. Returning
		// true consumes every event, including moves and cancels.
		if (event.action == MotionEvent.ACTION_DOWN) {
			touchView!!.setBackgroundResource(R.drawable.left_button_shape)
		} else if (event.action == MotionEvent.ACTION_UP) {
			touchView!!.setBackgroundResource(android.R.color.transparent)
			if (null != loadingDialog) loadingDialog!!.dismiss()
		}
		return true
	}
	/*----setup anime user heading----*/
	private fun setupContent() {
		val bundle = intent.extras
		// Both id and type must be present to treat this as another user's profile. Any other
		// intent falls to the own-profile branch.
		if (null != bundle && bundle.containsKey("id") && bundle.containsKey("type")) {
			val extras = intent.extras!!
			userId = extras.getInt("id")
			type = extras.getInt("type")
			status = extras.getInt("status")
			val coverImage = extras.getString("cover")
			val timestamp = extras.getString("timestamp")
			userName = extras.getString("name")
			postsText = extras.getString("posts")
			followersText = extras.getString("followers")
			followingText = extras.getString("following")
			watchTimeMins = extras.getDouble("watch_time")
			imageUrl = extras.getString("image")
			binding.posts.text = postsText
			binding.followers.text = followersText
			binding.following.text = followingText
			// Another user's profile hides settings and email and registers no click listeners, so
			// it cannot be edited.
			binding.settings.visibility = View.GONE
			binding.email.visibility = View.GONE
			bindUserInfo(userName, imageUrl, coverImage, null, type, timestamp)
			// short is false here and is forwarded to the watch-time fragment's updateProgress.
			loadUserProfile(userId, false)
			// The fetch runs asynchronously, so the counts stay as the extras' values until a
			// successful response overwrites them.
			binding.posts.text = postsText
			binding.followers.text = followersText
			binding.following.text = followingText
		} else {
			// A userId of 0 tells setupTabs to give UserSubFragment no arguments.
			userId = 0
			binding.settings.setOnClickListener(this)
			binding.imageLayout.setOnClickListener(this)
			binding.email.visibility = View.VISIBLE
			loadUserProfile(user?.userId ?: 0, true)
			// setMargins takes raw pixels, so the top margin is 10 px, not 10 dp.
			setMargins2(binding.followingInfoLayout, 0, 10, 0, 0)
			bindUserInfo(user!!.name, user!!.image, user!!.coverImage, user!!.email, user!!.userType, user!!.userTimestamp)
			loadHistory()
			// postsText and the other texts are never set in this branch, so the counts are blank
			// until the profile fetch succeeds.
			binding.posts.text = postsText
			binding.followers.text = followersText
			binding.following.text = followingText
		}
	}

	private fun bindUserInfo(name: String?, image: String?, coverImage: String?, email: String?, userType: Int, timestamp: String?) {
		/*------set name, email and avatar------*/
		try {
			// Any failure leaves createdTime unchanged, including a null timestamp failing the !!
			// or a parse error.
			val time = AppHelper.clampToNow(AppHelper.parseDateTimeLocal(timestamp!!).time)
			binding.createdTime.text = (TimeAgoFormatter.getTimeAgo(time))
		} catch (ignore: Exception) {
		}
		BindingAdapters.loadImageWithProgress(binding.imageLayout, image)
		if (!coverImage.isNullOrEmpty()) {
            // On a failed load the cover falls back to the temp drawable. Both callbacks return
            // false, so Glide still handles the request normally.
            AppHelper.loadImageDrawable(binding.backgroundImage, coverImage, object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
					binding.backgroundImage.setImageResource(R.drawable.temp)
                    return false
                }
                override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    return false
                }
            })
		} else {
			binding.backgroundImage.setImageResource(R.drawable.temp)
		}
		// name must be non-null here or the !! throws. The toolbar title uses the raw name, while
		// the label uses the unescaped one.
		binding.userName.text = (AppHelper.unescapeHtml(name!!))
		binding.email.text = email
		binding.collapsingToolbar.title = name
		AppHelper.applyBorderStyle(this, binding.userImage, userType)
	}

	private fun loadUserProfile(userId: Int, short: Boolean) {
		if (null == this.user) return
		lifecycleScope.launch {
			val data = fetchProfile(userId)
			val user = App.instance.user
			val response = (data.data as ProfileResponse?)
			// Caching happens only when the fetched id is the signed-in user's id. The new user is
			// stored in prefs and cached rows for the returned anime ids are deleted. Viewing
			// another user skips this.
			if (user != null && userId == user.userId) {
				if (null != response && null != response.user) {
					AppPrefs.getInstance().user = response.user
					if (null != response.animeIds && response.animeIds!!.isNotEmpty()) {
						val dao = AppDatabase.getInstance().cacheDao
						dao.deleteByIds(response.animeIds!!)
					}
				}
			}
			// Stops before touching views once the activity is finishing. The prefs and cache
			// updates above have already run.
			if (isFinishing) return@launch
			if (!data.success) {
				data.showResponseError()
			} else {
				// Counts are shown only on success. On failure the error is shown and the earlier
				// texts remain.
				binding.posts.text = (response?.user?.totalPosts.toString())
				binding.followers.text = (response?.user?.totalFollowers.toString())
				binding.following.text = (response?.user?.totalFollowing.toString())
			}
			if (null != response) {
				if (null != response.animeIds && response.animeIds!!.isNotEmpty()) {
					animeIds = response.animeIds!!
					// The list is pushed to the fragment only when it is added. It is also kept in
					// animeIds either way.
					if (animeListFragment!!.isAdded) animeListFragment!!.updateResult(response.animeIds)
				}
			}
			// For example, 95.7 minutes becomes 95. A missing response or user gives 0.
			watchTime = (response?.user?.userTotalWatchMins ?: 0.0).toLong()
			if (watchTimeFragment?.isAdded == true) watchTimeFragment?.updateProgress(response?.user?.userTotalWatchMins ?: 0.0, short)
			dataLoaded = true
		}
	}

	private suspend fun fetchProfile(userId: Int) = safeApi {
		AppApi.getInstance().getProfile(userId)
	}

	private fun loadHistory() {
		if (null == user) return
		lifecycleScope.launch {
			val data = fetchHistory()
			// If the fragment is not yet added on success, the episodes are dropped and dataLoaded
			// is left as it was.
			if (isFinishing) return@launch
			if (data.success) {
				if (watchTimeFragment!!.isAdded) {
					episodeModels = data.episodeModels
					// The field gets an empty list on null, but the fragment receives
					// data.episodeModels as returned.
					if (null == episodeModels) episodeModels = ArrayList()
					if (watchTimeFragment?.isAdded == true) watchTimeFragment?.showEpisodes(data.episodeModels)
					dataLoaded = true
				}
			} else {
				data.showResponseError()
				dataLoaded = true
			}
		}
	}

	private suspend fun fetchHistory(): EpisodesResponse = safeApi {
		AppApi.getInstance().getHistory()
	}

	/**
	 * Does nothing when the view's layout params carry no margins.
	 */
	private fun setMargins2(v: View, left: Int, top: Int, right: Int, bottom: Int) {
		val p = v.layoutParams
		if (p is ViewGroup.MarginLayoutParams) {
			val params = p
			params.setMargins(left, top, right, bottom)
			v.requestLayout()
		}
	}

	/*----setup watch time tabs-----*/
	private fun setupTabs() {
		watchTimeFragment = if (0.0 != watchTimeMins) EpisodesFragment.newInstance(watchTimeMins) else EpisodesFragment()
		val args = Bundle()
		args.putInt("id", userId)
		animeListFragment = UserSubFragment()
		// Arguments are attached only for another user's profile (non-zero userId).
		if (0 != userId) animeListFragment!!.arguments = args
		binding.tabLayout.setupWithViewPager(binding.viewPager)
		binding.backButton.setOnClickListener { v: View? -> onBackPressed() }
		pagerAdapter = HomePagerAdapter(supportFragmentManager)
		pagerAdapter!!.addFragment(null, watchTimeFragment!!, R.drawable.ic_insert_chart_black_24dp)
		// The anime list tab is added only when App.isRestricted() returns true. Otherwise the
		// pager has just the watch-time tab.
		if (App.isRestricted()) pagerAdapter!!.addFragment(null, animeListFragment!!, R.drawable.ic_subscriptions_icon)
		binding.viewPager.adapter = pagerAdapter
		// setupWithViewPager has already created one tab per adapter page, so each tab index lines
		// up with pagerAdapter.pages.
		tintTabIcons()
		// Extending ViewPagerOnTabSelectedListener and calling super keeps the tab and pager in
		// sync. The overrides only recolor the icons: orange when selected and colorIcon when
		// unselected. Errors such as a tab without an icon are swallowed.
		binding.tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager) {
			override fun onTabReselected(tab: TabLayout.Tab?) {
				super.onTabReselected(tab)
			}

			override fun onTabSelected(tab: TabLayout.Tab) {
				super.onTabSelected(tab)
				try {
					val color2 = ContextCompat.getColor(this@ProfileActivity, R.color.colorOrange)
					tab.icon!!.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
				} catch (ignore: java.lang.Exception) {
				}
			}

			override fun onTabUnselected(tab: TabLayout.Tab?) {
				super.onTabUnselected(tab)
				try {
					val color2 = ContextCompat.getColor(this@ProfileActivity, R.color.colorIcon)
					tab!!.icon!!.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
				} catch (ignore: java.lang.Exception) {
				}
			}
		})
	}

	/**
	 * Icons come from the adapter's pages by index. Tab 0 starts orange to match the first page.
	 * The others use colorIcon, or white in debug mode. Any exception stops tinting silently.
	 */
	private fun tintTabIcons() {
		try {
			val count = binding.tabLayout.tabCount
			if (count > 0) for (i in 0 until count) {
				binding.tabLayout.getTabAt(i)!!.setIcon(pagerAdapter!!.pages[i].icon)
				if (i == 0) {
					val color2 = ContextCompat.getColor(this, R.color.colorOrange)
					binding.tabLayout.getTabAt(i)!!.icon!!.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
				} else {
					val color = ContextCompat.getColor(this, R.color.colorIcon)
					var color2 = color
					if (App.instance.isDebugMode) {
						color2 = ContextCompat.getColor(this, R.color.white)
					}
					binding.tabLayout.getTabAt(i)!!.icon!!.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
				}
			}
		} catch (ignore: java.lang.Exception) {
		}
	}

	/**
	 * Only in debug mode, the theme is switched and the toolbar, tabs, pager, collapsing scrim and
	 * status bar turn colorThemeBlack. The status bar color is set only on Lollipop or newer.
	 */
	private fun applyTheme() {
		if (App.instance.isDebugMode) {
			setTheme(R.style.AppThemeEnable)
			binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
			binding.tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
			binding.viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
			binding.collapsingToolbar.setContentScrimResource(R.color.colorThemeBlack)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
		}
	}
}
