/*
 * Holds three strings, a string map and cookies; each field defaults to null.
 */
package com.bravitor.app.helper

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming this class.
 */
@Keep
data class WebData(
    val data1: String? = null,
    val data2: String? = null,
    val data3: String? = null,
    val mapValues: Map<String,String>? = null,
    val cookies: String? = null
)
