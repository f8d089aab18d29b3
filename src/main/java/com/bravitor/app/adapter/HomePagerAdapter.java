/*
 * Supplies the fragments and tab titles of a FragmentPagerAdapter from a list of PageModel
 * entries. Pages are added through two addFragment overloads. One skips a title that is already
 * present; the other always appends and stores an index in the model. Count, fragment and title
 * are all read from the same list by position.
 */
package com.bravitor.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bravitor.app.model.PageModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomePagerAdapter extends FragmentPagerAdapter {
    private List<PageModel> pages = new ArrayList();

    public HomePagerAdapter(@NotNull FragmentManager fm) {
        // Behavior 1 is the resume-only-current-fragment mode, so only the visible page reaches
        // the resumed state.
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // Throws if the page at this position was stored without a fragment.
        Fragment fragment = this.pages.get(position).getFragment();
        Intrinsics.checkNotNull(fragment);
        return fragment;
    }

    public final void addFragment(@NotNull String title, @NotNull Fragment fragment) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Compares titles case-sensitively (ignoreCase false); if a page with this title exists,
        // the new fragment is dropped.
        for (PageModel page : this.pages) {
            if (StringsKt.equals(page.getTitle(), title, false)) {
                return;
            }
        }
        this.pages.add(new PageModel(title, fragment));
    }

    /**
     * Does no duplicate check and accepts a null title; the index goes into the model, and the
     * page is still appended at the end of the list.
     */
    public final void addFragment(@Nullable String title, @NotNull Fragment fragment, int index) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.pages.add(new PageModel(title, fragment, index));
    }

    @NotNull
    public final List<PageModel> getPages() {
        // Returns the adapter's own list, so changing it alters what the pager shows once the
        // pager is notified.
        return this.pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.pages.get(position).getTitle();
    }
}
