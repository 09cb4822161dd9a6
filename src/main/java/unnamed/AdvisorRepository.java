package unnamed;

import fr.lantabex.pulsar.comm.bapi.model.agent.AgentBapi;
import fr.lantabex.pulsar.comm.bapi.model.agent.ReadAgentsSearchByProfessionalRoleResponseBapi;
import fr.lantabex.pulsar.comm.bapi.model.agent.professionalroles.ReadProfessionalRolesResponseBapi;

import org.jetbrains.annotations.NotNull;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fetches advisor data through ApiFacade and turns the API responses into an Advisor or a role
 * name with the injected mappers.
 */
public final class AdvisorRepository implements AdvisorSource {

    @NotNull
    private final ApiFacade apiFacade;

    @NotNull
    private final AdvisorMapper advisorMapper;

    @NotNull
    private final ProfessionalRoleMapper professionalRoleMapper;

    /**
     * Repository responsible for fetching and mapping advisor information.
     *
     * @param apiFacade             Facade to handle API requests.
     * @param advisorMapper         Mapper to transform bapi agent data into domain entities.
     * @param professionalRoleMapper Mapper to get the role of the agent.
     */
    public AdvisorRepository(
            @NotNull ApiFacade apiFacade,
            @NotNull AdvisorMapper advisorMapper,
            @NotNull ProfessionalRoleMapper professionalRoleMapper
    ) {
        super();
        this.apiFacade = apiFacade;
        this.advisorMapper = advisorMapper;
        this.professionalRoleMapper = professionalRoleMapper;
    }

    /**
     * Only the first agent of the response is mapped. An empty agents list throws
     * IndexOutOfBoundsException here.
     */
    static private Advisor toAdvisor(AdvisorRepository repository, ReadAgentsSearchByProfessionalRoleResponseBapi agentResponseBapi) {
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(agentResponseBapi, "agentResponseBapi");
        return repository.advisorMapper.map((AgentBapi) agentResponseBapi.getAgents().get(0));
    }

    static private String toRoleName(AdvisorRepository repository, ReadProfessionalRolesResponseBapi professionalRoleResponseBapi) {
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(professionalRoleResponseBapi, "professionalRoleResponseBapi");
        return repository.professionalRoleMapper.map(professionalRoleResponseBapi);
    }

    /**
     * Fetches the advisor details for the given advisor ID and returns it as a [Single].
     *
     * @param advisorId The ID of the advisor to fetch.
     * @return A [Single] that emits the fetched advisor and fails if the advisor could not be fetched.
     */
    @NotNull
    @Override
    public Single<Advisor> fetchAdvisor(@NotNull String advisorId) {
        Intrinsics.checkNotNullParameter(advisorId, "advisorId");
        // advisorId is passed on unchanged. The mapping happens in toAdvisor, so the empty-agents
        // case surfaces there.
        Single x = this.apiFacade.getAgentWithId(advisorId).map(bapi -> toAdvisor(this, bapi));
        Intrinsics.checkNotNullExpressionValue(x, "apiFacade.getAgentWithId\u2026.agents[0])\n            }");
        return x;
    }

    /**
     * Fetches the professional role of the advisor.
     * @param advisorId Agent id
     */
    @NotNull
    @Override
    public Single<String> fetchProfessionalRole(@NotNull String advisorId) {
        Intrinsics.checkNotNullParameter(advisorId, "advisorId");
        // Same shape as fetchAdvisor, with the response reduced to a single role name by
        // toRoleName.
        Single x = this.apiFacade.getAgentProfessionalRoles(advisorId).map(bapi -> toRoleName(this, bapi));
        Intrinsics.checkNotNullExpressionValue(x, "apiFacade.getAgentProfes\u2026sponseBapi)\n            }");
        return x;
    }
}
