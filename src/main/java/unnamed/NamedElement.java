package unnamed;

/** Something known by a name (what NamedItem gives its subclasses). */
public interface NamedElement {
    String getName();
}
