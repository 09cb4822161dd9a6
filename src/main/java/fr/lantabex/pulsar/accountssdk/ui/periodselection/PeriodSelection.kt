package fr.lantabex.pulsar.accountssdk.ui.periodselection

/** The length of an analysed period: a calendar year or a calendar month. */
enum class PeriodGranularity {
    YEAR,
    MONTH
}

/** The period a chart shows: a month (one point a day) or a year (one point a month). */
enum class PeriodType {
    MONTH,
    YEAR
}
