package com.bravitor.app.activities

import com.bravitor.app.fragments.SubscribersFragment

/**
 * Lambda that creates a [SubscribersFragment].
 */
internal val HomeFragmentFactory = { SubscribersFragment() }
