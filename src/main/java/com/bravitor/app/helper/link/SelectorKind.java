/*
 * Enumerates five selector kinds: TAG, CLASS, ID, SELECT_FIRST and SELECT.
 */
package com.bravitor.app.helper.link;

public enum SelectorKind {
	TAG,
	CLASS,
	ID,
	SELECT_FIRST,
	SELECT
}
