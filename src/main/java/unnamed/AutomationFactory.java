/*
 * Builds com.urbanairship.automation.o instances through two builders reached from static factory
 * methods. Builder lets the caller set the double before build, while IdBuilder carries an int
 * fixed at creation and passes its unchangeable double of 1.0.
 */
package unnamed;

public class AutomationFactory {
    public static Builder createBuilder() {
        return new Builder();
    }

    public static IdBuilder createIdBuilder() {
        return new IdBuilder(1);
    }

    public static class Builder {
        private double value = 1.0;

        private Builder() {
        }

        public Builder withValue(double value) {
            this.value = value;
            return this;
        }

        public com.urbanairship.automation.o build() {
            // The int argument is fixed at 9 and the third argument is null whatever value was
            // set.
            return new com.urbanairship.automation.o(9, value, null);
        }
    }

    public static class IdBuilder {
        private double value = 1.0;

        private final int id;

        private IdBuilder(int id) {
            this.id = id;
        }

        public com.urbanairship.automation.o build() {
            return new com.urbanairship.automation.o(id, value, null);
        }
    }
}
