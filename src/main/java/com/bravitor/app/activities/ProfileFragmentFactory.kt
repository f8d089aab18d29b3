package com.bravitor.app.activities

import com.bravitor.app.fragments.home.UpcomingFragment

/**
 * Lambda that creates an [UpcomingFragment].
 */
internal val ProfileFragmentFactory = { UpcomingFragment() }
