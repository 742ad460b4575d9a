/*
 * Reads this process's memory map from /proc and keeps the lines that end in .so. It builds one
 * entry per library file name, holding its folder, first start address, preferred ABI and total
 * mapped size. The joined text of the kept lines is compared with the last run, and only a change
 * makes the new map available to publish, which sends it under "dynamicLibraries". refresh and
 * publish both hold the instance lock.
 */
package app.connectivity;

import android.os.Build;

import app.dispatch.DebugLog;
import logging.Utils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/*
 * Reads /proc/<pid>/maps and extracts the library info
 */
public final class LibraryScanner extends LoggingCollector
{
	public HashMap<String, HashMap<String, Object>> libraryMap;
	public HashMap<String, HashMap<String, Object>> reportedLibraries;
	/**
	 * Joined .so lines of the current refresh; lastMapsSnapshot holds the last one that was kept.
	 */
	public String currentMapsSnapshot;
	public String lastMapsSnapshot;
	public static LibraryScanner instance;

	@Override
	public final void refresh()
	{
		super.refresh();
		DebugLog.s("DCLB", "", 16);

		synchronized (this)
		{
			currentMapsSnapshot = "";
			libraryMap = new HashMap<String, HashMap<String, Object>>();

			final StringBuilder fullMaps = new StringBuilder();
			final String mapsFile = "/proc/" + android.os.Process.myPid() + "/maps";
			final BufferedReader fileReader;
			try
			{
				// If the maps file cannot be opened, refresh returns with libraryMap empty, so
				// publish sends nothing.
				fileReader = new BufferedReader(new FileReader(mapsFile));
			} catch (IOException exception)
			{
				// nothing to read
				return;
			}

			try
			{
				String line;
				while ((line = fileReader.readLine()) != null)
				{
					// Only mappings whose last field ends in .so are kept. Other lines are ignored
					// and are not part of the snapshot.
					if (line.endsWith(".so"))
					{
						fullMaps.append(line);
						fullMaps.append("\n");

						long memoryStartAddress;
						final long memoryEndAddress;
						String libraryName;
						final String libraryPath;

						// Path is the last space separated field
						final int endPathIndex = line.lastIndexOf(' ');

						// A maps line starts with start-end in hex followed by a space, so these
						// indexes cut both addresses out of the first field.
						final int endAddressIndex = line.indexOf('-');
						final int startAddressIndex = 0;
						final int endAddressSplitIndex = line.indexOf(' ');

						final String startAddressString = line.substring(startAddressIndex, endAddressIndex);
						final String endAddressString = line.substring(endAddressIndex+1, endAddressSplitIndex);
						memoryStartAddress = Long.parseLong(startAddressString, 16);
						memoryEndAddress = Long.parseLong(endAddressString, 16);

						final String fullLibraryPath = line.substring(endPathIndex+1);
						final File libraryFile = new File(fullLibraryPath);
						libraryName = libraryFile.getName();
						libraryPath = libraryFile.getParent();

						// The end address is exclusive. 7f12a000-7f12c000 gives
						// 0x2000, which is 8192.
						long librarySize = memoryEndAddress - memoryStartAddress;

						HashMap<String, Object> libraryDetails;
						// Entries are keyed by file name alone. Later mappings of the same name
						// keep the first path and start address and only add to the size.
						if (libraryMap.containsKey(libraryName))
						{
							libraryDetails = libraryMap.get(libraryName);
						}
						else
						{
							libraryDetails = new HashMap<>();
							libraryDetails.put("dynamicLibraryName", libraryName);
							libraryDetails.put("dynamicLibraryPath", libraryPath);
							libraryDetails.put("dynamicLibraryMemAddress", memoryStartAddress);
							libraryDetails.put("dynamicLibraryCPUType", Build.SUPPORTED_ABIS[0]); // preferred abi

							libraryMap.put(libraryName, libraryDetails);
						}
						// Example: mappings of 0x1000 and then 0x3000 store 4096, then 4096 +
						// 12288 = 16384.
						if (libraryDetails != null && libraryDetails.containsKey("dynamicLibrarySize"))
						{
							Object libSizeObj = libraryDetails.get("dynamicLibrarySize");
							long currentSize = 0L;
							if (libSizeObj != null)
							{
								currentSize = (long) libSizeObj;
							}

							// Record the new aggregate size
							final long newSize = currentSize + librarySize;
							librarySize = newSize;
						}
						if (libraryDetails != null)
						{
							libraryDetails.put("dynamicLibrarySize", librarySize);
						}
					}
				}
			}
			catch (IOException ignored)
			{}

			try
			{
				fileReader.close();
			}
			catch (IOException exception)
			{
				Utils2.logStackTrace("DCLB", "", exception);
			}

			// Only post if lib list was changed since the last post
			currentMapsSnapshot = fullMaps.toString();
			// An empty or unchanged snapshot empties libraryMap, which is the flag that publish
			// checks.
			if (!currentMapsSnapshot.isEmpty() && !currentMapsSnapshot.equals(lastMapsSnapshot))
			{
				lastMapsSnapshot = currentMapsSnapshot;
				// reportedLibraries is the same map object, and publish sends from it.
				reportedLibraries = libraryMap;
			}
			else
			{
				libraryMap = new HashMap<String, HashMap<String, Object>>();
			}
		}
	}

	@Override
	public final void publish()
	{
		DebugLog.s("DCLB", "", 16);

		synchronized (this)
		{
			// libraryMap is not cleared here, so another publish before the next refresh sends the
			// same entries again.
			if (!libraryMap.isEmpty() && running)
			{
				BaseSensor.injector.injectDataArray(lastUpdateTime, "dynamicLibraries", reportedLibraries.values().toArray());

				lastPublishTime = lastUpdateTime;
			}
		}
	}

	@Override
	public final NetworkStatePlugin createTask()
	{
		return new LibraryCollectorTask(this);
	}
}
