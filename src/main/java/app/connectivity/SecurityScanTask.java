package app.connectivity;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DebugLog;
import app.emoji.EmojiInitializer;
import work.Worker;
import com.garrobex.security.mtd.MTDBackgroundService;
import logging.Utils2;

import java.util.HashMap;

/**
 * Holds the extras map and the enabled flag. Of the service it keeps only whether one was passed.
 */
public final class SecurityScanTask extends BaseTask
{
	public final Handler				mainHandler	= new Handler(Looper.getMainLooper());
	public final HashMap	extras;
	public final boolean	enabled;
    public final boolean serviceAttached;

    public SecurityScanTask(HashMap map, boolean enabledState, MTDBackgroundService service) {
        this.extras = map;
        this.serviceAttached = service != null;
        this.enabled = enabledState;
	}

	@Override
	public final Worker createHandle()
	{
		return context -> {
			if (enabled) {
				for (Object value : extras.values()) {
					// Each sensor has its own try, so one failing start does not stop the rest.
					try {
						Sensor sensor = (Sensor) value;
						Utils2.logThrowableLocation("DCCDW", "init: " + SensorType.fromId(((BaseSensor) sensor).id).name(), 16, new Throwable());
						sensor.start(EmojiInitializer.getInstance().context);
						if (sensor instanceof PeriodicSensor) {
							// No period has run yet; the sensor polls while the task is enabled.
							((PeriodicSensor) sensor).lastValue = -1f;
							((PeriodicSensor) sensor).enabled = enabled;
						}
					} catch (Exception e) {
						Utils2.logStackTrace("DCCDW", "", e);
					}
				}
			}
			// Then, on the main thread: the identity sensors (type 1) are collected, then the
			// networking ones (type 12); of the rest, a sensor with a period is scheduled and one
			// without is collected once, when the task is enabled.
			mainHandler.post(() -> {
				for (int pass = 0; pass < 3; pass++) {
					for (Object value : extras.values().toArray()) {
						try {
							Sensor sensor = (Sensor) value;
							int type = ((BaseSensor) sensor).id;
							if (pass < 2) {
								if (type == (pass == 0 ? 1 : 12)) runScan(sensor);
							} else if (sensor.getPeriodSeconds() != 0.0f) {
								sensor.evaluate();
							} else if (enabled && type != 1 && type != 12) {
								runScan(sensor);
							}
						} catch (Exception e) {
							Utils2.logStackTrace("DCCDW", "", e);
						}
					}
				}
			});
		};
	}

    /**
     * Runs a plugin for the sensor on the calling thread. Any exception from it is swallowed.
     */
    public static void runScan(Sensor sensor) {
        try {
			Utils2.logThrowableLocation("DCCDW", "", 16, new Throwable());
            new NetworkStatePlugin(sensor).run();
		}
		catch (Exception ignored)
		{
		}
	}

	@Override
	public final void onFinish()
	{
		DebugLog.s("DCCDW", "", 16);
	}
}
