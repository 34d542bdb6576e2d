/*
 * Stand-in for the Google Maps BitmapDescriptor: the image of a marker, which the stand-in map
 * does not draw.
 */
package com.google.android.gms.maps.model;

/**
 * Holds no image, unlike the real one.
 */
public final class BitmapDescriptor {
}
