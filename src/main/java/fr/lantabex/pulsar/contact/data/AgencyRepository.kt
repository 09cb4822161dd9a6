package fr.lantabex.pulsar.contact.data

import io.reactivex.Single
import unnamed.AdvisorSource
import unnamed.ApiFacade
import unnamed.PersonAgencyInfo
import unnamed.RestPersonMapper
import unnamed.UserBapiRepository

/**
 * The logged-in customer's agency and advisor: the person of the user (its agency and advisor
 * references), then the agency's details and the advisor's name, contacts and role.
 */
class AgencyRepository(
    private val apiFacade: ApiFacade,
    private val advisorSource: AdvisorSource,
    private val personMapper: RestPersonMapper,
    private val userRepository: UserBapiRepository
) {

    /** The agency and advisor references of the user's person. */
    fun getPersonAgency(): Single<PersonAgencyInfo> =
        userRepository.getUserInfo().flatMap { apiFacade.getPerson(it.personId) }.map { personMapper.map(it) }

    /** The details of the agency. */
    fun getAgency(agencyId: String): Single<AgencyDetailBapi> = apiFacade.getAgency(agencyId)

    fun getAdvisor(advisorId: String) = advisorSource.fetchAdvisor(advisorId)

    fun getAdvisorRole(advisorId: String) = advisorSource.fetchProfessionalRole(advisorId)
}
