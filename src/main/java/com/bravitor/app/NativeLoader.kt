package com.bravitor.app

import timber.log.Timber

/**
 * Loads the app's native key library. The library is not part of this build, so a missing library
 * is only logged; its native methods then fail when called.
 */
object NativeLoader {
    fun loadLibrary(name: String) {
        try {
            System.loadLibrary(name)
        } catch (e: UnsatisfiedLinkError) {
            Timber.w("native key library not available")
        }
    }
}
