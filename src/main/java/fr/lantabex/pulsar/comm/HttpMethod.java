package fr.lantabex.pulsar.comm;

/** HTTP methods the REST layer sends; the name is the method token put on the request. */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
