/*
 * Lets the signed-in user change their display name, profile image and cover image. onCreate wires
 * taps on the layout either to a name dialog or to the image picker. onActivityResult sends the
 * picked file to the profile or cover upload, chosen by the pickingCover flag that was set just
 * before the picker opened. A new name is screened against a word list on a background thread and
 * then sent through safeApi in lifecycleScope, while images become multipart bodies via
 * prepareImageParts and createImageParts. Each successful response updates the views and saves the
 * user through App.instance.prefs, and App.instance.user is what the screen reads on load.
 */
package com.bravitor.app.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingAdapters
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.EditProfileBinding
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.FilePathResolver
import com.bravitor.app.helper.isNotNullOrBlank
import com.bravitor.app.helper.safeApi
import com.bravitor.app.helper.showToast
import com.github.dhaval2404.imagepicker.ImagePicker
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import java.io.File
import java.net.URI
import java.util.Locale

class EditProfileActivity : BaseActivity() {

    companion object {
        /**
         * Builds the explicit intent that opens this screen; it carries no extras because all data
         * is read from App.instance.user.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, EditProfileActivity::class.java)
        }
    }

    /**
     * Holds the current name dialog so the click handler can dismiss it; it is replaced each time
     * showChangeNameDialog runs.
     */
    private var dialog: AlertDialog? = null
    private var binding: EditProfileBinding? = null
    /**
     * Set by pickImage and read in onActivityResult to decide whether the returned image goes to
     * the cover or the profile upload.
     */
    private var pickingCover = false

    /**
     * Inflates the name dialog, fills it with the stored name with the cursor at the end, forces
     * the keyboard up and shows it; tapping the go icon validates and submits the name.
     */
    private fun showChangeNameDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val diallog = inflater.inflate(R.layout.change_name_dialog, null)
        val editText: EditText = diallog.findViewById<EditText>(R.id.name)!!
        diallog.findViewById<ImageView>(R.id.goo)!!.setOnClickListener {
            editText.apply {
                val name: String = text.toString()
                // Names that are empty or shorter than five characters are rejected with a toast
                // and the dialog stays open, so "abcd" fails while "abcde" passes.
                if (TextUtils.isEmpty(name) || name.length < 5) {
                    AppHelper.toast(getString(R.string.incorrect_name))
                    return@setOnClickListener
                }
                // A name equal to the one shown, ignoring case, closes the dialog without a
                // network call.
                if (name.equals(binding!!.userName.text.toString(), true)) {
                    dialog!!.dismiss()
                    return@setOnClickListener
                }
                // The word scan runs off the main thread, so every UI change it makes goes back
                // through runOnUiThread.
                object : Thread() {
                    override fun run() {
                        // Comma-separated list of blocked words, split into an array on the next
                        // line.
                        val s = "arse,arsehole,ass,asshole,pussy,boob,nipple,badass,bastard,beaver,bitch,bollock,bollocks,boner,bugger,bullshit,bum,cock,crap,creampie,cunt,dick,dickhead,dumbass,dyke,fag,faggot,fart,fatass,fuck,fucked,fucker,fucking,Greek,holy shit,jackass,jerk,kick ass,kick-ass,kike,kikes,nigga,nigger,piss,pissed,pissed off,pizza nigger,prick,semi,shit,shittier,shittiest,shitty,slope,bitch,bitches,STFU,suck,tit,trap,turd,twat,wank,admin,otaku hub,otakuhub"
                        val splitString = s.split(",").toTypedArray()
                        for (word in splitString) {
                            // The test is a substring match on the lowercased name, so a blocked
                            // word anywhere inside a longer name rejects it; the first match shows
                            // a toast and returns without calling changeUserName.
                            if (name.lowercase(Locale.getDefault()).contains(word)) {
                                runOnUiThread {
                                    AppHelper.toast("This name not allowed.")
                                }
                                return
                            }
                        }
                        // Reached only when no word matched: the request starts, the keyboard is
                        // hidden and the dialog closes.
                        runOnUiThread {
                            changeUserName(name)
                            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(editText.windowToken, 0)
                            dialog!!.dismiss()
                        }
                        super.run()
                    }
                }.start()
            }
        }
        // Failures while filling the field are logged and ignored so the dialog still opens.
        try {
            App.instance.user?.name.let {
                editText.setText(it)
                if (it != null) {
                    editText.setSelection(it.length)
                }
                editText.requestFocus()
            }
        } catch (e: java.lang.Exception) {
            Log.e("error", "changeNameDialog: ")
        }
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
        builder.setView(diallog)
        dialog = builder.create()
        dialog!!.show()
    }

