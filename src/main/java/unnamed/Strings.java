/*
 * Holds int string resource ids from the generated R class, each named by its constant, and two
 * date helpers for screen text. Every id maps to a resource named strings_ plus the constant in
 * lower snake case, so chooserTitle is strings_chooser_title. formatDate renders a LocalDate
 * through one shared pattern, and toLocalDateTime turns epoch milliseconds into local wall time in
 * the device's zone; neither helper touches the resource ids.
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class Strings {

    /**
     * Resource names copy the constant name after the prefix, with camelCase names such as
     * fileProviderAuthority and invalidUrl turned into snake case; a value pointing at a missing
     * resource stops the build.
     */
    public static final int blocked_message = R.string.strings_blocked_message;
    public static final int blocked_title = R.string.strings_blocked_title;
    public static final int cancel_confirm = R.string.strings_cancel_confirm;
    public static final int cancel_message = R.string.strings_cancel_message;
    public static final int cancel_title = R.string.strings_cancel_title;
    public static final int chooserTitle = R.string.strings_chooser_title;
    public static final int close = R.string.strings_close;
    /**
     * The credit_ ids come as one label and one detail id for each of five loan kinds: car, cash,
     * real estate, student and work.
     */
    public static final int credit_car_loan_detail = R.string.strings_credit_car_loan_detail;
    public static final int credit_car_loan_label = R.string.strings_credit_car_loan_label;
    public static final int credit_cash_loan_detail = R.string.strings_credit_cash_loan_detail;
    public static final int credit_cash_loan_label = R.string.strings_credit_cash_loan_label;
    public static final int credit_real_estate_loan_detail = R.string.strings_credit_real_estate_loan_detail;
    public static final int credit_real_estate_loan_label = R.string.strings_credit_real_estate_loan_label;
    public static final int credit_student_loan_detail = R.string.strings_credit_student_loan_detail;
    public static final int credit_student_loan_label = R.string.strings_credit_student_loan_label;
    public static final int credit_work_loan_detail = R.string.strings_credit_work_loan_detail;
    public static final int credit_work_loan_label = R.string.strings_credit_work_loan_label;
    public static final int fileProviderAuthority = R.string.strings_file_provider_authority;
    public static final int fingerprint_permission_message = R.string.strings_fingerprint_permission_message;
    public static final int fingerprint_permission_title = R.string.strings_fingerprint_permission_title;
    public static final int generic_error_message = R.string.strings_generic_error_message;
    public static final int generic_error_title = R.string.strings_generic_error_title;
    public static final int hub_credits_title = R.string.strings_hub_credits_title;
    public static final int hub_insurances_title = R.string.strings_hub_insurances_title;
    public static final int hub_savings_title = R.string.strings_hub_savings_title;
    public static final int invalidUrl = R.string.strings_invalid_url;
    public static final int login_success = R.string.strings_login_success;
    public static final int lost_password = R.string.strings_lost_password;
    public static final int otp_sms_blocked_action = R.string.strings_otp_sms_blocked_action;
    public static final int otp_sms_blocked_close = R.string.strings_otp_sms_blocked_close;
    public static final int otp_sms_blocked_message = R.string.strings_otp_sms_blocked_message;
    public static final int otp_sms_blocked_title = R.string.strings_otp_sms_blocked_title;
    public static final int retry_error = R.string.strings_retry_error;
    public static final int service_type_private = R.string.strings_service_type_private;
    public static final int service_type_professional = R.string.strings_service_type_professional;
    public static final int service_type_title = R.string.strings_service_type_title;
    public static final int simulation_car_label = R.string.strings_simulation_car_label;
    public static final int simulation_house_label = R.string.strings_simulation_house_label;
    public static final int simulation_motorcycle_label = R.string.strings_simulation_motorcycle_label;
    public static final int temporary_lock_title = R.string.strings_temporary_lock_title;

    /**
     * DateTimeFormatter is immutable and thread-safe, so one shared instance serves every call; dd
     * and MM pad to two digits and yyyy gives the four-digit year.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** The date as shown on screen, e.g. 05/03/2024. */
    public static String formatDate(LocalDate date) {
        // A null date throws NullPointerException from the formatter.
        return DATE_FORMAT.format(date);
    }

    /** The local date and time of an epoch time in milliseconds. */
    public static LocalDateTime toLocalDateTime(long epochMillis) {
        // The zone is read at each call, so the same millis give different wall times on devices
        // in different zones: 0 gives 1970-01-01T00:00 in UTC and 1970-01-01T01:00 in
        // Europe/Paris. Milliseconds are kept in the nano field.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault());
    }

    /**
     * Private constructor: only the static members are used.
     */
    private Strings() {
    }
}
