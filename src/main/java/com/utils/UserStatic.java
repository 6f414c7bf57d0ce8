/*
 * Process-wide login state held in public static strings that any screen may read or overwrite;
 * nothing here ever resets them.
 */
package com.utils;

/**
 * Who is logged in: userStaic is "0" until login and "1" after it.
 */
public class UserStatic {
	public static String userStaic = "0";
	public static String BrokerId;
	public static String BrokerName;
	public static String BrokerPhone;
	/** The schedule tab last chosen: "0" not yet viewed, "1" viewed. */
	public static String LookList = "0";
}
