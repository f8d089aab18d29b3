/*
 * Pairs a Fragment with a title and an icon resource value for code that builds a set of pages;
 * the fragment must be non-null at construction.
 */
package com.bravitor.app.model;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class PageModel {
    private Fragment fragment;
    private int icon;
    private String title;

    /**
     * title may be null here, whereas the two-argument constructor rejects a null title.
     */
    public PageModel(String title, Fragment fragment, int icon) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.title = title;
        this.fragment = fragment;
        this.icon = icon;
    }

    public final Fragment getFragment() {
        return this.fragment;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setIcon(int i) {
        this.icon = i;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    /**
     * Requires both arguments to be non-null; no icon is passed, so icon keeps the int default 0.
     */
    public PageModel(String title, Fragment fragment) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.title = title;
        this.fragment = fragment;
        this.icon = this.icon;
    }
}
