/*
 * Generic three-argument function typed on Object, so callers cast the arguments and the result.
 */
package functional;

import kotlin.Function;

public interface TriFunction extends Function {
	Object apply(Object first, Object second, Object third);
}
