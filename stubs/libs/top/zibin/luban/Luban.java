/*
 * Stand-in for the top.zibin.luban image compression library, which no registry serves: only the
 * members this app calls.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Luban.with(context).load(file).setCompressListener(listener).launch(): decodes the picture
 * scaled down by a power of two until its longer side is at most 1280 pixels, writes it as a JPEG
 * into the app's cache dir off the main thread, and reports on the main thread.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private File file;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Every picture is decoded and written again here, however small it is, whereas Luban itself
     * returns a file at or under its ignoreBy size (100 KB by default) unchanged.
     */
    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        // The bitmap is written as decoded, with no turn for an EXIF orientation tag, whereas
        // Luban rotates a JPEG by that tag before writing it.
        File out = File.createTempFile("luban", ".jpg", context.getCacheDir());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        }
        bitmap.recycle();
        return out;
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
