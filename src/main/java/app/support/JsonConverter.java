package app.support;

import com.google.gson.Gson;

/** Reads the server's JSON into the app's models (Gson). */
public final class JsonConverter {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
