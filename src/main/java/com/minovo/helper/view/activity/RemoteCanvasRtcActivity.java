package com.minovo.helper.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.a5173.cloudphonelib.RemoteControl;
import com.a5173.cloudphonelib.VideoPlayManager;
import com.a5173.cloudphonelib.bean.NotifyMsg;
import com.a5173.cloudphonelib.bean.PhoneInfo;
import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.application.DeviceInfoCollector;
import com.minovo.helper.application.ErrorMessages;
import com.minovo.helper.model.pojo.AppScript;
import com.minovo.helper.model.pojo.Device;
import com.minovo.helper.model.pojo.Task;
import com.minovo.helper.model.response.TaskCreateResp;
import com.minovo.helper.model.response.TaskRestartResp;
import com.minovo.helper.model.response.TaskStartResp;
import com.minovo.helper.network.exception.CodeException;
import com.minovo.helper.util.AppUtils;
import com.minovo.helper.util.CountdownTextTimer;
import com.minovo.helper.util.NetworkUtil;
import com.minovo.helper.util.ToastManager;
import com.minovo.helper.view.widget.CommonDialog;
import com.minovo.helper.view.widget.ScriptListView;
import com.minovo.helper.view.widget.ScriptSheetView;
import com.minovo.helper.view.widget.ScriptTipsView;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.LoadMoreView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.RefreshView;

import app.account2.ApiService;

import app.event.ActionEvent;
import app.event.CmdEvent;

import floatmenu.FloatHelper;

import io.reactivex.Observable;

import app.input.CommandPacketConverter;
import app.input.InputManager;

import app.listener.MediaCallback;

import app.logging.Logger;

import app.logging.LogLevel;
import app.logging.LoggerManager;

import app.rtc.RtcConfig;
import app.rtc.RtcManager;

import app.auth.ResponseTransformers;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 远控展示界面
 */
public class RemoteCanvasRtcActivity extends BaseActivity implements VideoPlayManager.PlaybackListener, MediaCallback {
    private static final String TAG = "RemoteCanvasRtcActivity";

    private static final int REQUEST_PERMISSIONS_CODE = 1000;
    private static final String LOG_NAME_WEBRTC = "log_webrtc";
    private static final int LOG_RETAIN_COUNT = 3;

    private static final int MSG_NONE = 0;
    private static final int MSG_HIDE_MENU = 1;
    private static final int MSG_START_CONNECT = 2;
    private static final int MSG_STOP_CONNECT = 3;
    private static final int MSG_CONNECTED = 4;
    private static final int MSG_SHOW_READY = 5;
    private static final int MSG_DISCONNECTED = 6;
    private static final int MSG_CONNECT_ERROR = 7;
    private static final int MSG_CODEC_ERROR = 8;
    private static final int MSG_CLOSE_AND_EXIT = 9;
    private static final int MSG_TOAST_RES = 10;
    private static final int MSG_START_PLAY = 11;
    private static final int MSG_STOP_PLAY = 12;
    private static final int MSG_UPDATE_RESOLUTION = 13;
    private static final int MSG_SEND_CONFIG = 14;
    private static final int MSG_PERMISSION_RESULT = 15;
    private static final int MSG_FORCE_STOP = 16;

    private static final int MSG_FINISH = 20;
    private static final int MSG_PAUSE_CHECK = 21;
    private static final int MSG_RESUME = 22;

    private static final long CONNECT_WAIT_MS = 10000L;
    private static final long CONNECT_INTERVAL_MS = 2000L;
    private static final int START_DELAY_MS = 2000;
    private static final int FIRST_FRAME_MS = 800;

    public static final String PARAM_APP_ID_KEY = "PARAM_APP_ID";
    public static final String PARAM_CONSUME_ITEM_ID_KEY = "PARAM_CONSUME_ITEM_ID";
    public static final String PARAM_BIG_TYPE_KEY = "PARAM_BIG_TYPE";
    public static final String PARAM_SMALL_TYPE_KEY = "PARAM_SMALL_TYPE";
    public static final String PARAM_GAME_ID_KEY = "PARAM_GAME_ID";
    @Deprecated
    public static final String PARAM_CHANNEL_ID_KEY = "PARAM_CHANNEL_ID";
    public static final String PARAM_SCRIPT_ID_KEY = "PARAM_SCRIPT_ID";
    public static final String PARAM_SCRIPT_OPTION_KEY = "PARAM_SCRIPT_OPTION";
    public static final String PARAM_TASK_KEY = "PARAM_TASK";
    public static final String PARAM_FEE_TIPS_KEY = "PARAM_FEE_TIPS";

    public static final int NO_DELAY_MS = 0;
    public static final int SHOW_DELAY_MS = 2000;
    public static final int EXIT_DELAY_MS = 3000;
    public static final int TOAST_DELAY_MS = 1000;
    public static final int FRAME_DELAY_MS = 100;
    public static final int RESUME_DELAY_MS = 1000;
    public static final int STOP_DELAY_MS = 500;
    public static final int RETRY_DELAY_MS = 1000;
    public static final int CODEC_DELAY_MS = 500;
    public static final int RECONNECT_DELAY_MS = 3000;
    public static final int DISCONNECT_DELAY_MS = 1000;
    public static final int ACTION_DELAY_MS = 500;

    private static WeakReference<RemoteCanvasRtcActivity> activeInstance;

