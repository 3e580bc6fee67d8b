/*
 * Provides reusable transformers that unwrap a BasicResponse into its data and choose threads.
 * unwrapResponse emits response.data, or fails with a CodeException carrying the response code
 * when data is null. For example, code 500 with null data yields onError CodeException(500,
 * "body's data is empty."). The unwrap variants differ only in which scheduler transformer, if
 * any, is composed after that step.
 */
package app.auth;

import com.minovo.helper.model.response.BasicResponse;
import com.minovo.helper.network.exception.CodeException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

public class ResponseTransformers {

    public static <D> ObservableTransformer<BasicResponse<D>, D> unwrapOnMainThread() {
        return upstream -> unwrapResponse(upstream).compose(mainThreadSchedulers());
    }

    public static <D> ObservableTransformer<BasicResponse<D>, D> unwrapInBackground() {
        return upstream -> unwrapResponse(upstream).compose(backgroundSchedulers());
    }

    public static <D> ObservableTransformer<BasicResponse<D>, D> unwrap() {
        return upstream -> unwrapResponse(upstream);
    }

    /**
     * flatMap turns every response into either one data item or an error, so a stream of several
     * responses ends at the first one with null data.
     */
    private static <D> Observable<D> unwrapResponse(Observable<BasicResponse<D>> source) {

        Function<BasicResponse<D>, Observable<D>> function = response -> {
            if (response.data != null) {
                return Observable.just(response.data);
            } else {
                return Observable.error(new CodeException(response.code, "body's data is empty."));
            }
        };

        return source.flatMap(function);
    }

    public static <D> ObservableTransformer<D, D> mainThreadSchedulers() {
        // In RxJava the subscribeOn nearest the source wins, so the source is subscribed on io and
        // the later mainThread subscribeOn has no effect on it. observeOn then delivers results on
        // the main thread, and disposal runs on io.
        return source -> source.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <D> ObservableTransformer<D, D> backgroundSchedulers() {
        // Every step uses io, so both the work and the delivery to subscribers happen off the main
        // thread.
        return source -> source.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

}
