package com.bravitor.app

/**
 * MoPub ad-unit ids: one for the SDK and banners, two for rectangle banners, three for
 * interstitials, four for rewarded ads and five for native ads. Placeholders, like the other ad ids
 * in helper/ad.
 */
object ApiKeys {
    /**
     * Each getter returns a fixed literal. Nothing here is read from the native key library.
     */
    fun getKeyOne(): String = "YOUR_MOPUB_BANNER_AD_UNIT_ID"
    fun getKeyTwo(): String = "YOUR_MOPUB_RECTANGLE_AD_UNIT_ID"
    fun getKeyThree(): String = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID"
    fun getKeyFour(): String = "YOUR_MOPUB_REWARDED_AD_UNIT_ID"
    fun getKeyFive(): String = "YOUR_MOPUB_NATIVE_AD_UNIT_ID"
}
