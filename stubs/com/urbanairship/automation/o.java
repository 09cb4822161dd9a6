package com.urbanairship.automation;

/**
 * Stand-in for Airship's automation Trigger (shortened name as imported; Airship is not served
 * here): a trigger type, the goal count that fires it, and an optional predicate.
 */
public final class o {
    private final int type;
    private final double goal;
    private final Object predicate;

    public o(int type, double goal, Object predicate) {
        this.type = type;
        this.goal = goal;
        this.predicate = predicate;
    }

    public int getType() {
        return type;
    }

    public double getGoal() {
        return goal;
    }

    public Object getPredicate() {
        return predicate;
    }
}
