/*
 * Static helpers that turn plain arguments into request objects and hand them to the app service
 * returned by AccountManager.INSTANCE.getAppService(), giving back the service's Observable. Each
 * method either asks AccountManager for the service at call time or delegates to an overload here
 * that does, so the class holds no state beyond its log tag. Some results get a
 * ResponseTransformers scheduler step composed in and others are returned as the service gives
 * them, so callers must check which kind they receive before subscribing. The two feedback methods
 * build multipart form bodies themselves and read the stored token from LocalPrefs.
 */
package app.account2;

import android.text.TextUtils;

import app.auth.ResponseTransformers;
import app.logging.Logger;
import app.net.AccountManager;
import app.net.LocalPrefs;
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

import com.minovo.helper.model.auth.AliPayResult;
import com.minovo.helper.model.pojo.AppScript;
import com.minovo.helper.model.response.AlipayPrepayResp;
import com.minovo.helper.model.response.AppIdResp;
import com.minovo.helper.model.response.BaseResp2;
import com.minovo.helper.model.response.BillRecordResp;
import com.minovo.helper.model.response.EmptyResp;
import com.minovo.helper.model.response.GameDetailResp;
import com.minovo.helper.model.response.GameListResp;
import com.minovo.helper.model.response.GamePointInfoResp;
import com.minovo.helper.model.response.GamePointListResp;
import com.minovo.helper.model.response.GameRecommendResp;
import com.minovo.helper.model.response.GameSearchResp;
import com.minovo.helper.model.response.HomeBannerResp;
import com.minovo.helper.model.response.IdNameListResp;
import com.minovo.helper.model.response.NoticeListResp;
import com.minovo.helper.model.response.NoticeResp;
import com.minovo.helper.model.response.NotificationListResp;
import com.minovo.helper.model.response.PrepayStatusResp;
import com.minovo.helper.model.response.ProfilePropertyResp;
import com.minovo.helper.model.response.PromotionListResp;
import com.minovo.helper.model.response.PromotionResp;
import com.minovo.helper.model.response.ScriptConfigResp;
import com.minovo.helper.model.response.ScriptInfoResp;
import com.minovo.helper.model.response.ScriptPageResp;
import com.minovo.helper.model.response.SimpleResp;
import com.minovo.helper.model.response.SwitchResp;
import com.minovo.helper.model.response.TaskCreateResp;
import com.minovo.helper.model.response.TaskPageResp;
import com.minovo.helper.model.response.TaskRestartResp;
import com.minovo.helper.model.response.TaskResp;
import com.minovo.helper.model.response.TaskScreenShotResp;
import com.minovo.helper.model.response.TaskStartResp;
import com.minovo.helper.model.response.TaskStopResp;
import com.minovo.helper.model.response.TsResp;
import com.minovo.helper.model.response.WeChatOrderQueryResp;
import com.minovo.helper.model.response.WeChatPrepayResp;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 封装 api 的辅助类
 */
public class ApiService {

    /**
     * Log tag used only by the feedback upload methods when they log each file they attach.
     */
    private static final String TAG = "ApiServiceAssist";

    /**
     * Sends an empty BaseRequest. The result comes back without the
     * ResponseTransformers.mainThreadSchedulers() step that some other methods here add.
     */
    public static Observable<TsResp> getServerTimestamp() {
        return AccountManager.INSTANCE.getAppService()
                .getServerTimestamp(new BaseRequest());
    }

    /**
     * all_show is fixed to false and no page fields are set, so this asks for one type of task
     * without paging, unlike listPaged.
     */
    public static Observable<TaskPageResp> listByType(int type) {
        TaskListRequest request = new TaskListRequest();
        request.type = type;
        request.all_show = false;

        return AccountManager.INSTANCE.getAppService()
                .listTasks(request);
    }

    /**
     * type is fixed to 2 and all_show to true; only paging varies. For example listPaged(3, 20)
     * sends type 2, all_show true, page_num 3, page_size 20 to the same listTasks endpoint as
     * listByType.
     */
    public static Observable<TaskPageResp> listPaged(int pageNum, int pageSize) {
        TaskListRequest request = new TaskListRequest();
        request.type = 2;
        request.all_show = true;
        request.page_num = pageNum;
        request.page_size = pageSize;

        return AccountManager.INSTANCE.getAppService()
                .listTasks(request);
    }

