package unnamed;

/**
 * Builds a PresenterNode from the given ViewFactoryArgs on each call and also exposes clear().
 */
public interface PresenterFactory<T, Y> {
	PresenterNode<T, Y> create(ViewFactoryArgs viewFactoryArgs);

	void clear();
}
