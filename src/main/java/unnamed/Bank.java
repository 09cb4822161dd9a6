/*
 * Holds an immutable record of eight values that is built through a Jackson-annotated constructor
 * and compared by value. Only the constructor assigns the fields, so an instance never changes
 * after it is created. Six getters expose stored values. equals, hashCode and toString each cover
 * every field, so two instances built from the same arguments are interchangeable as map keys or
 * set members.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonCreator;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Bank {
    /**
     * Must not be null: hashCode calls name.hashCode() directly, as it does for entityCode and
     * shortEntityCode, and the constructor does no check of its own.
     */
    @NotNull
    private final String name;
    @Nullable
    private final String shortName;
    @NotNull
    private final String entityCode;
    @NotNull
    private final String shortEntityCode;
    @Nullable
    private final String anonymousBaseUrl;
    @Nullable
    private final String authBaseUrl;
    @Nullable
    private final String fqdn;
    private final boolean isRedirectToBrowser;

    /**
     * Jackson calls this constructor to build instances from JSON. Every field is assigned exactly
     * once here.
     */
    @JsonCreator
    public Bank(@NotNull String name, @Nullable String shortName, @NotNull String entityCode, @NotNull String shortEntityCode, @Nullable String anonymousBaseUrl, @Nullable String authBaseUrl, @Nullable String fqdn, boolean isRedirectToBrowser) {
        this.name = name;
        this.shortName = shortName;
        this.entityCode = entityCode;
        this.shortEntityCode = shortEntityCode;
        this.anonymousBaseUrl = anonymousBaseUrl;
        this.authBaseUrl = authBaseUrl;
        this.fqdn = fqdn;
        this.isRedirectToBrowser = isRedirectToBrowser;
    }

    @Nullable
    public final String getAnonymousBaseUrl() {
        return this.anonymousBaseUrl;
    }

    @Nullable
    public final String getAuthBaseUrl() {
        return this.authBaseUrl;
    }

    @NotNull
    public final String getEntityCode() {
        return this.entityCode;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getShortEntityCode() {
        return this.shortEntityCode;
    }

    public final boolean isRedirectToBrowser() {
        return this.isRedirectToBrowser;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Bank)) {
            return false;
        } else {
            Bank bank = (Bank)other;
            // Intrinsics.areEqual treats two nulls as equal, so nullable fields such as shortName
            // and fqdn compare without failing. The checks stop at the first field that differs.
            if (!Intrinsics.areEqual(this.name, bank.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.shortName, bank.shortName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.entityCode, bank.entityCode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.shortEntityCode, bank.shortEntityCode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.anonymousBaseUrl, bank.anonymousBaseUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.authBaseUrl, bank.authBaseUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fqdn, bank.fqdn)) {
                return false;
            } else {
                return this.isRedirectToBrowser == bank.isRedirectToBrowser;
            }
        }
    }

    /**
     * Folds each field in declaration order using the multiplier 31, and counts a null nullable
     * field as 0. The boolean is added last without being multiplied, so two banks that differ
     * only in isRedirectToBrowser get hashes exactly 1 apart.
     */
    @Override
    public int hashCode() {
        int result = this.name.hashCode();
        result = (result * 31 + (this.shortName == null ? 0 : this.shortName.hashCode())) * 31 + this.entityCode.hashCode();
        result = (result * 31 + this.shortEntityCode.hashCode()) * 31;
        int fieldHash = this.anonymousBaseUrl == null ? 0 : this.anonymousBaseUrl.hashCode();
        result = (result + fieldHash) * 31;
        fieldHash = this.authBaseUrl == null ? 0 : this.authBaseUrl.hashCode();
        result = (result + fieldHash) * 31;
        fieldHash = this.fqdn == null ? 0 : this.fqdn.hashCode();
        result = (result + fieldHash) * 31;

        return result + (this.isRedirectToBrowser ? 1 : 0);
    }

    /**
     * Nullable fields print as the text null through string concatenation, for example
     * shortName=null.
     */
    @Override
    @NotNull
    public String toString() {
        return "Bank(name=" + this.name + ", shortName=" + this.shortName + ", entityCode=" + this.entityCode + ", shortEntityCode=" + this.shortEntityCode + ", anonymousBaseUrl=" + this.anonymousBaseUrl + ", authBaseUrl=" + this.authBaseUrl + ", fqdn=" + this.fqdn + ", isRedirectToBrowser=" + this.isRedirectToBrowser + ")";
    }
}
