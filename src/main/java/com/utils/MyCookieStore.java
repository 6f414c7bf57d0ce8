/*
 * Holds one process-wide cookie store, which stays null until something assigns it.
 */
package com.utils;

import org.apache.http.client.CookieStore;

/**
 * The cookies of the login, so that later requests act for the logged-in user.
 */
public class MyCookieStore {
	public static CookieStore cookieStore;
}
