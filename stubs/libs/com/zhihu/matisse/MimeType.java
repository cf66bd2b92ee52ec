/*
 * Stand-in for the com.zhihu.matisse image picker library, which no registry serves: only the
 * members this app calls.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Picture types; the stand-in picker always asks the system for "image/*". */
public enum MimeType {
    JPEG, PNG, GIF, BMP, WEBP;

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
