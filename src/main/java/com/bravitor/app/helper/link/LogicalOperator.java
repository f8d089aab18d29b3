/*
 * Enumerates the logical operators AND, OR and NOT.
 */
package com.bravitor.app.helper.link;

public enum LogicalOperator {
	AND,
	OR,
	NOT
}
