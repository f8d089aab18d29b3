/*
 * Base for list screens that mix native ads into a RecyclerView. A subclass passes its own adapter
 * to setupAds, which wraps it in an ad-aware adapter that uses server-side ad positions, installs
 * that wrapper on the list and starts loading ads. Because ads shift item positions, subclasses
 * map a list position back to their own adapter with toOriginalPosition. The wrapper is destroyed
 * together with the fragment.
 */
package com.bravitor.app.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.bravitor.app.ApiKeys;
import com.bravitor.app.R;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

import kotlin.jvm.internal.Intrinsics;

public abstract class MoPubAdFragment extends BaseFragment {
  /**
   * Null until setupAds runs; once set, it wraps the subclass adapter.
   */
  private MoPubRecyclerAdapter mopubAdapter;

  /**
   * Before setupAds, positions pass through unchanged. After it, inserted ads are left out of the
   * count; for example, with one ad at position 2, list position 5 maps to 4.
   */
  public final int toOriginalPosition(int currentPosition) {
    MoPubRecyclerAdapter mopubRecyclerAdapter = this.mopubAdapter;
    return mopubRecyclerAdapter != null ? mopubRecyclerAdapter.getOriginalPosition(currentPosition) : currentPosition;
  }

  public final void setupAds(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    this.mopubAdapter = new MoPubRecyclerAdapter(requireActivity(), adapter, new MoPubNativeAdPositioning.MoPubServerPositioning());
    // Maps each field of a native ad to its view in the ad layout, and the renderer fills ad rows
    // using these ids.
    ViewBinder binder = new ViewBinder.Builder(R.layout.mopub_native_ad).mainImageId(R.id.native_ad_main_image).iconImageId(R.id.native_ad_icon_image).titleId(R.id.native_ad_title).textId(R.id.native_ad_text).privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image).sponsoredTextId(R.id.native_sponsored_text_view).build();
    Intrinsics.checkNotNullExpressionValue(binder, "Builder(R.layout.mopub_native_ad)\n            .mainImageId(R.id.native_ad_main_image)\n            .iconImageId(R.id.native_ad_icon_image)\n            .titleId(R.id.native_ad_title)\n            .textId(R.id.native_ad_text)\n            .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)\n            .sponsoredTextId(R.id.native_sponsored_text_view)\n            .build()");
    MoPubRecyclerAdapter mopubRecyclerAdapter = this.mopubAdapter;
    if (mopubRecyclerAdapter != null) {
      mopubRecyclerAdapter.registerAdRenderer(new MoPubStaticNativeAdRenderer(binder));
    }
    // The list gets the wrapper, so its positions include ad rows.
    recyclerView.setAdapter(this.mopubAdapter);
    MoPubRecyclerAdapter mopubRecyclerAdapter2 = this.mopubAdapter;
    if (mopubRecyclerAdapter2 != null) {
      // Ads load for the unit id taken from ApiKeys.
      mopubRecyclerAdapter2.loadAds(ApiKeys.INSTANCE.getKeyFive());
    }
  }

  @Override
  public void onDestroy() {
    // Does nothing if setupAds was never called.
    MoPubRecyclerAdapter mopubRecyclerAdapter = this.mopubAdapter;
    if (mopubRecyclerAdapter != null) {
      mopubRecyclerAdapter.destroy();
    }
    super.onDestroy();
  }
}
