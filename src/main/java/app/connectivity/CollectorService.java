/*
 * Base Android service that builds its JobEngine when created and, once a main handler is set,
 * runs a sensor's evaluate on the calling thread.
 */
package app.connectivity;

import android.app.Service;
import android.os.Handler;

import app.dispatch.DebugLog;
import logging.Utils2;

import java.util.HashMap;

public abstract class CollectorService extends Service
{
	public Handler						mainHandler;
	public CollectorJobTask			serviceHandler;
	public JobEngine					worker;
	public static final int	STATE_IDLE		= 0;

	static
	{
		new HashMap<>();
	}

	public final void onServiceDestroy()
	{
        super.onDestroy();
	}

	public final void onServiceCreate()
	{
		super.onCreate();

		worker = new JobEngine(this);
	}

	/**
	 * Lets the given sensor evaluate its data when a main handler is set.
	 * 
	 * @param sensor
	 */
	public final void runCommand(Sensor sensor)
	{
        DebugLog.s("DCSH", "", 16);

		// With no main handler the command is dropped and the sensor is not evaluated.
		if (mainHandler != null)
		{
			Utils2.logThrowableLocation("DCSH", "", 16, new Throwable());
			sensor.evaluate();
		}
	}
}