    /**
     * Fetches a single task by id, with no scheduler step applied.
     */
    public static Observable<TaskResp> getTask(long id) {
        TaskRequest request = new TaskRequest(id);
        return AccountManager.INSTANCE.getAppService()
                .getTask(request);
    }

    /**
     * Sends a TaskCreateRequest to startAppTask. The four arguments go into the request in the order
     * given.
     */
    public static Observable<TaskCreateResp> startAppTask(long appId
            , int consumeItemId, int gameTypeId, int gameCategoryId) {
        TaskCreateRequest request = new TaskCreateRequest(appId, consumeItemId, gameTypeId, gameCategoryId);
        return AccountManager.INSTANCE.getAppService().startAppTask(request);
    }


    /**
     * scriptOptions is passed through to TaskStartRequest as given, together with the task, script
     * and consumed item ids.
     */
    public static Observable<TaskStartResp> startCheat(long taskId, long scriptId, int consumeItemId, Map<String, String> scriptOptions) {
        TaskStartRequest request = new TaskStartRequest(taskId, scriptId, consumeItemId, scriptOptions);
        return AccountManager.INSTANCE.getAppService()
                .startCheat(request);
    }

    /**
     * endCheat, pauseCheat and resumeCheat all build the same TaskStopRequest from the task id and
     * differ only in the service method they call.
     */
    public static Observable<TaskStopResp> endCheat(long id) {
        TaskStopRequest request = new TaskStopRequest(id);
        return AccountManager.INSTANCE.getAppService()
                .endCheat(request);
    }

    public static Observable<TaskStopResp> pauseCheat(long id) {
        TaskStopRequest request = new TaskStopRequest(id);
        return AccountManager.INSTANCE.getAppService()
                .pauseCheat(request);
    }

    public static Observable<TaskStopResp> resumeCheat(long id) {
        TaskStopRequest request = new TaskStopRequest(id);
        return AccountManager.INSTANCE.getAppService()
                .resumeCheat(request);
    }

    public static Observable<TaskRestartResp> replaceTaskScript(long taskId, long scriptId, Map<String, String> scriptOptions) {
        // One of the methods that adds ResponseTransformers.mainThreadSchedulers() before returning, so
        // callers get the result with that step already applied.
        TaskRestartRequest bean = new TaskRestartRequest(taskId, scriptId, scriptOptions);
        return AccountManager.INSTANCE.getAppService()
                .replaceTaskScript(bean)
                .compose(ResponseTransformers.mainThreadSchedulers());
    }

    /**
     * Wraps the task id in a TaskScreenShotRequest; the returned Observable has no scheduler step.
     */
    public static Observable<TaskScreenShotResp> uploadTaskScreenshot(long id) {
        TaskScreenShotRequest bean = new TaskScreenShotRequest(id);
        return AccountManager.INSTANCE.getAppService()
                .uploadTaskScreenshot(bean);
    }

    public static Observable<BaseResp2> deleteIcon(String fileUrl) {
        // Builds a FileDeleteRequest from the file url and calls deleteIcon.
        FileDeleteRequest bean = new FileDeleteRequest(fileUrl);
        return AccountManager.INSTANCE.getAppService()
                .deleteIcon(bean);
    }

    /**
     * The id and new name travel together in one TaskNameUpdateRequest.
     */
    public static Observable<BaseResp2> updateTaskName(long id, String name) {
        TaskNameUpdateRequest bean = new TaskNameUpdateRequest(id, name);
        return AccountManager.INSTANCE.getAppService()
                .updateTaskName(bean);
    }

    public static Observable<BaseResp2> removeTask(long id) {
        // Wraps the single id in a one-element list, so single and batch removal both go through
        // removeTask(List) and the same TasksRemoveRequest.
        List<Long> idList = new ArrayList<>(1);
        idList.add(id);
        return removeTask(idList);
    }

