/*
 * Enumerates four numeric parameter types: Int, Long, Double and Byte.
 */
package com.bravitor.app.helper.link;

public enum ParamType {
	Int,
	Long,
	Double,
	Byte
}
