/*
 * Flattens a person response into PersonAgencyInfo, taking the id, entity code and label of the
 * agency and of the advisor. Each of the six values is read by its own walk from getPerson() down
 * through identification, and a null at any level is tolerated: a missing link gives null for that
 * value instead of throwing. The result is never null; an absent person yields two infos holding
 * only nulls.
 */
package unnamed;

import fr.lantabex.pulsar.comm.bapi.model.IdBapi;
import fr.lantabex.pulsar.comm.bapi.model.agency.AgencyBapi;
import fr.lantabex.pulsar.comm.bapi.model.person.AdvisorBapi;
import fr.lantabex.pulsar.comm.bapi.model.person.AdvisorIdBapi;
import fr.lantabex.pulsar.comm.bapi.model.person.v2.PersonIdentificationBapiV2;
import fr.lantabex.pulsar.comm.bapi.model.person.v3.PersonBapiV3;
import fr.lantabex.pulsar.comm.bapi.model.person.v3.ReadPersonsByPersonIdV3ResponseBapi;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class RestPersonMapper {

   @NotNull
   public final PersonAgencyInfo map(@NotNull ReadPersonsByPersonIdV3ResponseBapi personBapi) {
      Intrinsics.checkNotNullParameter(personBapi, "personBapi");
      // Starts null because the advisor label walk below assigns it only when every level is
      // present.
      String advisorLabel = null;
      PersonBapiV3 person;
      PersonIdentificationBapiV2 identification;
      AgencyBapi agency;
      IdBapi agencyId;
      AdvisorBapi advisor;
      AdvisorIdBapi advisorId;

      person = personBapi.getPerson();
      String agencyIdValue;
      // Short-circuit && stops at the first null, and each test stores the object it reached for
      // use by the next test.
      if (person != null && (identification = person.getIdentification()) != null
            && (agency = identification.getAgency()) != null && (agencyId = agency.getAgencyId()) != null) {
         agencyIdValue = agencyId.getId();
      } else {
         agencyIdValue = null;
      }

      person = personBapi.getPerson();
      String agencyEntityCode;
      if (person != null && (identification = person.getIdentification()) != null
            && (agency = identification.getAgency()) != null && (agencyId = agency.getAgencyId()) != null) {
         agencyEntityCode = agencyId.getEntityCode();
      } else {
         agencyEntityCode = null;
      }

      person = personBapi.getPerson();
      String agencyLabel;
      // The label needs only the agency, so an agency without an agencyId still gives a label
      // while id and entity code stay null.
      if (person != null && (identification = person.getIdentification()) != null
            && (agency = identification.getAgency()) != null) {
         agencyLabel = agency.getLabel();
      } else {
         agencyLabel = null;
      }

      // Arguments are id, entity code, label, in that order.
      AgencyInfo agencyInfo = new AgencyInfo(agencyIdValue, agencyEntityCode, agencyLabel);

      person = personBapi.getPerson();
      String advisorIdValue;
      if (person != null && (identification = person.getIdentification()) != null
            && (advisor = identification.getAdvisor()) != null && (advisorId = advisor.getAdvisorId()) != null) {
         advisorIdValue = advisorId.getId();
      } else {
         advisorIdValue = null;
      }

      person = personBapi.getPerson();
      String advisorEntityCode;
      if (person != null && (identification = person.getIdentification()) != null
            && (advisor = identification.getAdvisor()) != null && (advisorId = advisor.getAdvisorId()) != null) {
         advisorEntityCode = advisorId.getEntityCode();
      } else {
         advisorEntityCode = null;
      }

      // Same null-tolerant walk as the others, written as nested checks.
      person = personBapi.getPerson();
      if (person != null) {
         identification = person.getIdentification();
         if (identification != null) {
            advisor = identification.getAdvisor();
            if (advisor != null) {
               advisorLabel = advisor.getLabel();
            }
         }
      }

      AdvisorInfo advisorInfo = new AdvisorInfo(advisorIdValue, advisorEntityCode, advisorLabel);
      return new PersonAgencyInfo(agencyInfo, advisorInfo);
   }
}
