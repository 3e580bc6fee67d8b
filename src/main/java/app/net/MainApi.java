/*
 * Declares the Retrofit endpoints of the main backend. These cover script options, feedback
 * upload, home content, messages, the task lifecycle, game lookup, payments and records, notices,
 * promotions and server time. Each method maps one relative path, resolved against the base URL
 * used by AccountManager.getAppService, to an RxJava Observable of the parsed response. POST calls
 * send their request object as the body through the converter AccountManager installs. Calls go
 * through the TokenProxyHandler proxy that AccountManager wraps around the generated client.
 */
package app.net;

import com.minovo.helper.model.response.HomeBannerResp;
import com.minovo.helper.model.response.AlipayPrepayResp;
import com.minovo.helper.model.response.TaskCreateResp;
import com.minovo.helper.model.response.TaskPageResp;
import com.minovo.helper.model.response.TaskResp;
import com.minovo.helper.model.response.TaskRestartResp;
import com.minovo.helper.model.response.TaskScreenShotResp;
import com.minovo.helper.model.response.TaskStartResp;
import com.minovo.helper.model.response.TaskStopResp;
import com.minovo.helper.model.response.BillRecordResp;
import com.minovo.helper.model.response.TsResp;
import com.minovo.helper.model.response.WeChatOrderQueryResp;
import com.minovo.helper.model.response.WeChatPrepayResp;
import com.minovo.helper.model.response.GamePointInfoResp;
import com.minovo.helper.model.response.SwitchResp;
import com.minovo.helper.model.response.NoticeListResp;
import com.minovo.helper.model.response.GameListResp;
import com.minovo.helper.model.response.GamePointListResp;
import com.minovo.helper.model.response.AppIdResp;
import com.minovo.helper.model.response.NoticeResp;
import com.minovo.helper.model.response.GameSearchResp;
import com.minovo.helper.model.response.GameRecommendResp;
import com.minovo.helper.model.response.SimpleResp;
import com.minovo.helper.model.response.NotificationListResp;
import com.minovo.helper.model.response.ScriptInfoResp;
import com.minovo.helper.model.response.PrepayStatusResp;
import com.minovo.helper.model.response.BaseResp2;
import com.minovo.helper.model.response.GameDetailResp;
import com.minovo.helper.model.response.ProfilePropertyResp;
import com.minovo.helper.model.response.ScriptConfigResp;
import com.minovo.helper.model.response.PromotionListResp;
import com.minovo.helper.model.response.ScriptPageResp;
import com.minovo.helper.model.response.ScriptListResp;
import com.minovo.helper.model.response.IdNameListResp;
import com.minovo.helper.model.response.EmptyResp;
import com.minovo.helper.model.response.PromotionResp;

