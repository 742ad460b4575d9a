/*
 * Holds one Delegate reference that cannot be reassigned.
 */
package signin;

public final class ClientHolder {

    public final Delegate delegate;

    public ClientHolder(Delegate delegate) {
        this.delegate = delegate;
    }


}
