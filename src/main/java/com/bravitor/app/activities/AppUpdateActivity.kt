/*
 * Shows an available app update passed in as JSON on the launching intent, downloads its package
 * through the app's shared Fetch client, and hands the finished file to the system installer.
 * onCreate parses the model, wires the views and registers a listener. Tapping update disables the
 * button and enqueues the download. Callbacks for other URLs are ignored, and the listener is
 * removed in onDestroy.
 */
package com.bravitor.app.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.widget.ContentLoadingProgressBar
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.databinding.AppUpdateBinding
import com.bravitor.app.model.AppUpdateModel
import com.google.gson.Gson
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import java.io.File
import timber.log.Timber

class AppUpdateActivity : BaseActivity() {

    private lateinit var binding: AppUpdateBinding

    private lateinit var appUpdateModel: AppUpdateModel
    private var progressBar: ContentLoadingProgressBar? = null
    private var progressText: TextView? = null
    private var updateButton: Button? = null

    private var fetch: Fetch? = null
    private var fetchListener: FetchListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val modelJson = intent.getStringExtra("app_update_model")
        Timber.d("onCreate modelJson: $modelJson")

        // When the extra is missing or empty, onCreate returns after the toast, so no model, click
        // handlers or Fetch listener are set up.
        if (modelJson.isNullOrEmpty()) {
            Toast.makeText(this, "Error checking for update!", Toast.LENGTH_LONG).show()
            return
        }

        // The model's link is both the download URL and the key each callback filters on, and its
        // text fills the description.
        appUpdateModel = Gson().fromJson(modelJson, AppUpdateModel::class.java)

        progressBar = findViewById(R.id.download_progress_bar)
        progressText = findViewById(R.id.progress_text)

        val descriptionText: TextView = findViewById<TextView>(R.id.description)!!

        updateButton = findViewById(R.id.updateButton)

        (updateButton as Button).setOnClickListener { startUpdateDownload() }
        descriptionText.text = appUpdateModel.text

        initFetch()

        binding.backButton.setOnClickListener {
            finish()
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    private fun initFetch() {
        fetch = App.instance.fetchClient
        // The client is shared with the downloads screen, so only the update's own download is shown here.
        fetchListener = object : FetchListener {
            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                // The check is plain string equality, so any download of the same link started
                // elsewhere also drives this progress bar.
                if (download.url != appUpdateModel.link) return
                progressBar?.progress = download.progress
                progressText?.text = "${download.progress}%"
            }

            override fun onCompleted(download: Download) {
                if (download.url != appUpdateModel.link) return
                // The file lies in filesDir, so it is shared as a content URI under the package
                // name plus ".fileprovider". The read-permission flag lets the installer open it.
                val uri = FileProvider.getUriForFile(this@AppUpdateActivity, "$packageName.fileprovider", File(download.file))
                startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                if (download.url != appUpdateModel.link) return
                Toast.makeText(this@AppUpdateActivity, "Error downloading update!", Toast.LENGTH_LONG).show()
                // Re-enabling the button lets the user retry. After a successful download it stays
                // disabled.
                updateButton?.isEnabled = true
            }

            // The interface needs these callbacks, but this screen does nothing on them.
            override fun onAdded(download: Download) {}
            override fun onQueued(download: Download, waitingOnNetwork: Boolean) {}
            override fun onWaitingNetwork(download: Download) {}
            override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {}
            override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {}
            override fun onPaused(download: Download) {}
            override fun onResumed(download: Download) {}
            override fun onCancelled(download: Download) {}
            override fun onRemoved(download: Download) {}
            override fun onDeleted(download: Download) {}
        }
        fetch!!.addListener(fetchListener!!)
    }

    private fun startUpdateDownload() {
        // Disabling first stops repeated taps from queueing the same request twice.
        updateButton?.isEnabled = false
        // The same target path, update.apk, is used every time. With both callbacks null, the
        // outcome is reported only through the listener.
        fetch!!.enqueue(Request(appUpdateModel.link, File(filesDir, "update.apk").path), null, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both values are null if onCreate returned early, so there is nothing to remove.
        if (fetch != null && fetchListener != null) {
            fetch!!.removeListener(fetchListener!!)
        }
    }

    companion object

}
