package com.bravitor.app.helper

import android.content.Context
import android.view.View
import com.bravitor.app.adapter.AdItem
import com.bravitor.app.databinding.AdUnifiedBinding

/**
 * Which mobile services the device has (Google "gms" or Huawei "hms"), and the native ads loaded
 * through them. No ad network is part of this build, so an ad slot stays empty and is hidden.
 */
object AppServices {
    /**
     * "hms" only when Google services are missing and Huawei ID is installed. With both or
     * neither, the result is "gms".
     */
    fun getServicesName(): String =
        if (!AppHelper.isPackageInstalled("com.google.android.gms") && AppHelper.isPackageInstalled("com.huawei.hwid")) "hms" else "gms"

    fun loadAd(context: Context, item: AdItem, binding: AdUnifiedBinding) {
        // Removes any ad left in a recycled view before the slot is hidden.
        binding.adContainer.removeAllViews()
        binding.root.visibility = View.GONE
    }
}
