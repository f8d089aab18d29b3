/*
 * Returns a new HomeFragment on each call, and the companion holds one shared factory instance.
 */
package com.bravitor.app.activities

import com.bravitor.app.fragments.HomeFragment

class HomeFragmentFactory2() : () -> HomeFragment {
    override fun invoke(): HomeFragment {
        return HomeFragment()
    }

    companion object {
        val instance = HomeFragmentFactory2()
    }
}
