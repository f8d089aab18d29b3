/*
 * Implements the tap-target sequence listener with empty bodies, for sequences that need no
 * reaction to cancel, finish or step.
 */
package com.bravitor.app.activities

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence

/**
 * Listener that ignores all of its callbacks.
 */
class NoOpTapTargetListener : TapTargetSequence.Listener {
    override fun onSequenceCanceled(lastTarget: TapTarget) = Unit
    override fun onSequenceFinish() = Unit
    override fun onSequenceStep(lastTarget: TapTarget, userInitiated: Boolean) = Unit
}
