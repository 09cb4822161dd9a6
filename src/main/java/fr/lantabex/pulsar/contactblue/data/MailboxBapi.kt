package fr.lantabex.pulsar.contactblue.data

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** The user's contact address for the bank's mailbox (GET contact/mailbox). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MailboxContactBapi @JsonCreator constructor(
    @JsonProperty("email") val email: String = ""
) : HalSingleResource()

/** The subjects a message to the bank may have (GET contact/mailbox/subjects). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MailboxSubjectsBapi @JsonCreator constructor(
    @JsonProperty("subjects") val subjects: List<String> = emptyList()
) : HalSingleResource()

/** A message to the bank (POST contact/mailbox/messages). */
data class MailboxMessageBapi(
    @JsonProperty("email") val email: String,
    @JsonProperty("subject") val subject: String,
    @JsonProperty("message") val message: String
)
