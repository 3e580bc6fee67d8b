package app.auth;

import com.minovo.helper.model.response.BasicResponse;
import com.minovo.helper.network.exception.CodeException;

import fn.ab_2;
import fn.ah_2;

import fq.a_2;

import fu.h_2;

import gq.b_2;

/**
 * Strips BasicResponse down to its data. The public variants differ only in the scheduler chain
 * added after unwrapping.
 */
public class ResponseTransformers {

    public static <D> ah_2<BasicResponse<D>, D> unwrapOnMainThread() {
        return upstream -> unwrapResponse(upstream).a(mainThreadSchedulers());
    }

    public static <D> ah_2<BasicResponse<D>, D> unwrapInBackground() {
        return upstream -> unwrapResponse(upstream).a(backgroundSchedulers());
    }

    public static <D> ah_2<BasicResponse<D>, D> unwrap() {
        return upstream -> unwrapResponse(upstream);
    }

    private static <D> ab_2<D> unwrapResponse(ab_2<BasicResponse<D>> source) {

        // Null data becomes a CodeException carrying the server code, so downstream only ever sees
        // non-null data.
        h_2<BasicResponse<D>, ab_2<D>> function = response -> {
            if (response.data != null) {
                return ab_2.b(response.data);
            } else {
                return ab_2.b(new CodeException(response.code, "body's data is empty."));
            }
        };

        return source.o(function);
    }

    public static <D> ah_2<D, D> mainThreadSchedulers() {
        return source -> source.c(b_2.b())
                .f(b_2.b())
                .c(a_2.a())
                .a(a_2.a());
    }

    public static <D> ah_2<D, D> backgroundSchedulers() {
        return source -> source.c(b_2.b())
                .f(b_2.b())
                .c(b_2.b())
                .a(b_2.b());
    }

}
