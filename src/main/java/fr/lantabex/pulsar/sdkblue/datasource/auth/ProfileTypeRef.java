package fr.lantabex.pulsar.sdkblue.datasource.auth;

import com.fasterxml.jackson.core.type.TypeReference;

import fr.lantabex.pulsar.sdkblue.datasource.mapi.model.profile.ProfileMapi;

/**
 * Subclassing TypeReference keeps ProfileMapi available as the parse target at runtime.
 */
public final class ProfileTypeRef extends TypeReference<ProfileMapi> {
}