    @BindView(R.id.iv_pause)
    TextView mIvPause;
    @BindView(R.id.iv_regain)
    TextView mIvRegain;
    @BindView(R.id.iv_start)
    TextView mIvStart;
    @BindView(R.id.iv_switch)
    TextView mIvSwitch;
    @BindView(R.id.iv_exit)
    TextView mIvExit;
    @BindView(R.id.iv_stop)
    TextView mIvStop;
    @BindView(R.id.giv_loading)
    GifImageView mGivLoading;
    @BindView(R.id.pip_video_view)
    RelativeLayout mRemoteView;
    @BindView(R.id.ll_count_down)
    LinearLayout mLlCountDown;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.layout_menu)
    FrameLayout mLayoutMenu;
    @BindView(R.id.iv_float)
    ImageView mIvFloat;
    @BindView(R.id.load_text)
    TextView mLoadText;
    @BindView(R.id.ll_loading)
    LinearLayout mLoadingBg;

    private static LoggerManager logger;

    private InputManager inputController;
    private VideoPlayManager videoRenderer;
    private SurfaceView surfaceView;
    private long appId;
    private String channelId;
    private long gameId;
    private long scriptId;
    private int bigType;
    private int smallType;
    private Unbinder unbinder;
    private boolean isStartAction;
    private ScriptListView scriptList = null;
    private ScriptSheetView scriptSheet = null;
    private ScriptTipsView scriptTips = null;
    private boolean isVideoMode = false;
    private final AtomicBoolean playing = new AtomicBoolean(false);
    private io.reactivex.disposables.Disposable scriptListSubscription;
    private boolean activityVisible = false;
    private boolean resumePending = false;
    private ByteBuffer audioBuffer = null;
    private int permissionCount = 0;
    private CommonDialog permissionTipsDialog = null;
    private CommonDialog exitDialog = null;
    private int remoteWidth = VideoPlayManager.DEFAULT_WIDTH;
    private int remoteHeight = VideoPlayManager.DEFAULT_HEIGHT;
    private int remoteAngle = VideoPlayManager.currentOrientation;
    private HashMap<String, String> scriptOptions = null;
    private boolean scriptOptionApplied = false;
    private Integer savedVolume = null;
    private Integer savedAudioMode = null;
    private CommandPacketConverter packetConverter = null;
    private RtcManager remoteControl = null;
    private int connectState = ConnectStates.STATE_DISCONNECTED;
    private volatile boolean taskStopping = false;
    private volatile boolean exiting = false;
    private volatile boolean destroying = false;
    private volatile boolean surfaceReady = false;
    private int configSendCount = 0;
    private int configSendReset = 0;
    private Task task = null;
    private Device device = null;
    private AppScript appScript = null;
    private boolean isVideoTask = false;
    private boolean isTencent = false;
    private int consumeItemId = 1;
    private int menuClickCount = 0;
    private long lastMenuClickTime = 0;
    private long createTime = 0;
    private long startTaskTime = 0;
    private long lastConnectTime = 0;
    private long disconnectTime = 0;
    private boolean firstFrameRendered = false;
    private long lastBackPressTime = 0;
    private long initTime = 0;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private FloatHelper floatHelper = null;
    private CountdownTextTimer countDownTimer = null;
    private Snackbar tipsSnackbar = null;
    private CommonDialog feeTipsDialog = null;
    private Handler handler = new ActivityHandler(this);

    private boolean isExitingOrDestroying() {
        return destroying || exiting;
    }

    private boolean isExitingOrStopping() {
        return isExitingOrDestroying() || taskStopping;
    }

    private boolean isDisconnecting() {
        return connectState == ConnectStates.STATE_DISCONNECTING;
    }

    private boolean isConnecting() {
        return connectState == ConnectStates.STATE_CONNECTING;
    }

    private void toggleMenu() {
        boolean show = mLayoutMenu.getVisibility() == View.VISIBLE;
        showMenu(show);
    }

    private synchronized void showMenu(boolean show) {
        Logger.info(TAG, "showMenu show : " + show);
        if (isVideoTask) {
            Logger.info(TAG, "showMenu skipped for video.");
            return;
        }
        handler.removeMessages(MSG_HIDE_MENU);
        boolean visibilityChanges = mLayoutMenu.getVisibility() == View.VISIBLE != show;
        if (visibilityChanges) {
            mLayoutMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            long delay = (task != null && task.isStarted()) ?
                    SHOW_DELAY_MS : CONNECT_WAIT_MS;
            handler.sendEmptyMessageDelayed(MSG_HIDE_MENU, delay);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!isVideoMode) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            getWindow().getDecorView().setSystemUiVisibility(getSystemUiFlags());
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onCreate(savedInstanceState);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (null != powerManager) {
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RemoteCanvasRtcActivity:");
            if (null != wakeLock) {
                wakeLock.acquire();
            } else {
                Logger.error(TAG, "onCreate - get WakeLock failed!");
            }
        } else {
            Logger.error(TAG, "onCreate - get PowerManager failed!");
        }

        setContentView(R.layout.activity_remote_canvas_rtc);
        unbinder = ButterKnife.bind(this);

        Bundle bundle;
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
            Logger.info(TAG, "onCreate savedInstanceState:" + bundle);
        } else {
            bundle = getIntent().getExtras();
        }

        if (bundle == null) {
            Logger.error(TAG, "onCreate exit and finish for null bundle! ");
            ToastManager.showToast(R.string.device_info_missing);
            finish();
            return;
        }

        Logger.info(TAG, "onCreate prepare data and start showing ...");
        destroying = false;
        createTime = SystemClock.elapsedRealtime();

        boolean permissionFlag = false;
        if (bundle.containsKey(PARAM_TASK_KEY)) {
            task = bundle.getParcelable(PARAM_TASK_KEY);
            scriptId = task.script_id;
            scriptOptions = task.script_options;
            scriptOptionApplied = false;
            device = task.server;
            isVideoTask = task.isVideo();
            isTencent = task.isTencent();
            consumeItemId = task.consume_item_id;
            if (checkDeviceValid()) return;
            initCanvas();
            initViewForTask();
            Logger.info(TAG, "onCreate -> " + task);
        } else {
            initCanvas();
            gameId = bundle.getLong(PARAM_GAME_ID_KEY, -1);
            channelId = bundle.getString(PARAM_CHANNEL_ID_KEY);
            appId = bundle.getLong(PARAM_APP_ID_KEY, -1);
            consumeItemId = bundle.getInt(PARAM_CONSUME_ITEM_ID_KEY, 1);
            bigType = bundle.getInt(PARAM_BIG_TYPE_KEY);
            smallType = bundle.getInt(PARAM_SMALL_TYPE_KEY);
            scriptId = bundle.getLong(PARAM_SCRIPT_ID_KEY, -1);
            Object object = bundle.getSerializable(PARAM_SCRIPT_OPTION_KEY);
            scriptOptions = (HashMap<String, String>) ((object instanceof HashMap) ? object : null);
            isVideoTask = bigType == Task.APP_GAME_TYPE_ID && smallType == Task.VIDEO_GAME_CATEGORY_ID;
            if (!isVideoMode) {
                if (!checkPermissions()) {
                    permissionFlag = true;
                    Logger.info(TAG, "onCreate -> startTask delay for permissions request");
                }
            }
            if (!permissionFlag) {
                startTask();
            }
            Logger.info(TAG, "onCreate -> Game: " + gameId + ", App: " + appId + ", Channel: " + channelId);
        }

        mGivLoading.setImageResource(isVideoTask ? R.drawable.loading_cheat_step_v : R.drawable.loading_cheat_step);

        EventBus.getDefault().register(this);
        Logger.info(TAG, "onCreate end");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static int getSystemUiFlags() {
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Use immersive mode on KitKat and later
            flags =
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            // More typical mode on pre-KitKat
            flags =
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        return flags;
    }

    private void startTask() {
        Logger.info(TAG, "startTask start");
        Observable<TaskCreateResp> observable;
        if (isVideoTask) {
            observable = ApiService.startAppTask(gameId, consumeItemId, bigType, smallType);
        } else if (appId == -1) {
            observable = ApiService.getAppId(gameId, channelId)
                    .compose(ResponseTransformers.backgroundSchedulers())
                    .flatMap(resp -> ApiService.startAppTask(resp.data.app_id, consumeItemId, bigType, smallType));
        } else {
            observable = ApiService.startAppTask(appId, consumeItemId, bigType, smallType);
        }
        startTaskTime = SystemClock.elapsedRealtime();
        addDisposable(observable
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(resp -> {
                    double timeCost = SystemClock.elapsedRealtime() - startTaskTime;
                    Logger.info(TAG, "start task ok. time cost: " + (timeCost / 1000.0) + ", " + resp);
                    task = resp.data.task;
                    scriptId = task.script_id;
                    scriptOptions = task.script_options;
                    scriptOptionApplied = false;
                    device = task.server;
                    isVideoTask = task.isVideo();
                    isTencent = task.isTencent();
                    consumeItemId = task.consume_item_id;
                    if (checkDeviceValid()) return;
                    EventBus.getDefault().post(new ActionEvent(2, 0));
                    initViewForTask();
                }, e -> {
                    String errMsg = ErrorMessages.getErrorMessage(RemoteCanvasRtcActivity.this, e);
                    Logger.error(TAG, "start task failed: " + errMsg);
                    if (TextUtils.isEmpty(errMsg)) {
                        finish();
                    } else {
                        new CommonDialog.DialogBuilder(RemoteCanvasRtcActivity.this)
                                .setSubtitle(errMsg)
                                .setOkTextRes(R.string.i_know)
                                .setOnDismissListener(dialog -> {
                                    delayFinish(250);
                                })
                                .build()
                                .show();
                    }
                }));
    }

    private boolean checkDeviceValid() {
        if (device == null || TextUtils.isEmpty(device.server_id)) {
            Logger.error(TAG, "Device properties invalid! " + device);
            ToastManager.showToast(R.string.device_info_missing, Toast.LENGTH_LONG);
            finish();
            return true;
        }
        return false;
    }

    private void onPermissionGranted() {
        if (task != null) {
            if (isExitingOrDestroying()) {
                Logger.info(TAG, "onPermissionGranted skip starting for exiting ...");
            } else {
                Logger.info(TAG, "start play after permissions allowed");
                handler.sendEmptyMessageDelayed(MSG_START_PLAY, NO_DELAY_MS);
            }
        } else {
            Logger.info(TAG, "start task after permissions allowed");
            startTask();
        }
    }

    private void onPermissionDenied() {
        if (null != permissionTipsDialog && permissionTipsDialog.isShowing()) {
            Logger.error(TAG, "onPermissionDenied permission tips already showed");
        } else {
            if (isExitingOrDestroying()) {
                Logger.info(TAG, "onPermissionDenied skipped for exiting ...");
            } else {
                permissionTipsDialog = CommonDialog.newConfirmBuilder(this)
                        .setSubtitleRes(R.string.permission_tips_c)
                        .setExtraTextRes(R.string.permission_rationale_webrtc)
                        .setConfirmListener(v -> AppUtils.openAppSettings(this))
                        .setCancelListener(v -> {
                            Logger.error(TAG, "activity finish for show permissions tips denied");
                            finish();
                        })
                        .build()
                        .show();
                Logger.info(TAG, "onPermissionDenied permission show tips");
            }
        }
    }

    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            List<String> permissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            if (!permissionList.isEmpty()) {
                permissionCount = permissionList.size();
                ActivityCompat.requestPermissions(this,
                        permissionList.toArray(new String[permissionCount]),
                        REQUEST_PERMISSIONS_CODE);
                Logger.info(TAG, "permissions request started: " + permissionCount);
                return false;
            }
            Logger.debug(TAG, "permissions all granted.");
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                               @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            boolean granted = false;
            if (grantResults.length == permissionCount) {
                granted = true;
                for (int result : grantResults) {
                    if (PackageManager.PERMISSION_GRANTED != result) {
                        granted = false;
                        break;
                    }
                }
            } else {
                Logger.info(TAG, "permissions request result size error. expect "
                        + grantResults.length + " but " + permissionCount);
            }
            handler.obtainMessage(MSG_PERMISSION_RESULT, granted ? 1 : 0, 0).sendToTarget();
            Logger.info(TAG, "permissions request result: " + (granted ? "allowed" : "denied"));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initCanvas() {
        Logger.info(TAG, "initCanvas begin.");

        inputController = new InputManager();
        packetConverter = new CommandPacketConverter();
        initTime = SystemClock.elapsedRealtime();

        if (isVideoMode) {
            if (logger == null) {
                logger = new LoggerManager(this, LogLevel.DEBUG, LOG_NAME_WEBRTC, true);
                logger.deleteOldLogsAsync(LOG_RETAIN_COUNT);
            }

            videoRenderer = new VideoPlayManager();
            videoRenderer.setListener(this);
            audioBuffer = ByteBuffer.allocateDirect(2 * 1024 * 1024);

            surfaceView = findViewById(R.id.canvas);
            if (surfaceView != null) {
                surfaceView.setZOrderOnTop(false);
                surfaceView.setZOrderMediaOverlay(false);
                surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        Logger.info(TAG, "surfaceCreated: " + holder);
                        Logger.info(TAG, "surfaceCreated mTask->" + (task != null));

                        surfaceReady = true;
                        if (task != null) {
                            if (isExitingOrDestroying()) {
                                Logger.info(TAG, "surfaceCreated skip starting for exiting ...");
                            } else {
                                handler.sendEmptyMessageDelayed(MSG_START_PLAY, FRAME_DELAY_MS);
                            }
                        }
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                        Logger.info(TAG, "surfaceChanged: " + holder + ", format:" + format
                                + ", width:" + width + ", height:" + height);
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        Logger.info(TAG, "surfaceDestroyed: " + holder);
                        Logger.info(TAG, "surfaceDestroyed mRemoteControl->"
                                + (remoteControl != null));

                        surfaceReady = false;
                        if (isExitingOrDestroying()) {
                            Logger.info(TAG, "surfaceDestroyed skip stopping for exiting ...");
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_STOP_PLAY, 10);
                        }
                    }
                });

                surfaceView.setOnTouchListener((v, e) -> {
                    if (dispatchTouch(e)) {
                        return true;
                    }
                    return true;
                });
                surfaceView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    Logger.info(TAG, "surface view onLayoutChange [" + oldLeft + ", " + oldTop + ", " + oldRight + ", " + oldBottom + "] -> ["
                            + left + ", " + top + ", " + right + ", " + bottom + "]");
                    handler.removeMessages(MSG_UPDATE_RESOLUTION);
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_RESOLUTION, CODEC_DELAY_MS);
                });
            }
        } else {
            if (mRemoteView != null) {
                surfaceReady = true;
                mRemoteView.setOnTouchListener((v, e) -> {
                    if (dispatchTouch(e)) {
                        return true;
                    }
                    return true;
                });
                mRemoteView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    Logger.info(TAG, "remote view onLayoutChange [" + oldLeft + ", " + oldTop + ", " + oldRight + ", " + oldBottom + "] -> ["
                            + left + ", " + top + ", " + right + ", " + bottom + "]");
                    boolean sizeChanged = true;
                    if (!isVideoMode) {
                        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                            int w = right - left;
                            int h = bottom - top;
                            if (w != remoteWidth || h != remoteHeight) {
                                remoteWidth = w;
                                remoteHeight = h;
                            } else {
                                sizeChanged = false;
                            }
                        } else {
                            sizeChanged = false;
                        }
                    }
                    if (sizeChanged) {
                        handler.removeMessages(MSG_UPDATE_RESOLUTION);
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_RESOLUTION, CODEC_DELAY_MS);
                    }
                });
            }
        }
    }

    private boolean dispatchTouch(MotionEvent e) {
        if (isVideoReady()) {
            return inputController.sendTouch(e);
        }
        return false;
    }

    private void updateResolution() {
        Logger.info(TAG, "updateResolution begin.");

        if (!isConnected()) {
            Logger.warn(TAG, "updateResolution skipped for connection not ready!!");
            return;
        }
        if (!activityVisible) {
            Logger.warn(TAG, "updateResolution skipped for activity not ready!!");
            return;
        }
        if (isExitingOrDestroying()) {
            Logger.warn(TAG, "updateResolution skipped for exiting!!");
            return;
        }
        boolean updated = false;
        if (isVideoMode) {
            if (surfaceView != null && videoRenderer != null) {
                updated = DeviceInfoCollector.getInstance(getApplicationContext())
                        .updateResolution(videoRenderer.getVideoWidth(), videoRenderer.getVideoHeight());
            }
        } else {
            if (mRemoteView != null) {
                updated = DeviceInfoCollector.getInstance(getApplicationContext())
                        .updateResolution(remoteWidth, remoteHeight);
            }
        }

        if (updated) {
            configSendCount = 0;
            sendConfigDelayed(0);
            Logger.info(TAG, "updateResolution update complete.");
        } else {
            Logger.info(TAG, "updateResolution nothing to update.");
        }

        int width = 0, height = 0;
        float pointerOffsetX = 0, pointerOffsetY = 0;
        if (isVideoMode) {
            if (surfaceView != null) {
                width = surfaceView.getWidth();
                height = surfaceView.getHeight();
                pointerOffsetX = videoRenderer.getOffsetX(width);
                pointerOffsetY = videoRenderer.getOffsetY(height);
            } else {
                Logger.error(TAG, "updateResolution view null");
            }
        } else {
            if (mRemoteView != null) {
                width = mRemoteView.getWidth();
                height = mRemoteView.getHeight();
                pointerOffsetX = calcPointerOffset(width, remoteWidth);
                pointerOffsetY = calcPointerOffset(height, remoteHeight);
            } else {
                Logger.error(TAG, "updateResolution view null");
            }
        }
        Logger.info(TAG, "updateResolution [" + width + ", " + height + "] -> ["
                + pointerOffsetX + ", " + pointerOffsetY + "]");
        if (width > 0 && height > 0) {
            inputController.setPointerOffset(pointerOffsetX, pointerOffsetY);
            Logger.info(TAG, "updateResolution adjust click area done.");
        } else {
            Logger.error(TAG, "updateResolution adjust failed!");
        }
    }

    private void stopPlaySync(boolean release) {
        Logger.info(TAG, "stopPlaySync begin");
        if (isExitingOrDestroying()) {
            Logger.warn(TAG, "stopPlaySync skipped for exiting!!");
            return;
        }

        if (!release && !isExitingOrStopping()) {
            dismissLoadingDialog();
            if (!isGivLoadingShown()) {
                showLoading(true, R.string.reconnecting);
            }
        }

        Logger.info(TAG, "stopPlaySync -> stopConnect");
        stopConnect();

        Logger.info(TAG, "stopPlaySync stop connect done");

        Observable<Boolean> observable = createCloseObservable(release);
        addDisposable(observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> {
                    Logger.info(TAG, "stopPlaySync result: " + result);
                    if (!release && !isExitingOrDestroying()) {
                        if (isDisconnected()) {
                            handler.sendEmptyMessageDelayed(MSG_START_PLAY, 10);
                            Logger.info(TAG, "stopPlaySync reconnecting ...");
                        } else {
                            Logger.info(TAG, "stopPlaySync reconnect waiting for disconnected ...");
                        }
                    }
                }));
    }

    private void initViewForTask() {
        if (isVideoTask) {
            mLayoutMenu.setVisibility(View.GONE);
            mIvFloat.setVisibility(View.GONE);
        } else {
            floatHelper = new FloatHelper(mIvFloat);
            floatHelper.attachMenu(mLayoutMenu,
                    new View[]{mIvStart, mIvPause, mIvRegain, mIvStop, mIvSwitch, mIvExit});
            mIvFloat.setOnTouchListener(floatHelper);
            updateMenuButtons();
            initScriptViews();
        }
        if (surfaceReady) {
            boolean permissionFlag = false;
            if (!isVideoMode) {
                if (!checkPermissions()) {
                    permissionFlag = true;
                    Logger.info(TAG, "initViewForTask -> start play delay for permissions request");
                }
            }
            if (!permissionFlag) {
                handler.sendEmptyMessageDelayed(MSG_START_PLAY, FRAME_DELAY_MS);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(PARAM_TASK_KEY)) {
            task = savedInstanceState.getParcelable(PARAM_TASK_KEY);
            scriptId = task.script_id;
            scriptOptions = task.script_options;
            scriptOptionApplied = false;
            device = task.server;
            isVideoTask = task.isVideo();
            isTencent = task.isTencent();
            consumeItemId = task.consume_item_id;
        } else {
            finish();
        }
        Logger.info(TAG, "onRestoreInstanceState:" + task);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.info(TAG, "onSaveInstanceState:" + task);
        if  (task != null) {
            outState.putParcelable(PARAM_TASK_KEY, task);
        }
        super.onSaveInstanceState(outState);
    }

    private void showFeeTips() {
        if (task == null || task.isStarted()) {
            AppPreferences.INSTANCE.setTaskStartTipsDisabled(false);
            AppPreferences.INSTANCE.setFeeTipsDisabled(false);
            return;
        }
        long ms = 600000L - (System.currentTimeMillis() - task.getCreatedAt());
        if (ms >= 1000L && getIntent().getBooleanExtra(PARAM_FEE_TIPS_KEY, true)) {
            if (countDownTimer == null) {
                countDownTimer = new CountdownTextTimer(ms, 1000L, mTvCountDown, () -> {
                    if (mLlCountDown != null) {
                        if (mLlCountDown.getVisibility() != View.GONE) {
                            mLlCountDown.setVisibility(View.GONE);
                        }
                        ToastManager.showToast(getString(R.string.tips_task_start_limit2));
                    }
                });
                countDownTimer.start();
            }
            mLlCountDown.setVisibility(View.VISIBLE);
        }
        if (!AppPreferences.INSTANCE.isTaskStartTipsDisabled()) {
            View.OnClickListener listener = this::onSnackbarDismiss;
            tipsSnackbar = Snackbar.make(getWindow().getDecorView(), R.string.tips_game_update, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, listener);
            View view = tipsSnackbar.getView();
            view.setOnClickListener(listener);
            view.setBackgroundColor(0x80000000);
            TextView textView = view.findViewById(R.id.snackbar_text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.text_size_comm));
            tipsSnackbar.show();
        }
        if (!AppPreferences.INSTANCE.isFeeTipsDisabled()) {
            feeTipsDialog = new CommonDialog.DialogBuilder(this)
                    .setSubtitleRes(R.string.tips_task_start_c)
                    .setContentGravity(Gravity.START)
                    .setExtraTextRes(isTencent ? R.string.tips_task_start_tencent_sc : R.string.tips_task_start_sc)
                    .setOkTextRes(R.string.i_know)
                    .setConfirmListener(RemoteCanvasRtcActivity::onFeeTipsConfirm)
                    .setOnDismissListener(dialog -> {
                        showMenu(true);
                        feeTipsDialog = null;
                    })
                    .build()
                    .show();
        }
    }

    final void onSnackbarDismiss(View v) {
        if (tipsSnackbar != null && tipsSnackbar.isShown()) {
            AppPreferences.INSTANCE.setTaskStartTipsDisabled(true);
            tipsSnackbar.dismiss();
            tipsSnackbar = null;
        }
    }

    final static void onFeeTipsConfirm(View v) {
        AppPreferences.INSTANCE.setFeeTipsDisabled(true);
    }

    @Override
    protected void onResume() {
        Logger.info(TAG, "onResume begin");
        super.onResume();
        activityVisible = true;
        handler.removeMessages(MSG_PAUSE_CHECK);

        boolean onResumeAction = true;
        if (isConnected()) {
            handler.removeMessages(MSG_UPDATE_RESOLUTION);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_RESOLUTION, CODEC_DELAY_MS);
        } else {
            if (permissionTipsDialog != null) {
                if (permissionTipsDialog.isShowing()) {
                    Logger.error(TAG, "onResume but permission tips showing");
                } else {
                    Logger.info(TAG, "onResume from permission setting");
                    if (checkPermissions()) {
                        onPermissionGranted();
                    } else {
                        Logger.error(TAG, "onResume - activity finish for permissions denied");
                        ToastManager.showToast(R.string.permission_rationale_webrtc, Toast.LENGTH_LONG);
                        finish();
                    }
                }
                permissionTipsDialog = null;
                onResumeAction = false;
            }
        }

        if (onResumeAction) {
            if (resumePending) {
                resumePending = false;
                handler.sendEmptyMessageDelayed(MSG_RESUME, NO_DELAY_MS);
            }
        } else {
            Logger.info(TAG, "onResume skipped starting.");
        }
    }

    @Override
    protected void onPause() {
        Logger.info(TAG, "onPause begin");
        activityVisible = false;
        resumePending = true;
        handler.removeMessages(MSG_RESUME);
        if (!isExitingOrDestroying()) {
            handler.sendEmptyMessageDelayed(MSG_PAUSE_CHECK, STOP_DELAY_MS);
        } else {
            Logger.info(TAG, "onPause skipped stopping.");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy begin");
        destroying = true;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (task != null) {
            if (exiting) {
                startActivity(new Intent(this, RecentTaskActivity.class));
            }
            Logger.info(TAG, "onDestroy start next Activity -> " + (exiting ? "done" : "skipped"));
        }

        handler.removeCallbacksAndMessages(null);

        if (isVideoMode) {
            Logger.error(TAG, "onDestroy release ...");
            stopPlaySync(true);
        } else {
            if (!exiting || isConnected()) {
                Logger.info(TAG, "onDestroy -> stopConnect");
                stopConnect();
            }
            if (!stopPlay(true)) {
                Logger.error(TAG, "onDestroy release failed!");
            } else {
                Logger.info(TAG, "onDestroy release completed.");
            }
        }

        if (remoteControl != null) {
            handler.sendEmptyMessageDelayed(MSG_FORCE_STOP, EXIT_DELAY_MS);
        }

        if (unbinder != null) {
            unbinder.unbind();
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
            Logger.info(TAG, "WakeLock release done!");
        }
        powerManager = null;

        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

        double timeCost = (0 != disconnectTime) ?
                (SystemClock.elapsedRealtime() - disconnectTime) : 0;
        Logger.info(TAG, "exit -> destroyed time cost: " + (timeCost / 1000.0));
        Logger.info(TAG, "onDestroy end");
    }

    @OnClick({R.id.iv_float, R.id.iv_start, R.id.iv_pause, R.id.iv_regain,
            R.id.iv_stop, R.id.iv_switch, R.id.iv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_float:
                boolean show = mLayoutMenu.getVisibility() != View.VISIBLE;
                showMenu(show);

                long currentClickTime = SystemClock.elapsedRealtime();
                if (currentClickTime - lastMenuClickTime > 3000) {
                    lastMenuClickTime = currentClickTime;
                    menuClickCount = 0;
                } else {
                    menuClickCount++;
                    if (menuClickCount >= 5) {
                        lastMenuClickTime = 0;
                        menuClickCount = 0;
                    }
                }

                break;
            case R.id.iv_start:
                isStartAction = true;
                showScriptList();
                showMenu(false);
                break;
            case R.id.iv_switch:
                isStartAction = false;
                showScriptList();
                showMenu(false);
                break;
            case R.id.iv_regain:
                regainTask();
                showMenu(false);
                break;
            case R.id.iv_pause:
                pauseTask();
                showMenu(false);
                break;
            case R.id.iv_stop:
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                exitDialog = CommonDialog.newConfirmBuilder(this)
                        .setSubtitleRes(R.string.sure_to_exit)
                        .setConfirmListener(v -> stopTask())
                        .build()
                        .show();
                break;
            case R.id.iv_exit:
                closeAndExit();
                break;
        }
    }

    private void showScriptList() {
        if (scriptList != null) {
            if (scriptList.getVisibility() != View.VISIBLE && scriptSheet != null
                    && scriptSheet.getVisibility() != View.VISIBLE && scriptTips != null
                    && scriptTips.getVisibility() != View.VISIBLE) {
                scriptList.setVisibility(View.VISIBLE);
                startScriptListPolling();
            }
            loadScriptList(false);
        }
    }

    private void stopTask() {
        Logger.info(TAG, "stop task begin");

        taskStopping = true;
        showLoading(false, 0);
        showLoadingSketch(false);
        showLoadingDialog(false);
        addDisposable(ApiService.endCheat(task.task_id)
        				.compose(ResponseTransformers.mainThreadSchedulers())
				        .subscribe(resp -> {
					        if (resp != null && resp.isOk()) {
						        onTaskStopped();
					        }
					        onTaskStopComplete();
					        Logger.info(TAG, "stop task ok");
				        }, e -> {
					        Logger.error(TAG, "taskStop onError Task=" + task, e);
					        if (e instanceof CodeException) {
						        int errCode = ((CodeException) e).getErrCode();
						        if (errCode == 120405
								        || errCode == 120204) {
							        onTaskStopped();
							        onTaskStopComplete();
							        Logger.info(TAG, "stop task complete");
							        return;
						        }
					        }
					        reportError(e);
					        dismissLoadingDialog();
					        taskStopping = false;
					        Logger.info(TAG, "stop task failed");
				        }));
		toggleMenu();
    }

    private void regainTask() {
	    showLoadingDialog(false);
        addDisposable(ApiService.resumeCheat(task.task_id)
        			    .compose(ResponseTransformers.mainThreadSchedulers())
        			    .subscribe(resp -> {
        				    if (resp != null && resp.isOk()) {
					            task.regain();
					            updateMenuButtons();
					            dismissLoadingDialog();
					            ToastManager.showToast(R.string.regain_script_success);
        				    } else {
						        updateTaskStatus(1);
					        }
			            }, e -> updateTaskStatus(1)));
    }

    private void pauseTask() {
	    showLoadingDialog(false);
        addDisposable(ApiService.pauseCheat(task.task_id)
        			    .compose(ResponseTransformers.mainThreadSchedulers())
        			    .subscribe(resp -> {
        				    if (resp != null && resp.isOk()) {
					            task.pause();
					            updateMenuButtons();
					            dismissLoadingDialog();
					            ToastManager.showToast(R.string.pause_script_success);
        				    } else {
						        updateTaskStatus(2);
					        }
			            }, e -> updateTaskStatus(2)));
    }

    private void updateTaskStatus(int type) {
        addDisposable(ApiService.getTask(task.task_id)
		                .delay(3 == type ? 5L : 0L, TimeUnit.SECONDS)
		                .compose(ResponseTransformers.mainThreadSchedulers())
		                .subscribe(resp -> {
		                    task = resp.data;
                            scriptId = task.script_id;
                            scriptOptions = task.script_options;
                            scriptOptionApplied = false;
                            updateMenuButtons();
                            dismissLoadingDialog();
                            if (type == 2) {
                                ToastManager.showToast(R.string.pause_script_success);
                            } else if (type == 1) {
                                ToastManager.showToast(R.string.regain_script_success);
                            }
                        }, e -> {
                            dismissLoadingDialog();
                            reportError(e);
                        }));
    }

    private void startTaskWithOptions(final long scriptId, HashMap<String, String> scriptOptions) {
	    showLoadingDialog(false);
        ApiService.startCheat(task.task_id, scriptId, consumeItemId, scriptOptions)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onNext(Object t) {
                        handleStartResp((TaskStartResp) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "taskStart onError Task=" + task, e);
                        if (e instanceof CodeException) {
                            int errCode = ((CodeException) e).getErrCode();
                            if (errCode == 120404) {
                                onTaskStarted();
                                onTaskStartComplete();
                                return;
                            }
                            if (errCode == 120204) {
                                onTaskStopped();
                                onTaskStopComplete();
                                return;
                            }
                        }
                        reportError(e);
                        scriptTips.setButtonEnable(true);
                        scriptTips.setButtonText(R.string.i_know_and_start_task);
	                    dismissLoadingDialog();
                        updateTaskStatus(3);
                    }

                    @Override
                    public void onComplete() {
                        if (scriptList != null && scriptList.getVisibility() == View.VISIBLE) {
                            cancelScriptListPolling();
                            scriptList.setVisibility(View.GONE);
                        }
                        if (scriptSheet != null && scriptSheet.getVisibility() == View.VISIBLE) {
                            scriptSheet.setVisibility(View.GONE);
                        }
                        if (scriptTips != null && scriptTips.getVisibility() == View.VISIBLE) {
                            scriptTips.setVisibility(View.GONE);
                        }
                        onTaskStartComplete();
                        updateTaskStatus(0);
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    public void handleStartResp(TaskStartResp resp) {
                        if (resp == null || !resp.isOk()) return;
                        if (resp.data != null && resp.data.task != null) {
                            task = resp.data.task;
                            Logger.info(TAG, "task start update: " + task);
                        } else if (appScript != null) {
                            task.script_source = appScript.script_source;
                            task.outer_script_appid = appScript.outer_script_appid;
                        } else {
                            Logger.warn(TAG, "task start update failed for script null.");
                        }
                        onTaskStarted();
                    }
                });
    }

    private void onTaskStarted() {
        task.start();
        updateMenuButtons();
        if (!isVideoTask) {
            ToastManager.showToast(R.string.task_started);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            mLlCountDown.setVisibility(View.GONE);
        }
        if (tipsSnackbar != null) {
            tipsSnackbar.dismiss();
            tipsSnackbar = null;
        }
        if (feeTipsDialog != null) {
            feeTipsDialog.dismiss();
            feeTipsDialog = null;
        }
        AppPreferences.INSTANCE.setTaskStartTipsDisabled(false);
        AppPreferences.INSTANCE.setFeeTipsDisabled(false);
    }

    private void onTaskStartComplete() {
        EventBus.getDefault().post(new ActionEvent(2, 0));
        dismissLoadingDialog();
    }

    private void onTaskStopped() {
        task.stop();
        updateMenuButtons();
        if (!isVideoTask) {
            ToastManager.showToast(R.string.task_stopped);
        }
        AppPreferences.INSTANCE.setTaskStartTipsDisabled(false);
        AppPreferences.INSTANCE.setFeeTipsDisabled(false);
    }

    private void onTaskStopComplete() {
        Logger.info(TAG, "onTaskStopComplete begin");
        EventBus.getDefault().post(new ActionEvent(2, 1));
        dismissLoadingDialog();
        closeAndExit();
    }

    @Override
    public void onBackPressed() {
        if (isLoadingDialogShowing()) {
            dismissLoadingDialog();
        } else if (scriptList == null || scriptList.getVisibility() == View.GONE) {
            if (scriptSheet == null || scriptSheet.getVisibility() == View.GONE) {
                if (scriptTips == null || scriptTips.getVisibility() == View.GONE) {
                    Logger.info(TAG, "onBackPressed begin");
                    if (task == null) {
                        Logger.info(TAG, "onBackPressed skipped for task not created.");
                    } else {
                        if (!isExitingOrDestroying()) {
                            if (canShowExitTips()) {
                                handleExitTips();
                            } else if (isVideoTask) {
                                handleExitTips();
                            } else {
                                if (feeTipsDialog != null) {
                                    feeTipsDialog.dismiss();
                                    feeTipsDialog = null;
                                } else if (null != tipsSnackbar) {
                                    tipsSnackbar.dismiss();
                                    tipsSnackbar = null;
                                } else if (mLayoutMenu.getVisibility() != View.VISIBLE) {
                                    showMenu(true);
                                } else {
                                    handleExitTips();
                                }
                            }
                        }
                    }
                } else {
                    scriptTips.setVisibility(View.GONE);
                }
            } else {
                scriptSheet.setVisibility(View.GONE);
            }
        } else {
            cancelScriptListPolling();
            scriptList.setVisibility(View.GONE);
        }
    }

    private void handleExitTips() {
        boolean show;
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastBackPressTime > 2000L) {
            show = true;
            lastBackPressTime = currentTime;
        } else {
            show = false;
        }
        if (show) {
            ToastManager.showToast(R.string.click_again_to_exit2);
        } else {
            if (isVideoTask && task != null && !task.isComplete() && NetworkUtil.pingOk) {
                mIvStop.performClick();
            } else {
                closeAndExit();
            }
            ToastManager.cancelToast();
        }
        Logger.info(TAG, "showExitTips show tips: " + show);
    }

    private boolean canShowExitTips() {
        if (destroying) {
            Logger.info(TAG, "isLoading is Destroying ...");
            return false;
        }
        return isGivLoadingShown() || isLoadingBgShown();
    }

    private boolean isGivLoadingShown() {
        return mGivLoading.getVisibility() == View.VISIBLE;
    }

    private boolean isLoadingBgShown() {
        return mLoadingBg.getVisibility() == View.VISIBLE;
    }

    private void showLoadingSketch(boolean visible) {
        if (destroying) {
            Logger.info(TAG, "showLoadingSketch is Destroying ...");
        } else {
            mGivLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                showLoading(false, 0);
	            dismissLoadingDialog();
            }
        }
    }

    @SuppressLint("ResourceType")
    private void showLoading(boolean visible, @StringRes int textResId) {
        if (destroying) {
            Logger.info(TAG, "showLoading is Destroying ...");
        } else {
            if (visible && textResId > 0) {
                mLoadText.setText(textResId);
            }
            mLoadingBg.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
	            dismissLoadingDialog();
            }
        }
    }

    private boolean isEngineInitialized() {
        return remoteControl != null;
    }

    private boolean isConnected() {
        return connectState >= ConnectStates.STATE_CONNECTED;
    }

    private boolean isShowReady() {
        return connectState == ConnectStates.STATE_READY;
    }

    private boolean isDisconnected() {
        return connectState == ConnectStates.STATE_DISCONNECTED;
    }

    private boolean isVideoReady() {
        return connectState == ConnectStates.STATE_READY;
    }

    private boolean isKeyEventAllowed(int keyCode) {
        boolean eventAllowed;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            eventAllowed = SystemClock.elapsedRealtime()
                                - lastBackPressTime > 2000L;
        } else {
            eventAllowed = KeyEvent.KEYCODE_HOME != keyCode;
        }
        return eventAllowed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent e) {
        boolean result;
        if (isKeyEventAllowed(keyCode)) {
            result = isVideoReady() && inputController.ignoreKey(keyCode, e);
        } else {
            result = false;
            Logger.error(TAG, "onKeyLongPress filter action:" + e.getAction());
        }
        result = result || super.onKeyLongPress(keyCode, e);
        return result;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent e) {
        boolean result;
        if (isKeyEventAllowed(keyCode)) {
            result = isVideoReady() && inputController.ignoreKeyWithMeta(keyCode, repeatCount, e);
        } else {
            result = false;
            Logger.error(TAG, "onKeyMultiple filter action:" + e.getAction());
        }
        result = result || super.onKeyMultiple(keyCode, repeatCount, e);
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent e) {
        boolean result;
        if (isKeyEventAllowed(keyCode)) {
            result = isVideoReady() && inputController.sendKeyUp(keyCode, e)
                    && KeyEvent.KEYCODE_BACK != keyCode;
        } else {
            result = false;
            Logger.error(TAG, "onKeyUp filter action:" + e.getAction());
        }
        result = result || super.onKeyUp(keyCode, e);
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        boolean result;
        if (isKeyEventAllowed(keyCode)) {
            result = isVideoReady() && inputController.sendKeyDown(keyCode, e)
                    && KeyEvent.KEYCODE_BACK != keyCode;
        } else {
            result = false;
            Logger.error(TAG, "onKeyDown filter action:" + e.getAction());
        }
        result = result || super.onKeyDown(keyCode, e);
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CmdEvent event) {
        Logger.info(TAG, "onEvent cmd " + event);
        Object payload = event.payload;
        switch (event.type) {
            case 2:
                if (payload instanceof NotifyMsg) {
                    NotifyMsg msg = (NotifyMsg) payload;
                    if (1 == msg.msg) {
                        if (!isExitingOrDestroying() && !taskStopping) {
                            ToastManager.showToast(R.string.device_denied);
                        }
                        Logger.info(TAG, "exit for remote connection denied!");
                        closeAndExit();
                    } else {
                        ToastManager.showToast(msg.desc);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessage(int nType, int nCode, String strMsg) {
        Logger.error(TAG, "onEvent nType = " + nType + ", nCode = " + nCode + ", strMsg = " + strMsg);
        int resId = 0, action = 0;
        switch (nType) {
            case 1000:
                Logger.error(TAG, "Socket Connected");
                break;
            case 1001:
                Logger.error(TAG, "Socket Disconnected: " + nCode);
                if (nCode != 0) {
                    handleDisconnectError(nCode);
                } else {
                    action = MSG_DISCONNECTED;
                }
                double timeCost = (0 != disconnectTime) ?
                        (SystemClock.elapsedRealtime() - disconnectTime) : 0;
                Logger.info(TAG, "exit -> disconnected time cost: " + (timeCost / 1000.0));
                break;
            case 1010:
                Logger.error(TAG, "ICE Connected");
                timeCost = (0 != lastConnectTime) ?
                        (SystemClock.elapsedRealtime() - lastConnectTime) : 0;
                Logger.info(TAG, "connected time cost: " + (timeCost / 1000.0));
                if (!isVideoMode) openSpeaker();
                action = MSG_CONNECTED;
                break;
            case 1011:
                Logger.error(TAG, "ICE Disconnected");
                if (!isVideoMode) closeSpeaker();
                break;
            case 1020:
                Logger.error(TAG, "Connection Peer Error");
                action = MSG_CONNECT_ERROR;
                break;
            case 1021:
                Logger.error(TAG, "Connection Engine Error");
                resId = R.string.media_codec_error;
                break;
        }

        if (resId > 0) {
            if (!isExitingOrStopping()) {
                handler.obtainMessage(MSG_TOAST_RES, resId, 0).sendToTarget();
            }
        }
        if (action > 0) {
            Logger.info(TAG, "onEvent send action: " + action);
            if (!isExitingOrDestroying()) {
                if (MSG_CONNECTED == action) {
                    handler.removeMessages(MSG_CLOSE_AND_EXIT);
                }
            } else {
                Logger.error(TAG, "onEvent send action after exiting: " + action);
            }
            handler.removeMessages(action);
            handler.sendEmptyMessageDelayed(action, NO_DELAY_MS);
        }
    }

    public void openSpeaker() {
        Logger.info(TAG, "openSpeaker start.");
        try {
            AudioManager audioMan = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioMan != null) {
                boolean isOn = audioMan.isSpeakerphoneOn();
                if (!isOn) {
                    audioMan.setSpeakerphoneOn(true);
                }
                Logger.info(TAG, "openSpeaker - Speaker turn on. mode: "
                        + savedAudioMode + ", volume: " + savedVolume);
            } else {
                Logger.error(TAG, "Speaker open failed for AudioManager null");
            }
        } catch (Exception e) {
            Logger.error(TAG, "openSpeaker failed", e);
        }
    }

    public void closeSpeaker() {
        Logger.info(TAG, "closeSpeaker start.");
        try {
            AudioManager audioMan = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioMan != null) {
                boolean changed = false;
                boolean isOn = audioMan.isSpeakerphoneOn();
                if (isOn) {
                    audioMan.setSpeakerphoneOn(false);
                    if (null != savedVolume) {
                        audioMan.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                                this.savedVolume, 0);
                    }
                    if (null != savedAudioMode) {
                        audioMan.setMode(this.savedAudioMode);
                    }
                    changed = true;
                }
                if (changed) {
                    Logger.info(TAG, "closeSpeaker - Speaker turn off. mode: "
                            + savedAudioMode + ", volume: " + savedVolume);
                }
            } else {
                Logger.error(TAG, "Speaker close failed for AudioManager null");
            }
        } catch (Exception e) {
            Logger.error(TAG, "closeSpeaker - openSpeaker failed", e);
        }
    }

    private void sendConfigDelayed(long delayTime) {
        Logger.info(TAG, "sendConfigSync start: " + delayTime);
        if (isExitingOrDestroying()) {
            Logger.warn(TAG, "sendConfigSync skipped for exiting!!");
        } else {
            handler.sendEmptyMessageDelayed(MSG_SEND_CONFIG, delayTime);
        }
    }

    private void sendLocalConfig() {
        Logger.info(TAG, "sendLocalConfig start");
        if (isExitingOrDestroying()) {
            Logger.warn(TAG, "sendLocalConfig skipped for exiting!!");
            return;
        }
        if (!isConnected()) {
            Logger.warn(TAG, "sendLocalConfig skipped for not connected!!");
        } else {
            DeviceInfoCollector deviceInfoCollector =
                    DeviceInfoCollector.getInstance(RemoteCanvasRtcActivity.this);
            if (isVideoMode) {
                if (videoRenderer != null) {
                    if (deviceInfoCollector.updateResolution(
                            videoRenderer.getVideoWidth(), videoRenderer.getVideoHeight())) {
                        configSendCount = 0;
                        Logger.info(TAG, "sendAppInfo reset counter for updated!");
                    }
                } else {
                    Logger.error(TAG, "sendLocalConfig video manager null!!!");
                }
            } else {
                if (deviceInfoCollector.updateResolution(remoteWidth, remoteHeight)) {
                    configSendCount = 0;
                    Logger.info(TAG, "sendAppInfo reset counter for updated!");
                }
            }

            if (remoteControl != null) {
                PhoneInfo deviceInfo = deviceInfoCollector.getPhoneInfo();
                Logger.info(TAG, "sendAppInfo update configuration: " + deviceInfo);
                byte[] msg = packetConverter.buildPacket(
                        deviceInfo.getResolutionWidth(),
                        deviceInfo.getResolutionHeight()).toPacket().packData;
                remoteControl.sendData(msg);
                int maxCount = 3;
                configSendCount++;
                configSendReset = 0;
                Logger.info(TAG, "sendLocalConfig send " + configSendCount + " / " + maxCount);
                if (configSendCount < maxCount) {
                    sendConfigDelayed(1000);
                } else {
                    Logger.info(TAG, "sendLocalConfig stop for reaching max count "
                            + configSendCount + " / " + maxCount);
                }
            } else {
                Logger.error(TAG, "sendLocalConfig skipped for remote control null.");
            }
        }
    }

    private void onConnected() {
        Logger.info(TAG, "onConnected start ...");

        long delayMillis = 0;
        if (!isConnected()) {
            updateConnectState(ConnectStates.STATE_CONNECTED);
            delayMillis = calcFirstFrameDelay();
            Logger.info(TAG, "onConnected delayMillis:" + delayMillis);
        } else {
            Logger.info(TAG, "onConnected skipped for state not changed.");
        }

        configSendCount = 0;
        sendConfigDelayed(delayMillis + FRAME_DELAY_MS);
    }

    private void onDisconnected() {
        Logger.info(TAG, "onDisconnected start.");
        if (isExitingOrDestroying()) {
            Logger.error(TAG, "onDisconnected skipped for exiting!");
            updateConnectState(ConnectStates.STATE_DISCONNECTED);
            Logger.info(TAG, "onDisconnected -> stopEngine");
            stopEngine();
            Logger.info(TAG, "onDisconnected -> finish");
            delayFinish(-1);
        } else {
            updateConnectState(ConnectStates.STATE_DISCONNECTED);
            firstFrameRendered = false;
            handler.sendEmptyMessageDelayed(MSG_STOP_PLAY, 2000);
            Logger.info(TAG, "onDisconnected end.");
        }
    }

    private void onConnectError() {
        Logger.info(TAG, "onConnectError ...");
        onDisconnected();
        Logger.info(TAG, "onConnectError -> onDisconnected completed.");
    }

    private void onCodecErrorHandle() {
        Logger.info(TAG, "onCodecErrorHandle begin.");
        if (isExitingOrDestroying()) {
            Logger.error(TAG, "onCodecErrorHandle skipped for exiting!");
        } else if (isDisconnecting()) {
            Logger.error(TAG, "onCodecErrorHandle skipped for disconnecting.");
        } else if (!activityVisible){
            Logger.error(TAG, "onCodecErrorHandle skipped for activity hide.");
        } else {
            ToastManager.showToast(R.string.media_codec_error);
            handler.sendEmptyMessageDelayed(MSG_STOP_PLAY, 3000);
            Logger.info(TAG, "onCodecErrorHandle end.");
        }
    }

    private void handleDisconnectError(int errCode) {
        // codes 1-5 are handled as connection errors, 6-8 lead to exit
        boolean errorFlag = true;
        boolean exitFlag = false;
        int msgRes = 0;
        switch (errCode) {
            case 1:
                Logger.error(TAG, "TCP\u8fde\u63a5\u5931\u8d25");
                break;
            case 2:
                Logger.error(TAG, "\u5fc3\u8df3\u5931\u8d25");
                break;
            case 3:
                Logger.error(TAG, "TCP\u8bfb\u5931\u8d25");
                break;
            case 4:
                Logger.error(TAG, "TCP\u5199\u5931\u8d25");
                break;
            case 5:
                Logger.error(TAG, "\u4e91\u624b\u673a\u4e0d\u5728\u7ebf");
                msgRes = R.string.device_info_missing;
                break;
            case 6:
                Logger.error(TAG, "\u4e91\u624b\u673a\u5df2\u88ab\u5360\u7528");
                exitFlag = true;
                errorFlag = false;
                break;
            case 7:
                Logger.error(TAG, "\u670d\u52a1\u5668\u4e3b\u52a8\u5173\u95ed\u4e86\u8fde\u63a5");
                exitFlag = true;
                errorFlag = false;
                break;
            case 8:
                Logger.error(TAG, "\u4e91\u624b\u673a\u4e2d\u9014\u6389\u7ebf");
                exitFlag = true;
                errorFlag = false;
                break;
            default:
                errorFlag = false;
                break;
        }
        Logger.error(TAG, "disconnectErrHandle - error: " + errorFlag
                + ", exit: " + exitFlag + ", msg: " + msgRes);
        if (msgRes > 0 && !isExitingOrStopping()) {
            handler.obtainMessage(MSG_TOAST_RES, msgRes, 0).sendToTarget();
        }
        if (errorFlag) {
            handler.removeMessages(MSG_CONNECT_ERROR);
            handler.sendEmptyMessageDelayed(MSG_CONNECT_ERROR, NO_DELAY_MS);
        } else {
            if (exitFlag) {
                handler.removeMessages(MSG_CLOSE_AND_EXIT);
                handler.sendEmptyMessageDelayed(MSG_CLOSE_AND_EXIT, DISCONNECT_DELAY_MS);
            }
        }
    }

    @Override
    public void onReceiveData(byte[] bytes, int length) {
        Logger.error(TAG, "onDataRecv length = " + length);
        if (length < 32) {
            Logger.error(TAG, "onDataRecv data = " + new String(bytes));
        }

        if (isVideoMode) {
            if (length > 1) {
                int type = bytes[0];
                Logger.error(TAG, "onDataRecv type = " + type + ", length = " + length);
            }
        }
    }

    @Override
    public void onSendData(byte[] data, int len) {
        onVideoDataRecv(data, 0, len);
    }

    @Override
    public void onEncodedFrame(byte[] data, int len) {
        onAudioDataRecv(data, 0, len);
    }

    @Override
    public void onClose() {
        onFirstFrame();
        Logger.error(TAG, "onFirstFrameRendered done.");
    }

    private void onFirstFrame() {
        long delayMillis = calcFirstFrameDelay();
        handler.removeMessages(MSG_CLOSE_AND_EXIT);
        handler.sendEmptyMessageDelayed(MSG_SHOW_READY, delayMillis);
        sendConfigDelayed(delayMillis + FRAME_DELAY_MS);
        Logger.error(TAG, "onFirstFrame ready to show, delay: " + delayMillis);
    }

    @Override
    public void onFrameSize(int width, int height, int angle) {
        Logger.error(TAG, "onFrameResolutionChanged - width: " + width
                + ", height: " + height + ", angle: " + angle);
        if (remoteWidth <= 0 || remoteHeight <= 0) {
            Logger.error(TAG, "onFrameResolutionChanged skipped for resolution error -> "
                    + width + ", height: " + height);
        }
    }

    private long calcFirstFrameDelay() {
        long timeFragment = SystemClock.elapsedRealtime() - initTime;
        long delayMillis = (timeFragment >= FIRST_FRAME_MS) ? 0 : (FIRST_FRAME_MS - timeFragment);
        if (delayMillis < 500) {
            delayMillis = 500;
        }
        return delayMillis;
    }

    private void onShowReady() {
        Logger.info(TAG, "onShowReady begin.");
        if (isExitingOrDestroying()) {
            Logger.error(TAG, "onShowReady skipped for exiting!");
            return;
        }
        if (isShowReady()) {
            Logger.warn(TAG, "onShowReady already ready!");
        } else {
            updateConnectState(ConnectStates.STATE_READY);

            showLoading(false, 0);
            showLoadingSketch(false);

            if (isVideoTask) {
                onTaskStarted();
                onTaskStartComplete();
            } else {
                showFeeTips();
                showMenu(true);
            }

            double timeCost = SystemClock.elapsedRealtime() - createTime;
            Logger.info(TAG, "show ready. time cost: " + (timeCost / 1000.0));
        }
        handler.removeMessages(MSG_UPDATE_RESOLUTION);
        handler.sendEmptyMessageDelayed(MSG_UPDATE_RESOLUTION, NO_DELAY_MS);
        Logger.info(TAG, "onShowReady end.");
    }

    private void startPlaySync() {
        if (!surfaceReady) {
            Logger.info(TAG, "startPlaySync skipped for surface not create ...");
            return;
        }
        if (!activityVisible) {
            Logger.error(TAG, "startPlaySync skipped for activity hide.");
            return;
        }

        Observable<Boolean> observable = Observable.create(emitter -> {
            if (isExitingOrDestroying()) {
                Logger.info(TAG, "startPlaySync is skipped for exiting ...");
            } else {
                emitter.onNext(startPlay());
                emitter.onComplete();
            }
        });
        addDisposable(observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!result) {
                        Logger.error(TAG, "startPlay.failed!!! exit...");
                        ToastManager.showToast(R.string.loading_fail, Toast.LENGTH_LONG);
                        closeAndExit();
                    } else {
                        boolean start = true;
                        if (isVideoMode) {
                            if (videoRenderer == null || !videoRenderer.isCurrentDataReady()) {
                                start = false;
                            }
                        }
                        if (start) {
                            handler.removeMessages(MSG_START_CONNECT);
                            handler.sendEmptyMessageDelayed(MSG_START_CONNECT, 10);
                            Logger.info(TAG, "startPlaySync completed -> start connect");
                        } else {
                            Logger.info(TAG, "startPlaySync completed. waiting for " +
                                    "codec created to start connect ...");
                        }
                    }
                }));
    }

    private boolean startPlay() {
        Logger.info(TAG, "startPlay begin");

        if (!surfaceReady) {
            Logger.error(TAG, "startPlay is skipped for view not ready ...");
            return false;
        }
        if (isExitingOrDestroying()) {
            Logger.error(TAG, "startPlay is skipped for exiting ...");
            return false;
        }

        boolean result = true;
        synchronized (playing) {
            Logger.info(TAG, "startPlay action");
            if (playing.get()) {
                Logger.warn(TAG, "already started ...");
            } else {
                int width, height;
                float xOffset, yOffset;
                if (isVideoMode) {
                    width = surfaceView.getWidth();
                    height = surfaceView.getHeight();
                    result = videoRenderer.start(getApplicationContext(), surfaceView, width, height, 2);
                    if (!result) {
                        Logger.error(TAG, "startPlay video start error ...");
                    } else {
                        Logger.info(TAG, "startPlay video start complete");
                    }

                    if (null != audioBuffer) {
                        synchronized (audioBuffer) {
                            try {
                                result = RemoteControl.startAudioPlayJni(audioBuffer) == 0;
                            } catch (Exception e) {
                                Logger.error(TAG, "startPlay audio start failed!", e);
                            }
                        }
                        if (!result) {
                            Logger.error(TAG, "startPlay audio start error ...");
                        } else {
                            Logger.info(TAG, "startPlay audio start complete");
                        }
                    } else {
                        Logger.error(TAG, "start audio failed buffer null.");
                    }

                    xOffset = videoRenderer.getOffsetX(width);
                    yOffset = videoRenderer.getOffsetY(height);
                } else {
                    width = mRemoteView.getWidth();
                    height = mRemoteView.getHeight();
                    remoteWidth = width;
                    remoteHeight = height;
                    xOffset = calcPointerOffset(width, remoteWidth);
                    yOffset = calcPointerOffset(height, remoteHeight);
                }

                result = inputController.start();
                if (!result) {
                    Logger.error(TAG, "input start error ...");
                }
                inputController.setPointerOffset(xOffset, yOffset);
                Logger.info(TAG, "startPlay - setPointerOffset [" + width + ", "
                        + height + "] -> [" + xOffset + ", " + yOffset + "]");
                playing.set(true);
                Logger.info(TAG, "startPlay complete");
            }

        }

        Logger.info(TAG, "startPlay -> startEngine");
        startEngine();

        Logger.info(TAG, "startPlay end");
        return result;
    }

    private synchronized void startEngine() {
        Logger.info(TAG, "startEngine begin.");
        if (isEngineInitialized()) {
            Logger.info(TAG, "startEngine skipped for already initial.");
        } else if (remoteControl != null) {
            Logger.info(TAG, "startEngine skipped for data dirty.");
        } else {
            Logger.info(TAG, "RemoteControl initial start");
            activeInstance = new WeakReference<>(this);

            RtcConfig.RenderParams renderParams = new RtcConfig.RenderParams();
            renderParams.viewId = 1;
            renderParams.context = getApplicationContext();
            renderParams.title = device.server_id;
            Logger.error(TAG, "device id: " + renderParams.title);
            renderParams.handler = handler;
            renderParams.layout = mRemoteView;

            remoteControl = RtcManager.getInstance();
            remoteControl.setRenderParams(renderParams);
            remoteControl.addListener(this);
            Logger.debug(TAG, "\u8bbe\u7f6e\u8f6c\u53d1\u670d\u52a1 relay_server_ip\uff1a" + device.relay_server_ip);
            remoteControl.sendStatus(device.relay_server_ip);
            Logger.debug(TAG, "\u8bbe\u7f6e\u4fe1\u4ee4\u670d\u52a1 signal_server_ip\uff1a" + device.signal_server_ip);
            remoteControl.sendString(device.signal_server_ip);
            Logger.info(TAG, "startEngine RemoteControl initial done.");
        }
    }

    public boolean stopPlay(boolean release) {
        Logger.info(TAG, "stopPlay begin. release:" + release);
        boolean result = true;
        synchronized (playing) {
            if (!playing.get()) {
                Logger.info(TAG, "stopPlay already stopped ...");
            } else {
                playing.set(false);
                if (isVideoMode) {
                    if (!videoRenderer.stop()) {
                        Logger.error(TAG, "video stop error ...");
                    }

                    if (null != audioBuffer) {
                        synchronized (audioBuffer) {
                            if (RemoteControl.stopAudioPlayJni() != 0) {
                                result = false;
                            }
                        }
                        if (!result) {
                            Logger.error(TAG, "audio stop error ...");
                        }
                    } else {
                        Logger.error(TAG, "stop audio failed buffer null.");
                    }
                }
                result = inputController.stop();
                if (!result) {
                    Logger.error(TAG, "input stop error ...");
                }
            }
            Logger.info(TAG, "stopPlay stop result: " + result);
            if (release) {
                Logger.info(TAG, "release begin");
                if (isVideoMode) {
                    result = videoRenderer.release();
                    if (!result) {
                        Logger.error(TAG, "release video stop error ...");
                    }
                }
                Logger.info(TAG, "release stop video play done");
            } else {
                Logger.info(TAG, "stopPlay but not release.");
            }
        }

        if (release) {
            if (isDisconnected()) {
                Logger.info(TAG, "stopPlay -> stopEngine");
                result = stopEngine();
                if (!result) {
                    Logger.error(TAG, "release -> stop engine error ...");
                }
            } else {
                Logger.info(TAG, "stopPlay -> stopEngine skipped for not disconnected");
            }
        } else {
            Logger.info(TAG, "stopPlay -> stopEngine skipped for not release");
        }

        Logger.info(TAG, "stopPlay result: " + result);
        return result;
    }

    private synchronized boolean stopEngineForce(boolean force) {
        Logger.info(TAG, "stopEngine begin. timeout: " + force);

        if (!isEngineInitialized()) {
            Logger.info(TAG, "stopEngine skipped for not initial.");
        } else {
            if (remoteControl != null) {
                remoteControl.removeListener(this);
                Logger.info(TAG, "stopEngine release removeCallBack complete");
                boolean freeSdk = true;
                if (force && isConnected()) {
                    if (null == activeInstance || activeInstance.get() == this) {
                        throw new IllegalArgumentException("stopEngine when connection still alive!!!");
                    } else {
                        freeSdk = false;
                        Logger.error(TAG, " stopEngine skipped freeSdk for connected, maybe new connect started!!!");
                    }
                }
                if (freeSdk) {
                    remoteControl.release();
                    if (activeInstance != null) {
                        if (activeInstance.get() == this) {
                            activeInstance = null;
                        } else {
                            Logger.error(TAG, "stopEngine complete when new session started.");
                        }
                    }
                    Logger.info(TAG, "stopEngine release freeSdk");
                }
                remoteControl = null;
                Logger.info(TAG, "stopEngine release done.");
            } else {
                Logger.info(TAG, "stopEngine not initial.");
            }
        }
        return true;
    }

    private synchronized boolean stopEngine() {
        return stopEngineForce(false);
    }

    public void onVideoDataRecv(byte[] src, int offset, int length) {
        if (isExitingOrDestroying()) {
            return;
        }

        if (!playing.get()) {
            Logger.error(TAG, "onVideoDataRecv skipped for not start.");
            return;
        }

        if (videoRenderer != null) {
            videoRenderer.onDataReceived(src, offset, length, true);
            if (!firstFrameRendered) {
                firstFrameRendered = true;
                onFirstFrame();
            }
        } else {
            Logger.error(TAG, "onVideoDataRecv failed buffer invalid.");
        }
    }

    public void onAudioDataRecv(byte[] src, int offset, int length) {
        if (isExitingOrDestroying()) {
            return;
        }

        if (!activityVisible) {
            return;
        }

        if (!playing.get()) {
            Logger.error(TAG, "onAudioDataRecv skipped for not start.");
            return;
        }

        if (null != audioBuffer) {
            synchronized (audioBuffer) {
                audioBuffer.put(src, offset, length);
                RemoteControl.onRecvAudioData(length);
                ((Buffer) audioBuffer).rewind();
            }
        } else {
            Logger.error(TAG, "onAudioDataRecv failed buffer invalid.");
        }
    }

    private void updateMenuButtons() {
        if (floatHelper != null) {
            boolean isStarted = task != null && task.isStarted();
            boolean isPaused = task != null && task.isPause();
            boolean isNativeScript = task != null && task.script_source == AppScript.SCRIPT_SOURCE_INNER;
            floatHelper.updateButtonStates(new boolean[] {
                !isStarted, isStarted && !isPaused && isNativeScript,
                    isPaused, false, isStarted, true });
        }
    }

    private void initScriptViews() {
        scriptList = findViewById(R.id.list_script);
        scriptList.setOnClickBack(this::onScriptListBack);
        scriptList.setOnClickClose(this::onScriptListClose);
        scriptList.setLoadRefreshListener(new PullRefreshLoadRecyclerView.LoadRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLoadRecyclerView pullRefreshLoadRecyclerView,
            								RefreshView refreshView) {
                loadScriptList(false);
            }

            @Override
            public void onLoadMore(PullRefreshLoadRecyclerView pullRefreshLoadRecyclerView,
				        LoadMoreView loadMoreView) {
                loadScriptList(true);
            }
        });
        scriptList.setOnItemClickListener((view, position, data) -> {
            cancelScriptListPolling();
            scriptList.setVisibility(View.GONE);
            Logger.info(TAG, "show Script option list type: " + data.script_source);
            if (data.script_source == AppScript.SCRIPT_SOURCE_OUTER) {
                if (scriptTips != null) {
                    if (scriptTips.getVisibility() != View.VISIBLE) {
                        List<AppScript.ScriptOptionsBean> options = data.script_options;
                        if (options == null || options.size() == 0) {
                            Logger.error(TAG, "\u811a\u672c\u914d\u7f6e\u6570\u636e\u7f3a\u5931\uff1a" + data);
                            return;
                        }
                        appScript = data;
                        Logger.warn(TAG, "Script option list showed: " + appScript);
                        scriptTips.setData(data.script_options);
                        cancelScriptListPolling();
                        scriptTips.setButtonEnable(true);
                        scriptTips.setButtonText(R.string.i_know_and_start_task);
                        scriptTips.setVisibility(View.VISIBLE);
                    } else {
                        Logger.warn(TAG, "Script option list already showed! dump: " + data);
                    }
                } else {
                    Logger.error(TAG, "Script option list view not exist!");
                }
            } else {
                if (scriptSheet != null) {
                    if (scriptSheet.getVisibility() != View.VISIBLE) {
                        List<AppScript.ScriptOptionsBean> options = data.script_options;
                        if (options == null || options.size() == 0) {
                            Logger.error(TAG, "\u811a\u672c\u914d\u7f6e\u6570\u636e\u7f3a\u5931\uff1a" + data);
                            return;
                        }
                        appScript = data;
                        Logger.warn(TAG, "Script option list showed: " + appScript);
                        scriptSheet.bindScript(data, getRequestedOrientation());
                        Logger.warn("ScriptSheetView", "mTaskScriptOption::" + scriptOptions);
                        Logger.warn("ScriptSheetView", "mTaskScriptId::" + scriptId);
                        if (!scriptOptionApplied && scriptOptions != null && scriptId == data.script_id) {
                            scriptOptionApplied = true;
                            scriptSheet.refreshDataSelForScript(scriptOptions, scriptId);
                        }
                        cancelScriptListPolling();
                        scriptSheet.setVisibility(View.VISIBLE);
                    } else {
                        Logger.warn(TAG, "Script option list already showed! dump: " + data);
                    }
                } else {
                    Logger.error(TAG, "Script option list view not exist!");
                }
            }
        });

        scriptSheet = findViewById(R.id.list_script_option);
        scriptSheet.setOnClickBack(this::onScriptSheetBack);
        scriptSheet.setOnClickClose(this::onScriptSheetCancel);
        scriptSheet.setOnClickComplete(this::onScriptSheetComplete);
        scriptSheet.setOnClickSave(this::onScriptSheetSave);
        scriptSheet.setOnClickRead(this::onScriptSheetRead);

        scriptTips = findViewById(R.id.list_script_tips);
        scriptTips.setOnClickBack(this::onScriptTipsBack);
        scriptTips.setOnClickClose(this::onScriptTipsClose);
        scriptTips.setOnClickComplete(this::onScriptTipsStart);

        loadScriptList(false);
    }

    final void onScriptListBack(View v) {
        cancelScriptListPolling();
        scriptList.setVisibility(View.GONE);
    }

    final void onScriptListClose(View v) {
        cancelScriptListPolling();
        scriptList.setVisibility(View.GONE);
    }

    final void onScriptSheetBack(View v) {
        scriptSheet.setVisibility(View.GONE);
        if (scriptList != null && scriptList.getVisibility() != View.VISIBLE) {
            scriptList.setVisibility(View.VISIBLE);
            startScriptListPolling();
        }
    }

    final void onScriptSheetCancel(View v) {
        scriptSheet.setVisibility(View.GONE);
    }

    final void onScriptSheetComplete(View v) {
        HashMap<String, String> scriptOption = scriptSheet.getScriptSheetConfig();
        Logger.info(TAG, "Script select " + appScript + ", Channel select " + task.channel_name);
        if (task == null || appScript == null || scriptOption.isEmpty()) {
            return;
        }
        scriptId = appScript.getID();
        scriptOptions = scriptOption;
        scriptOptionApplied = false;
        if (isStartAction) {
            isStartAction = false;
            startTaskWithOptions(scriptId, scriptOptions);
        } else {
            restartTaskWithOptions(scriptId, scriptOptions);
        }
    }

    final void onScriptSheetSave(View v) {
        scriptSheet.showSaveConfigDialog(this);
    }

    final void onScriptSheetRead(View v) {
        scriptSheet.showConfigList(this);
    }

    final void onScriptTipsBack(View v) {
        scriptTips.setVisibility(View.GONE);
        if (scriptList != null && scriptList.getVisibility() != View.VISIBLE) {
            scriptList.setVisibility(View.VISIBLE);
            startScriptListPolling();
        }
    }

    final void onScriptTipsClose(View v) {
        scriptTips.setVisibility(View.GONE);
    }

    final void onScriptTipsStart(View v) {
        scriptTips.setButtonText(R.string.task_starting);
        scriptTips.setButtonEnable(false);
        HashMap<String, String> scriptOption = new HashMap<>();
        Logger.info(TAG, "Script select " + appScript + ", Channel select " + task.channel_name);
        if (task == null || appScript == null) {
            return;
        }
        scriptId = appScript.getID();
        scriptOptions = scriptOption;
        scriptOptionApplied = false;
        if (isStartAction) {
            isStartAction = false;
            startTaskWithOptions(scriptId, scriptOptions);
        } else {
            restartTaskWithOptions(scriptId, scriptOptions);
        }
    }

    private void restartTaskWithOptions(long scriptId, HashMap<String, String> scriptOption) {
	    showLoadingDialog(false);
        ApiService.replaceTaskScript(task.task_id, scriptId, scriptOption)
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onNext(Object t) {
                        handleRestartResp((TaskRestartResp) t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "taskRestart onError Task=" + task + ", Script="
                                + appScript.script_id, e);
                        if (e instanceof CodeException) {
                            int errCode = ((CodeException) e).getErrCode();
                            if (errCode == 120405
                                    || errCode == 120204) {
                                onTaskStopped();
                                onTaskStopComplete();
                                return;
                            }
                        }
                        reportError(e);
                        scriptTips.setButtonEnable(true);
                        scriptTips.setButtonText(R.string.i_know_and_start_task);
	                    dismissLoadingDialog();
                        updateTaskStatus(3);
                    }

                    @Override
                    public void onComplete() {
                        if (scriptList != null && scriptList.getVisibility() == View.VISIBLE) {
                            cancelScriptListPolling();
                            scriptList.setVisibility(View.GONE);
                        }
                        if (scriptSheet != null && scriptSheet.getVisibility() == View.VISIBLE) {
                            scriptSheet.setVisibility(View.GONE);
                        }
                        if (scriptTips != null && scriptTips.getVisibility() == View.VISIBLE) {
                            scriptTips.setVisibility(View.GONE);
                        }
	                    dismissLoadingDialog();
                        EventBus.getDefault().post(new ActionEvent(2, 0));
                        updateTaskStatus(0);
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    public void handleRestartResp(TaskRestartResp resp) {
                        if (resp == null || !resp.isOk()) return;
                        if (resp.data != null && resp.data.task != null) {
                            task = resp.data.task;
                            Logger.info(TAG, "taskRestart update: " + task);
                        } else if (appScript != null) {
                            task.script_source = appScript.script_source;
                            task.outer_script_appid = appScript.outer_script_appid;
                        } else {
                            Logger.warn(TAG, "taskRestart update failed for script null.");
                        }
                        task.start();
                        updateMenuButtons();
                        ToastManager.showToast(R.string.task_started);
                    }
                });
    }

    private void loadScriptList(boolean loadMore) {
        Logger.info(TAG, "mTaskScriptId:" + scriptId);
        if (scriptId <= 0 || scriptOptions == null) {
            if (loadMore) {
	            showLoadingDialog(false);
            }
            addDisposable(ApiService.getLastScript(
                            task.game_id, task.app_id, task.channel_id, task.channel_name)
                    .subscribe(resp -> {
                        if (loadMore) {
	                        dismissLoadingDialog();
                        }
                        if (resp.data != null) {
                            scriptId = resp.data.script_id;
                            scriptOptions = resp.data.script_options;
                            scriptOptionApplied = false;
                        }
                    }, e -> {
                        e.printStackTrace();
                        if (loadMore) {
	                        dismissLoadingDialog();
                        }
                        reportError(e);
                    }));
        }
        if (scriptList.getVisibility() == View.VISIBLE) {
            startScriptListPolling();
        }
    }

    private void startScriptListPolling() {
        if (scriptListSubscription == null || scriptListSubscription.isDisposed()) {
            scriptListSubscription = Observable.interval(0L, 2L, TimeUnit.SECONDS)
                    .flatMap(tick -> ApiService.listScripts(
                                task.game_id, task.app_id, task.channel_id, task.channel_name))
                    .subscribe((io.reactivex.functions.Consumer<List>) list -> {
                                        scriptList.setData(list);
                                        scriptOptionApplied = false;
                                        scriptList.updateRefreshState(true);
                                    }, e -> {
                                        e.printStackTrace();
                                        reportError(e);
                                        scriptList.updateRefreshState(false);
                                    });
            addDisposable(scriptListSubscription);
        }
    }

    private synchronized void cancelScriptListPolling() {
        if (scriptListSubscription != null && !scriptListSubscription.isDisposed()) {
            scriptListSubscription.dispose();
            scriptListSubscription = null;
        }
    }

    private synchronized void startConnect() {
        Logger.info(TAG, "startConnect begin");
        if (!isEngineInitialized()) {
            Logger.error(TAG, "startConnect need initial first!!!");
            handler.removeMessages(MSG_START_CONNECT);
            handler.sendEmptyMessageDelayed(MSG_START_CONNECT, RETRY_DELAY_MS);
        } else {
            if (!playing.get()) {
                Logger.error(TAG, "startConnect need start play first!!!");
            } else if (isExitingOrDestroying()) {
                Logger.error(TAG, "startConnect skipped for exiting!!!");
            } else {
                if (isConnected() || isConnecting()) {
                    Logger.info(TAG, "startConnect skipped for already connected ...");
                } else {
                    updateConnectState(ConnectStates.STATE_CONNECTING);
                }

                if (remoteControl == null) {
                    Logger.error(TAG, "startConnect remote control null!!!");
                } else {
                    long sinceLast = 0;
                    long now = SystemClock.elapsedRealtime();
                    long preConnectTime = 0;
                    if (0 != lastConnectTime) {
                        sinceLast = now - lastConnectTime;
                        preConnectTime = CONNECT_INTERVAL_MS - sinceLast;
                    }
                    if (preConnectTime > 0) {
                        handler.removeMessages(MSG_START_CONNECT);
                        handler.sendEmptyMessageDelayed(MSG_START_CONNECT, preConnectTime);
                        Logger.info(TAG, "startConnect delayed: " + preConnectTime);
                    } else {
                        lastConnectTime = now;
                        remoteControl.resume();
                        Logger.info(TAG, "startConnect action! pre connect time cost: " + (sinceLast / 1000.0));
                    }
                    Logger.info(TAG, "startConnect end");
                }
            }
        }
    }

    private synchronized void stopConnect() {
        Logger.info(TAG, "stopConnect ...");
        if (!isEngineInitialized()) {
            Logger.error(TAG, "stopConnect need initial first!!!");
        } else {
            if (isDisconnected() || isDisconnecting()) {
                if (isExitingOrDestroying()) {
                    remoteControl.pause();
                    Logger.error(TAG, "stopConnect -> ensure stopping again.");
                } else {
                    Logger.info(TAG, "stopConnect skipped for already disconnected ...");
                }
            } else {
                updateConnectState(ConnectStates.STATE_DISCONNECTING);

                if (remoteControl == null) {
                    Logger.error(TAG, "stopConnect remote control null!!!");
                } else {
                    remoteControl.pause();
                    Logger.info(TAG, "stopConnect complete");
                }
            }
        }
    }

    private synchronized void updateConnectState(int toState) {
        if (connectState != toState) {
            String log = "updateConnectState: " + connectState + " -> " + toState;
            connectState = toState;
            Logger.info(TAG, log);
        }
    }

    private void delayFinish(long delayTime) {
        if (isFinishing()) {
            Logger.info(TAG, "delayFinish is skipped for finishing ...");
        } else if (isDestroyed()) {
            Logger.info(TAG, "delayFinish is skipped for already Destroyed ...");
        } else if (destroying) {
            Logger.info(TAG, "delayFinish is skipped for Destroying ...");
        } else {
            if (delayTime < 0) {
                finish();
                Logger.info(TAG, "delayFinish action done.");
            } else {
                handler.sendEmptyMessageDelayed(MSG_FINISH, delayTime);
            }
        }
    }

    private void closeAndExit() {
        Logger.info(TAG, "closeAndExit start");
        if (exiting) {
            Logger.warn(TAG, "closeAndExit skipped for already exiting ...");
            return;
        }
        exiting = true;
        lastConnectTime = SystemClock.elapsedRealtime();

        dismissLoadingDialog();
        showLoading(true, R.string.disconnecting);

        if (isDisconnecting()) {
            Logger.warn(TAG, "closeAndExit skipped for already disconnecting ...");
            return;
        }

        Logger.info(TAG, "closeAndExit -> stopConnect");
        stopConnect();

        Logger.warn(TAG, "closeAndExit stop connect done.");

        Observable<Boolean> observable = createCloseObservable(true);
        io.reactivex.Observer observer = new io.reactivex.Observer() {

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(d);
            }

            public void handleCloseResult(Boolean result) {
                Logger.info(TAG, "stop remote connect return " + result);
                result.booleanValue();
            }

            @Override
            public void onNext(Object t) {
                handleCloseResult((Boolean) t);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(TAG, "closeAndExit stop error!!", e);
                long delayTime = isDisconnected() ? -1L : RETRY_DELAY_MS;
                delayFinish(delayTime);
            }

            @Override
            public void onComplete() {
                if (isDisconnected()) {
                    delayFinish(-1);
                } else {
                    delayFinish(RETRY_DELAY_MS);
                    Logger.error(TAG, "closeAndExit delay finish for not disconnected!");
                }
            }
        };

        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @NonNull
    private Observable<Boolean> createCloseObservable(boolean release) {
        return new Observable<Boolean>() {
            @Override
            protected void subscribeActual(io.reactivex.Observer<? super Boolean> observer) {
                if (!release && exiting) {
                    Logger.warn(TAG, "getObservableStopPlaySync skipped for already exiting ...");
                    return;
                }
                try {
                    boolean result = stopPlay(release);
                    observer.onNext(result);
                    Logger.info(TAG, String.format("ObservableCloseSync%s complete %s.",
                            release ? " (release)" : "", result ? "OK" : "Failed"));
                } catch (Exception e) {
                    Logger.error(TAG, "close connect error", e);
                }
                observer.onComplete();
            }
        };
    }

    @Override
    public void onStarted(int error) {
        Logger.info(TAG, "onStartCompleted: " + error);
        int delay = 0;
        if (isExitingOrDestroying()) {
            Logger.info(TAG, "onStartCompleted is skipped for exiting ...");
        } else {
            if (!isEngineInitialized()) {
                delay = RETRY_DELAY_MS;
                Logger.info(TAG, "onStartCompleted is waiting for initial to start connect...");
            } else {
                delay = 10;
                Logger.info(TAG, "onStartCompleted -> start connect ...");
                handler.removeMessages(MSG_START_CONNECT);
            }
            handler.sendEmptyMessageDelayed(MSG_START_CONNECT, delay);
        }
    }

    @Override
    public void onStopped(int error) {
        Logger.info(TAG, "onStopCompleted: " + error);
    }

    @Override
    public void onError(int error) {
        Logger.error(TAG, "onCodecError: " + error);
        handler.removeMessages(MSG_CODEC_ERROR);
        handler.sendEmptyMessage(MSG_CODEC_ERROR);
    }

    public float calcPointerOffset(int origin, int size) {
        if (origin == 0) {
            return 0;
        }
        return (float) (origin - size) / 2;
    }

    public boolean isStatusBarEnabled() {
        return false;
    }

    private interface ConnectStates {
        int STATE_DISCONNECTED = 1;
        int STATE_CONNECTING = 2;
        int STATE_DISCONNECTING = 3;
        int STATE_CONNECTED = 4;
        int STATE_READY = 5;
    }

    private static class ActivityHandler extends Handler {

        private WeakReference<RemoteCanvasRtcActivity> activityRef;

        private ActivityHandler(RemoteCanvasRtcActivity act) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(act);
            Logger.info(TAG, "Handler ready. activity: " + act);
        }

        @Override
        public void handleMessage(Message msg) {
            RemoteCanvasRtcActivity act = activityRef.get();
            if (act == null) {
                Logger.error(TAG, "Handler skipped for destroyed. msg: " + msg);
            } else if (act.destroying && (msg.what != MSG_DISCONNECTED && msg.what != MSG_CONNECT_ERROR
                    && msg.what != MSG_CLOSE_AND_EXIT && msg.what != MSG_FORCE_STOP)) {
                Logger.error(TAG, "Handler skipped for destroying. act: " + act + ", msg: " + msg);
            } else {
                switch (msg.what) {
                    case MSG_HIDE_MENU:
                        act.showMenu(false);
                        break;
                    case MSG_START_CONNECT:
                        act.startConnect();
                        break;
                    case MSG_STOP_CONNECT:
                        act.stopConnect();
                        break;
                    case MSG_CONNECTED:
                        act.onConnected();
                        break;
                    case MSG_SHOW_READY:
                        act.onShowReady();
                        break;
                    case MSG_DISCONNECTED:
                        act.onDisconnected();
                        break;
                    case MSG_CONNECT_ERROR:
                        act.onConnectError();
                        break;
                    case MSG_CODEC_ERROR:
                        act.onCodecErrorHandle();
                        break;
                    case MSG_CLOSE_AND_EXIT:
                        act.closeAndExit();
                        removeMessages(MSG_CLOSE_AND_EXIT);
                        break;
                    case MSG_TOAST_RES:
                        if (msg.arg1 > 0) {
                            ToastManager.showToast(msg.arg1, Toast.LENGTH_LONG);
                        } else {
                            Logger.error(TAG, "toast failed resource id invalid! " + msg.arg1);
                        }
                        break;
                    case MSG_FINISH:
                        if (!act.destroying) {
                            act.finish();
                        }
                        Logger.error(TAG, "Handler do finish activity: " + act);
                        break;
                    case MSG_PAUSE_CHECK:
                        if (!act.activityVisible) {
                            act.stopPlaySync(false);
                            removeMessages(MSG_STOP_PLAY);
                        } else {
                            Logger.error(TAG, "Handler onPause skipped for activity show.");
                        }
                        break;
                    case MSG_RESUME:
                        if (act.isConnected()) {
                            Logger.error(TAG, "Handler onResume skipped for connected.");
                        } else {
                            act.startPlaySync();
                            removeMessages(MSG_START_PLAY);
                        }
                        break;
                    case MSG_START_PLAY:
                        act.startPlaySync();
                        removeMessages(MSG_START_PLAY);
                        break;
                    case MSG_STOP_PLAY:
                        act.stopPlaySync(false);
                        removeMessages(MSG_STOP_PLAY);
                        break;
                    case MSG_UPDATE_RESOLUTION:
                        act.updateResolution();
                        removeMessages(MSG_UPDATE_RESOLUTION);
                        break;
                    case MSG_SEND_CONFIG:
                        removeMessages(MSG_SEND_CONFIG);
                        act.sendLocalConfig();
                        break;
                    case MSG_PERMISSION_RESULT:
                        if (msg.arg1 == 0) {
                            act.onPermissionDenied();
                        } else {
                            act.onPermissionGranted();
                        }
                        break;
                    case MSG_FORCE_STOP:
                        Logger.error(TAG, "Handler force stop -> stopEngine");
                        act.stopEngineForce(true);
                        removeCallbacksAndMessages(null);
                        Logger.error(TAG, "Handler force stop and clean done!!!");
                        break;
                    default:
                        Logger.error(TAG, "Handler can't handle msg: " + msg);
                        break;
                }
            }
        }
    }
}
