/*
 * Enumerates three navigation outcomes: FINISHED, INTERCEPT and OVERRIDE_URL.
 */
package com.bravitor.app.helper.link;

public enum NavigationResult {
	FINISHED,
	INTERCEPT,
	OVERRIDE_URL
}
