// Stand-in for the Baidu map SDK (a renderer and map service that is not served): type only.
package com.baidu.mapapi.map;

/**
 * Empty here; the SDK's MapPoi carries a name, a position and a uid.
 */
public class MapPoi {
}
