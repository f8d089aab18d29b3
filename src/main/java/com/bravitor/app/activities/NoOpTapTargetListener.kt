package com.bravitor.app.activities

import d.e.a.b_2
import d.e.a.c_2

/**
 * Listener that ignores all of its callbacks.
 */
class NoOpTapTargetListener : c_2.b_2 {
    /**
     * Every callback returns Unit, so nothing in the tap target sequence triggers an action.
     */
    override fun a(lastTarget: b_2) = Unit
    override fun b() = Unit
    override fun c(lastTarget: b_2, userInitiated: Boolean) = Unit
}
