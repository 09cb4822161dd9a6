package unnamed;

/**
 * Base for named elements. Name and description stay null until set, and toString then prints
 * "null".
 */
public abstract class NamedItem
implements NamedElement {
    private String name;
    private String description;
    protected final gg3 logger = hg3.i(this.getClass());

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

    /**
     * Empty hooks; subclasses override only the ones they need.
     */
    public void onSetup(ItemContext context) {
    }

    public void onSelected(String string) {
    }
}
