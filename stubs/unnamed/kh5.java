package unnamed;

/**
 * Stand-in for Airship's in-app ResolutionInfo (not served here): how a message was closed (its
 * type: "button_click", "message_click", "user_dismissed", "timed_out"...) and, for a button click,
 * the button.
 */
public final class kh5 {
    private final String type;
    private final Button button;

    public kh5(String type, Button button) {
        this.type = type;
        this.button = button;
    }

    /** getType */
    public String f() {
        return type;
    }

    /** getButtonInfo */
    public Button e() {
        return button;
    }

    /** A message button: its id and label. */
    public static final class Button {
        private final String id;
        private final Label label;

        public Button(String id, Label label) {
            this.id = id;
            this.label = label;
        }

        /** getId */
        public String i() {
            return id;
        }

        /** getLabel */
        public Label j() {
            return label;
        }
    }

    /** A button's label text. */
    public static final class Label {
        private final String text;

        public Label(String text) {
            this.text = text;
        }

        /** getText */
        public String i() {
            return text;
        }
    }
}
