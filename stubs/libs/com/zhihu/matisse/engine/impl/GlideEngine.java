/*
 * Stand-in for the com.zhihu.matisse image picker library, which no registry serves: only the
 * members this app calls.
 */
package com.zhihu.matisse.engine.impl;

/** Thumbnail engine for the picker; the system picker used by this stand-in draws its own. */
public class GlideEngine {
}
