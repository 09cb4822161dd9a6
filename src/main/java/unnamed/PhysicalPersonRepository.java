/*
 * Forwards the person queries to the data source, taking the bank code and the person id from the
 * user info. The civil status answer is reduced to the legal capacity code alone; the
 * self-certification request and its answer pass through unchanged.
 */
package unnamed;

import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi;
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.CivilStatusBapi;
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.PhysicalPersonGlobalBapi;
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai.PhysicalPersonGenerateEaiSelfCertifBapi;
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai.PhysicalPersonGenerateEaiSelfCertifResponseBapi;
import fr.lantabex.pulsar.sdk.domain.model.UserInfo;
import fr.lantabex.pulsar.sdk.domain.model.physicalperson.CivilStatusEntity;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;

/** Repository of the physical person resources (civil status, person record). */
public final class PhysicalPersonRepository {

    @NotNull
    private final PhysicalPersonDataSource dataSource;

    public PhysicalPersonRepository(@NotNull PhysicalPersonDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** The user's person record. */
    @NotNull
    public Single<PhysicalPersonGlobalBapi> getPhysicalPerson(@NotNull UserInfo user) {
        // The user's bank code fills the data source's entityCode parameter.
        return dataSource.getPhysicalPerson(user.getBankCode(), user.getPersonId());
    }

    /** The user's civil status: the legal capacity code of the record ("" when it gives none). */
    @NotNull
    public Single<CivilStatusEntity> getCivilStatus(@NotNull UserInfo user) {
        // Runs only when the answer arrives; an error from the data source passes through map
        // untouched.
        return dataSource.getCivilStatus(user.getBankCode(), user.getPersonId()).map(answer -> {
            CivilStatusBapi civilStatus = answer.getCivilStatus();
            ShortTypologyBapi capacity = civilStatus != null ? civilStatus.getLegalCapacity() : null;
            String code = capacity != null ? capacity.getCode() : null;
            // A missing civil status, legal capacity or code all end here as an empty code: an
            // answer with a civil status but no legal capacity gives CivilStatusEntity("").
            return new CivilStatusEntity(code != null ? code : "");
        });
    }

    /** Sends a tax-residence self-certification. */
    @NotNull
    public Single<PhysicalPersonGenerateEaiSelfCertifResponseBapi> generateEaiSelfCertif(@NotNull PhysicalPersonGenerateEaiSelfCertifBapi request) {
        // No mapping: the caller receives the data source's answer type itself.
        return dataSource.generateEaiSelfCertif(request);
    }
}
