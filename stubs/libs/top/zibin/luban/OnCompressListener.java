/*
 * Stand-in for the top.zibin.luban image compression library, which no registry serves: only the
 * members this app calls.
 */
package top.zibin.luban;

import java.io.File;

/** Called on the main thread. */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
