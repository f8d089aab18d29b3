/*
 * Enumerates thirteen validation checks, from link and id checks to comparisons.
 */
package com.bravitor.app.helper.link;

public enum ValidationType {
	VALID_LINK,
	HEAD_LINK,
	CONTAINS,
	VALID_ID,
	VALID_LONG,
	STARTS_WITH,
	NOT_NULL_BLANK,
	LIST_NOT_EMPTY,
	EQUAL,
	GREATER,
	LESS,
	GREATER_EQUAL,
	LESS_EQUAL
}
