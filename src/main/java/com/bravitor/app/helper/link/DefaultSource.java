/*
 * Lists three default-source options: NULL, LAST and ACTIONS.
 */
package com.bravitor.app.helper.link;

public enum DefaultSource {
	NULL,
	LAST,
	ACTIONS
}
