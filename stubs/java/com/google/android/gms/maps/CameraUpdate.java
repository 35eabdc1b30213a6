/*
 * Stand-in for Google Maps' CameraUpdate (the maps service and renderer cannot be had here):
 * turns the camera's current position into the new one.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current);
}
