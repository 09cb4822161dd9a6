package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Resources of the REST APIs the repositories call, with their path (relative to the API's
 * context root; %s marks the arguments given to Router.resolve).
 */
public enum ResourceType {
    /** The waiting room: GET; 503 while the bank's servers hold new users back. */
    WAITING_ROOM("waiting-room"),
    /** E-mail address check (DQE): POST with Email and Rectify query parameters. */
    DQE_EMAIL_LOOKUP("ria/dqe/email-lookup"),
    /** The logged-in user: GET. */
    CURRENT_USER("users/current"),
    /** The accounts synthesis views of a subscriber: GET, %s the subscriber id. */
    AUGMENTED_SYNTHESIS_VIEWS("subscribers/%s/augmented-synthesis-views"),
    /** The app's digital parameters: GET with the application query parameter. */
    DIGITAL_PARAMETERS("digital-parameters"),
    /** The accounts the quick balance can show: GET. */
    QUICK_BALANCE_ACCOUNTS("quick-balance/accounts"),
    /** Turns the quick balance on for an account: POST, answers the token that reads it. */
    QUICK_BALANCE_SUBSCRIPTIONS("quick-balance/subscriptions"),
    /** The quick balance of a token (no session needed): GET; DELETE turns it off. %s the token. */
    QUICK_BALANCE_SUBSCRIPTION("quick-balance/subscriptions/%s"),
    /** A picture of the app (the home's regional background): GET, %s the type, brand and bank. */
    IMAGE("images/%s/%s/%s"),
    /** The identifier of a customer who forgot it, sent to them by SMS: POST. */
    FORGOTTEN_IDENTIFIERS("forgotten-identifiers"),
    /** The contact media of a person: GET (list) and POST (create), %s the entity code and person id. */
    PERSON_MEDIAS("persons/%s/%s/medias"),
    /** One contact medium of a person: GET, PUT and DELETE, %s the entity code, person id and media id. */
    PERSON_MEDIA("persons/%s/%s/medias/%s"),
    /** The postal addresses of a person: GET, %s the entity code and person id. */
    PERSON_POSTAL_ADDRESSES("persons/%s/%s/postal-addresses"),
    /** A physical person's record: GET, %s the entity code and person id. */
    PHYSICAL_PERSON("physical-persons/%s/%s"),
    /** A physical person's civil status: GET, %s the entity code and person id. */
    PHYSICAL_PERSON_CIVIL_STATUS("physical-persons/%s/%s/civil-status"),
    /** Tax-residence (EAI) self-certification of a physical person: POST. */
    PHYSICAL_PERSON_EAI_SELF_CERTIFICATION("physical-persons/eai-self-certifications"),
    /** What the bank knows of the client: GET, %s the entity code and person id. */
    PHYSICAL_PERSON_CLIENT_KNOWLEDGE("physical-persons/%s/%s/client-knowledge"),
    /** Acknowledgement of the client knowledge: POST, %s the entity code and person id. */
    PHYSICAL_PERSON_CLIENT_KNOWLEDGE_ACK("physical-persons/%s/%s/client-knowledge/acknowledgements"),
    /** The texts of the contact details interstitial: GET. */
    INTERSTITIAL_CONTENT("interstitials/contact-information"),
    /** The interstitials waiting for the logged-in user: GET. */
    INTERSTITIAL_NOTIFICATIONS("interstitials/notifications"),
    /** The answer to an interstitial: POST, %s its acknowledgement id. */
    INTERSTITIAL_ACKNOWLEDGEMENT("interstitials/notifications/%s/acknowledgement"),
    /** Check of a digital folder: GET, %s the entity code and folder id. */
    DIGITAL_FOLDER_CHECK("digital-folders/%s/%s/check"),
    /** The documents a digital folder asks for: GET with bankCode, digitalFolderId and brand query parameters. */
    DOCUMENT_REQUESTS("document-requests"),
    /** The document collection of a LEP eligibility proof: GET, %s the entity code and LEP id. */
    LEP_DOCUMENT_COLLECTION("leps/%s/%s/document-collection"),
    /** The consents of a person (payment data, offers): GET (list) and POST (one answer), %s the entity code and person id. */
    PERSON_CONSENTS("persons/%s/%s/consents"),
    /** The synchronization of the user's accounts for the advanced banking (PFM): GET. */
    PFM_SYNCHRONIZATION("users/current/pfm-synchronization"),
    /** A request to synchronize the user's accounts for the advanced banking: POST. */
    PFM_SYNCHRONIZATION_REQUEST("users/current/pfm-synchronization/requests"),
    /** The user's functional preferences (advanced banking wanted or not): GET and PUT. */
    USER_FUNCTIONAL_PREFERENCES("users/current/functional-preferences");

    @NotNull
    private final String path;

    ResourceType(@NotNull String path) {
        this.path = path;
    }

    @NotNull
    public final String getPath() {
        return path;
    }
}
