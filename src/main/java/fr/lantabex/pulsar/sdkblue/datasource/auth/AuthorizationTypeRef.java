/*
 * Captures AuthorizationResponse as the target type when reading the authorization response body.
 */
package fr.lantabex.pulsar.sdkblue.datasource.auth;

import com.fasterxml.jackson.core.type.TypeReference;

import unnamed.AuthorizationResponse;

public final class AuthorizationTypeRef extends TypeReference<AuthorizationResponse> {
}
