/*
 * Checks ResponseTransformers.unwrap on single-item observables of BasicResponse. A response that
 * carries data (code 0 here) is reduced to just that data. A response with null data ends the
 * stream with a CodeException that carries the response's own code, and no value is emitted.
 */
package app.auth;

import com.minovo.helper.model.response.BasicResponse;
import com.minovo.helper.network.exception.CodeException;

import io.reactivex.Observable;

import org.junit.Test;

public class ResponseTransformersTest {

    /**
     * The code goes through its setter and the data is set directly, so each test controls both
     * fields.
     */
    private static BasicResponse<String> response(int code, String data) {
        BasicResponse<String> response = new BasicResponse<>();
        response.setCode(code);
        response.data = data;
        return response;
    }

    @Test
    public void responseWithDataIsUnwrappedToItsData() {
        Observable.just(response(0, "task"))
                .compose(ResponseTransformers.<String>unwrap())
                .test()
                .assertResult("task");
    }

    @Test
    public void responseWithoutDataFailsWithTheServerCode() {
        Observable.just(response(120204, null))
                .compose(ResponseTransformers.<String>unwrap())
                .test()
                .assertNoValues()
                .assertError(e -> e instanceof CodeException && ((CodeException) e).getErrCode() == 120204);
    }
}
