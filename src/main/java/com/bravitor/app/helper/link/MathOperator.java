/*
 * Enumerates four arithmetic operators: plus, minus, multiply and divide.
 */
package com.bravitor.app.helper.link;

public enum MathOperator {
	PLUS,
	MINUS,
	MULTIPLY,
	DIVIDE
}
