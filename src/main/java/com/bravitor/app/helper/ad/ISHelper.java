/*
 * Wraps the IronSource SDK in one singleton: initSdk starts the SDK once per process, and
 * showBanner, showInterstitial and showRewardVideo each hop to the activity's UI thread before
 * creating a short-lived loader object. The loaders register themselves as lifecycle observers of
 * the activity so IronSource gets onResume and onPause, install SDK listeners, and relay load and
 * show outcomes to an AdCallback on the UI thread. The static flags sdkInitialized and
 * bannerRestorePending are shared by every loader: a destroyed banner sets the restore flag, and
 * the next ON_RESUME seen by any banner loader rebuilds that loader's banner. Activities are held
 * only through WeakReference, and most steps are skipped once the activity is gone.
 */
package com.bravitor.app.helper.ad;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bravitor.app.model.ad.AdSize;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/*
 * I-S/RewardVideo Helper on App
 * */

public final class ISHelper {
	/**
	 * Unused in this class; log calls go through Timber instead.
	 */
	private static final String TAG = ISHelper.class.getSimpleName();

	/**
	 * Set once a live activity reaches initSdk and never reset, so the SDK is initialised at most
	 * once per process.
	 */
	private static boolean sdkInitialized = false;
	/**
	 * Raised by a banner loader's onDestroy and cleared by loadBanner; any banner loader that
	 * resumes while it is true rebuilds its banner.
	 */
	private static boolean bannerRestorePending = false;

	public static ISBannerSize toBannerSize(ISHelper isHelper, AdSize adSize) {
		return isHelper.toIsBannerSize(adSize);
	}

	/**
	 * Maps each AdSize to the ISBannerSize of the same name; a null size throws
	 * NullPointerException from the switch.
	 */
	private ISBannerSize toIsBannerSize(AdSize adSize) {
		return switch (adSize) {
			case LARGE -> {
				ISBannerSize isBannerSize0 = ISBannerSize.LARGE;
				Intrinsics.checkNotNullExpressionValue(isBannerSize0, "{\n                ISBannerSize.LARGE\n            }");
				yield isBannerSize0;
			}
			case RECTANGLE -> {
				ISBannerSize isBannerSize1 = ISBannerSize.RECTANGLE;
				Intrinsics.checkNotNullExpressionValue(isBannerSize1, "{\n                ISBannerSize.RECTANGLE\n            }");
				yield isBannerSize1;
			}
			case BANNER -> {
				ISBannerSize isBannerSize2 = ISBannerSize.BANNER;
				Intrinsics.checkNotNullExpressionValue(isBannerSize2, "{\n                ISBannerSize.BANNER\n            }");
				yield isBannerSize2;
			}
		};
	}

	// staticFields
	public static final ISHelper INSTANCE = new ISHelper();

	public static boolean isSdkInitialized() {
		return sdkInitialized;
	}

	public static boolean isBannerRestorePending() {
		return bannerRestorePending;
	}

	public static void setBannerRestorePending(boolean bannerRestorePending) {
		ISHelper.bannerRestorePending = bannerRestorePending;
	}

	// private Constructor
	private ISHelper() {
	}

	public void initSdk(WeakReference<AppCompatActivity> activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		// A cleared reference leaves the flag false, so a later call that has a live activity can
		// still initialise.
		if (!sdkInitialized) {
			AppCompatActivity _activity = activity.get();
			if (_activity != null) {
				// The flag is set before IronSource.init, so even if init throws, no later call
				// will try again.
				sdkInitialized = true;
				IronSource.init(_activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
			}
		}
	}

	public void showBanner(WeakReference<AppCompatActivity> activity, AdSize bannerSize, FrameLayout adContainer, AdCallback callback) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(bannerSize, "bannerSize");
		Intrinsics.checkNotNullParameter(adContainer, "adContainer");
		var bannerActivity = activity.get();
		if (bannerActivity != null) {
			// Nothing happens if the activity is already collected; otherwise the loader is built
			// on the UI thread because it adds views to adContainer.
			bannerActivity.runOnUiThread(() -> startBannerAd(activity, bannerSize, adContainer, callback));
		}
	}

