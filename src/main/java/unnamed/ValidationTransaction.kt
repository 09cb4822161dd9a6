package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * An operation waiting for the user's SecurPass approval: its id on the SecurPass server, the
 * reference of the transaction it approves, its ICG description (JSON text, see
 * IcgAuthenticationTransaction) and where it stands.
 */
class ValidationTransaction(
    val id: String,
    val transactionId: String?,
    val json: String?,
    val status: TransactionStatus
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(transactionId)
        dest.writeString(json)
        dest.writeString(status.name)
    }

    override fun equals(other: Any?): Boolean =
        other is ValidationTransaction && other.id == id && other.transactionId == transactionId &&
            other.json == json && other.status == status

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "ValidationTransaction(id=$id, transactionId=$transactionId, status=$status)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidationTransaction> = object : Parcelable.Creator<ValidationTransaction> {
            override fun createFromParcel(source: Parcel): ValidationTransaction = ValidationTransaction(
                source.readString().orEmpty(),
                source.readString(),
                source.readString(),
                TransactionStatus.valueOf(source.readString() ?: TransactionStatus.PENDING.name)
            )

            override fun newArray(size: Int): Array<ValidationTransaction?> = arrayOfNulls(size)
        }
    }
}

/** Where an operation stands on the SecurPass server: waiting, approved, refused (CANCELLED) or expired (FINISHED). */
enum class TransactionStatus {
    PENDING,
    CONFIRMED,
    CANCELLED,
    FINISHED;

    companion object {
        @JvmStatic
        fun of(value: String?): TransactionStatus = values().firstOrNull { it.name == value } ?: PENDING
    }
}

/** Whether a confirmation of the out-of-band screen is running (a second one is then ignored). */
enum class OutbandState {
    DEFAULT,
    VALIDATION_PROCESSING
}

/**
 * Where the validation of an operation stands: the operation as the server has it
 * (PinTransactionState), the user agreed to it and the SecurPass code is due (PinVerifiedState),
 * the validation was given up (PinCancelledState), or it ended (PinConfirmationState).
 */
sealed class PinVerificationState(open val transaction: ValidationTransaction?) {

    class PinTransactionState(override val transaction: ValidationTransaction) : PinVerificationState(transaction)

    class PinVerifiedState(override val transaction: ValidationTransaction, val isVerified: Boolean) : PinVerificationState(transaction) {

        fun copy(transaction: ValidationTransaction, isVerified: Boolean): PinVerifiedState =
            PinVerifiedState(transaction, isVerified)

        override fun equals(other: Any?): Boolean =
            other is PinVerifiedState && other.transaction == transaction && other.isVerified == isVerified

        override fun hashCode(): Int = transaction.hashCode() * 31 + isVerified.hashCode()

        companion object {
            /** copy for Java callers: bit 1 of mask keeps the transaction, bit 2 the verified flag. */
            @JvmStatic
            fun `copy$default`(state: PinVerifiedState, transaction: ValidationTransaction?, isVerified: Boolean, mask: Int, marker: Any?): PinVerifiedState =
                state.copy(
                    if (mask and 1 != 0 || transaction == null) state.transaction else transaction,
                    if (mask and 2 != 0) state.isVerified else isVerified
                )
        }
    }

    class PinCancelledState(override val transaction: ValidationTransaction?) : PinVerificationState(transaction)

    class PinConfirmationState(override val transaction: ValidationTransaction?, val confirmationState: ConfirmationState) :
        PinVerificationState(transaction)
}
