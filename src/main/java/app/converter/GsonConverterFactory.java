package app.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.minovo.helper.network.exception.CodeException;
import com.minovo.helper.network.exception.TokenInvalidException;
import com.minovo.helper.network.exception.TokenNotExistException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for the app's services. A reply whose code is not 0 becomes an error: the token
 * errors (100010, 100011) as their own exceptions, which TokenProxyHandler refreshes on, and any
 * other code as a CodeException carrying the server's code and message.
 */
public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final retrofit2.converter.gson.GsonConverterFactory bodies;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
        this.bodies = retrofit2.converter.gson.GsonConverterFactory.create(gson);
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                JsonElement tree = new JsonParser().parse(body.charStream());
                if (tree.isJsonObject() && tree.getAsJsonObject().has("code")) {
                    JsonObject reply = tree.getAsJsonObject();
                    int code = reply.get("code").getAsInt();
                    String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : null;
                    if (code == 100011) {
                        throw new TokenInvalidException(msg);
                    } else if (code == 100010) {
                        throw new TokenNotExistException(msg);
                    } else if (code != 0) {
                        throw new CodeException(code, msg);
                    }
                }
                return gson.getAdapter(TypeToken.get(type)).fromJsonTree(tree);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return bodies.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