import app.request.AlipayPrepayRequest;
import app.request.AlipayResultRequest;
import app.request.AppIdRequest;
import app.request.BaseRequest;
import app.request.CustomerServiceRequest;
import app.request.FileDeleteRequest;
import app.request.GameCategoryRequest;
import app.request.GameChannelRequest;
import app.request.GameDetailRequest;
import app.request.GameListRequest;
import app.request.ItemPriceRequest;
import app.request.ItemUsageRequest;
import app.request.MessageEidRequest;
import app.request.MessageListRequest;
import app.request.NoticeRequest;
import app.request.PageQueryRequest;
import app.request.PageRequest;
import app.request.TaskCreateRequest;
import app.request.TaskListRequest;
import app.request.TaskNameUpdateRequest;
import app.request.TaskRequest;
import app.request.TaskRestartRequest;
import app.request.TaskSaveRequest;
import app.request.TaskScreenShotRequest;
import app.request.TaskStartRequest;
import app.request.TaskStopRequest;
import app.request.TasksRemoveRequest;
import app.request.UserInfoRequest;
import app.request.UserRequest;
import app.request.WeChatOrderQueryRequest;
import app.request.WeChatPrepayRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MainApi {
    /**
     * Returns BaseResp2, the plain result type that many unrelated endpoints below also share.
     */
    @POST("icon/delete")
    Observable<BaseResp2> deleteIcon(@Body FileDeleteRequest request);

    /**
     * listScripts and getLastScript take the same GameChannelRequest but hit different paths: one
     * returns a script list, the other a single ScriptInfoResp.
     */
    @POST("app/script_list")
    Observable<ScriptListResp> listScripts(@Body GameChannelRequest data);

    /**
     * All four script_options calls send the same TaskSaveRequest type. The path alone selects
     * query, add, modify or delete, and each has its own response type, with delete returning
     * EmptyResp.
     */
    @POST("script_options/query")
    Observable<ScriptPageResp> queryScriptOptions(@Body TaskSaveRequest data);

    @POST("script_options/add")
    Observable<ScriptConfigResp> addScriptOption(@Body TaskSaveRequest data);

    @POST("script_options/modify")
    Observable<SimpleResp> modifyScriptOption(@Body TaskSaveRequest data);

    @POST("script_options/del")
    Observable<EmptyResp> deleteScriptOption(@Body TaskSaveRequest data);

    /**
     * Both feedback endpoints take a ready-built okhttp3 MultipartBody, which Retrofit sends as-is
     * instead of passing it to the converter, so callers must assemble the parts themselves.
     */
    @POST("user_feedback_games/feedback")
    Observable<BaseResp2> submitGameFeedback(@Body okhttp3.MultipartBody body);

    @POST("user_feedback/feedback")
    Observable<BaseResp2> submitFeedback(@Body okhttp3.MultipartBody body);

    /**
     * The GET calls here take no arguments, so nothing is added to the request beyond the path.
     */
    @GET("user_feedback/type_list")
    Observable<IdNameListResp> getFeedbackTypes();

    @GET("home/banner")
    Observable<HomeBannerResp> getHomeBanner();

    /**
     * The app_type value is fixed inside the path string, so this call and getHotVideoApps reach
     * one endpoint with different values and parse into different response types.
     */
    @GET("home/hot_app?app_type=game")
    Observable<GameSearchResp> getHotGameApps();

    @GET("home/hot_app?app_type=video")
    Observable<GameRecommendResp> getHotVideoApps();

    /**
     * The read report only returns the shared BaseResp2 result, while listMessages returns the
     * message list type.
     */
    @POST("message/read/report")
    Observable<BaseResp2> reportMessageRead(@Body MessageEidRequest request);

    @POST("message/list")
    Observable<NotificationListResp> listMessages(@Body MessageListRequest request);

    @POST("task/task")
    Observable<TaskResp> getTask(@Body TaskRequest request);

    /**
     * Starting uses its own request and response pair, while pause, resume and end share
     * TaskStopRequest and TaskStopResp and differ only in path.
     */
    @POST("task/start_cheat")
    Observable<TaskStartResp> startCheat(@Body TaskStartRequest request);

    @POST("task/pause_cheat")
    Observable<TaskStopResp> pauseCheat(@Body TaskStopRequest request);

    @POST("task/resume_cheat")
    Observable<TaskStopResp> resumeCheat(@Body TaskStopRequest request);

    @POST("task/end_cheat")
    Observable<TaskStopResp> endCheat(@Body TaskStopRequest request);

    @POST("task/replace_script")
    Observable<TaskRestartResp> replaceTaskScript(@Body TaskRestartRequest request);

    /**
     * Returns a paged TaskPageResp; the remove and rename calls that follow report back through
     * BaseResp2.
     */
    @POST("task/list")
    Observable<TaskPageResp> listTasks(@Body TaskListRequest taskListRequest);

    @POST("task/remove")
    Observable<BaseResp2> removeTask(@Body TasksRemoveRequest taskRemoveRequest);

    @POST("task/name_update")
    Observable<BaseResp2> updateTaskName(@Body TaskNameUpdateRequest taskNameUpdateRequest);

    @POST("task/start_app")
    Observable<TaskCreateResp> startAppTask(@Body TaskCreateRequest taskCreateRequest);

    @POST("task/screenshot")
    Observable<TaskScreenShotResp> uploadTaskScreenshot(@Body
                                                                TaskScreenShotRequest taskScreenShotRequest);

    @POST("app/script/last")
    Observable<ScriptInfoResp> getLastScript(@Body GameChannelRequest data);

    @POST("app/app_id")
    Observable<AppIdResp> getAppId(@Body AppIdRequest request);

    @POST("app/game_details")
    Observable<GameDetailResp> getGameDetails(@Body GameDetailRequest request);

    @POST("app/game_list")
    Observable<GameListResp> listGames(@Body GameListRequest request);

    /**
     * The commodity, charging and question lookups each pair a distinct request type with a
     * distinct list or info response.
     */
    @POST("commodity/game_point")
    Observable<GamePointListResp> listGamePoints(@Body ItemUsageRequest request);

    @POST("customer_service/question/list")
    Observable<NoticeListResp> listQuestions(@Body PageQueryRequest request);

    @POST("app/charging_query")
    Observable<GamePointInfoResp> queryCharging(@Body GameCategoryRequest request);

    /**
     * Each of the two payment providers has a prepay call plus a separate follow-up query under
     * the same path prefix, with distinct request and response types.
     */
    @POST("alipay/prepay")
    Observable<AlipayPrepayResp> prepayAlipay(@Body AlipayPrepayRequest request);

    @POST("alipay/result")
    Observable<PrepayStatusResp> queryAlipayResult(@Body AlipayResultRequest request);

    /**
     * Coin payment goes through its own path and returns only the shared BaseResp2 result.
     */
    @POST("payment/coin_pay")
    Observable<BaseResp2> payWithCoin(@Body ItemPriceRequest request);

    /**
     * Cash and coin records share PageRequest and BillRecordResp; only the path differs.
     */
    @POST("transaction_record/cash")
    Observable<BillRecordResp> queryCashRecords(@Body PageRequest request);

    @POST("transaction_record/coin")
    Observable<BillRecordResp> queryCoinRecords(@Body PageRequest request);

    @POST("wechat/order_query")
    Observable<WeChatOrderQueryResp> queryWechatOrder(@Body WeChatOrderQueryRequest request);

    @POST("wechat/prepay")
    Observable<WeChatPrepayResp> prepayWechat(@Body WeChatPrepayRequest request);

    @POST("app/config/item")
    Observable<SwitchResp> getAppConfigItem(@Body CustomerServiceRequest request);

    @POST("cloud_notice/app/notice")
    Observable<NoticeResp> getAppNotice(@Body NoticeRequest request);

    /**
     * joinPromotion and listUserPromotions send user-specific bodies, while listPromotions below
     * is a parameterless GET.
     */
    @POST("promotion/join")
    Observable<BaseResp2> joinPromotion(@Body UserInfoRequest request);

    @POST("promotion/list/user")
    Observable<PromotionListResp> listUserPromotions(@Body UserRequest request);

    /**
     * getProfileProperty and getServerTimestamp send only the base request type.
     */
    @POST("profile/property")
    Observable<ProfilePropertyResp> getProfileProperty(@Body BaseRequest request);

    @GET("promotion/list")
    Observable<PromotionResp> listPromotions();

    @POST("ts")
    Observable<TsResp> getServerTimestamp(@Body BaseRequest request);
}
