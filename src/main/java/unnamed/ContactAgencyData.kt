package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.model.agent.AgentBapi
import fr.lantabex.pulsar.comm.bapi.model.agent.ReadAgentsSearchByProfessionalRoleResponseBapi
import fr.lantabex.pulsar.comm.bapi.model.agent.professionalroles.ReadProfessionalRolesResponseBapi
import fr.lantabex.pulsar.comm.bapi.model.person.v3.ReadPersonsByPersonIdV3ResponseBapi
import fr.lantabex.pulsar.contact.data.AgencyDetailBapi
import io.reactivex.Single

/*
 * The customer's agency and advisor as the bank API gives them: the person (its agency and
 * advisor references), the advisor (an agent) and its professional role, the agency's details.
 */

/** Requests of the bank API about the customer's agency and advisor. */
class ApiFacade(private val dataSource: DataSource) {

    private val client: RestClient<RestStatusHolder> get() = dataSource.restClient

    /** The person (GET v3/persons/{personId}): its agency and advisor. */
    fun getPerson(personId: String): Single<ReadPersonsByPersonIdV3ResponseBapi> =
        client.getResource("v3/persons/$personId", object : TypeReference<ReadPersonsByPersonIdV3ResponseBapi>() {}, null, emptyList())

    /** The agent of that id (GET agents?agentId=), in a list of one. */
    fun getAgentWithId(advisorId: String): Single<ReadAgentsSearchByProfessionalRoleResponseBapi> =
        client.getResource("agents", object : TypeReference<ReadAgentsSearchByProfessionalRoleResponseBapi>() {}, listOf("agentId" to advisorId), emptyList())

    /** The professional role of the agent (GET agents/{agentId}/professional-roles). */
    fun getAgentProfessionalRoles(advisorId: String): Single<ReadProfessionalRolesResponseBapi> =
        client.getResource("agents/$advisorId/professional-roles", object : TypeReference<ReadProfessionalRolesResponseBapi>() {}, null, emptyList())

    /** The agency's address, phone, e-mail, location and opening hours (GET agencies/{agencyId}). */
    fun getAgency(agencyId: String): Single<AgencyDetailBapi> =
        client.getResource("agencies/$agencyId", object : TypeReference<AgencyDetailBapi>() {}, null, emptyList())
}

/** The customer's advisor. */
data class Advisor(
    val civility: String = "",
    val firstName: String = "",
    val familyName: String = "",
    val phoneNumber: String? = null,
    val email: String? = null
) {
    /** "Mme Claire Durand": the parts given, in that order. */
    val label: String
        get() = listOf(civility, firstName, familyName).filter { it.isNotBlank() }.joinToString(" ")
}

/** Where the advisor and their role come from. */
interface AdvisorSource {
    fun fetchAdvisor(advisorId: String): Single<Advisor>

    fun fetchProfessionalRole(advisorId: String): Single<String>
}

/** An agent of the bank API as the customer's advisor. */
class AdvisorMapper {
    fun map(agent: AgentBapi): Advisor = Advisor(
        civility = agent.civility.orEmpty(),
        firstName = agent.firstName.orEmpty(),
        familyName = agent.familyName.orEmpty(),
        phoneNumber = agent.communication?.phoneNumber,
        email = agent.communication?.emailAddress
    )
}

/** The label of an agent's professional role ("Conseillère clientèle"), "" when it has none. */
class ProfessionalRoleMapper {
    fun map(response: ReadProfessionalRolesResponseBapi): String =
        response.professionalRole.identity?.label.orEmpty()
}

/** The customer's agency, as the person gives it: its id (in its entity) and label. */
data class AgencyInfo(val id: String?, val entityCode: String?, val label: String?)

/** The customer's advisor, as the person gives it: its id (in its entity) and label. */
data class AdvisorInfo(val id: String?, val entityCode: String?, val label: String?)

/** The agency and advisor of a person. */
data class PersonAgencyInfo(val agency: AgencyInfo, val advisor: AdvisorInfo)
