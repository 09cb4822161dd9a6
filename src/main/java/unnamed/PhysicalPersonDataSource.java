package unnamed;

import fr.lantabex.pulsar.comm.bapi.model.physicalperson.CivilStatusGlobalBapi;
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.PhysicalPersonGlobalBapi;
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai.PhysicalPersonGenerateEaiSelfCertifBapi;
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai.PhysicalPersonGenerateEaiSelfCertifResponseBapi;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;

/** Source of the physical person resources. */
public interface PhysicalPersonDataSource {

    /** The person's record; entityCode and personId name the person. */
    @NotNull
    Single<PhysicalPersonGlobalBapi> getPhysicalPerson(@NotNull String entityCode, @NotNull String personId);

    /** The person's civil status. */
    @NotNull
    Single<CivilStatusGlobalBapi> getCivilStatus(@NotNull String entityCode, @NotNull String personId);

    /** Sends a tax-residence self-certification and gives the answer's code. */
    @NotNull
    Single<PhysicalPersonGenerateEaiSelfCertifResponseBapi> generateEaiSelfCertif(@NotNull PhysicalPersonGenerateEaiSelfCertifBapi request);
}
