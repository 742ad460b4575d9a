package agent;

/**
 * Holds the process's one agent.
 */
public final class AgentHolder {
    public static final Agent INSTANCE = new Agent();

    private AgentHolder() {
    }
}