    /**
     * Batch form; the list is handed to TasksRemoveRequest as is, so an empty list sends a request
     * with no ids.
     */
    public static Observable<BaseResp2> removeTask(List<Long> idList) {
        TasksRemoveRequest bean = new TasksRemoveRequest(idList);
        return AccountManager.INSTANCE.getAppService()
                .removeTask(bean);
    }

    /**
     * Sends an empty GameListRequest; no arguments filter the list.
     */
    public static Observable<GameListResp> listGames() {
        GameListRequest bean = new GameListRequest();
        return AccountManager.INSTANCE.getAppService()
                .listGames(bean);
    }

    /**
     * Marked deprecated; it still resolves an app id from the game id and channel name through
     * getAppId.
     */
    @Deprecated
    public static Observable<AppIdResp> getAppId(long gameId, String channelName) {
        AppIdRequest bean = new AppIdRequest(gameId, channelName);

        return AccountManager.INSTANCE.getAppService()
                .getAppId(bean);
    }

    /**
     * Returns the service response directly, without a scheduler step.
     */
    public static Observable<GameDetailResp> getGameDetails(long id) {
        GameDetailRequest bean = new GameDetailRequest(id);
        return AccountManager.INSTANCE.getAppService().getGameDetails(bean);
    }

    /**
     * flatMap replaces each response with its data field, so subscribers receive the script list
     * rather than the wrapper. If r.data is null, Observable.just throws a NullPointerException
     * and the stream ends in an error. The scheduler step is composed after unwrapping.
     */
    public static Observable<List<AppScript>> listScripts(long gameId
            , long appId, int channelId, String channelName) {
        GameChannelRequest bean = new GameChannelRequest(gameId, appId, channelId, channelName);
        return AccountManager.INSTANCE.getAppService()
                .listScripts(bean)
                .flatMap(r -> Observable.just(r.data))
                .compose(ResponseTransformers.mainThreadSchedulers());
    }
    public static Observable<ScriptInfoResp> getLastScript(long gameId                                                             , long appId, int channelId, String channelName) {
        // Builds the same request as listScripts but sends it to getLastScript and returns the
        // whole response without unwrapping it.
        GameChannelRequest bean = new GameChannelRequest(gameId, appId, channelId, channelName);
        return AccountManager.INSTANCE.getAppService()
                .getLastScript(bean)
                .compose(ResponseTransformers.mainThreadSchedulers());
    }

    /**
     * The anonymous TaskSaveRequest subclass declares page_num 1, page_size 10 and type 1 as extra
     * public fields on a fresh object each call, so this query always asks for the first page of
     * ten with type 1; callers cannot choose another page.
     */
    public static Observable<ScriptPageResp> queryScriptOptions(int appId, long scriptId) {

        TaskSaveRequest bean = new TaskSaveRequest(appId, scriptId) {
            public int page_num = 1;
            public int page_size = 10;
            public int type = 1;
        };

        return AccountManager.INSTANCE.getAppService()
                .queryScriptOptions(bean)
                .compose(ResponseTransformers.mainThreadSchedulers());
    }

    /**
     * Adding, modifying and deleting script options all use TaskSaveRequest, picking the
     * constructor by argument list: name, appId, scriptId and options here; the record id first
     * for modify; the record id alone for delete.
     */
    public static Observable<ScriptConfigResp> addScriptOption(String name
            , int appId, long scriptId, Map<String, String> scriptOptions) {
        TaskSaveRequest bean = new TaskSaveRequest(name, appId, scriptId, scriptOptions);
        return AccountManager.INSTANCE.getAppService()
                .addScriptOption(bean)
                .compose(ResponseTransformers.mainThreadSchedulers());
    }

    /**
     * The record id selects the stored option to change; the other fields carry its new content.
     */
    public static Observable<SimpleResp> modifyScriptOption(long id
            , String name, int appId, long scriptId
            , Map<String, String> scriptOptions) {

        TaskSaveRequest bean = new TaskSaveRequest(id
                , name, appId, scriptId, scriptOptions);
        return AccountManager.INSTANCE.getAppService()
                .modifyScriptOption(bean)
                .compose(ResponseTransformers.mainThreadSchedulers());
    }

