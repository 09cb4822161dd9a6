package com.tealium.collect.attribute;

/** Stand-in for Tealium's BaseAttribute (not served here): an attribute known by its id. */
public abstract class BaseAttribute {
    private final String id;

    protected BaseAttribute(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
