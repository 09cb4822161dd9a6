package unnamed;

/**
 * Compose's KeyboardType value class as Java sees it (its statics carry '-' in their JVM names):
 * Text 1, Ascii 2, Number 3, Phone 4, Uri 5, Email 6, Password 7, NumberPassword 8.
 */
public final class KeyboardType {
    public static final Companion Companion = new Companion();

    private KeyboardType() {
    }

    /** equals-impl0 */
    public static boolean j(int value, int other) {
        return value == other;
    }

    /** hashCode-impl */
    public static int k(int value) {
        return Integer.hashCode(value);
    }

    /** toString-impl */
    public static String l(int value) {
        switch (value) {
            case 1: return "Text";
            case 2: return "Ascii";
            case 3: return "Number";
            case 4: return "Phone";
            case 5: return "Uri";
            case 6: return "Email";
            case 7: return "Password";
            case 8: return "NumberPassword";
            default: return "Invalid";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** getText */
        public int g() {
            return 1;
        }
    }
}
