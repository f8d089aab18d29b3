/*
 * Wraps the MoPub SDK to show banner, interstitial and rewarded ads for an AppCompatActivity held
 * through a WeakReference, reporting the outcome to an optional AdCallback. Each public show
 * method first goes through runOnSdkInitializeComplete, which requests SDK initialization if
 * needed and polls the initComplete flag before building the ad. Banner and interstitial ads are
 * wrapped in private LifecycleObserver classes that register on the activity's lifecycle and
 * destroy their MoPub object on ON_DESTROY. The singleton's two flags are shared by every call,
 * and initComplete is set only by the SDK's initialization callback.
 */
package com.bravitor.app.helper.ad

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bravitor.app.ApiKeys
import com.bravitor.app.model.ad.AdSize
import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.common.SdkConfiguration
import com.mopub.common.logging.MoPubLog
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubRewardedAdListener
import com.mopub.mobileads.MoPubRewardedAds
import com.mopub.mobileads.MoPubView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.lang.ref.WeakReference

object MoPubHelper {
    private val TAG = MoPubHelper::class.java.simpleName
    /**
     * Marks that initialization was requested, not finished; ad loading waits on initComplete,
     * which only the completion listener below sets.
     */
    private var sdkInitialized = false
    private var initComplete = false
    
    fun initSdk(activity: WeakReference<AppCompatActivity>) {
        if (!sdkInitialized) {
            // If the activity reference is already cleared, nothing happens and sdkInitialized
            // stays false, so a later call can try again.
            activity.get()?.let {
                // Set before initializeSdk so repeated show calls during the wait do not start a
                // second initialization.
                sdkInitialized = true
                val sdkConfiguration =
                    SdkConfiguration.Builder(ApiKeys.getKeyOne()).withLogLevel(MoPubLog.LogLevel.NONE)
                        .build();
                MoPub.initializeSdk(it, sdkConfiguration) {
                    initComplete = true
                }
            }
        }
    }
    
    /**
     * The when is exhaustive over AdSize, so adding an AdSize value requires a new branch here.
     */
    private fun toMoPubAdSize(size: AdSize): MoPubView.MoPubAdSize {
        return when (size) {
            AdSize.RECTANGLE -> MoPubView.MoPubAdSize.HEIGHT_250
            AdSize.BANNER -> MoPubView.MoPubAdSize.MATCH_VIEW
            AdSize.LARGE -> MoPubView.MoPubAdSize.HEIGHT_90
        }
    }
    