    /**
     * Only the record id is sent; the result type is EmptyResp and the scheduler step is applied.
     */
    public static Observable<EmptyResp> deleteScriptOption(long recordId) {

        TaskSaveRequest request = new TaskSaveRequest(recordId);
        return AccountManager.INSTANCE.getAppService().deleteScriptOption(request)
                .compose(ResponseTransformers.mainThreadSchedulers());
    }

    /**
     * Default overload; listGamePoints() is the same call as listGamePoints(1), sending item_id 1.
     */
    public static Observable<GamePointListResp> listGamePoints() {
        return listGamePoints(1);
    }

    /**
     * id goes into item_id of an ItemUsageRequest that otherwise keeps its default fields.
     */
    public static Observable<GamePointListResp> listGamePoints(int id) {
        ItemUsageRequest bean = new ItemUsageRequest();
        bean.item_id = id;

        return AccountManager.INSTANCE.getAppService()
                .listGamePoints(bean);
    }

    /**
     * count is passed to WeChatPrepayRequest unchanged; the prepay result is returned without a
     * scheduler step.
     */
    public static Observable<WeChatPrepayResp> prepayWechat(int count) {
        WeChatPrepayRequest bean = new WeChatPrepayRequest(count);
        return AccountManager.INSTANCE.getAppService()
                .prepayWechat(bean);
    }

    // TODO 去掉命名的前后缀，比如 isSuccess，比如 wechatOrderQueryData
    public static Observable<WeChatOrderQueryResp> queryWechatOrder(String out_trade_no, String isSuccess, Integer wechatOrderQueryData) {
        // The three arguments are passed to WeChatOrderQueryRequest in the order given, with the
        // nullable Integer left as is.
        WeChatOrderQueryRequest bean = new WeChatOrderQueryRequest(out_trade_no, isSuccess, wechatOrderQueryData);
        return AccountManager.INSTANCE.getAppService()
                .queryWechatOrder(bean);
    }

    /**
     * index is passed to AlipayPrepayRequest unchanged; compare queryAlipayResult, which checks
     * the outcome afterwards.
     */
    public static Observable<AlipayPrepayResp> prepayAlipay(int index) {
        AlipayPrepayRequest bean = new AlipayPrepayRequest(index);
        return AccountManager.INSTANCE.getAppService()
                .prepayAlipay(bean);
    }

    /**
     * The whole AliPayResult object is wrapped in the request for the service to check.
     */
    public static Observable<PrepayStatusResp> queryAlipayResult(AliPayResult result) {
        AlipayResultRequest bean = new AlipayResultRequest(result);
        return AccountManager.INSTANCE.getAppService()
                .queryAlipayResult(bean);
    }

    /**
     * hId and amount go into one ItemPriceRequest; amount is a double, so fractional amounts are
     * sent as given.
     */
    public static Observable<BaseResp2> payWithCoin(int hId, double amount) {
        ItemPriceRequest bean = new ItemPriceRequest(hId, amount);
        return AccountManager.INSTANCE.getAppService()
                .payWithCoin(bean);
    }

    /**
     * Uses a plain BaseRequest, the same request type as getServerTimestamp.
     */
    public static Observable<ProfilePropertyResp> getProfileProperty() {
        return AccountManager.INSTANCE.getAppService()
                .getProfileProperty(new BaseRequest());
    }

    public static Observable<IdNameListResp> getFeedbackTypes() {
        // Unlike most calls here, getFeedbackTypes takes no request object.
        return AccountManager.INSTANCE.getAppService()
                .getFeedbackTypes();
    }

