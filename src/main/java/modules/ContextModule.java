package modules;

import android.content.Context;

/**
 * The application context the graph hands to every binding that needs a Context.
 */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
