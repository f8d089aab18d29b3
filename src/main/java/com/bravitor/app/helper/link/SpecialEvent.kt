/*
 * Pairs an event type with its latest value of any type.
 */
package com.bravitor.app.helper.link

import androidx.annotation.Keep

@Keep
data class SpecialEvent(
    val type: String,
    val lastValue: Any?
)
