package unnamed;

/**
 * Compose's ImeAction value class as Java sees it (its statics carry '-' in their JVM names):
 * None 0, Default 1, Go 2, Search 3, Send 4, Previous 5, Next 6, Done 7.
 */
public final class ImeAction {
    public static final Companion Companion = new Companion();

    private ImeAction() {
    }

    /** equals-impl0 */
    public static boolean l(int value, int other) {
        return value == other;
    }

    /** hashCode-impl */
    public static int m(int value) {
        return Integer.hashCode(value);
    }

    /** toString-impl */
    public static String n(int value) {
        switch (value) {
            case 0: return "None";
            case 1: return "Default";
            case 2: return "Go";
            case 3: return "Search";
            case 4: return "Send";
            case 5: return "Previous";
            case 6: return "Next";
            case 7: return "Done";
            default: return "Invalid";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** getDefault */
        public int a() {
            return 1;
        }
    }
}
