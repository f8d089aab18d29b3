/*
 * Builds the home screen as a tab bar linked to a swipeable pager with three pages: latest items,
 * a second page of the same class given a dub argument, and upcoming items. The pages are created
 * anew on every view creation and handed to a pager adapter through the child fragment manager, so
 * they belong to this fragment rather than to the activity. In debug mode the tab bar background
 * changes colour.
 */
package com.bravitor.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.bravitor.app.App;
import com.bravitor.app.R;
import com.bravitor.app.adapter.HomePagerAdapter;
import com.bravitor.app.databinding.TabPagerBinding;
import com.bravitor.app.fragments.home.HomeLatestFragment;
import com.bravitor.app.fragments.home.UpcomingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFragment extends BaseFragment {
  private TabPagerBinding binding;

  /**
   * A second instance of the latest-page class, told apart only by its arguments.
   */
  private HomeLatestFragment dubFragment;

  private HomeLatestFragment latestFragment;

  private UpcomingFragment upcomingFragment;

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // The layout is inflated first and then bound, so the returned view is the same root that the
    // binding wraps.
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    TabPagerBinding bind = TabPagerBinding.bind(view);
    Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
    this.binding = bind;
    if (bind != null) {
      // Linked before the adapter exists; the tab layout picks up the adapter set at the end of
      // this method and builds its tabs from the page titles.
      bind.tabLayout.setupWithViewPager(bind.viewPager);
      this.latestFragment = new HomeLatestFragment();
      this.dubFragment = new HomeLatestFragment();
      Bundle bundle = new Bundle();
      // Both the key and the value are "dub"; this argument is the only difference from the latest
      // page.
      bundle.putString("dub", "dub");
      HomeLatestFragment homeLatestFragment = this.dubFragment;
      if (homeLatestFragment != null) {
        homeLatestFragment.setArguments(bundle);
      }
      this.upcomingFragment = new UpcomingFragment();
      if (App.Companion.getInstance().isDebugMode()) {
        TabPagerBinding tabPagerBinding = this.binding;
        if (tabPagerBinding != null) {
          tabPagerBinding.tabLayout.setBackgroundResource(R.color.colorThemeBlack);
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      }
      FragmentManager childFragmentManager = getChildFragmentManager();
      Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
      // Pages appear in the order they are added, latest, dub and then upcoming, each titled from
      // a string resource.
      HomePagerAdapter adapter = new HomePagerAdapter(childFragmentManager);
      String string = getString(R.string.latest);
      Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.latest)");
      HomeLatestFragment homeLatestFragment2 = this.latestFragment;
      Intrinsics.checkNotNull(homeLatestFragment2);
      adapter.addFragment(string, homeLatestFragment2);
      String string2 = getString(R.string.dub_menu);
      Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.dub_menu)");
      HomeLatestFragment homeLatestFragment3 = this.dubFragment;
      Intrinsics.checkNotNull(homeLatestFragment3);
      adapter.addFragment(string2, homeLatestFragment3);
      String string3 = getString(R.string.upcoming);
      Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.upcoming)");
      UpcomingFragment upcomingFragment = this.upcomingFragment;
      Intrinsics.checkNotNull(upcomingFragment);
      adapter.addFragment(string3, upcomingFragment);
      TabPagerBinding tabPagerBinding2 = this.binding;
      if (tabPagerBinding2 != null) {
        // Setting the adapter last means all three pages are registered before the pager first
        // asks for them.
        tabPagerBinding2.viewPager.setAdapter(adapter);
        return view;
      }
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }
}
