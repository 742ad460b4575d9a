/*
 * Reads the stat file in each thread directory under this process's /proc task directory and
 * parses each into a map keyed by thread id. The map holds id, name, state, flags, priority and
 * user and system run times. The raw lines are also joined into a snapshot string. refresh makes
 * the new map threadMap only when the snapshot is non-empty and differs from the last one, and
 * otherwise empties threads. publish checks threads, so it sends threadMap only after a refresh
 * that saw a change.
 */
package app.connectivity;

import app.dispatch.DebugLog;
import logging.Utils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * ThreadsCollector reads the stat file of every task of this process and
 * publishes the data of each thread when the snapshot has changed.
 */
public final class ThreadsCollector extends LoggingCollector {
    /**
     * The raw stat lines joined by the latest refresh, compared with lastSnapshot to detect
     * change.
     */
    public String snapshot;
    public String lastSnapshot;


    /**
     * The map built by the latest refresh, emptied when nothing changed; publish treats empty as
     * nothing to send.
     */
    public HashMap<String, HashMap<String, Object>> threads;
    public static ThreadsCollector INSTANCE;
    /**
     * The most recently changed map, which is the one publish sends.
     */
    public HashMap<String, HashMap<String, Object>> threadMap;

    @Override
    public final void refresh() {
        DebugLog.s("DCTH", "", 16);
        super.refresh();
        // The task directory holds one subdirectory per thread of this process.
        String myPid  = "/proc" + File.separator + android.os.Process.myPid() + "/task";
        synchronized (this) {
            snapshot = "";
            StringBuilder sb = new StringBuilder();
            threads = new HashMap<>();

            File taskDir = new File(myPid);
            File[] verFiles = taskDir.listFiles();
            // listFiles returns null when the directory cannot be listed, so an empty array lets
            // the loop run zero times.
            if (verFiles == null) {
                verFiles = new File[0];
            }
            // Walk all of the tasks for our process and collect their
            // threads.
            for (File taskFile : verFiles) {
                File statDirFile = new File(myPid + File.separator + taskFile.getName());
                File[] statFiles = statDirFile.listFiles();
                if (statFiles == null) {
                    continue;
                }
                for (File statFile : statFiles) {
                    // Only the readable stat file in each thread directory is parsed.
                    if (statFile.canRead() && statFile.isFile() && statFile.getName().equals("stat")) {
                        String line = "";
                        BufferedReader reader = null;
                        try {
                            reader = new BufferedReader(new FileReader(statFile));
                            StringBuilder content = new StringBuilder();
                            String read;
                            while ((read = reader.readLine()) != null) {
                                content.append(read).append("\n");
                            }
                            line = content.toString();
                        } catch (RuntimeException | IOException e) {
                            // cannot read file for stat: continue
                        }

                        // reader stays null when opening fails. Otherwise it is closed whether or
                        // not reading succeeded.
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                Utils2.logStackTrace("DCTH", "", e);
                            }
                        }
                        if (!line.isEmpty()) {
                            // The thread name sits in parentheses and can contain spaces, so
                            // splitting on spaces may break it across several fields. The loop
                            // finds the last field that contains ')' to locate where the name
                            // ends.
                            String[] stats = line.split(" ");
                            if (stats.length > 1) {
                                int startIndex = -1;

                                for (int i = 0; i < stats.length; i++ ) {
                                    if (stats[i].indexOf(")") > 0) {
                                        startIndex = i;
                                    }
                                }
                                // When the name spans several fields, they are rejoined into field
                                // 1 and the rest shifted down. For example, "123 (my worker) S 1
                                // …" splits into "123", "(my", "worker)", "S", …; startIndex is 2,
                                // so the result is "123", "(my worker)", "S", …, and later indexes
                                // line up with a normal stat line.
                                if (startIndex != 1) {
                                    String[] stats2 = new String[stats.length - startIndex + 1];
                                    stats2[0] = stats[0];
                                    stats2[1] = stats[1];
                                    for (int i = 2; i <= startIndex; i++) {
                                        stats2[1] = stats2[1] + " " + stats[i];
                                    }
                                    for (int i = startIndex + 1, j = 2; i < stats.length; i++, j++) {
                                        stats2[j] = stats[i];
                                    }
                                    stats = stats2;
                                }

                                HashMap<String, Object> threadData = new HashMap<>();
                                // Zero-based indexes follow the proc stat field order: 0 pid, 1
                                // name in parentheses, 2 state, 8 flags, 13 user time, 14 system
                                // time, 17 priority. Times are in clock ticks, and the name keeps
                                // its parentheses.
                                threadData.put("applicationThreadID", Long.valueOf(stats[0].trim()));
                                threadData.put("applicationThreadName", stats[1].trim());
                                threadData.put("applicationThreadState", stats[2].trim());
                                threadData.put("applicationThreadFlags", Integer.valueOf(stats[8].trim()));
                                threadData.put("applicationThreadPriority", Integer.valueOf(stats[17].trim()));
                                threadData.put("applicationThreadUserRuntime", Long.valueOf(stats[13].trim()));
                                threadData.put("applicationThreadSystemRuntime", Long.valueOf(stats[14].trim()));
                                threads.put(stats[0].trim(), threadData);

                                sb.append(line).append("\n");
                            }
                        }
                    }
                }
            }
            snapshot = sb.toString();
        }
        // A changed, non-empty snapshot becomes the published map. Otherwise threads is emptied so
        // the next publish sends nothing.
        if (!snapshot.isEmpty() && !snapshot.equals(lastSnapshot)) {
                lastSnapshot = snapshot;
                threadMap = threads;
        } else {
            threads = new HashMap<>();
        }
    }

    @Override
    public final void publish() {
        DebugLog.s("DCTH", "", 16);

        synchronized (this) {
            // The check is on threads but threadMap is sent; after a changed snapshot, refresh
            // sets both to the same map.
            if (!threads.isEmpty() && running) {
                injector.injectDataArray(lastUpdateTime, "applicationThreads", threadMap.values().toArray());
                lastPublishTime = lastUpdateTime;
            }
        }
    }

    @Override
    public final NetworkStatePlugin createTask() {
        return new ThreadsTask(this);
    }
}
