package ui;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The debugging probe's cached result (scrollState: 0 not checked, 1 clean, 2 debugging).
 */
public final class UiState {
    public static UiState instance;
    public int scrollState;

    /** The pid of the process tracing this one (TracerPid in /proc/self/status), 0 if none. */
    public static int detectState() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("TracerPid:")) {
                    return Integer.parseInt(line.substring("TracerPid:".length()).trim());
                }
            }
        }
        return 0;
    }
}