    // Waits for SDK initialization, retrying every 3 seconds, and reports failure after the last retry
    private fun runOnSdkInitializeComplete(
        activity: WeakReference<AppCompatActivity>,
        adCallback: AdCallback?,
        counter: Int,
        onStart: () -> Unit,
    ) {
        if (!sdkInitialized) {
            initSdk(activity)
        }
        
        if (!initComplete) {
            // Each show method passes counter 0, so this allows counters 0 through 4, five delays
            // of 3 seconds; if initialization is still pending when counter reaches 5, about 15
            // seconds in, onFailure is reported.
            if (counter <= 4) {
                // Delayed retries resume on the main dispatcher, so an ad built after waiting is
                // constructed on the main thread.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(3000)
                    runOnSdkInitializeComplete(activity, adCallback, counter + 1, onStart)
                }
            } else {
                adCallback?.onFailure()
            }
        } else {
            onStart.invoke()
        }
    }
    
    fun showBanner(
        activity: WeakReference<AppCompatActivity>,
        bannerSize: AdSize,
        adContainer: FrameLayout,
        adCallback: AdCallback?,
    ) {
        runOnSdkInitializeComplete(activity, adCallback, 0) {
            // Construction alone starts the load; the instance is not kept here.
            BannerAdInternal(activity, bannerSize, adContainer, adCallback)
        }
    }
    
    fun showInterstitial(
        activity: WeakReference<AppCompatActivity>,
        adCallback: AdCallback?,
    ) {
        runOnSdkInitializeComplete(activity, adCallback, 0) {
            InterstitialAdInternal(activity, adCallback)
        }
    }
    
    fun showRewardVideo(
        activity: WeakReference<AppCompatActivity>,
        adCallback: AdCallback?,
    ) {
        runOnSdkInitializeComplete(activity, adCallback, 0) {
            loadRewardVideo(activity, adCallback)
        }
    }
    
    private fun loadRewardVideo(
        activity: WeakReference<AppCompatActivity>,
        adCallback: AdCallback?,
    ) {
        Timber.d("showRewardVideo")
        if (!sdkInitialized) {
            initSdk(activity)
        }
        // Setting the rewarded listener replaces one set by an earlier call, so only the most
        // recent adCallback receives rewarded results.
        MoPubRewardedAds.setRewardedAdListener(object : MoPubRewardedAdListener {
            override fun onRewardedAdLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
                activity.get()?.runOnUiThread { adCallback?.onFailure() }
            }
            
            override fun onRewardedAdStarted(adUnitId: String) {
            }
            
            override fun onRewardedAdClosed(adUnitId: String) {
            }
            
            override fun onRewardedAdClicked(adUnitId: String) {
            }
            
            // The ad is shown as soon as it loads, and onSuccess reports that, not a granted
            // reward; onRewardedAdCompleted is empty, so the reward is never passed on.
            override fun onRewardedAdLoadSuccess(adUnitId: String) {
                MoPubRewardedAds.showRewardedAd(adUnitId);
                activity.get()?.runOnUiThread { adCallback?.onSuccess() }
            }
            
            override fun onRewardedAdCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
            }
            
            override fun onRewardedAdShowError(adUnitId: String, errorCode: MoPubErrorCode) {
            }
        })
        // The listener must be set before this load, since results arrive only through it.
        MoPubRewardedAds.loadRewardedAd(ApiKeys.getKeyFour());
    }
    
    private class BannerAdInternal(
        val activity: WeakReference<AppCompatActivity>, bannerSize: AdSize,
        adContainer: FrameLayout,
        adCallback: AdCallback?
    ) : LifecycleObserver {
        
        /**
         * Lets adCallback receive at most one of onSuccess or onFailure, even if the listener
         * later reports more loads or failures; it is read and written inside runOnUiThread.
         */
        private var callbackHandled: Boolean = false
        private var bannerView: MoPubView? = null
        
        init {
            bannerView = activity.get()?.let { MoPubView(it) }
            bannerView?.adSize = toMoPubAdSize(bannerSize)
            // RECTANGLE uses key two; BANNER and LARGE both use key one, the same key given to
            // SdkConfiguration.
            bannerView?.adUnitId = if (bannerSize == AdSize.RECTANGLE) {
                ApiKeys.getKeyTwo()
            } else {
                ApiKeys.getKeyOne()
            }
            // A null bannerView means the activity was gone, so failure is reported at once
            // without touching the container or lifecycle.
            if (bannerView != null) {
                // Index 0 puts the banner beneath any existing children.
                adContainer.addView(bannerView, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                // Ties onDestroy to the activity, so the MoPubView is destroyed along with it.
                activity.get()?.lifecycle?.addObserver(this)
                bannerView?.bannerAdListener = object : MoPubView.BannerAdListener {
                    override fun onBannerExpanded(banner: MoPubView?) {
                    }
                    
                    override fun onBannerClicked(banner: MoPubView?) {
                    }
                    
                    override fun onBannerCollapsed(banner: MoPubView?) {
                    }
                    
                    override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
                        Timber.d("onBannerFailed")
                        activity.get()?.runOnUiThread {
                            // removeAllViews clears every child of the container, not just the
                            // banner, and runCatching discards any exception it throws.
                            runCatching {
                                adContainer.removeAllViews()
                            }
                            if (!callbackHandled) {
                                callbackHandled = true
                                adCallback?.onFailure()
                            }
                        }
                    }
                    
                    override fun onBannerLoaded(banner: MoPubView) {
                        Timber.d("onBannerAdLoaded")
                        activity.get()?.runOnUiThread {
                            runCatching {
                                // Visibility is changed under runCatching so an exception here
                                // does not stop the callback below.
                                adContainer.visibility = View.VISIBLE
                            }
                            if (!callbackHandled) {
                                callbackHandled = true
                                adCallback?.onSuccess()
                            }
                        }
                    }
                }
                
                Timber.d("loadBanner")
                bannerView?.loadAd()
            } else {
                adCallback?.onFailure()
            }
        }
        
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            bannerView?.destroy()
        }
    }
    
    private class InterstitialAdInternal(
        val activity: WeakReference<AppCompatActivity>,
        adCallback: AdCallback?
    ) : LifecycleObserver {
        
        /**
         * Gives the same at-most-once guarantee as the banner, but here the flag is checked in the
         * listener before posting to the UI thread.
         */
        private var callbackHandled = false
        private val interstitial: MoPubInterstitial?
        
        init {
            // Stays null if the activity is gone; every later use is null-safe, so no load starts
            // and adCallback is never called.
            interstitial = activity.get()?.let { MoPubInterstitial(it, ApiKeys.getKeyThree()) }
            Timber.d("InterstitialAd")
            
            if (!sdkInitialized) {
                initSdk(activity)
            }
            
            activity.get()?.lifecycle?.addObserver(this)
            interstitial?.interstitialAdListener = object : MoPubInterstitial.InterstitialAdListener {
                override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                    Timber.d("onInterstitialLoaded")
                    // The interstitial is shown immediately on load; success is reported only
                    // later, from onInterstitialShown.
                    interstitial?.show()
                }
                
                override fun onInterstitialFailed(
                    interstitial: MoPubInterstitial?,
                    errorCode: MoPubErrorCode?
                ) {
                    Timber.d("onInterstitialFailed: ${errorCode?.name}")
                    if (!callbackHandled) {
                        callbackHandled = true
                        activity.get()?.runOnUiThread { adCallback?.onFailure() }
                    }
                }
                
                override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
                    if (!callbackHandled) {
                        callbackHandled = true
                        activity.get()?.runOnUiThread { adCallback?.onSuccess() }
                    }
                }
                
                override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
                }
                
                override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                }
            }
            interstitial?.load()
        }
        
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Runs on the activity's ON_DESTROY, registered above, releasing the interstitial with
            // its activity.
            interstitial?.destroy()
        }
    }
}
