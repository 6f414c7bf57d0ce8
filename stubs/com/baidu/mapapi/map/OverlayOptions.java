// Stand-in for the Baidu map SDK (a renderer and map service that is not served): what a marker is drawn from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
