package com.Mashup;

/**
 * Marker clustering for the map; MapFragment only declares a field of it.
 */
public class Cluster {
}
