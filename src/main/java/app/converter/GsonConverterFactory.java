/*
 * Wraps Retrofit's stock Gson converter factory so that each parsed response is checked for an
 * application error code before the caller receives it. Request bodies go straight to the stock
 * converter; only the response side adds the check.
 */
package app.converter;

import com.google.gson.Gson;
import com.minovo.helper.model.response.BaseResp2;
import com.minovo.helper.model.response.BasicResponse;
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
 * JSON bodies with Gson (Retrofit's converter). An answer whose code is not 0 arrives as an error:
 * 100010 as TokenNotExistException and 100011 as TokenInvalidException, on which TokenProxyHandler
 * logs in again, any other code as a CodeException with the app's own text for that code.
 */
public final class GsonConverterFactory extends Converter.Factory {

    private final retrofit2.converter.gson.GsonConverterFactory gsonFactory;

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
    }

    private GsonConverterFactory(retrofit2.converter.gson.GsonConverterFactory gsonFactory) {
        this.gsonFactory = gsonFactory;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The delegate converter is looked up here, outside the lambda, so each response only runs
        // the conversion and the code check.
        final Converter<ResponseBody, ?> gsonConverter = gsonFactory.responseBodyConverter(type, annotations, retrofit);
        return body -> {
            Object response = gsonConverter.convert(body);
            // Only BasicResponse and BaseResp2 carry a code; any other type, and a null result,
            // gets 0 and is returned as parsed. For example, a BaseResp2 with code 100011 throws
            // TokenInvalidException, and one with code 5 throws CodeException(5).
            int code = response instanceof BasicResponse ? ((BasicResponse<?>) response).code
                    : response instanceof BaseResp2 ? ((BaseResp2) response).code : 0;
            // Throwing inside convert fails the Retrofit call with this exception instead of
            // delivering the body.
            if (code != 0) {
                if (code == 100010) {
                    throw new TokenNotExistException();
                } else if (code == 100011) {
                    throw new TokenInvalidException();
                }
                throw new CodeException(code);
            }
            return response;
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Requests need no check, so their serialization is left entirely to the stock Gson
        // factory.
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
