/*
 * Builds a Glide ModelLoader from a MultiModelLoaderFactory, and declares clear() alongside it.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
public interface PresenterFactory<T, Y> {
	ModelLoader<T, Y> create(MultiModelLoaderFactory viewFactoryArgs);

	void clear();
}
