/*
 * Null parameters are left out of the posted JSON, and an empty response body reads as an empty
 * object, giving an empty Bundle on success.
 */
package morpho.ccmid.android.sdk.network.modules;

import android.content.Context;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import morpho.ccmid.android.sdk.network.NetworkEngine;
import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.api.error.exceptions.CcmidException;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the Morpho CCMID SDK's network modules (the SDK is not served here): a module posts
 * the string values of its parameters as JSON to its path on the strong-authentication server and
 * gives back the string values of the answer; a refused request is a CcmidException.
 */
public abstract class AbstractModule {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Context context;
    private final String path;

    protected AbstractModule(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public Bundle sendRequest(NetworkParameter networkParameter) throws CcmidException {
        ObjectNode body = MAPPER.createObjectNode();
        Bundle parameters = networkParameter.getBundle();
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            if (value != null) {
                body.put(key, value.toString());
            }
        }
        Request request = new Request.Builder()
                .url(NetworkEngine.getInstance(context).getServerUrl() + "/" + path)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JsonNode answer = text.isEmpty() ? MAPPER.createObjectNode() : MAPPER.readTree(text);
            if (!response.isSuccessful()) {
                // The error text is the answer's code, or CCMID_ERROR when it is absent, then a
                // colon and the answer's message.
                throw new CcmidException(answer.path("code").asText("CCMID_ERROR") + ": " + answer.path("message").asText(""));
            }
            Bundle result = new Bundle();
            Iterator<Map.Entry<String, JsonNode>> fields = answer.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                result.putString(field.getKey(), field.getValue().asText());
            }
            return result;
        } catch (IOException e) {
            throw new CcmidException("Strong-authentication server unreachable", e);
        }
    }
}
