/*
 * Works out at construction which attributes were added, updated or removed between an old and a
 * new attribute group, and carries that diff as a dispatch event for listeners of type L. The
 * three result lists are created lazily, so each one stays null while it has no entries.
 * hasChanges and the getters rely on that.
 */
package unnamed;

import com.tealium.collect.attribute.AttributeGroup;
import com.tealium.collect.attribute.BaseAttribute;
import com.tealium.internal.listeners.MainListener;

import java.util.LinkedList;
import java.util.List;

abstract class AttributeChangeTracker<L extends MainListener, A extends BaseAttribute> extends DispatchEvent<L> {

    /**
     * Holds the old group, not the new one. This is what getAttributeGroup returns.
     */
    private final AttributeGroup<A> attributeGroup;
    private List<A> addedAttributes;
    private List<A> updatedAttributes;
    private List<A> removedAttributes;

    AttributeChangeTracker(Class<L> listener, AttributeGroup<A> oldAttributeGroup,
            AttributeGroup<A> newAttributeGroup) {
        super(listener);
        this.attributeGroup = oldAttributeGroup;

        computeDiff(oldAttributeGroup, newAttributeGroup);
    }

    private void computeDiff(AttributeGroup<A> oldAttributeGroup,
            AttributeGroup<A> newAttributeGroup) {
        // When both groups are null, no list is created and hasChanges reports false.
        if (oldAttributeGroup == null && newAttributeGroup == null) {
            return;
        }

        if (oldAttributeGroup == null) {
            for (A attribute : newAttributeGroup) {
                addedList().add(attribute);
            }
            return;
        }

        if (newAttributeGroup == null) {
            for (A attribute : oldAttributeGroup) {
                removedList().add(attribute);
            }
            return;
        }

        // Attributes are matched by id. An id missing from the new group counts as removed. A
        // present id whose attribute is not equal counts as updated, and the new version is
        // recorded.
        for (A old : oldAttributeGroup) {
            A updated = newAttributeGroup.get(old.getId());

            if (updated == null) {
                removedList().add(old);
                continue;
            }

            if (!old.equals(updated)) {
                updatedList().add(updated);
            }
        }

        // This second pass picks up ids found only in the new group. For example, old {a, b} and
        // new {b', c}, with b' not equal to b, gives removed [a], updated [b'] and added [c].
        for (A added : newAttributeGroup) {
            if (!oldAttributeGroup.containsId(added)) {
                addedList().add(added);
            }
        }
    }

    /**
     * Creates the list on first use, so an empty category never allocates one.
     */
    private List<A> addedList() {
        if (addedAttributes == null) {
            addedAttributes = new LinkedList<>();
        }

        return addedAttributes;
    }

    private List<A> updatedList() {
        if (updatedAttributes == null) {
            updatedAttributes = new LinkedList<>();
        }

        return updatedAttributes;
    }

    private List<A> removedList() {
        if (removedAttributes == null) {
            removedAttributes = new LinkedList<>();
        }

        return removedAttributes;
    }

    /**
     * Returns null rather than an empty list when nothing was added. The updated and removed
     * getters behave the same way.
     */
    protected final List<A> getAdded() {
        return addedAttributes;
    }

    protected final List<A> getUpdated() {
        return updatedAttributes;
    }

    protected final AttributeGroup<A> getAttributeGroup() {
        return attributeGroup;
    }

    protected final List<A> getRemoved() {
        return removedAttributes;
    }

    /**
     * True as soon as any category received at least one attribute.
     */
    public final boolean hasChanges() {
        return removedAttributes != null || updatedAttributes != null || addedAttributes != null;
    }

}
