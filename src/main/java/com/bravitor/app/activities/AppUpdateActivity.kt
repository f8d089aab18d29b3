package com.bravitor.app.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.ContentLoadingProgressBar
import com.bravitor.app.R
import com.bravitor.app.databinding.AppUpdateBinding
import com.bravitor.app.model.AppUpdateModel
import com.google.gson.Gson
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchListener
import timber.log.Timber

/**
 * Shows the update text from the intent's "app_update_model" JSON and wires the download button
 * and back navigation.
 */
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

        // On a missing or empty extra the screen stays open with only the inflated layout: no
        // listeners are set and appUpdateModel stays uninitialized, so reading it would throw.
        if (modelJson.isNullOrEmpty()) {
            Toast.makeText(this, "Error checking for update!", Toast.LENGTH_LONG).show()
            return
        }

        // Assigned only after the null/empty check, which keeps the lateinit read on line 52
        // valid.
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
    }

    private fun startUpdateDownload() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Either field may still be null here, so the listener is removed only when both were set.
        if (fetch != null && fetchListener != null) {
            fetch!!.removeListener(fetchListener!!)
        }
    }

    companion object

}
