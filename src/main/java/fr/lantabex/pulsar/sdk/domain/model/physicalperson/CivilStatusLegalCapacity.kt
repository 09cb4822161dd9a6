package fr.lantabex.pulsar.sdk.domain.model.physicalperson

/** Legal capacity codes of a person's civil status (the code the record's capacity starts with). */
enum class CivilStatusLegalCapacity(val code: String) {
    MINOR_1("1"),
    MAJOR_7("7")
}
