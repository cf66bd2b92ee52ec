/*
 * Stand-in for the com.zhihu.matisse image picker library, which no registry serves: only the
 * members this app calls.
 */
package com.zhihu.matisse.internal.entity;

/** Where camera shots would go; the stand-in picker takes no photos. */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