    /**
     * Shows a loader over the content and sends the new name. On success it updates the label and
     * the cached user, then saves that user. Error code 10 means the name is taken, and other
     * failures show nothing. The loader is hidden in both cases.
     */
    private fun changeUserName(name: String) {
        binding?.contentLayout?.let { showLoader(it, getString(R.string.changing_name)) }
        // The user is captured before the request and changed after it, so the saved copy is this
        // same object with only its name replaced.
        val user = App.instance.user
        lifecycleScope.launch {
            val response = safeApi {
                AppApi.getInstance().updateName(name)
            }
            if (response.success) {
                binding!!.userName.text = name
                user?.name = name
                App.instance.prefs.saveUser(user)
            } else {
                if (response.errorCode == 10) {
                    AppHelper.toast(getString(R.string.user_name_already_taken))
                }
            }
            binding?.contentLayout?.let { hideLoader(it) }
        }
    }

    /**
     * Turns a map of part name to file location into request bodies. Each value is parsed first as
     * a URI, then as a plain path, and entries that are blank, unparsable or missing on disk are
     * skipped.
     */
    private fun createImageParts(filesTypeName: Map<String, String>): Map<String, RequestBody> {
        val parts: MutableMap<String, RequestBody> = HashMap()

        for (key in filesTypeName.keys) {
            val type = filesTypeName[key]
            if (type.isNullOrEmpty()) continue
            val file: File? = try {
                File(URI(type))
            } catch (e: java.lang.Exception) {
                try {
                    File(type)
                } catch (ex: java.lang.Exception) {
                    null
                }
            }

            if (file?.exists() != true) continue

            getMediaType(file)?.let {
                // The file name is appended to the key so that, if the key is written as the
                // quoted form-data name, key image with file photo.jpg gives the header
                // name="image"; filename="photo.jpg".
                parts[key + "\"; filename=\"" + file.name] = RequestBody.create(it, file)
            } ?: run {
                AppHelper.toast(getString(R.string.unknown_format))
            }
        }

        return parts
    }

    private fun getMediaType(file: File): MediaType? {
        return try {
            var type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(
                        file.toURI().toString()
                    )
                )

            if (type == null) {
                val name = file.toURI().toString()
                val lastDot = name.lastIndexOf(".")
                if (lastDot != -1) {
                    type = name.substring(lastDot + 1, name.length)
                }
            }

            if (type == null) {
                type = "image/*"
            }
            type.toMediaType()
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * A null or empty URL shows the add-image placeholder; any other value loads into the cover
     * layout with its progress view.
     */
    private fun showCoverImage(url: String?) {
        if (TextUtils.isEmpty(url)) {
            binding!!.coverUserImage.setImageResource(R.drawable.add_image)
        } else {
            BindingAdapters.loadImageWithProgress(binding!!.coverImageLayout,url)
        }
    }

    /**
     * Debug mode selects the black palette with white text and colorText dividers. Otherwise the
     * app bar is dark red, the content white, the text black and the dividers drawn from a
     * drawable. The status bar follows the app bar color.
     */
    private fun applyTheme() {
        binding!!.apply {
            if (App.instance.isDebugMode) {
                setTheme(R.style.AppThemeEnable)
                appbar.setBackgroundColor(ContextCompat.getColor(this@EditProfileActivity, R.color.colorThemeBlack))
                contentLayout.setBackgroundColor(ContextCompat.getColor(this@EditProfileActivity, R.color.colorThemeBlack))
                text1.setTextColor(ContextCompat.getColor(this@EditProfileActivity, R.color.white))
                text2.setTextColor(ContextCompat.getColor(this@EditProfileActivity, R.color.white))
                text3.setTextColor(ContextCompat.getColor(this@EditProfileActivity, R.color.white))

                divider1.setBackgroundColor(ContextCompat.getColor(this@EditProfileActivity, R.color.colorText))
                divider2.setBackgroundColor(ContextCompat.getColor(this@EditProfileActivity, R.color.colorText))
                divider3.setBackgroundColor(ContextCompat.getColor(this@EditProfileActivity, R.color.colorText))
            } else {
                appbar.setBackgroundColor(ContextCompat.getColor(this@EditProfileActivity, R.color.colorThemeDarkRed))
                contentLayout.setBackgroundColor(ContextCompat.getColor(this@EditProfileActivity, R.color.white))
                text1.setTextColor(ContextCompat.getColor(this@EditProfileActivity, R.color.colorBlack))
                text2.setTextColor(ContextCompat.getColor(this@EditProfileActivity, R.color.colorBlack))
                text3.setTextColor(ContextCompat.getColor(this@EditProfileActivity, R.color.colorBlack))
                divider1.setBackgroundResource(R.drawable.settings_divider)
                divider2.setBackgroundResource(R.drawable.settings_divider)
                divider3.setBackgroundResource(R.drawable.settings_divider)
            }

            // statusBarColor can only be set from Lollipop on, so older devices keep their
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (App.instance.isDebugMode) {
                    this@EditProfileActivity.window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
                } else {
                    this@EditProfileActivity.window.statusBarColor = resources.getColor(R.color.colorThemeDarkRed)
                }
            }
        }
    }

