/*
 * Builds every server endpoint once, when the class loads, by appending a path to BASE. The
 * constants are static finals computed from a system property, so that property must be set before
 * anything first touches this class. Changing the property later has no effect on them.
 */
package com.utils;

/**
 * The server's addresses. The base address comes from the setting "xungewo.server" and points at
 * this machine unless it is set.
 */
public class ipUtils {
	/**
	 * BASE must end with a slash, because every path below is appended to it without one.
	 */
	public static final String BASE = System.getProperty("xungewo.server", "http://127.0.0.1:8080/");

	public static final String IpLogin = BASE + "login";
	public static final String IpRegister = BASE + "register";
	public static final String IpList = BASE + "list?android=1";
	public static final String IpListDetails = BASE + "details?android=1";
	public static final String Ipcollect = BASE + "collect?android=1";
	public static final String IpAddMeet = BASE + "meet/add";
	public static final String IpListMeet = BASE + "meet/list";
	/**
	 * Ends with "rec_id=" so that an id can be appended directly. Ipsousuo likewise ends with "?",
	 * ready for a query string.
	 */
	public static final String IpDelyuekan = BASE + "meet/delete?rec_id=";
	public static final String Ipsousuo = BASE + "search?";
	public static final String IpListImage = BASE;
	public static final String IpMapArea = BASE + "map/area";
	public static final String IpMapstreet = BASE + "map/street?android=1";
	public static final String IpMapPlot = BASE + "map/plot?android=1";
	public static final String IpMapPlotDetails = BASE + "map/house?android=1";
	public static final String IpBook = BASE + "look/book";
	public static final String IpLookList = BASE + "look/list";
	public static final String IpGrade = BASE + "look/grade";
}
