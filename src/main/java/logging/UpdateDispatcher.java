/*
 * Holds the given i0_2 instance, an initially empty SparseArray and a Handler that posts to the
 * main thread's looper.
 */
package logging;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.recyclerview.widget.i0_2;

public final class UpdateDispatcher {
    public final i0_2 adapter;

    public final SparseArray pending = new SparseArray<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateDispatcher(i0_2 adapter) {
        this.adapter = adapter;
    }
}
