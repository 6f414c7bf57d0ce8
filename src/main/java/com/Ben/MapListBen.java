package com.Ben;

/**
 * A house list of the map; MapFragment keeps an empty list of these.
 */
public class MapListBen {
}
