/*
 * Three ad sizes; reordering them changes each constant's ordinal.
 */
package com.bravitor.app.model.ad;

public enum AdSize {
    BANNER,
    LARGE,
    RECTANGLE
}
