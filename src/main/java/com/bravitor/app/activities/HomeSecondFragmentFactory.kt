/*
 * Returns a new SeasonsFragment on each call, usable wherever a function producing one is
 * expected.
 */
package com.bravitor.app.activities

import com.bravitor.app.fragments.season.SeasonsFragment

class HomeSecondFragmentFactory() : () -> SeasonsFragment {
    override fun invoke(): SeasonsFragment {
        return SeasonsFragment()
    }

    companion object {
        val instance = HomeSecondFragmentFactory()
    }
}
