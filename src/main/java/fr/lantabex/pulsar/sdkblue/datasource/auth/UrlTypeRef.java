/*
 * Tells the response callback to read the body as a String.
 */
package fr.lantabex.pulsar.sdkblue.datasource.auth;

import com.fasterxml.jackson.core.type.TypeReference;

public final class UrlTypeRef extends TypeReference<String> {
}
