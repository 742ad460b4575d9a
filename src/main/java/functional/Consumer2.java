package functional;

import function.FunctionMarker;

/**
 * Marker type that declares no methods of its own and only extends FunctionMarker.
 */
public interface Consumer2 extends FunctionMarker {
}
