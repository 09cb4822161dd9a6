/*
 * Extends Function<R> with six more type parameters and declares no members of its own.
 */
package unnamed;

import kotlin.Function;
public interface qi2<P1, P2, P3, P4, P5, P6, R> extends Function<R> {
}
