package com.bravitor.app

/**
 * first is the InMobi banner placement id; 0 like the other InMobi placement ids in helper/ad.
 */
object KeyTimestamps {
    /**
     * Both values are fixed at 0L; nothing is read at runtime.
     */
    fun getTimestamps(): Pair<Long, Long> = Pair(0L, 0L)
}
