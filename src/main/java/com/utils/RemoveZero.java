/*
 * Strips the trailing zeros and then a dangling point. A string without a point is returned
 * unchanged, so "120" keeps its zero.
 */
package com.utils;

/**
 * Drops the trailing zeros of a decimal: "89.50" gives "89.5" and "90.00" gives "90".
 */
public class RemoveZero {
	public String RemoveZero(String number) {
		if (number.indexOf('.') < 0) {
			return number;
		}
		return number.replaceAll("0+$", "").replaceAll("\\.$", "");
	}
}
