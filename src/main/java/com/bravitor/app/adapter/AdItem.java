/*
 * Holds a row's view type and optional header text, and defines the view-type constants for list
 * rows: item 0, loading 1, ad 2, header 3.
 */
package com.bravitor.app.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class AdItem {

    private int itemType;
    private String header;

    public final int getItemType() {
        return itemType;
    }

    public final void setItemType(int i) {
        itemType = i;
    }

    public final String getHeader() {
        return header;
    }

    public final void setHeader(String str) {
        header = str;
    }

    public static final int VIEW_TYPE_AD = 2;
    public static final ViewTypesCompanion Companion = new ViewTypesCompanion(null);
    public static final int VIEW_TYPE_HEADER = 3;
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_LOADING = 1;

    /**
     * Has no members of its own; the public constructor ignores its marker argument and delegates
     * to the private one, which is how the shared Companion instance is built.
     */
    public static final class ViewTypesCompanion {
        private ViewTypesCompanion() {
        }

        public ViewTypesCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
