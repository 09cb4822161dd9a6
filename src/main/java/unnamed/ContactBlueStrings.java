/*
 * Maps each constant to the R.string identifier of the matching contact_blue_strings_ resource, so
 * these ints can be passed wherever a string resource id is expected.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ContactBlueStrings {

    /**
     * Each resource name is contact_blue_strings_ plus the field name in lower case; a field whose
     * R.string entry is missing stops the build.
     */
    public static final int APPOINTMENT_BOOKING_TITLE = R.string.contact_blue_strings_appointment_booking_title;
    public static final int CONFIRM_DIALOG_MESSAGE = R.string.contact_blue_strings_confirm_dialog_message;
    public static final int CONFIRM_DIALOG_NEGATIVE = R.string.contact_blue_strings_confirm_dialog_negative;
    public static final int CONFIRM_DIALOG_POSITIVE = R.string.contact_blue_strings_confirm_dialog_positive;
    public static final int CONFIRM_DIALOG_TITLE = R.string.contact_blue_strings_confirm_dialog_title;
    public static final int CONTACT_OBJECT_DEFAULT = R.string.contact_blue_strings_contact_object_default;
    public static final int EMAIL_ERROR = R.string.contact_blue_strings_email_error;
    public static final int ERROR_MESSAGE = R.string.contact_blue_strings_error_message;
    public static final int OBJECT_ERROR = R.string.contact_blue_strings_object_error;
    public static final int SUBJECT_ERROR = R.string.contact_blue_strings_subject_error;

    /**
     * Private, so the class cannot be instantiated.
     */
    private ContactBlueStrings() {
    }
}
