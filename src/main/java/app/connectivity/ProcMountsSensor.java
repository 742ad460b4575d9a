/*
 * Takes snapshots of the mount table. refresh reads /proc/mounts line by line while holding the
 * instance lock. It keeps the lines only when the text is non-empty and differs from the last
 * snapshot. publish then hands those lines to the injector under the name "procMounts". Each
 * refresh first empties currentLines, so an unchanged or unreadable table leaves nothing to
 * publish, while lines still holds the last changed set. The periodic task is a ProcMountsTask
 * bound to this sensor.
 */
package app.connectivity;

import app.dispatch.DebugLog;

import logging.Utils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public final class ProcMountsSensor extends LoggingCollector {
    public static ProcMountsSensor instance;
    public String[] currentLines;
    public String lastMounts;
    public String[] lines;
    public String mountsText;

    @Override
    public final void refresh() {
        super.refresh();
        DebugLog.log("DCPD", "", 16);
        synchronized (this) {
            File file = new File("/proc/mounts");
            ArrayList arrayList = new ArrayList();
            // Because of this reset, a failed read leaves both mountsText and currentLines empty,
            // which blocks the snapshot update and the publish.
            this.mountsText = "";
            this.currentLines = new String[0];
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    arrayList.add(line);
                    sb.append(line);
                    sb.append("\n");
                }
                this.mountsText = sb.toString();
            } catch (IOException e) {
                Utils2.logStackTrace("DCPD", "", e);
            }
            // The reader is closed outside the try, so it is also closed after a failed read. If
            // the FileReader constructor fails, the reader stays null and there is nothing to
            // close.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Utils2.logStackTrace("DCPD", "", e);
                }
            }
            if (!this.mountsText.isEmpty() && !this.mountsText.equals(this.lastMounts)) {
                this.lastMounts = this.mountsText;
                String[] strArr = (String[]) arrayList.toArray(new String[0]);
                this.currentLines = strArr;
                this.lines = strArr;
            }
        }
    }

    // Publishes only after a refresh that found changed mount lines.
    @Override
    public final void publish() {
        DebugLog.log("DCPD", "", 16);
        synchronized (this) {
            // Publishing also requires running, which start sets and stop clears. lastPublishTime
            // takes the refresh time, not the time of publishing.
            if (this.currentLines.length > 0 && this.running) {
                injector.injectDataArray(this.lastUpdateTime, "procMounts", this.lines);
                this.lastPublishTime = this.lastUpdateTime;
            }
        }
    }

    @Override
    public final NetworkStatePlugin createTask() {
        return new ProcMountsTask(this);
    }
}
