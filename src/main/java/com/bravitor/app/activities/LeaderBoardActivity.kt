/*
 * Shows a leaderboard list that is filled both from a local database table and from a server
 * request. The request runs on creation and on each pull-to-refresh. Any exception from the
 * request is turned into a response object carrying an error code and message, so one
 * success/failure branch handles every outcome. On success with at least ten entries, the top ten
 * user ids go into preferences, the table is replaced and the adapter is updated. The binding and
 * adapter are assigned in onCreate before any fetch starts.
 */
package com.bravitor.app.activities

import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.LeaderBoardAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.LeaderBoardBinding
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.response.LeaderBoardResponse
import com.bravitor.app.response.isSuccess
import kotlinx.coroutines.launch
import timber.log.Timber

class LeaderBoardActivity : BaseActivity() {
    private var binding: LeaderBoardBinding? = null
    private var adapter: LeaderBoardAdapter? = null

    /**
     * The refresh spinner is switched on first and switched off again on each return path below;
     * the coroutine belongs to lifecycleScope, so it is cancelled with the activity.
     */
    private fun getLeaderBoardItems() = lifecycleScope.launch {
        binding!!.swipeLayout.isRefreshing = true
        val response: LeaderBoardResponse = try {
            AppApi.getInstance().getLeaderboard()
        } catch (throwable: Exception) {
            Timber.e(throwable, "Extensions#safeApi")
            // A certificate path failure is recognised only by its message text. The certificate
            // is fetched again, the service is rebuilt and the request is retried once; a failed
            // retry becomes a 503 response.
            if (throwable.message?.contains("java.security.cert.CertPathValidatorException") == true) {
                // Refresh the certificate, rebuild the service and retry once
                if (App.fetchCer(true)) {
                    AppApi.createService()
                    val result = runCatching {
                        AppApi.getInstance().getLeaderboard()
                    }
                    // The exception recorded here is the original one, not any failure from the
                    // retry.
                    if (AppHelper.isNetworkAvailable()) {
                        DebugLogHelper.recordException(throwable)
                    }
                    result.getOrNull() ?: LeaderBoardResponse().apply {
                        errorCode = 503
                        msg = "Some thing went wrong please try again later!"
                    }
                } else {
                    LeaderBoardResponse().apply {
                        errorCode = 503
                        msg = "Error connecting to server!"
                    }
                }
            } else if (
                throwable.message?.contains(" was cancelled", true) == true ||
                throwable.message?.contains("Coroutine was cancelled", true) == true ||
                throwable.message?.contains("was cancelled; job", true) == true) {
                // Cancellation, matched by message, gets code 499 and an empty message, which the
                // failure branch uses to skip the toast.
                LeaderBoardResponse().apply {
                    errorCode = 499
                    msg = ""
                }
            } else {
                if (AppHelper.isNetworkAvailable()) {
                    DebugLogHelper.recordException(throwable)
                }
                LeaderBoardResponse().apply {
                    errorCode = 503
                    msg = "Some thing went wrong please try again later!"
                }
            }
        }
        if (response.isSuccess) {
            val leaderBoardData = response.leaderBoardModels
            // Indices 0 through 9 are read below, so a list of 9 entries returns here and leaves
            // the preferences, the table and the adapter unchanged.
            if (leaderBoardData.isEmpty() || leaderBoardData.size < 10) {
                binding!!.swipeLayout.isRefreshing = false
                return@launch
            }
            App.instance.prefs.topUserId0 = leaderBoardData[0].userId.toString()
            App.instance.prefs.topUserId1 = leaderBoardData[1].userId.toString()
            App.instance.prefs.topUserId2 = leaderBoardData[2].userId.toString()
            App.instance.prefs.topUserId3 = leaderBoardData[3].userId.toString()
            App.instance.prefs.topUserId4 = leaderBoardData[4].userId.toString()
            App.instance.prefs.topUserId5 = leaderBoardData[5].userId.toString()
            App.instance.prefs.topUserId6 = leaderBoardData[6].userId.toString()
            App.instance.prefs.topUserId7 = leaderBoardData[7].userId.toString()
            App.instance.prefs.topUserId8 = leaderBoardData[8].userId.toString()
            App.instance.prefs.topUserId9 = leaderBoardData[9].userId.toString()
            val leaderBoardDao = App.database.leaderBoardDao()
            // Deleting before inserting leaves the table with only the latest list, which is what
            // the cached load in onCreate shows next time.
            leaderBoardDao.deleteAll()
            leaderBoardDao.insertAll(leaderBoardData)
            adapter!!.updateItems(leaderBoardData)
            binding!!.swipeLayout.isRefreshing = false
        } else {
            // Every failure except cancellation shows the try-later toast.
            if (response.errorCode != 499) {
                AppHelper.showToast(getString(R.string.try_later))
            }
            binding!!.swipeLayout.isRefreshing = false
            return@launch
        }
    }

    /**
     * Debug mode uses black for both the background and the status bar; otherwise the background
     * is white and the status bar dark red. The status bar colour is only set on API 21 and above.
     */
    private fun applyThemeColors() {
        if (App.instance.isDebugMode) {
            binding!!.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
        } else {
            binding!!.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
        if (Build.VERSION.SDK_INT >= 21) {
            if (App.instance.isDebugMode) {
                window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
            } else {
                window.statusBarColor = resources.getColor(R.color.colorThemeDarkRed)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = LeaderBoardBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        applyThemeColors()
        // The adapter starts empty and is later filled by both the cached load and the server
        // fetch.
        adapter = LeaderBoardAdapter(ArrayList(), this)
        binding!!.leaderBoardList.layoutManager = LinearLayoutManager(this)
        binding!!.leaderBoardList.setHasFixedSize(true)
        binding!!.leaderBoardList.adapter = adapter
        // The server fetch is launched before the cached rows are read, and both coroutines call
        // updateItems on the same adapter.
        getLeaderBoardItems()
        binding!!.swipeLayout.setOnRefreshListener { getLeaderBoardItems() }
        binding?.backButton?.setOnClickListener {
            finish()
        }
        // Rows saved by an earlier successful fetch are shown from the local table.
        lifecycleScope.launch {
            val data = App.database.leaderBoardDao().getAll()
            adapter!!.updateItems(data)
        }
    }
}
