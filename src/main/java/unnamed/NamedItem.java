/*
 * Base class for named elements. It holds a mutable name and description, a logger per subclass,
 * and empty onSetup and onSelected hooks that subclasses may override.
 */
package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
public abstract class NamedItem
implements NamedElement {
    private String name;
    private String description;
    /**
     * Named after the runtime class, so each subclass logs under its own name.
     */
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + "(" + this.name + "|" + this.description + ")";
    }

    public void onSetup(ItemContext context) {
    }

    public void onSelected(String string) {
    }
}
