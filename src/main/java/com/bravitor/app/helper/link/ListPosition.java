/*
 * Lists four list positions: LIST, FIRST, LAST and INDEX.
 */
package com.bravitor.app.helper.link;

public enum ListPosition {
	LIST,
	FIRST,
	LAST,
	INDEX
}
