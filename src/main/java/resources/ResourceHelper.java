package resources;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.Closeable;
import java.io.IOException;

/**
 * Helpers of the device probes: closing streams without failing, drawing an icon into a bitmap,
 * and the reference colour histograms the icon probe compares with (442 bins each). The reference
 * histograms are not in the tree: the engine sets them.
 */
public final class ResourceHelper {
    public static ResourceHelper shellInstance;
    public static ResourceHelper iconInstance;
    public static double[][] referenceHistograms;
    public final int kind;

    public ResourceHelper() {
        this(1);
    }

    public ResourceHelper(int kind) {
        this.kind = kind;
    }

    public static void closeQuietly(String label, Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed or broken: nothing left to release
        }
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
