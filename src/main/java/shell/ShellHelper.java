package shell;

import java.util.concurrent.Semaphore;

/**
 * Lets one probe at a time run a shell process.
 */
public final class ShellHelper {
    private static final ShellHelper instance = new ShellHelper();
    private final Semaphore permit = new Semaphore(1);

    public static ShellHelper getInstance() {
        return instance;
    }

    public void acquire() throws InterruptedException {
        permit.acquire();
    }

    public void release() {
        permit.release();
    }
}
