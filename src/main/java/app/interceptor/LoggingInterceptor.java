/*
 * An OkHttp interceptor that writes two log records per call: one built before the request goes
 * out and one after the response returns, with the elapsed time. The LogLevel given at
 * construction decides whether bodies are included, and the java.util.logging Level sets the
 * severity of both records. A network failure is logged and rethrown, so the call still fails for
 * its caller.
 */
package app.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call, its request and response lines, headers and (at BODY) bodies, to the
 * java.util.logging logger named by the tag, at the given level. Multipart bodies (file uploads)
 * are only counted, not printed.
 */
public class LoggingInterceptor implements Interceptor {

    public enum LogLevel {
        HEADERS,
        BODY
    }

    /** A response body is printed up to this many bytes. */
    private static final long MAX_BODY_BYTES = 1024 * 1024;

    private final Logger logger;
    private final LogLevel printLevel;
    private final Level level;

    public LoggingInterceptor(String tag, LogLevel printLevel, Level level) {
        this.logger = Logger.getLogger(tag);
        this.printLevel = printLevel;
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean logBody = printLevel == LogLevel.BODY;

        StringBuilder out = new StringBuilder();
        out.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        out.append(request.headers());
        RequestBody body = request.body();
        if (logBody && body != null) {
            if (body instanceof MultipartBody) {
                out.append("(multipart, ").append(body.contentLength()).append(" bytes)\n");
            } else {
                // The body is written into a memory buffer and decoded as text with the charset of
                // its content type.
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                out.append(buffer.readString(charset(body.contentType()))).append('\n');
            }
        }
        logger.log(level, out.toString());

        // Timing starts just before proceed, so it covers the rest of the chain and the network,
        // not the logging of the request.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(level, "<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        // The same builder is cleared and reused for the response record.
        out.setLength(0);
        out.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)\n");
        out.append(response.headers());
        if (logBody && response.body() != null) {
            // peekBody copies up to MAX_BODY_BYTES into a separate buffer, leaving the real body
            // unread for the caller; a longer body is printed cut short.
            out.append(response.peekBody(MAX_BODY_BYTES).string()).append('\n');
        }
        logger.log(level, out.toString());
        return response;
    }

    private static Charset charset(MediaType contentType) {
        // A declared charset is used when present; a missing charset or a null content type both
        // give UTF-8.
        return contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
    }
}
