package fr.lantabex.pulsar.contact.ui.reportbug.send

import android.net.Uri

/**
 * What the bug report says: its subject, the feature and what the user saw, when (date, time),
 * how often, over which connections, whether the Internet worked elsewhere, on which accounts, and
 * who reports it (client number and bank); attachments, when there are some, go with the mail.
 */
data class ReportBugParams(
    val subject: String,
    val description: String,
    val feature: String,
    val date: String,
    val time: String,
    val frequency: String,
    val connections: List<String>,
    val internet: String,
    val accounts: List<String>,
    val clientNumber: String,
    val bankCode: String,
    val attachments: ArrayList<Uri>? = null
)