    private fun showProfileImage(url: String?) {
        BindingAdapters.loadImageWithProgress(binding!!.imageLayout, url)
    }

    /**
     * Fills the screen from the cached user; a missing user type falls back to 1 for the border
     * style.
     */
    private fun loadUserData() {
        val user = App.instance.user
        showProfileImage(user?.image)
        showCoverImage(user?.coverImage)
        binding!!.userName.text = user?.name
        AppHelper.applyBorderStyle(this, binding!!.userImage, user?.userType ?: 1)
    }

    /**
     * Configures and launches the picker, whose result arrives in onActivityResult.
     */
    private fun pickImage(cover: Boolean) {
        pickingCover = cover

        // Cover images allow a 1000x1000 result with a compress limit of 800, and profile images
        // 300x300 with 500.
        val maxSize = if(cover) 1000 else 300
        val quality = if(cover) 800 else 500

        val builder = ImagePicker.with(this)
            .compress(quality)
            .maxResultSize(maxSize, maxSize)

        // Covers are cropped to a 5:3 ratio and profile images to a square.
        if(cover) {
            builder.crop(5f, 3f)
        } else {
            builder.cropSquare()
        }

        builder.start()
    }

    private fun uploadCoverImage(imagePath: String?) {
        binding!!.coverProgress.visibility = View.VISIBLE

        lifecycleScope.launch {

            // A null or blank path stops here with a toast, and the spinner is hidden before any
            // request is made.
            if(!imagePath.isNotNullOrBlank()) {
                this@EditProfileActivity.showToast("Error getting image path!")
                binding!!.coverProgress.visibility = View.GONE
                return@launch
            }

            val response = safeApi {
                AppApi.getInstance().updateCoverImage(prepareImageParts(imagePath))
            }

            // On success the cover URL from the returned user is shown, and that user replaces the
            // saved one.
            if(response.success) {
                val user = response.userModel!!
                showCoverImage(user.coverImage)
                App.instance.prefs.saveUser(response.userModel)
            } else {
                AppHelper.toast(getString(R.string.went_wrong))
            }
            binding!!.coverProgress.visibility = View.GONE
        }
    }

    /**
     * Follows the same flow as the cover upload, but the path goes on without a blank check and
     * prepareImageParts asserts it is non-null.
     */
    private fun uploadProfileImage(imagePath: String?) {
        binding!!.progress.visibility = View.VISIBLE

        lifecycleScope.launch {

            val response = safeApi {
                AppApi.getInstance().updateImage(prepareImageParts(imagePath))
            }

            if (response.success) {
                val user = response.userModel!!
                showProfileImage(user.image)
                App.instance.prefs.saveUser(response.userModel)
            } else {
                binding!!.progress.visibility = View.GONE
                AppHelper.toast(getString(R.string.went_wrong))
            }
        }
    }

    /**
     * Wraps the single path under the part name image and returns what createImageParts produced,
     * which is empty if the file was unusable.
     */
    fun prepareImageParts(imagePath : String?) : Map<String, RequestBody> {
        val user = App.instance.user
        val partMap = HashMap<String, RequestBody>()

        val map: MutableMap<String, String> = HashMap()
        map["image"] = imagePath!!
        partMap.putAll(createImageParts(map))
        return partMap
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked. On RESULT_OK the returned URI is resolved to a file
        // path and passed to the upload that pickingCover selects, and a null URI does nothing.
        when(resultCode) {
            RESULT_OK -> data?.data?.also { uri ->
                if(pickingCover) {
                    uploadCoverImage(FilePathResolver.getPathFromUri(this, uri))
                } else {
                    uploadProfileImage(FilePathResolver.getPathFromUri(this, uri))
                }
            }
            // Picker failures show the picker's own error message.
            ImagePicker.RESULT_ERROR -> {
                Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before setContentView and before any helper below, since they all
        // dereference it.
        binding = EditProfileBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding!!.apply {
            userNameLayout.setOnClickListener { showChangeNameDialog() }
            backButton.setOnClickListener { finish() }
            userImageLayout.setOnClickListener { pickImage(false) }
            coverLayout.setOnClickListener { pickImage(true) }
        }
        // Both applyTheme and loadUserData depend on the binding inflated above.
        applyTheme()
        loadUserData()
        // Sets the result to OK at the start, so the caller receives RESULT_OK when the screen
        // finishes whether or not anything changed.
        setResult(RESULT_OK)
    }
}
