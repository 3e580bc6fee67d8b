/*
 * Declares the version-check endpoint, served from the base URL used by
 * AccountManager.getVersionService.
 */
package app.net;

import com.minovo.helper.model.response.AppVersionResp;

import app.request.AppVersionRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VersionApi {
    @POST("app/version")
    Observable<AppVersionResp> checkAppVersion(@Body AppVersionRequest request);
}
