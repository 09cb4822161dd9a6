/*
 * Adds no members; it only fixes PresenterBase's type parameter to Object.
 */
package unnamed;

public interface MarkerInterface extends PresenterBase<Object> { }