	public void showInterstitial(WeakReference<AppCompatActivity> activity, AdCallback callback) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		var interstitialActivity = activity.get();
		if (interstitialActivity != null) {
			// The interstitial loader also runs on the UI thread, where it registers with the
			// activity's lifecycle and starts the load.
			interstitialActivity.runOnUiThread(() -> startInterstitialAd(activity, callback));
		}
	}

	public void showRewardVideo(WeakReference<AppCompatActivity> activity, AdCallback callback) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Timber.d("showRewardVideo");
		if (!sdkInitialized) {
			initSdk(activity);
		}
		// The rewarded listener is global to the SDK, so this replaces any earlier instance and
		// the newest callback gets the events of the next rewarded video.
		IronSource.setRewardedVideoListener(new RewardedVideoListener(activity, callback));
		var rewardVideoActivity = activity.get();
		if (rewardVideoActivity != null) {
			// If the activity is gone, the listener is still installed but nothing is shown or
			// loaded.
			rewardVideoActivity.runOnUiThread(() -> showInterstitialOrLoad(activity, callback));
		}
	}

	/**
	 * Lambda target for runOnUiThread; building the loader is enough, because its constructor
	 * starts the load and the lifecycle registration keeps it reachable while the activity lives.
	 */
	private static void startBannerAd(WeakReference<AppCompatActivity> activity, AdSize bannerSize, FrameLayout adContainer, AdCallback callback) {
		Intrinsics.checkNotNullParameter(activity, "$activity");
		Intrinsics.checkNotNullParameter(bannerSize, "$bannerSize");
		Intrinsics.checkNotNullParameter(adContainer, "$adContainer");
		new BannerAdInternal(activity, bannerSize, adContainer, callback);
	}

	private static void startInterstitialAd(WeakReference<AppCompatActivity> activity, AdCallback callback) {
		Intrinsics.checkNotNullParameter(activity, "$activity");
		new InterstitialAdInternal(activity, callback);
	}

	// Shows the rewarded video when one is ready, otherwise falls back to an interstitial
	private static void showInterstitialOrLoad(WeakReference<AppCompatActivity> activity, AdCallback callback) {
		Intrinsics.checkNotNullParameter(activity, "$activity");
		// A rewarded video reports through the RewardedVideoListener installed earlier, while the
		// interstitial fallback reports through its own listener to the same callback.
		if (IronSource.isRewardedVideoAvailable()) {
			IronSource.showRewardedVideo();
		} else {
			new InterstitialAdInternal(activity, callback);
		}
	}

	/*
	 * Objects
	 * */

	private final static class InterstitialAdInternal implements LifecycleObserver {
		private final WeakReference<AppCompatActivity> activityRef;

		/**
		 * The whole interstitial flow runs from the constructor: register for lifecycle, install
		 * the listener, then load. The ready event shows the ad, so one request both loads and
		 * shows.
		 */
		public InterstitialAdInternal(WeakReference<AppCompatActivity> activity, AdCallback callback) {
			Intrinsics.checkNotNullParameter(activity, "activity");
			this.activityRef = activity;

			Timber.d("InterstitialAd");
			if (!sdkInitialized) {
				INSTANCE.initSdk(activity);
			}

			var _activity = activityRef.get();
			if (_activity != null) {
				var lifecycle = _activity.getLifecycle();
				if (lifecycle != null) {
					// Registration keeps this object reachable through the lifecycle and lets it
					// forward resume and pause to IronSource.
					lifecycle.addObserver(this);
				}
			}
			// The interstitial listener is global to the SDK, so once a newer loader replaces it,
			// later events go only to that newer loader's callback.
			IronSource.setInterstitialListener(new InterstitialListener() {
				@Override
				public void onInterstitialAdLoadFailed(IronSourceError iSAdError) {
					var _activity = activityRef.get();
					if (_activity != null) {
						_activity.runOnUiThread(() -> {
							if (callback != null) {
								callback.onFailure();
							}
						});
					}
				}

				@Override
				public void onInterstitialAdShowSucceeded() {
					var _activity = activityRef.get();
					if (_activity != null) {
						_activity.runOnUiThread(() -> {
							if (callback != null) {
								callback.onSuccess();
							}
						});
					}
				}

				@Override
				public void onInterstitialAdReady() {
					// Shows the ad 1000 ms after the ready event. The no-argument Handler binds to
					// the current thread's Looper, and the activity is checked again after the
					// delay, so a closed activity drops the show.
					new Handler().postDelayed(() -> {
						var _activity = activityRef.get();
						if (_activity != null) {
							_activity.runOnUiThread(IronSource::showInterstitial);
						}
					}, 1000);
				}

				@Override
				public void onInterstitialAdShowFailed(IronSourceError iSAdError) {}

				@Override
				public void onInterstitialAdOpened() {}

				@Override
				public void onInterstitialAdClosed() {}

				@Override
				public void onInterstitialAdClicked() {}
			});

			// The load is requested after the listener is installed, and it runs even when the
			// activity reference is already empty.
			IronSource.loadInterstitial();
		}

		/**
		 * Each interstitial loader registered on the activity forwards its own resume and pause,
		 * so IronSource can receive these calls more than once per event.
		 */
		@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
		public void onResume() {
			var _activity = activityRef.get();
			if (_activity != null) {
				IronSource.onResume(_activity);
			}
		}

		@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
		public void onPause() {
			var _activity = activityRef.get();
			if (_activity != null) {
				IronSource.onPause(_activity);
			}
		}

		public WeakReference<AppCompatActivity> getActivityRef() {
			return activityRef;
		}
	}

	/**
	 * Owns one IronSource banner inside adContainer for the activity's lifetime, keeps its view
	 * between loads, and can rebuild it on resume.
	 */
	private final static class BannerAdInternal implements LifecycleObserver {
		private final WeakReference<AppCompatActivity> activityRef;
		private final FrameLayout adContainer;
		private final AdCallback callback;
		private final AdSize bannerSize;
		/**
		 * Null when the activity was gone at creation and after onDestroy; loadBanner treats null
		 * as a request to create a new view.
		 */
		private IronSourceBannerLayout bannerView;

		public BannerAdInternal(
			WeakReference<AppCompatActivity> activity,
			AdSize bannerSize,
			FrameLayout adContainer,
			AdCallback callback
		) {
			Intrinsics.checkNotNullParameter(activity, "activity");
			Intrinsics.checkNotNullParameter(bannerSize, "bannerSize");
			Intrinsics.checkNotNullParameter(adContainer, "adContainer");

			this.activityRef = activity;
			this.bannerSize = bannerSize;
			this.adContainer = adContainer;
			this.callback = callback;
			// When the view was created here, loadBanner(false) reuses it; when it is still null,
			// loadBanner tries once more and hides the container if that fails too.
			bannerView = createBannerView();
			loadBanner(false);
		}

		private IronSourceBannerLayout createBannerView() {
			var activity = activityRef.get();
			return activity == null ? null : IronSource.createBanner(activity, toBannerSize(INSTANCE, bannerSize));
		}

		/**
		 * isReload forces the current view out of the container and destroys it before a fresh one
		 * is made; false reuses an existing view.
		 */
		private void loadBanner(boolean isReload) {
			// Cleared first, so one resume-triggered reload uses up the pending restore for every
			// banner loader, not just this one.
			bannerRestorePending = false;
			if (!isSdkInitialized()) {
				ISHelper.INSTANCE.initSdk(activityRef);
			}

			var _activity = activityRef.get();
			if (_activity != null) {
				var lifecycle = _activity.getLifecycle();
				if (lifecycle != null) {
					// Adding an observer that is already registered does nothing, so repeating
					// this on each reload does not double the lifecycle callbacks.
					lifecycle.addObserver(this);
				}
			}

			if (isReload || bannerView == null) {
				if (bannerView != null) {
					adContainer.removeView(bannerView);
					IronSource.destroyBanner(bannerView);
				}
				bannerView = createBannerView();
			}

			if (bannerView != null) {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				);
				// Index 0 places the banner behind any children already in the container.
				adContainer.addView(bannerView, 0, layoutParams);
				if (bannerView != null) {
					bannerView.setBannerListener(new BannerListener() {
						@Override
						public void onBannerAdLoaded() {
							Timber.d("onBannerAdLoaded");
							var _activity = activityRef.get();
							if (_activity != null) {
								_activity.runOnUiThread(() -> {
									// A failure to change visibility is swallowed so that
									// onSuccess is still delivered.
									try {
										adContainer.setVisibility(View.VISIBLE);
									} catch (Throwable th) {
									}
									if (callback != null) {
										callback.onSuccess();
									}
								});
							}
						}

						@Override
						public void onBannerAdClicked() {}

						@Override
						public void onBannerAdLoadFailed(IronSourceError iSAdError) {
							Timber.d("onBannerAdLoadFailed: " + (iSAdError != null ? iSAdError.getErrorMessage() : null));
							var _activity = activityRef.get();
							if (_activity != null) {
								_activity.runOnUiThread(() -> {
									try {
										// A failed load empties the whole container, including the
										// banner and any other children, before onFailure is
										// called.
										adContainer.removeAllViews();
									} catch (Throwable th) {
									}
									if (callback != null) {
										callback.onFailure();
									}
								});
							}
						}

						@Override
						public void onBannerAdLeftApplication() {
							Timber.d("onBannerAdLeftApplication");
						}
					});
				}

				Timber.d("loadBanner");
				// The view is attached but not yet visible while loading; only onBannerAdLoaded
				// sets the container to VISIBLE.
				IronSource.loadBanner(bannerView);
			} else {
				// Without an activity there is no view, so the container is hidden and the
				// callback is never called.
				adContainer.setVisibility(View.GONE);
			}
		}

		@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
		public void onResume() {
			var _activity = activityRef.get();
			if (_activity != null) {
				IronSource.onResume(_activity);
			}
			// For a pending restore, the container stays hidden until the rebuilt banner reports a
			// load, and a fresh view replaces the current one.
			if (bannerRestorePending) {
				adContainer.setVisibility(View.GONE);
				loadBanner(true);
			}
		}

		@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
		public void onPause() {
			var _activity = activityRef.get();
			if (_activity != null) {
				IronSource.onPause(_activity);
			}
		}

		@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
		public void onDestroy() {
			// The field is cleared before destroyBanner so that a later loadBanner builds a new
			// view and does not reuse the destroyed one.
			IronSourceBannerLayout destroyedBannerView = bannerView;
			bannerView = null;
			// Sets the shared flag, so the next ON_RESUME of any banner loader rebuilds that
			// loader's banner.
			bannerRestorePending = true;
			IronSource.destroyBanner(destroyedBannerView);
		}

		public final WeakReference<AppCompatActivity> getActivityRef() {
			return activityRef;
		}

		public final FrameLayout getAdContainer() {
			return adContainer;
		}

		public final AdCallback getCallback() {
			return callback;
		}

		public final AdSize getBannerSize() {
			return bannerSize;
		}
	}
}
