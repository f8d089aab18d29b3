/*
 * Signs a user in through Google, Facebook or an emailed sign-in link, then registers that
 * identity with the app's backend. Every route ends in loginApiCall, which sends the identity with
 * device details and the stored session token. On success it saves the returned user, pushes the
 * FCM token and refreshes subscribers, then finishes with RESULT_OK. Backend codes 10 and 11
 * reopen changeNameDialog so the same login can be retried under a new name. Email links arrive by
 * dynamic link in onStart, a "link" extra in onCreate or onNewIntent, or a LinkHolder event, and
 * all pass through handleEmailLink.
 */
package com.bravitor.app.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.api.repo.AnimeRepository
import com.bravitor.app.databinding.LoginBinding
import com.bravitor.app.events.LinkHolder
import com.bravitor.app.helper.AppBillingHelper
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.getStringOrNull
import com.bravitor.app.helper.safeApi
import com.bravitor.app.helper.showToast
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.bravitor.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import java.util.Locale

/**
 * Implements OnClickListener only for the back button; the Google, Facebook and email rows get
 * lambdas in onCreate instead.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: LoginBinding

    /**
     * Built in onCreate with the email scope requested; while it is null, startGoogleSignIn finds
     * no intent and does nothing.
     */
    private var googleSignInClient: GoogleSignInClient? = null

    /**
     * Receives Facebook results that onActivityResult forwards; the callback registered in
     * setupFacebookLogin depends on that forwarding.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * The layout's Facebook LoginButton, clicked programmatically from onFacebookLoginClick so the
     * custom facebookLayout row can start its flow.
     */
    private var facebookLoginButton: LoginButton? = null

    /**
     * True after onStop or onDestroy and false after onResume; loginApiCall returns at once
     * without a request while it is true.
     */
    private var paused: Boolean = false
    /**
     * Kept so the submit handler can dismiss it; each retry that fails again with code 10 or 11
     * replaces it with a new dialog.
     */
    private var nameDialog: AlertDialog? = null

    /**
     * Kept so the submit and close handlers can dismiss it, and so showLoginFailure can open a
     * fresh one.
     */
    private var emailDialog: AlertDialog? = null

    private var inputMethodManager: InputMethodManager? = null

    /**
     * Written only when a Google account returns a photo; otherwise it keeps its earlier value,
     * which starts as an empty string.
     */
    private var photoUrl = ""

    /**
     * Shows a name prompt prefilled with the rejected name and, on submit, reruns loginApiCall
     * with the same email, id, photo and loginType but the new name.
     */
    private fun changeNameDialog(
        email: String?,
        id: String?,
        name: String?,
        photo: String?,
        loginType: String
    ) {
        val alertDialogBuilder = AlertDialog.Builder(this)

        val layoutInflater = LayoutInflater.from(this)
        val view = layoutInflater.inflate(R.layout.change_name_dialog, null)
        val editText = view.findViewById<EditText>(R.id.name)!!
        editText.setText(name)

        val activity = this
        val submitButton = view.findViewById<ImageView>(R.id.goo)!!
        submitButton.setOnClickListener {
            val newName = editText.text.toString()
            when {
                // Rejects names that are empty or shorter than 5 characters, e.g. "Kai" (3) fails
                // and "Kaito" (5) passes.
                TextUtils.isEmpty(newName) || newName.length < 5 -> {
                    AppHelper.showToast(activity.getString(R.string.incorrect_name))
                }
                // Compares case-insensitively with the name the backend already refused, so
                // "kaito" after "Kaito" is caught without a server round trip.
                newName.equals(name!!, true) -> {
                    AppHelper.showToast(R.string.user_name_already_taken)
                }
                else -> {
                    // don't allowed some name
                    val notAllowed =
                        "arse,arsehole,ass,asshole,pussy,boob,nipple,badass,bastard,beaver,bitch,bollock,bollocks,boner,bugger,bullshit,bum,cock,crap,creampie,cunt,dick,dickhead,dumbass,dyke,fag,faggot,fart,fatass,fuck,fucked,fucker,fucking,Greek,holy shit,jackass,jerk,kick ass,kick-ass,kike,kikes,nigga,nigger,piss,pissed,pissed off,pizza nigger,prick,semi,shit,shittier,shittiest,shitty,slope,bitch,bitches,STFU,suck,tit,trap,turd,twat,wank,admin,anime fanz,animefanz"
                    // Each entry is tested as a substring of the lowercased name, so any longer
                    // name containing an entry is blocked too; returning from the listener leaves
                    // the dialog open for another try.
                    notAllowed.split(",").forEach {
                        if (newName.lowercase(Locale.getDefault()).contains(it)) {
                            AppHelper.showToast("This name not allowed. Please change it")
                            return@setOnClickListener
                        }
                    }

                    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        editText.windowToken,
                        0
                    )
                    // Dismissed before the retry starts; if the retry fails again with code 10 or
                    // 11, loginApiCall opens a new dialog.
                    nameDialog?.dismiss()
                    // loginApiCall is a suspend function, so it needs a coroutine; lifecycleScope
                    // cancels it if the activity is destroyed.
                    lifecycleScope.launch(Dispatchers.Main) {
                        loginApiCall(email, id, newName, photo, loginType)
                    }
                }
            }
        }

        // Puts the cursor after the prefilled text, e.g. "Kaito" puts it at index 5, and focuses
        // the field for typing.
        try {
            val userName = name
            editText.setText(userName)
            if (userName != null) {
                editText.setSelection(userName.length)
            }
            editText.requestFocus()
        } catch (e: Exception) {
            Log.e("error", "changeNameDialog: ")
        }

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the soft keyboard open for the focused field before the dialog is shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        alertDialogBuilder.setView(view)
        // Any Throwable from creating or showing the dialog is ignored, which can leave nameDialog
        // null or not shown.
        try {
            nameDialog = alertDialogBuilder.create()
            nameDialog?.show()
        } catch (ignore: Throwable) {
        }
    }

    /**
     * The toolbar and, from Lollipop on, the status bar use black in debug mode and dark red
     * otherwise.
     */
    private fun applyThemeColors() {
        val app = App.getInstance()
        if (app.isDebugMode()) {
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
        } else {
            binding.toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorThemeDarkRed
                )
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (app.isDebugMode()) {
                window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
            } else {
                window.statusBarColor = resources.getColor(R.color.colorThemeDarkRed)
            }
        }
    }

    /**
     * Collects an email address, checks it in a fixed order and passes it to sendLoginEmail.
     */
    private fun showEmailDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)

        val inflater =
            LayoutInflater.from(this).inflate(R.layout.enter_email_layout, null)
        val inputField =
            inflater.findViewById<TextInputLayout>(R.id.inputField)!!
        inflater.findViewById<TextInputEditText>(R.id.email)!!
            .addTextChangedListener(
                EmailTextWatcher(
                    inputField
                )
            )

        val goo = inflater.findViewById<TextView>(R.id.goo)!!
        // The button is disabled during the checks and re-enabled in each error branch; on success
        // the dialog is dismissed instead.
        goo.setOnClickListener { view ->
            view.isEnabled = false
            val email = inflater.findViewById<TextInputEditText>(R.id.email)!!
                .text.toString().trim()
            when {
                // A stored FCM token is checked first because sendLoginEmail sends it to the
                // backend to get a session token.
                TextUtils.isEmpty(App.getInstance().getPrefs().getFcmToken()) -> {
                    inputField.isErrorEnabled = true
                    inputField.error = "Try again in few minutes."
                    view.isEnabled = true
                }
                TextUtils.isEmpty(email) -> {
                    inputField.isErrorEnabled = true
                    inputField.error = "Enter email"
                    view.isEnabled = true
                }
                !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                    inputField.isErrorEnabled = true
                    inputField.error = "Invalid email"
                    view.isEnabled = true
                }
                else -> {
                    AppHelper.hideKeyboard(view)
                    emailDialog?.dismiss()
                    sendLoginEmail(email)
                }
            }
        }

        val closeButton = inflater.findViewById<TextView>(R.id.close)!!
        closeButton.setOnClickListener {
            emailDialog?.dismiss()
        }

        // Uses the manager fetched in onCreate; the safe call skips this if it is still null.
        inputMethodManager?.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )

        alertDialogBuilder.setView(inflater)
        emailDialog = alertDialogBuilder.create()
        emailDialog!!.show()
    }

    /**
     * Completes an email-link login, using the address read from prefs for the Firebase sign-in.
     */
    private fun handleEmailLink(link: String) {
        val user = FirebaseAuth.getInstance()
        val email = App.getInstance().getPrefs().getEmail()

        var finalLink = link
        // A link not starting with https is treated as a bare query string: the route_uri
        // parameter is removed and the rest is appended to the fixed session URL before
        // isSignInWithEmailLink checks it.
        if (!finalLink.startsWith("https")) {
            finalLink = "https://auth-host.example/session.php?" +
                    finalLink.replace("route_uri=api/auth/validate_session&", "")
        }

        // Needs both a recognised sign-in link and a stored email; otherwise nothing happens and
        // no loader is shown.
        if (user.isSignInWithEmailLink(finalLink) && !email.isNullOrBlank()) {
            showLoader(binding.mainLayout, "Trying to login with email...")
            user.signInWithEmailLink(email, finalLink)
                .addOnCompleteListener { task -> onEmailLinkSignIn(email, task) }
        }
    }

    /**
     * On success the backend login gets the stored email, with the Firebase user's email as the id
     * argument, and the Firebase session is then signed out.
     */
    private fun onEmailLinkSignIn(email: String, task: Task<AuthResult?>) {
        if (task.isSuccessful) {
            lifecycleScope.launch {
                val firebaseUser = task.result?.user
                val userEmail = firebaseUser?.email
                loginApiCall(email, userEmail, "", "", "email")
            }
            try {
                FirebaseAuth.getInstance().signOut()
            } catch (ignore: IOException) {
            }
        } else {
            // Every failure, not only an expired link, shows this message and removes the loader.
            AppHelper.showToast("Email link expired.")
            hideLoader(binding.mainLayout)
        }
    }

    /**
     * The account comes back through launchActivityForResult; a result other than RESULT_OK is
     * ignored, and a thrown error shows the Play services toast.
     */
    private fun startGoogleSignIn() {
        try {
            val signInIntent = googleSignInClient?.signInIntent
            if (signInIntent != null) {
                val activity = this
                launchActivityForResult(signInIntent) { result: ActivityResult ->
                    if (result.resultCode == RESULT_OK) {
                        // The Task returned from this call is always completed, no need to attach
                        // a listener.
                        val task =
                            GoogleSignIn.getSignedInAccountFromIntent(result.data)
                        activity.handleSignInResult(task)
                    }
                }
            }
        } catch (e: Throwable) {
            AppHelper.showToast(R.string.play_services)
        }
    }

    /**
     * getResult throws ApiException when sign-in failed, and that is only logged; on success the
     * backend login runs first and the Google session is signed out after it returns.
     */
    private fun handleSignInResult(task: Task<GoogleSignInAccount?>) {
        try {
            val account = task.getResult(
                ApiException::class.java                    //IN CASE OF ERROR
            )
            // A missing display name becomes an empty string because loginApiCall takes a non-null
            // name.
            val name = account?.displayName ?: ""
            if (account?.photoUrl != null) {
                photoUrl = account.photoUrl!!.toString()
            }
            val email = account?.email
            val id = account?.id
            lifecycleScope.launch(Dispatchers.Main) {
                loginApiCall(email, id, name, photoUrl, "google")
                signOutFromGoogle()
            }
        } catch (e: Exception) {
            val errorMsg = e.message
            if (errorMsg != null) {
                DebugLogHelper.logMessage(errorMsg)
            }
        }
    }

    /**
     * Hides the loader only when binding has been set, so it can run from onDestroy without a
     * lateinit exception.
     */
    private fun dismissDialog() {
        if (::binding.isInitialized) {
            hideLoader(binding.mainLayout)
        }
    }

    /**
     * Sends one login to the backend on the main thread. Failures are turned into toasts or a name
     * retry, while success saves the user, updates the FCM token, refreshes subscribers and syncs
     * payments.
     */
    private suspend fun loginApiCall(
        email: String?,
        id: String?,
        name: String,
        photo: String?,
        loginType: String
    ) {
        withContext(
            Dispatchers.Main
        ) {
            // While paused the whole call is skipped, so no request is sent and no loader appears.
            if (paused) {
                return@withContext
            } else {
                showLoader(
                    binding.mainLayout,
                    getString(R.string.please_wait),
                    false
                )
            }

            // A failed ANDROID_ID lookup leaves it null, which is then sent as an empty string.
            var androidId: String? = null
            try {
                androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            } catch (ignore: Exception) {
            }

            // Joins maker and model with a dash, e.g. maker "X" and model "Y1" give "X-Y1".
            val deviceModel = Build.MANUFACTURER + "-" + Build.MODEL
            val sdk = Build.VERSION.RELEASE

            // Null email, photo, id, ANDROID_ID or session token are each sent as empty strings.
            val response = safeApi {
                AppApi.getInstance().login(
                    email ?: "",
                    name,
                    photo ?: "",
                    loginType,
                    id ?: "",
                    deviceModel,
                    sdk,
                    androidId ?: "",
                    App.getInstance().getPrefs().getSessionToken() ?: ""
                )
            }
            // Catch if the error.
            if (!response.success) {
                dismissDialog()
                // Codes 10 and 11 reopen the name dialog once the activity is resumed, each with
                // its own toast; 7 only shows the blocked message, and any other code shows the
                // server's message.
                if (response.errorCode == 10) {
                    AppHelper.showToast(R.string.user_name_already_taken)
                    lifecycleScope.launchWhenResumed {
                        changeNameDialog(email, id, name, photo, loginType)
                    }
                } else if (response.errorCode == 11) {
                    AppHelper.showToast(R.string.error_login_set_username)
                    lifecycleScope.launchWhenResumed {
                        changeNameDialog(email, id, name, photo, loginType)
                    }
                } else if (response.errorCode == 7) {
                    AppHelper.showToast(R.string.account_blocked)
                } else {
                    AppHelper.showToast(response.msg)
                }
                return@withContext
            }

            val app = App.getInstance()

            // The user is saved first, and the FCM update, subscriber refresh and payment sync
            // then follow.
            app.getPrefs().saveUser(response.userModel)
            // update fcm token
            app.getPrefs().getFcmToken()?.let {
                if (it.isNotEmpty()) {
                    HomeActivity.Companion.updateFcmToken(it)
                }
            }
            // Suspends until the repository refresh is done, then sets RESULT_OK and finishes the
            // activity.
            refreshAnimeSubscribers()
            AppBillingHelper.syncUserPayment(response.userModel)
        }
    }

    private fun onGoogleLoginClick(view: View) {
        startGoogleSignIn()
    }

    /**
     * Logs out any earlier Facebook session so the button starts a new login; facebookLoginButton
     * must already be set by onCreate.
     */
    private fun onFacebookLoginClick(view: View) {
        try {
            LoginManager.getInstance().logOut()
        } catch (ignore: Throwable) {
        }
        facebookLoginButton!!.performClick()
    }

    private fun onEmailLoginClick(view: View){
        showEmailDialog()
    }

    /**
     * Dynamic-link data takes the same path as other email links; all extras of the launching
     * intent are then removed, leaving nothing for a later onStart to read from them.
     */
    private fun onDynamicLinkReceived(pendingDynamicLinkData: PendingDynamicLinkData?) {
        val deepLink: Uri? = pendingDynamicLinkData?.link
        if (deepLink != null) {
            handleEmailLink(deepLink.toString())
        }
        // clear all extras that not required now
        for (key in intent.extras?.keySet() ?: emptySet()) {
            intent.removeExtra(key)
        }
    }

    /**
     * Shows the exception text as a toast.
     */
    private fun onDynamicLinkFailed(e: Exception) {
        showToast(this, e.toString())
    }

    /**
     * Exchanges the stored FCM token for a backend session token, then asks Firebase to email a
     * sign-in link whose continue URL carries that token.
     */
    private fun sendLoginEmail(email: String) {
        showLoader(binding.mainLayout, "Connecting...")
        lifecycleScope.launch {
            val session = App.getInstance().getPrefs().getFcmToken()
            // The token is read again inside the coroutine, so the blank check is repeated here;
            // the toast is shown and the coroutine stops early.
            if (session.isNullOrBlank()) {
                showToast(
                    this@LoginActivity,
                    "Login session initialization error. Please try again later"
                )
                return@launch
            }

            val sessionToken = safeApi {
                AppApi.getInstance().loginSession(App.getInstance().getPrefs().getFcmToken()!!)
            }

            // Both a successful response and a non-null token are required; otherwise the loader
            // is removed and a generic error is shown.
            if (sessionToken.success && sessionToken.data != null) {
                val activity = this@LoginActivity
                showLoader(binding.mainLayout, "Sending email...")
                // setHandleCodeInApp(true) makes the link open in the app, where handleEmailLink
                // finishes it; setAndroidPackageName passes this package with install enabled and
                // the given minimum version string.
                val actionCodeSettings =
                    ActionCodeSettings.newBuilder()
                        .setHandleCodeInApp(true) // This must be set to true
                        .setUrl("https://auth-host.example/session.php?token=${sessionToken.data}&t=tube")
                        .setAndroidPackageName(
                            packageName,
                            true,
                            "13"
                        )
                        .build()

                val auth = FirebaseAuth.getInstance()
                val task =
                    auth.sendSignInLinkToEmail(email, actionCodeSettings)
                // A failure reopens the email dialog; the complete listener runs on failure too,
                // but onEmailLinkSent acts only on success.
                task.addOnFailureListener { e1 -> showLoginFailure(activity, e1) }
                    .addOnCompleteListener { task1 ->
                        onEmailLinkSent(
                            activity,
                            email, task1
                        )
                    }
            } else {
                hideLoader(binding.mainLayout)
                showToast(this@LoginActivity, getString(R.string.went_wrong))
            }
        }
    }

    private fun showLoginFailure(activity: LoginActivity, e: Exception) {
        activity.showEmailDialog()
        activity.hideLoader(activity.binding.mainLayout)
        showToast(activity, "Something went wrong try again later...")
        Timber.e(e)
    }

    /**
     * On success the loader stays up with a waiting message, and the address is stored through
     * saveLinkEmail for the later sign-in step.
     */
    private fun onEmailLinkSent(activity: LoginActivity, email: String, task: Task<Void?>) {
        if (task.isSuccessful) {
            activity.showLoader(activity.binding.mainLayout, "Waiting for verification. Please check your " + email + " inbox for login confirmation."
            )
            App.getInstance().getPrefs().saveLinkEmail(email)
            showToast(activity, "Email sent check your Inbox.")
        }
    }

    /**
     * The last step of a successful login: it waits for the repository refresh, then returns
     * RESULT_OK and finishes on the main thread.
     */
    private suspend fun refreshAnimeSubscribers() {
        Timber.d("refreshAnimeSubscribers")
        AnimeRepository.refreshAnimeSubscribers()
        withContext(Dispatchers.Main) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Requests public_profile and email; on success a Graph "me" request fetches id, name and
     * email before the backend login.
     */
    private fun setupFacebookLogin() {
        facebookLoginButton?.setPermissions(listOf("public_profile", "email"))
        facebookLoginButton?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken
                val activity = this@LoginActivity
                val graphRequest =
                    GraphRequest.newMeRequest(accessToken) { jsonObject: JSONObject?, response: GraphResponse ->
                        handleGraphResponse(activity, loginResult, jsonObject, response)
                    }
                val bundle = Bundle()
                bundle.putString("fields", "id,name,email")
                graphRequest.parameters = bundle
                graphRequest.executeAsync()
            }

            override fun onCancel() {
                AppHelper.showToast(R.string.cancel)
            }

            // Errors are only logged, with no toast and no change to the loader.
            override fun onError(error: FacebookException) {
                Timber.e(error)
            }

            // Checks in order: a Graph error, a null body, then a blank email; each one hides the
            // loader, shows a message and stops before the backend call.
            private fun handleGraphResponse(
                activity: LoginActivity,
                loginResult: LoginResult,
                obj: JSONObject?,
                response: GraphResponse
            ) {
                FirebaseCrashlytics.getInstance()
                    .log("facebookLogin: json: " + obj + ", respnose: " + response)
                if (response.error != null) {
                    activity.hideLoader(activity.binding.mainLayout)
                    val errorMessage = response.error?.errorMessage
                    showToast(
                        activity,
                        errorMessage ?: "Error login with facebook!"
                    )
                    return
                }
                if (obj == null) {
                    activity.hideLoader(activity.binding.mainLayout)
                    AppHelper.showToast("Failed to login")
                    return
                }
                val email = obj.getStringOrNull("email")
                if (email.isNullOrBlank()) {
                    activity.hideLoader(activity.binding.mainLayout)
                    showToast(
                        activity,
                        "No email associated with this account!. Please try other account."
                    )
                    return
                }
                // A missing name falls back to the text before the first @ in the email.
                var name = obj.getStringOrNull("name")
                if (name == null) {
                    name = email.split("@").getOrNull(0) ?: ""
                }
                // The id and the profile picture URL are built from the access token's user id,
                // not from the Graph body.
                val id = loginResult.accessToken.userId
                val photo = "http://graph.facebook.com/$id/picture?type=large"
                // The Facebook session is logged out before the backend call, so the next click in
                // onFacebookLoginClick starts from a clean state.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        LoginManager.getInstance().logOut()
                    } catch (ignored: Throwable) {
                    }
                    activity.loginApiCall(email, id, name, photo, "facebook")
                }
            }
        })
    }

    private fun signOutFromGoogle() {
        try {
            googleSignInClient?.signOut()
        } catch (ignore: Exception) {
        }
    }

    /**
     * Every result is passed to the Facebook CallbackManager; without this the LoginButton
     * callback never fires.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callbackManager = callbackManager
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back_btn -> onBackPressed()
            else -> {
            }
        }
    }

    /**
     * Registers for LinkHolder events, builds the UI and both sign-in clients, then handles any
     * "link" extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // When a user is already signed in, a toast is shown and the activity is finished with
        // RESULT_OK.
        if (App.getInstance().user != null) {
            AppHelper.showToast(getString(R.string.already_login))
            setResult(RESULT_OK)
            finish()
        }

        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyThemeColors()
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        binding.backButton.setOnClickListener(this)
        facebookLoginButton = findViewById(R.id.facebook_login)
        callbackManager = CallbackManager.Factory.create()
        binding.googleLayout.setOnClickListener { view: View -> onGoogleLoginClick(view) }
        binding.facebookLayout.setOnClickListener { view: View -> onFacebookLoginClick(view) }
        binding.emailLogin.setOnClickListener { view: View -> onEmailLoginClick(view) }
        // Must run after facebookLoginButton and callbackManager are set, since it registers the
        // callback on that button with that manager.
        setupFacebookLogin()

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
        // A "link" extra on the launching intent starts email-link completion right away.
        if (intent?.extras?.containsKey("link") == true) {
            val link = intent!!.extras!!.getString("link", "")
            handleEmailLink(link)
        }
    }

    /**
     * Sets paused, clears the shared resumed flag so isResumed reports false, and stops EventBus
     * delivery to this instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        paused = true
        dismissDialog()
        resumed = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread while this activity is registered, from onCreate to onDestroy;
     * empty links are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LinkHolder) {
        if (!TextUtils.isEmpty(event.link)) {
            handleEmailLink(event.link)
        }
    }

    /**
     * Handles a "link" extra on an intent delivered to the running instance; the activity's own
     * intent is not replaced.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.extras?.containsKey("link") == true) {
            val link = intent.extras!!.getString("link", "")
            handleEmailLink(link)
        }
    }

    /**
     * Clears paused so loginApiCall can run again and marks the shared flag as resumed.
     */
    override fun onResume() {
        super.onResume()
        paused = false
        resumed = true
    }

    /**
     * Asks Firebase Dynamic Links for a link in the current intent on each start; listeners tied
     * to this activity are removed when it stops.
     */
    override fun onStart() {
        val activity = this
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                activity.onDynamicLinkReceived(
                    pendingDynamicLinkData
                )
            }
            .addOnFailureListener(this) { e -> activity.onDynamicLinkFailed(e) }
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // From here until onResume, loginApiCall returns without sending a request.
        paused = true
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    /**
     * resumed is shared by all instances, so isResumed reflects whichever instance last resumed or
     * was destroyed.
     */
    companion object {
        private var resumed = false
        fun isResumed(): Boolean {
            return resumed
        }
    }
}
