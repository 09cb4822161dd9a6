/*
 * Attributes are kept by id in insertion order, and a repeated id keeps the later attribute in the
 * earlier one's place.
 */
package com.tealium.collect.attribute;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Tealium's AttributeGroup (not served here): attributes by id, in insertion order. */
public class AttributeGroup<A extends BaseAttribute> implements Iterable<A> {
    private final Map<String, A> byId = new LinkedHashMap<>();

    public AttributeGroup(Collection<A> attributes) {
        for (A attribute : attributes) {
            byId.put(attribute.getId(), attribute);
        }
    }

    public A get(String id) {
        return byId.get(id);
    }

    public boolean containsId(A attribute) {
        return attribute != null && byId.containsKey(attribute.getId());
    }

    @Override
    public Iterator<A> iterator() {
        return byId.values().iterator();
    }
}
