/*
 * Validates, formats and repairs IBAN strings on top of BankIdentifierFormat, whose current value
 * and separator it reads. isValid strips the separator, normalizes the text and passes it to the
 * checksum test. That test checks the country pattern when the country code is known, then the
 * mod-97 check digits. format groups the compact text in blocks of four for display. repairIban
 * builds candidates by swapping uppercase letters that look like digits and asks the shared
 * validator from Validators to accept one; the two static lists drive those swaps and must stay
 * aligned by index.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Regex;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IbanValidator extends BankIdentifierFormat {
    // Digit that each entry of lettersToReplace is swapped for, matched by index
    @NotNull
    private static final List<Character> replacementDigits;
    // Letters that are easily mistaken for digits
    @NotNull
    private static final List<Character> lettersToReplace;

    static {
        new Companion(null);
        List<Character> letters;
        List<Character> digits;

        letters = kotlin.collections.CollectionsKt.listOf(Character.valueOf('I'), Character.valueOf('I'), Character.valueOf('O'), Character.valueOf('S'), Character.valueOf('S'), Character.valueOf('S'), Character.valueOf('S'), Character.valueOf('B'), Character.valueOf('B'), Character.valueOf('A'), Character.valueOf('T'));
        lettersToReplace = letters;
        digits = kotlin.collections.CollectionsKt.listOf(Character.valueOf('1'), Character.valueOf('7'), Character.valueOf('0'), Character.valueOf('8'), Character.valueOf('3'), Character.valueOf('6'), Character.valueOf('5'), Character.valueOf('3'), Character.valueOf('8'), Character.valueOf('4'), Character.valueOf('7'));
        replacementDigits = digits;
    }

    // Check digits are 98 minus the numeric form of the value modulo 97, padded to two digits
    private final String computeCheckDigits(String rearranged) {
        Regex cleanupRegex = IbanCountry.Companion.getCleanupRegex();
        // The cleanup regex runs first so the converter only sees what it leaves; BigInteger then
        // throws NumberFormatException if the converted text is not a plain integer.
        String cleaned = cleanupRegex.replace(rearranged, "");
        String numeric = IbanConverter.INSTANCE.toDigits(cleaned);
        BigInteger bigInteger = new BigInteger("98");
        BigInteger big = new BigInteger(numeric).remainder(new BigInteger("97"));
        BigInteger bigInteger2 = bigInteger.subtract(big);
        String checkDigits = bigInteger2.toString();
        // The remainder lies in 0..96, so 98 minus it is 2..98; values below 10 get a leading
        // zero, e.g. remainder 91 gives 7 and then "07".
        return checkDigits.length() < 2 ? Intrinsics.stringPlus("0", checkDigits) : checkDigits;
    }

    private final String stripSpacing() {
        String value = getCurrentValue();
        String separator = getSeparator();
        String stripped = kotlin.text.StringsKt.replace(value, separator, "", false);
        return stripped;
    }

    private final boolean hasCountryCodeLetters(String iban) {
        // At least six characters keep the substring calls in isValidChecksum within range, and
        // the first two must be letters.
        return iban.length() > 5 && Character.isLetter(iban.charAt(0)) && Character.isLetter(iban.charAt(1));
    }

    private final boolean isValidChecksum(String iban) {
        boolean valid = false;
        if (!hasCountryCodeLetters(iban)) {
            return false;
        }
        IbanCountry country = IbanCountry.Companion.fromCode(kotlin.text.StringsKt.take(iban, 2));
        // A known country must match its full pattern; a code that fromCode cannot resolve skips
        // this check and goes straight to the checksum.
        if (country != null && !new Regex(country.getPattern()).matches(iban)) {
            return false;
        }

        // Moves the country code to the end and puts 00 in place of the check digits, e.g.
        // DE89370400440532013000 becomes 370400440532013000DE00, then compares the digits computed
        // from that with the two at positions 2 and 3.
        String substring2 = iban.substring(4, iban.length());
        String substring3 = iban.substring(0, 2);
        String checkDigits = computeCheckDigits(substring2 + substring3 + "00");
        String substring4 = iban.substring(2, 4);
        if (Intrinsics.areEqual(checkDigits, substring4)) {
            valid = true;
        }
        return valid;
    }

    // Inserts the separator after every group of four characters
    @Override
    @NotNull
    public String format(@NotNull String iban) {
        // Each step inserts one single-space separator and lengthens the text by one, so
        // thresholds advance by five; e.g. DE89370400440532013000 becomes DE89 3704 0044 0532 0130
        // 00. Text of exactly four characters gets a trailing separator, and anything after the
        // seventh separator stays in one block.
        if (iban.length() >= 4) {
            String substring = iban.substring(0, 4);
            String separator = getSeparator();
            String substring2 = iban.substring(4, iban.length());
            iban = substring + separator + substring2;
        }

        if (iban.length() >= 9) {
            String substring3 = iban.substring(0, 9);
            String separator = getSeparator();
            String substring4 = iban.substring(9, iban.length());
            iban = substring3 + separator + substring4;
        }

        if (iban.length() >= 14) {
            String substring5 = iban.substring(0, 14);
            String separator = getSeparator();
            String substring6 = iban.substring(14, iban.length());
            iban = substring5 + separator + substring6;
        }

        if (iban.length() >= 19) {
            String substring7 = iban.substring(0, 19);
            String separator = getSeparator();
            String substring8 = iban.substring(19, iban.length());
            iban = substring7 + separator + substring8;
        }

        if (iban.length() >= 24) {
            String substring9 = iban.substring(0, 24);
            String separator = getSeparator();
            String substring10 = iban.substring(24, iban.length());
            iban = substring9 + separator + substring10;
        }

        if (iban.length() >= 29) {
            String substring11 = iban.substring(0, 29);
            String separator = getSeparator();
            String substring12 = iban.substring(29, iban.length());
            iban = substring11 + separator + substring12;
        }

        if (iban.length() >= 34) {
            String substring13 = iban.substring(0, 34);
            String separator = getSeparator();
            String substring14 = iban.substring(34, iban.length());
            iban = substring13 + separator + substring14;
        }

        return iban;
    }

    @NotNull
    public String formatNullable(@Nullable String iban) {
        // A null argument formats the current value held by the base format instead.
        return format(iban == null ? getCurrentValue() : iban);
    }

    // Swaps look-alike letters for digits in the check digits, then in the rest, until a valid IBAN comes out
    @Nullable
    public final String repairIban(@NotNull String iban) {
        // Candidates are always rebuilt as countryCode, then the key part, then bban or its
        // replaced form. Pairs are tried in list order and the first candidate that passes isValid
        // wins, so reordering the lists can change the result.
        int startIndex = 2;
        int endIndex = 3;
        String countryCode = kotlin.text.StringsKt.take(iban, 2);
        // IntRange(2, 3) is inclusive, so the key is the two characters after the country code;
        // input shorter than four characters makes this throw.
        String rawKey = kotlin.text.StringsKt.substring(iban, new IntRange(startIndex, endIndex));
        String key = StringFormatting.normalize(rawKey);
        // bban is the text after the first occurrence of the normalized key; if the key does not
        // occur in the input, the whole input becomes bban.
        String bban = kotlin.text.StringsKt.substringAfter(iban, key, iban);
        int index = 0;
        Iterator<Character> it = lettersToReplace.iterator();
        while (it.hasNext()) {
            char letterToReplace = it.next();
            int i3 = index + 1;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }

            char digit = replacementDigits.get(index).charValue();

            String replacedKey = kotlin.text.StringsKt.replace(key, letterToReplace, digit, false);
            String replacedLetterInBban = kotlin.text.StringsKt.replace(bban, letterToReplace, replacementDigits.get(index).charValue(), false);
            String candidate = countryCode + replacedKey + bban;
            if (Validators.INSTANCE.getIbanValidator().isValid(candidate)) {
                return candidate;
            }

            String altCandidate = countryCode + replacedKey + replacedLetterInBban;
            if (Validators.INSTANCE.getIbanValidator().isValid(altCandidate)) {
                return altCandidate;
            }

            if (!Intrinsics.areEqual(replacedKey, key)) {
                int index2 = 0;
                Iterator<Character> it2 = lettersToReplace.iterator();
                while (it2.hasNext()) {
                    char letterToReplace2 = it2.next();
                    int i2 = index2 + 1;
                    if (index2 < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                    }

                    char keyDigit = replacementDigits.get(index2).charValue();

                    String chainedKey = kotlin.text.StringsKt.replace(replacedKey, letterToReplace2, keyDigit, false);
                    String chainedCandidate1 = countryCode + chainedKey + bban;

                    if (Validators.INSTANCE.getIbanValidator().isValid(chainedCandidate1)) {
                        return chainedCandidate1;
                    }

                    String chainedCandidate2 = countryCode + chainedKey + replacedLetterInBban;
                    if (Validators.INSTANCE.getIbanValidator().isValid(chainedCandidate2)) {
                        return chainedCandidate2;
                    }

                    index2 = i2;
                }
            }

            index = i3;
        }

        return null;
    }

    @NotNull
    public final String replaceLetterOWithZero(@NotNull String iban) {
        Regex cleanupRegex = IbanCountry.Companion.getCleanupRegex();
        String cleaned = cleanupRegex.replace(iban, "");
        // Only lowercase o is replaced, after the cleanup regex has removed its matches.
        return kotlin.text.StringsKt.replace(cleaned, "o", "0", false);
    }

    @NotNull
    public final ParsedIban parseIban(@NotNull String iban) {
        return ParsedIban.Companion.fromString(iban);
    }

    public final boolean hasInvalidCharacters(@NotNull String iban) {
        Regex filterRegex = IbanCountry.Companion.getFilterRegex();
        String filtered = filterRegex.replace(iban, "");
        // True when fewer characters survive the filter than half the input length rounded down;
        // e.g. 10 characters with 4 left gives 5 > 4, true, with 5 left false; empty input gives
        // false.
        return (iban.length() / 2) > filtered.length();
    }

    public final boolean isValid(@NotNull String iban) {
        // An empty argument falls back to the current value with its separator already stripped;
        // the chosen text then loses its separators and is normalized before the checksum test.
        String value = iban.length() == 0 ? stripSpacing() : iban;
        String separator = getSeparator();
        String stripped = kotlin.text.StringsKt.replace(value, separator, "", false);
        String repaired = StringFormatting.normalize(stripped);
        return isValidChecksum(repaired);
    }

    @Override
    @NotNull
    public String getSeparator() {
        return " ";
    }

    @Override
    @NotNull
    public String getFormatName() {
        return "IBAN";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
