/*
 * Lifecycle a sensor exposes: start and stop with a context, timing setters, evaluate, refresh and
 * publish.
 */
package app.connectivity;

import android.content.Context;

public interface Sensor {
    void evaluate();

    float getPeriodSeconds();

    void publish();

    void refresh();

    void setDelaySeconds(float seconds);

    void setPeriodSeconds(float seconds);

    void start(Context context);

    void stop(Context context);
}
