package functional;

import kotlin.Function;

/**
 * Marker type that declares no methods of its own and only extends Function.
 */
public interface Listener extends Function {
}
