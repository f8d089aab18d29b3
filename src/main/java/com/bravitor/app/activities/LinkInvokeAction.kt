/*
 * A no-argument callback that cancels the given LinkParseHelper each time it is invoked.
 */
package com.bravitor.app.activities

import com.bravitor.app.helper.link.LinkParseHelper

class LinkInvokeAction(private val linkHelper: LinkParseHelper) : () -> Unit {
  override fun invoke() {
    linkHelper.cancel()
  }
}
