/*
 * Stand-in for Fabric's kit base class (crash reporting cannot be had here).
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
