/*
 * Runs logcat twice per refresh: once over the radio, events and main buffers, and once over the
 * crash buffer. The lines are kept as string arrays for publish to send under "logs" and
 * "systemLogs". After a run that yields a timestamp, both commands get a -T argument with that
 * timestamp, so logcat prints from that time on instead of whole buffers. refresh and publish both
 * hold the instance lock, so publish sees either the old arrays or the complete new ones.
 */
package app.connectivity;

import app.dispatch.DebugLog;
import logging.Utils2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/*
 * Collects logcat lines from the radio, events, main and crash buffers.
 */
public final class LogcatScanner extends PeriodicSensor
{
	/**
	 * Timestamp of the last parsed log line, passed to logcat -T so the next run starts there.
	 * Empty means the whole buffers are read.
	 */
	public String lastTimestamp;
	public String[] logs;
	public String[] systemLogs;
	/**
	 * -d dumps the chosen buffers and exits, so readLine reaches an end. threadtime puts the
	 * month-day and time at the start of each line.
	 */
	public static final String[] logcatCommand = { "logcat", "-v", "threadtime", "*:V", "-b", "radio,events,main", "-d" };
	/**
	 * Index 8 is overwritten with lastTimestamp before each use; these arrays are static and
	 * shared by all instances.
	 */
	public static final String[] logcatCommandWithTail = { "logcat", "-v", "threadtime", "*:V", "-b", "radio,events,main", "-d", "-T", "" };
	public static final String[] crashLogCommand = { "logcat", "-v", "threadtime", "*:V", "-b", "system.crash", "-d" };
	public static final String[] crashLogCommandWithTail = { "logcat", "-v", "threadtime", "*:V", "-b", "system.crash", "-d", "-T", "" };
	public static LogcatScanner instance;

	@Override
	public final void refresh()
	{
		super.refresh();
		DebugLog.s("DCLS", "", 16);

		synchronized (this)
		{
			String newTimestamp = "";

			final ArrayList<String> logCache = new ArrayList<>();
			final ArrayList<String> systemLogCache = new ArrayList<>();

			// Reset first, so a run that fails on I/O leaves nothing for publish.
			this.logs = new String[0];
			this.systemLogs = new String[0];

			BufferedReader bufferedReader = null;
			Process process = null;
			try
			{
				// Read radio, events and main buffers
				final String[] commandLine;

				if (lastTimestamp.isEmpty())
					commandLine = logcatCommand;
				else
				{
					logcatCommandWithTail[8] = lastTimestamp;
					commandLine = logcatCommandWithTail;
				}

				if (!Objects.equals(commandLine[0], "logcat"))
					throw new IllegalArgumentException();

				process = Runtime.getRuntime().exec(commandLine);
				bufferedReader = new BufferedReader(
						new InputStreamReader(process.getInputStream()));

				// Read the main data, counting the lines read
				int linesRead = 0;
				String line;
				while ((line = bufferedReader.readLine()) != null)
				{
					// Lines starting with ---- are the buffer headers that logcat prints.
					if (line.indexOf("----") == 0)
						continue;

					// The time prefix MM-dd kk:mm:ss.SSS is 5 + 1 + 12 = 18 characters, so a
					// shorter line cannot carry one.
					if (line.length() < 18)
						continue;

					newTimestamp = line.substring(0, 18);

					SimpleDateFormat formatter = new SimpleDateFormat("MM-dd kk:mm:ss.SSS", Locale.getDefault());
					try
					{
						// This only checks the format. A prefix that does not parse clears
						// newTimestamp, so the value that survives comes from the last line read.
						formatter.parse(newTimestamp);
					} catch (ParseException parseException)
					{
						newTimestamp = "";
					}

					// Counts every line long enough to hold a timestamp, including those filtered
					// out below.
					linesRead++;
					if (!line.contains("GD      : ") && !line.contains("[M]"))
					{
						logCache.add(line);
					}
				}
				bufferedReader.close();
				process.destroy();


				// Read crash data
				final String[] crashLogLine;

				if (lastTimestamp.isEmpty())
					crashLogLine = crashLogCommand;
				else
				{
					crashLogCommandWithTail[8] = lastTimestamp;
					crashLogLine = crashLogCommandWithTail;
				}

				if (!Objects.equals(crashLogLine[0], "logcat"))
					throw new IllegalArgumentException();

				int crashLinesRead = 0;
				Process crashLogCommand = Runtime.getRuntime().exec(crashLogLine);
				process = crashLogCommand;
				bufferedReader = new BufferedReader(
						new InputStreamReader(crashLogCommand.getInputStream()));
				String crashLine;
				while ((crashLine = bufferedReader.readLine()) != null)
				{
					if (crashLine.indexOf("----") == 0)
						continue;

					if (crashLine.length() < 18)
						continue;

					// The crash buffer supplies a timestamp only when the main run ended without a
					// valid one.
					if (newTimestamp.isEmpty())
					{
						newTimestamp = crashLine.substring(0, 18);

						SimpleDateFormat formatter = new SimpleDateFormat("MM-dd kk:mm:ss.SSS", Locale.getDefault());
						try
						{
							formatter.parse(newTimestamp);
						} catch (ParseException parseException)
						{
							newTimestamp = "";
						}
					}

					crashLinesRead++;
					if (!crashLine.contains("GD      : ") && !crashLine.contains("[M]"))
					{
						systemLogCache.add(crashLine);
					}
				}

				// The stored start point moves only when some line was read and a valid timestamp
				// remains, so an empty run keeps the old one.
				if ((linesRead > 0 || crashLinesRead > 0) && !newTimestamp.isEmpty())
					lastTimestamp = newTimestamp;
			}
			catch (IOException ioException)
			{
				Utils2.logStackTrace("DCLS", "", ioException);
				if (bufferedReader != null)
				{
					try
					{
						bufferedReader.close();
					}
					catch (IOException closeException)
					{
						Utils2.logStackTrace("DCLS", "", closeException);
					}
				}
				// On a read failure both arrays stay empty and lastTimestamp keeps its earlier
				// value.
				if (process != null)
					process.destroy();
				return;
			}

			process.destroy();
			try
			{
				bufferedReader.close();
			}
			catch (IOException ioException)
			{
				Utils2.logStackTrace("DCLS", "", ioException);
				return;
			}


			// That's all the data, write to our buffer
			logs = logCache.toArray(new String[0]);
			// Both arrays are replaced only after both reads finished and the reader closed.
			systemLogs = systemLogCache.toArray(new String[0]);
		}
	}

	@Override
	public final void publish()
	{
		DebugLog.s("DCLS", "", 16);

		synchronized (this)
		{
			// Each array is sent on its own, and lastPublishTime moves when either one is sent.
			// The arrays are not cleared, so another publish before the next refresh sends them
			// again.
			if (logs != null && logs.length > 0)
			{
				// only while the sensor is running
				if (running)
				{
					BaseSensor.injector.injectDataArray(lastUpdateTime, "logs", logs);

					lastPublishTime = lastUpdateTime;
				}
			}

			if (systemLogs != null && systemLogs.length > 0)
			{
				// only while the sensor is running
				if (running)
				{
					BaseSensor.injector.injectDataArray(lastUpdateTime, "systemLogs", systemLogs);

					lastPublishTime = lastUpdateTime;
				}
			}
		}
	}

	@Override
	public final NetworkStatePlugin createTask()
	{
		return new LogcatCollectorTask(this);
	}
}
