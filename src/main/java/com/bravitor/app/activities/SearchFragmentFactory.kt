/*
 * A singleton factory whose invoke builds a new SearchFragment on every call.
 */
package com.bravitor.app.activities

import com.bravitor.app.fragments.SearchFragment

object SearchFragmentFactory : () -> SearchFragment { override fun invoke() = SearchFragment() }
