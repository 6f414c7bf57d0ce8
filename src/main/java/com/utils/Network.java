package com.utils;

/**
 * The network state; ListFragment only creates one.
 */
public class Network {
}