    /**
     * Builds the multipart body by hand instead of using a request object. Parts go in this order:
     * each existing file, then token, user_id, user_phone, game_name and feedback_detail. Text
     * fields are added only when non-empty.
     */
    public static Observable<BaseResp2> submitGameFeedback(String userId
            , String contact, String gameName, String content, List<File> files) {
        MultipartBody.Builder feedbackFilesBuilder = new MultipartBody.Builder();
        // A null files list throws NullPointerException here. An empty list simply yields no file
        // parts.
        for (File file : files) {
            // Files that do not exist at call time are silently skipped, so a list made only of
            // missing files still submits the text fields.
            if (file.exists()) {
                // Every file part gets the multipart/form-data media type whatever the file's real
                // type, and all share the part name feedback_files, so several files appear as
                // repeated fields.
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                feedbackFilesBuilder.addFormDataPart("feedback_files", file.getName(), body);
                Logger.debug(TAG, "即将上传图片：" + file.getPath());
            }
        }
        // Setting the type after the file parts is fine because the builder applies it only at
        // build().
        feedbackFilesBuilder.setType(MultipartBody.FORM);

        // The token comes from local storage, not from the caller; with no stored token the form
        // is sent without a token field.
        String token = LocalPrefs.INSTANCE.getToken();
        if (!TextUtils.isEmpty(token)) {
            feedbackFilesBuilder.addFormDataPart("token", token);
        }

        // TextUtils.isEmpty is true for both null and "", so either one omits the field; a string
        // of spaces is still sent.
        if (!TextUtils.isEmpty(userId)) {
            feedbackFilesBuilder.addFormDataPart("user_id", userId);
        }

        if (!TextUtils.isEmpty(contact)) {
            // The contact argument is sent under the field name user_phone.
            feedbackFilesBuilder.addFormDataPart("user_phone", contact);
        }

        if (!TextUtils.isEmpty(gameName)) {
            feedbackFilesBuilder.addFormDataPart("game_name", gameName);
        }

        if (!TextUtils.isEmpty(content)) {
            feedbackFilesBuilder.addFormDataPart("feedback_detail", content);
        }

        // The built body is passed directly to the service; no scheduler step is composed.
        MultipartBody requestBody = feedbackFilesBuilder.build();

        return AccountManager.INSTANCE.getAppService().submitGameFeedback(requestBody);
    }

    /**
     * Same multipart layout as submitGameFeedback, but it adds a feedback_type_id field and is sent to
     * the service's submitFeedback.
     */
    public static Observable<BaseResp2> submitFeedback(String userId
            , String contact, String typeId, String content, List<File> files) {
        // Built the same way as submitGameFeedback: existing files first, then the text fields.
        MultipartBody.Builder feedbackFilesBuilder = new MultipartBody.Builder();
        // Same rules as in submitGameFeedback: a null list throws, and missing files are skipped.
        for (File file : files) {
            if (file.exists()) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                feedbackFilesBuilder.addFormDataPart("feedback_files", file.getName(), body);
                Logger.debug(TAG, "即将上传图片：" + file.getPath());
            }
        }
        feedbackFilesBuilder.setType(MultipartBody.FORM);

        // As in submitGameFeedback, the stored token is attached only when present.
        String token = LocalPrefs.INSTANCE.getToken();
        if (!TextUtils.isEmpty(token)) {
            feedbackFilesBuilder.addFormDataPart("token", token);
        }

        // 处理空字符串逻辑
        if (!TextUtils.isEmpty(userId)) {
            feedbackFilesBuilder.addFormDataPart("user_id", userId);
        }

        // 处理空字符串逻辑
        if (!TextUtils.isEmpty(contact)) {
            feedbackFilesBuilder.addFormDataPart("user_phone", contact);
        }

        // 处理空字符串逻辑
        if (!TextUtils.isEmpty(typeId)) {
            // typeId is sent as a string form field; an empty or null value leaves the feedback
            // type out entirely.
            feedbackFilesBuilder.addFormDataPart("feedback_type_id", typeId);
        }

        // 处理空字符串逻辑
        if (!TextUtils.isEmpty(content)) {
            feedbackFilesBuilder.addFormDataPart("feedback_detail", content);
        }

