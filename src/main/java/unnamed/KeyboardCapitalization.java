package unnamed;

/**
 * Compose's KeyboardCapitalization value class as Java sees it (its statics carry '-' in their JVM
 * names): None 0, Characters 1, Words 2, Sentences 3.
 */
public final class KeyboardCapitalization {
    public static final Companion Companion = new Companion();

    private KeyboardCapitalization() {
    }

    /** equals-impl0 */
    public static boolean f(int value, int other) {
        return value == other;
    }

    /** hashCode-impl */
    public static int g(int value) {
        return Integer.hashCode(value);
    }

    /** toString-impl */
    public static String h(int value) {
        switch (value) {
            case 0: return "None";
            case 1: return "Characters";
            case 2: return "Words";
            case 3: return "Sentences";
            default: return "Invalid";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** getNone */
        public int b() {
            return 0;
        }
    }
}