        // Returned without a scheduler step, like the game feedback upload.
        MultipartBody requestBody = feedbackFilesBuilder.build();
        return AccountManager.INSTANCE.getAppService().submitFeedback(requestBody);
    }


    /**
     * getHomeBanner, getHotVideoApps, getHotGameApps and listPromotions take no request object and
     * return the service result as is.
     */
    public static Observable<HomeBannerResp> getHomeBanner() {
        return AccountManager.INSTANCE.getAppService().getHomeBanner();
    }

    public static Observable<GameRecommendResp> getHotVideoApps() {
        return AccountManager.INSTANCE.getAppService().getHotVideoApps();
    }

    public static Observable<GameSearchResp> getHotGameApps() {
        return AccountManager.INSTANCE.getAppService().getHotGameApps();
    }

    public static Observable<PromotionResp> listPromotions() {
        return AccountManager.INSTANCE.getAppService().listPromotions();
    }

    /**
     * Sends a fresh UserRequest with its default fields.
     */
    public static Observable<PromotionListResp> listUserPromotions() {
        return AccountManager.INSTANCE.getAppService()
                .listUserPromotions(new UserRequest());
    }

    /**
     * Sends a fresh UserInfoRequest; no arguments are taken.
     */
    public static Observable<BaseResp2> joinPromotion() {
        return AccountManager.INSTANCE.getAppService()
                .joinPromotion(new UserInfoRequest());
    }

    public static Observable<SwitchResp> getAppConfigItem(String item) {
        // item is wrapped in a CustomerServiceRequest unchanged, and the scheduler transformer is
        // added.
        return AccountManager.INSTANCE.getAppService()
                .getAppConfigItem(new CustomerServiceRequest(item))
                .compose(ResponseTransformers.mainThreadSchedulers());
    }

    /**
     * The app id, game type and category are passed together to query the charge for that
     * combination, the same trio startAppTask sends when creating a task.
     */
    public static Observable<GamePointInfoResp> queryCharging(long appId
            , int gameTypeId, int gameCategoryId) {

        GameCategoryRequest bean =
                new GameCategoryRequest(appId, gameTypeId, gameCategoryId);

        return AccountManager.INSTANCE.getAppService()
                .queryCharging(bean);
    }

    /**
     * Note the argument order: pageSize comes before page, in both record queries and in the
     * PageRequest constructor.
     */
    public static Observable<BillRecordResp> queryCashRecords(int pageSize
            , int page) {
        // Uses the same PageRequest as queryCoinRecords. The two differ only in the service method
        // they call.
        PageRequest bean = new PageRequest(pageSize, page);
        return AccountManager.INSTANCE.getAppService()
                .queryCashRecords(bean);
    }

    public static Observable<BillRecordResp> queryCoinRecords(int pageSize
            , int page) {
        PageRequest bean = new PageRequest(pageSize, page);
        return AccountManager.INSTANCE.getAppService()
                .queryCoinRecords(bean);
    }

    /**
     * msgType selects the message kind; paging again takes pageSize before page.
     */
    public static Observable<NotificationListResp> listMessages(int msgType
            , int pageSize, int page) {
        MessageListRequest bean = new MessageListRequest(msgType, pageSize, page);
        return AccountManager.INSTANCE.getAppService()
                .listMessages(bean);
    }

    public static Observable<BaseResp2> reportMessageRead(int msgType
            , int typeId, Integer... msgEids) {
        // msgEids is varargs, so a call with no ids sends an empty array. This call adds
        // backgroundSchedulers rather than mainThreadSchedulers.
        MessageEidRequest bean = new MessageEidRequest(msgType, typeId, msgEids);
        return AccountManager.INSTANCE.getAppService()
                .reportMessageRead(bean)
                .compose(ResponseTransformers.backgroundSchedulers());
    }

    /**
     * Sends a PageQueryRequest with its default fields, so no paging values come from the caller.
     */
    public static Observable<NoticeListResp> listQuestions() {
        PageQueryRequest bean = new PageQueryRequest();
        return AccountManager.INSTANCE.getAppService()
                .listQuestions(bean)
                .compose(ResponseTransformers.mainThreadSchedulers());
    }

    /**
     * The notice kind is fixed to "Official"; callers cannot ask for another one.
     */
    public static Observable<NoticeResp> getAppNotice() {
        NoticeRequest bean = new NoticeRequest("Official");
        return AccountManager.INSTANCE.getAppService()
                .getAppNotice(bean);
    }


}
