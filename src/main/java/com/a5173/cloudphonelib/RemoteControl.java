/*
 * Connects the app to a remote phone server through a native library, turns the native library's
 * callbacks into messages on three background handler threads, and forwards video and audio data,
 * connection states and commands to a PlayControl and a RemoteCallback. A caller calls connect or
 * initialize first, which allocates the direct buffers, creates the handlers and starts the native
 * connection; startPlay, stopPlay and release then drive the native play and connection state.
 * Native code writes frames into the direct buffers and reports only their lengths through the
 * static on* methods, and the handlers copy the bytes into reusable arrays before feeding them on.
 * The initialized flag is shared by the public methods and every handler, and it decides whether
 * incoming messages are handled or only answered with onIdle.
 */
package com.a5173.cloudphonelib;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import app.logging.LogLevel;
import app.logging.Logger;
import app.logging.LoggerManager;

import com.a5173.cloudphonelib.bean.AppAction;
import com.a5173.cloudphonelib.bean.AppInfo;
import com.a5173.cloudphonelib.bean.CmdType;
import com.a5173.cloudphonelib.bean.NotifyMsg;
import com.a5173.cloudphonelib.bean.PhoneInfo;
import com.a5173.cloudphonelib.callback.RemoteCallback;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 实现云手机连接，播放控制日志等功能；
 *
 */
public class RemoteControl {
    private static final String TAG = "RemoteControl";

    /**
     * Process-wide singleton; it keeps the application context from whichever context reached
     * getInstance first.
     */
    private static RemoteControl instance = null;
    private Context context = null;
    private boolean initialized = false;
    private boolean connected = false;

    /**
     * Direct buffers are handed to startConn so native code can fill them; their contents are read
     * back by copyBuffer using only the length reported in a callback.
     */
    private ByteBuffer msgBuffer = null;
    private ByteBuffer videoDirectBuffer = null;
    private ByteBuffer audioDirectBuffer = null;
    /**
     * Sized to VIDEO_BUFFER_SIZE, the same as videoDirectBuffer's capacity, so any length that
     * copyBuffer accepts fits.
     */
    private byte[] videoBuffer;     //use for avoiding to new at runtime
    private byte[] audioBuffer;

    private String serverHost = null;
    /**
     * Host and ports of the last successful startConn; remoteConn compares against them to choose
     * keep-alive instead of a fresh connect, and release clears them.
     */
    private int[] lastPorts = null;
    private PlayControl playController = null;
    private PhoneInfo phoneInfo = null;
    private AppInfo appInfo = null;
    private RemoteCallback callback = null;

    private LoggerManager logger;

    /**
     * Values of Message.what on the video handler; MSG_FIRST_FRAME and MSG_VIDEO_RESOLUTION_FAILED
     * are posted to the main handler instead.
     */
    private static final int MSG_VIDEO_DATA = 1;
    private static final int MSG_VIDEO_RESOLUTION = 2;
    private static final int MSG_CMD_APP_EVENT = 3;
    private static final int MSG_FIRST_FRAME = 4;
    private static final int MSG_VIDEO_RESOLUTION_FAILED = 5;

    /**
     * Subtypes carried in arg1 of main-handler messages whose what is MSG_CONN_STATE, and switched
     * on in dispatchMessage.
     */
    private static final int MSG_CMD_APP = 3;
    private static final int MSG_CMD_NOTIFY = 4;

    private static final int MSG_CONN_STATE = 1;
    private static final int MSG_MAIN_RECV = 2;

    private static final int SEND_TIMEOUT_MS = 10;

    private static final int ACTION_ON_CONNECT = 1;
    private static final int ACTION_ON_DISCONNECT = 2;
    public static final String SERVER_HOST = "media-server.example";

    /**
     * Equal to MSG_VIDEO_DATA (both 1), which is why the video and audio handlers accept the
     * frames posted under this name.
     */
    private static final int MSG_VIDEO_FRAME = 1;
    private static HandlerThread videoThread;  //for video data
    private static HandlerThread audioThread;  //for audio data
    private static HandlerThread mainThread; //for connect message
    private static Handler videoHandler;
    private static Handler audioHandler;
    private static Handler mainHandler;

    public static final int STREAM_COUNT = 4;
    public static final int DEFAULT_PORT_BASE = 12000;
    /**
     * Static array filled with DEFAULT_PORT_BASE + index by connect; remoteConn keeps a reference
     * to it as lastPorts.
     */
    private static final int[] defaultPorts = new int[STREAM_COUNT];

    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_ERROR = 4;

    public static final int VIDEO_BUFFER_SIZE = 8 * 1024 * 1024;
    public static final int AUDIO_BUFFER_SIZE = 2 * 1024 * 1024;
    public static final int MSG_BUFFER_SIZE = 512;
    public static final int MODE_LIVE = 1;
    public static final int MODE_PLAYBACK = 2;
    public static final boolean ENABLE_VIDEO = true;
    public static final boolean ENABLE_AUDIO = false;
    public static final String LOG_MEDIA_DIR = "log_media";
    static {
        // Loads the native library before any native method in this class can be called.
        System.loadLibrary("remote-lib");
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold an
     * Activity.
     */
    private RemoteControl(Context context) {
        this.context = context.getApplicationContext();
        logger = new LoggerManager(this.context, LogLevel.DEBUG, LOG_MEDIA_DIR, true);
    }

    /**
     * Checks once without a lock and again inside the lock, so only the first caller creates the
     * instance; the context passed on later calls is ignored.
     */
    public static RemoteControl getInstance(Context base) {
        if (instance == null) {
            synchronized (RemoteControl.class) {
                if (instance == null) {
                    instance = new RemoteControl(base);
                }
            }
        }
        return instance;
    }


    /**
     * call from JNI.
     */
    public static void onResolutionChanged(int width, int height){
        Logger.error(TAG, "onResolutionChanged callback " + width +", " + height);
        // Resolution events go to the video thread, so they are handled in order with the frames
        // already queued there.
        if (null != videoHandler) {
            // arg1 carries the width and arg2 the height. The video handler acts only
            // when both are positive.
            videoHandler.sendMessageDelayed(videoHandler.obtainMessage(MSG_VIDEO_RESOLUTION, width, height, null), 0);
        }
    }

    /**
     * call from JNI.
     */
    public static void onConnState(int code) {
        Logger.error(TAG, "onConnState callback got " + code);
        if (null != mainHandler) {
            // Every main-handler message posted from JNI uses MSG_CONN_STATE as what and puts its
            // subtype in arg1; here arg2 is the state code that handleStateCode maps, and the
            // delay is SEND_TIMEOUT_MS.
            mainHandler.sendMessageDelayed(mainHandler.obtainMessage(MSG_CONN_STATE, MSG_CONN_STATE, code), SEND_TIMEOUT_MS);
        }
    }

    /**
     * call from JNI.
     */
    public static void onMainRecv(int len) {
        Logger.error(TAG, "onMainRecv callback got " + len);
        if (null != mainHandler) {
            // A receive on the main channel is routed by dispatchMessage to onIdle(MODE_LIVE); the
            // length in arg2 is not read.
            mainHandler.sendMessageDelayed(mainHandler.obtainMessage(MSG_CONN_STATE, MSG_MAIN_RECV, len, null), SEND_TIMEOUT_MS);
        }
    }

    /**
     * call from JNI.
     */
    public static void onCmdApp(int action, int cmd, int code) {
        Logger.error(TAG, "onCmdApp callback got " + action + ", " + cmd + ", " + code);
        if (null != mainHandler) {
            // The action, command and code are wrapped in an AppAction and passed unchanged to the
            // callback as the payload of CmdType.APP.
            mainHandler.sendMessageDelayed(mainHandler.obtainMessage(MSG_CONN_STATE, MSG_CMD_APP, 0,
                    new AppAction(action, cmd, code)), SEND_TIMEOUT_MS);
        }
    }

    /**
     * call from JNI.
     */
    public static void onCmdNotify(int notifyType, String json) {
        Logger.error(TAG, "onCmdNotify callback got "  + notifyType + ", " + json);
        if (null != mainHandler) {
            // A new String copy of the JSON is placed in the NotifyMsg, which is then delivered as
            // the payload of CmdType.NOTIFY.
            mainHandler.sendMessageDelayed(mainHandler.obtainMessage(MSG_CONN_STATE, MSG_CMD_NOTIFY, 0,
                    new NotifyMsg(notifyType, new String(json))), SEND_TIMEOUT_MS);
        }
    }

    /**
     * call from JNI.
     */
    public static void onVideoRecv(int dataLen) {
        if (null != videoHandler) {
            // Only the frame length crosses threads; the bytes stay in videoDirectBuffer until the
            // video handler copies them.
            videoHandler.sendMessageDelayed(videoHandler.obtainMessage(MSG_VIDEO_FRAME, dataLen, 0, null), SEND_TIMEOUT_MS);
        }
    }

    /**
     * call from JNI.
     */
    public static void onAudioRecv(int dataLen) {
        Logger.error(TAG, "onAudioRecv callback got " + dataLen);
        if (null != audioHandler) {
            // Posted to the audio handler, which copies from audioDirectBuffer when the length is
            // positive.
            audioHandler.sendMessageDelayed(audioHandler.obtainMessage(MSG_VIDEO_FRAME, dataLen, 0, null), SEND_TIMEOUT_MS);
        }
    }

    /**
     * copy buffer from direct buffer to byte array.
     */
    private static int copyBuffer(ByteBuffer srcDirectBuffer, byte[] dstBuffer, int dataLen) {
        // Returns -1 without copying when the reported length exceeds the direct buffer, for
        // example a length of 8 MiB + 1 against VIDEO_BUFFER_SIZE.
        if (dataLen > srcDirectBuffer.capacity()) {
            return -1;
        }
        // Relative get reads from the current position; the rewind afterwards resets it to 0, so
        // the next frame is read from the start of the buffer again.
        srcDirectBuffer.get(dstBuffer, 0, dataLen);
        srcDirectBuffer.rewind();
        return dataLen;
    }

    /**
     * Also pushes the callback into the play controller when one exists; before initialize the
     * controller is null and only the field is set.
     */
    public synchronized void setCallback(RemoteCallback callback) {
        this.callback = callback;
        if (playController != null) {
            playController.setCallback(callback);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * call to check if in playing state or not.
     *
     * @return true if in playing else false
     */
    public synchronized boolean isStreaming() {
        // False before initialize, because the controller is only obtained there.
        return playController != null && playController.isStarted();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setPaused(boolean paused) {
        if(playController != null) {
            // The paused flag is passed to setLiveStream as it is, and isRecording reads back the
            // same controller flag.
            playController.setLiveStream(paused);
        }
    }

    public boolean isRecording() {
        return playController != null && playController.isLiveStream();
    }

    /**
     *
     * @param context
     * @param filePath can be an absolute path("/mnt/sdcard/usercache/<package>/video.mp4"),
     *                 also can be relative path("./usercache/<package>/video.mp4"),
     *                 also can be partial path("../usercache/<package>/video.mp4").
     */
    public void setLocalVideoFilePath(Context context, final String filePath) {
        Logger.info(TAG, "setLocalVideoFilePath: " + filePath);
        if(null == context) {
            Logger.error(TAG, "setLocalVideoFilePath context null.");
            return;
        }
        if(TextUtils.isEmpty(filePath)) {
            return;
        }

        // Absolute paths are used unchanged; relative ones are resolved against external storage
        // as traced below.
        String fullFilePath = filePath;
        if(!filePath.startsWith("/")) {
            String fileRoot = "/sdcard";
            if(filePath.startsWith("./")) {
                //"./usercache/<package>/video.mp4"
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    fileRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // String.replace substitutes every "./", not only the leading one; for example
                    // "./usercache/a/video.mp4" becomes "<external root>/usercache/a/video.mp4".
                    // If storage is not mounted, the path stays relative.
                    fullFilePath = filePath.replace("./", fileRoot + "/");    //like: "/sdcard/usercache/<package>/video.mp4"
                } else {
                    Logger.error(TAG, "external storage is not writable");
                }
            } else { //like: "../usercache/<package>/video.mp4"
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    // Other relative paths are rooted in the app's external files dir plus
                    // LOG_MEDIA_DIR, or in "/sdcard" when storage is not mounted.
                    File appDir = context.getExternalFilesDir(null);
                    appDir = new File(appDir, LOG_MEDIA_DIR);
                    fileRoot = appDir.getAbsolutePath();//like: /storage/emulated/0/Android/data/<package>/files/log_media
                } else {
                    Logger.error(TAG, "external storage is not writable");
                }
                if(filePath.startsWith("../")) {
                    String pkgName = context.getPackageName();
                    if(!TextUtils.isEmpty(pkgName)) {
                        //use the helper app's package in place of our own
                        pkgName = "com.minovo.helper";
                        // Every occurrence of this app's package name in the path is replaced by
                        // the package set on the line above, before the root is prefixed.
                        fullFilePath = filePath.replace(context.getPackageName(), pkgName);
                    }
                }
                // For example, "../usercache/<own package>/video.mp4" becomes
                // "<root>/../usercache/<replacement package>/video.mp4".
                fullFilePath = fileRoot + "/" + fullFilePath;
            }
        }
        Logger.warn(TAG, "setLocalVideoFilePath: " + fullFilePath);
        // The resolved path is dropped when initialize has not yet created the controller.
        if(playController != null) {
            playController.setVideoFilePath(fullFilePath);
        }
    }

    /**
     * connect to the server on the default ports.
     *
     * @param serverHost server host to connect to
     * @param callback
     * @return true if set ok else false
     */
    @SuppressWarnings("UnusedReturnValue")
    public synchronized boolean connect(final String serverHost, RemoteCallback callback, PhoneInfo phoneInfo, AppInfo appInfo) {
        // Fills the shared ports array with 12000, 12001, 12002 and 12003 for the four streams
        // before taking the normal initialize path.
        for (int i = 0; i < STREAM_COUNT; i++) {
            defaultPorts[i] = DEFAULT_PORT_BASE + i;
        }
        //for starting connection
        return initialize(serverHost, defaultPorts, callback, phoneInfo, appInfo);
    }

    /**
     * initial the media remoteConnection, make sure call it first before other operation
     *
     * @param callback callback for connection events
     * @return true if set ok else false
     */
    @SuppressWarnings("UnusedReturnValue")
    public synchronized boolean initialize(String serverHost, int[] ports, RemoteCallback callback, PhoneInfo phoneInfo, AppInfo appInfo) {
        Logger.debug(TAG, "initialing ...");
        Logger.info(TAG, "initial: " + serverHost + ", " + Arrays.toString(ports) + ", " + phoneInfo + ", " + appInfo);
        // On a second call only the callback is replaced; the buffers, handlers and stored phone
        // and app info from the first call are kept, and remoteConn then either keeps the
        // connection alive or reconnects.
        if (initialized) {
            Logger.warn(TAG, "initial already ok.");
            setCallback(callback);
            return remoteConn(serverHost, ports, phoneInfo, appInfo) == 0;
        }

        //reuse buffer of video
        videoBuffer = new byte[VIDEO_BUFFER_SIZE];
        // The audio array is allocated here, while audioDirectBuffer is only passed to startConn
        // in the state this code leaves it in.
        audioBuffer = new byte[AUDIO_BUFFER_SIZE];

        // The controller must exist before setCallback, so that the callback reaches it as well.
        playController = PlayControl.getInstance();
        setCallback(callback);

        //msgBuffer for text exchange
        try {
            msgBuffer = ByteBuffer.allocateDirect(MSG_BUFFER_SIZE);
            videoDirectBuffer = ByteBuffer.allocateDirect(VIDEO_BUFFER_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Allocation failures are only logged; initialization goes on and initialized is still set
        // to true.
        if (null == msgBuffer) {
            Logger.error(TAG, "initial failed for creating buffer failed");
        }
        if (null == videoDirectBuffer) {
            Logger.error(TAG, "initial failed for creating buffer failed");
        }
        // The handler threads must exist before remoteConn starts the native side, because the
        // native callbacks post to them.
        createHandlers();

        this.phoneInfo = phoneInfo;
        this.appInfo = appInfo;
        // Set before remoteConn, which refuses to run while the flag is false.
        initialized = true;
        Logger.info(TAG, "initial done!");
        return remoteConn(serverHost, ports, phoneInfo, appInfo) == 0;
    }

    /**
     * call jni to start connecting to the server.
     *
     * @param serverHost connect site
     * @param ports using to connect site
     * @return 0 if ok, otherwise initial should be called again
     */
    @SuppressWarnings("UnusedReturnValue")
    public int remoteConn(String serverHost, int[] ports, PhoneInfo phoneInfo, AppInfo appInfo) {
        int ret = 0;
        // Returns -1 on any null argument and again if initialize has not run; initialize turns
        // this into false.
        if (null == serverHost || null == ports || null == phoneInfo || null == appInfo) {
            Logger.error(TAG, "remoteConn: params invalid. no nullable!");
            return -1;
        }
        if (!initialized) {
            Logger.error(TAG, "remoteConn: must initial first.");
            return -1;
        }
        // A reconnect to the same host with the same port list, compared element by element, only
        // calls keepAliveConn and skips startConn.
        if (TextUtils.equals(this.serverHost, serverHost) && null != lastPorts && lastPorts.length == ports.length) {
            boolean samePorts = true;
            for (int i = 0; i < lastPorts.length; i++) {
                if (ports[i] != lastPorts[i]) {
                    samePorts = false;
                    break;
                }
            }
            if (samePorts) {
                Logger.info(TAG, "remoteConn: connection already started.");
                ret = keepAliveConn();
                Logger.info(TAG, "keepAliveConn result :" + ret);
                return ret;
            }
        }
        // The host and ports are recorded only when startConn returns 0, so a failed attempt is
        // retried in full on the next call.
        ret = startConn(serverHost, ports, msgBuffer, videoDirectBuffer, audioDirectBuffer, phoneInfo, appInfo);
        if (ret == 0) {
            this.serverHost = serverHost;
            this.lastPorts = ports;
        }

        Logger.info(TAG, "remoteConn result :" + ret);
        return ret;
    }

    /**
     * Starts three new looper threads and binds one handler to each; they are stored in static
     * fields, so the static JNI callbacks can reach them.
     */
    private void createHandlers() {
        mainThread = new HandlerThread("RemoteControl-HandlerThreadMain");
        videoThread = new HandlerThread("RemoteControl-HandlerThreadVideo");
        audioThread = new HandlerThread("RemoteControl-HandlerThreadAudio");
        mainThread.start();
        videoThread.start();
        audioThread.start();
        mainHandler = new Handler(mainThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // When not initialized, only messages whose arg1 is 1 pass, the value of both
                // STATE_CONNECTING and MSG_CONN_STATE, so connection-state codes still arrive;
                // main-receive messages are answered with onIdle(MODE_LIVE), and everything else,
                // including first-frame notices whose arg1 is 0, is dropped.
                if (!initialized && msg.arg1 != STATE_CONNECTING) {
                    Logger.error(TAG, "mHandlerMain - not initial, dump msg " + msg.arg1);
                    if (MSG_MAIN_RECV == msg.arg1) {
                        onIdle(MODE_LIVE);
                    }
                    return;
                }
                // MSG_VIDEO_RESOLUTION_FAILED carries MSG_VIDEO_RESOLUTION in arg1, and that value
                // is passed to notifyError as the error code.
                switch (msg.what) {
                    case MSG_FIRST_FRAME:
                        if(playController != null) {
                            playController.notifyDataReady();
                            Logger.error(TAG, "get first frame");
                        }
                        break;
                    case MSG_CONN_STATE:
                        RemoteControl.this.dispatchMessage(msg.arg1, msg.arg2, msg.obj);
                        break;
                    case MSG_VIDEO_RESOLUTION_FAILED:
                        if (playController != null) {
                            playController.notifyError(msg.arg1, msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Handles frames and resolution changes in arrival order on the video thread.
        videoHandler = new Handler(videoThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!initialized) {
                    onIdle(MODE_PLAYBACK);
                    return;
                }
                switch (msg.what) {
                    case MSG_VIDEO_DATA:
                        int dataLen = msg.arg1;
                        // A length that copyBuffer rejects still reaches feedVideoData, because
                        // copyBuffer's result is not checked here.
                        if (playController != null && dataLen > 0) {
                            copyBuffer(videoDirectBuffer, videoBuffer, dataLen);
                            playController.feedVideoData(videoBuffer, dataLen);

                            // The input-paused flag acts as a first-frame latch: the first frame
                            // sets it and posts MSG_FIRST_FRAME, and later frames post nothing
                            // until the flag is cleared in the controller.
                            if(!playController.isInputPaused()) {
                                playController.setInputPaused(true);
                                mainHandler.obtainMessage(MSG_FIRST_FRAME).sendToTarget();
                            }
                        }
                        // onIdle(MODE_PLAYBACK) is called after every data message, whether or not
                        // a frame was fed.
                        onIdle(MODE_PLAYBACK);
                        break;
                    case MSG_VIDEO_RESOLUTION:
                        // Zero or negative sizes are ignored, for example a callback with 0 x 720.
                        if(msg.arg1>0 && msg.arg2>0) {
                            Logger.error(TAG, "VIDEO_RESOLUTION " + msg.arg1 + ", " + msg.arg2);
                            if(playController != null) {
                                // A false result from the controller is reported to the main
                                // thread, where notifyError is called.
                                if(!playController.onVideoResolutionChanged(msg.arg1, msg.arg2)) {
                                    mainHandler.obtainMessage(MSG_VIDEO_RESOLUTION_FAILED, MSG_VIDEO_RESOLUTION, 0, null).sendToTarget();
                                    Logger.error(TAG, "onVideoResolutionChanged failed!!!");
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Same flow as video, but without a first-frame latch, and it answers with onIdle(3), the
        // sum MODE_PLAYBACK + MODE_LIVE.
        audioHandler = new Handler(audioThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!initialized) {
                    onIdle(MODE_PLAYBACK + MODE_LIVE);
                    return;
                }
                int dataLen = msg.arg1;
                switch (msg.what) {
                    case MSG_VIDEO_DATA:
                        if (dataLen > 0 && playController != null) {
                            copyBuffer(audioDirectBuffer, audioBuffer, dataLen);
                            playController.feedAudioData(audioBuffer, dataLen);
                        }
                        onIdle(MODE_PLAYBACK + MODE_LIVE);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Maps a native state code to at most one onMsg and at most one onState call; both start from
     * STATE_ERROR with state code 1 and type 3, and the cases override them.
     */
    private void handleStateCode(int code) {
        int msgType = STATE_ERROR;
        int stateCode = 1;
        int stateType = 3;

        // codes 1..4 are reported as messages, 5..8 and 9..12 as states of type 2 and 3
        switch (code) {
            case 1:
                msgType = STATE_CONNECTING;
                stateCode = 0;
                stateType = 0;
                break;
            case 2:
                connected = true;
                msgType = STATE_CONNECTED;
                stateCode = 0;
                stateType = 0;
                break;
            case 3:
                connected = false;
                msgType = STATE_PLAYING;
                stateCode = 0;
                stateType = 0;
                break;
            case 4:
                stateCode = 0;
                stateType = 0;
                break;
            case 5:
                msgType = STATE_IDLE;
                stateType = 2;
                break;
            case 6:
                msgType = STATE_IDLE;
                stateCode = 2;
                stateType = 2;
                break;
            case 7:
                msgType = STATE_IDLE;
                stateCode = 3;
                stateType = 2;
                break;
            case 8:
                msgType = STATE_IDLE;
                stateCode = 4;
                stateType = 2;
                break;
            case 9:
                msgType = STATE_IDLE;
                break;
            case 10:
                msgType = STATE_IDLE;
                stateCode = 2;
                break;
            case 11:
                msgType = STATE_IDLE;
                stateCode = 3;
                break;
            case 12:
                msgType = STATE_IDLE;
                stateCode = 4;
                break;
            default:
                msgType = STATE_IDLE;
                stateCode = 0;
                stateType = 0;
                break;
        }
        // For example, code 2 sets connected and sends onMsg(STATE_CONNECTED); code 4 keeps
        // STATE_ERROR and sends onMsg(STATE_ERROR); codes 5 to 12 send no message.
        if (STATE_IDLE != msgType) {
            if (callback != null) {
                callback.onMsg(msgType, 0, null);
            }
        }
        // For example, code 6 gives onState(2, 2) and code 9 gives onState(1, 3); codes 1 to 4 and
        // any unknown code make no state call.
        if (0 != stateType) {
            if (callback != null) {
                callback.onState(stateCode, stateType, null);
            }
        }
    }

    /**
     * Receives arg1 as code and arg2 as cmd from a main-handler message; for command subtypes the
     * payload is the AppAction or NotifyMsg built in the JNI callback.
     */
    private void dispatchMessage(int code, int cmd, Object payload) {
        switch (code) {
            case MSG_CONN_STATE:
                handleStateCode(cmd);
                break;
            case MSG_MAIN_RECV:
                onIdle(MODE_LIVE);
                break;
            case MSG_CMD_APP:
                if (callback != null) {
                    callback.onCmd(CmdType.APP, 0, payload);
                }
                break;
            case MSG_CMD_NOTIFY:
                if (callback != null) {
                    callback.onCmd(CmdType.NOTIFY, 0, payload);
                }
                break;
            default:
                break;
        }
    }

    /**
     * stop the connection.
     *
     * @return true if closed ok else false
     */
    @SuppressWarnings("UnusedReturnValue")
    public synchronized boolean release() {
        Logger.debug(TAG, "releasing ...");
        // Playback is stopped before the flag check, but stopPlay itself returns early when not
        // initialized.
        stopPlay();

        // A second release, or one before initialize, returns true without touching native code.
        if (!initialized) {
            Logger.warn(TAG, "not need to release.");
            return true;
        }

        int ret = stopConn();
        if (ret != 0) {
            Logger.error(TAG, "stopConn failed with" + ret);
        }

        // Clearing these makes the next remoteConn run a full startConn instead of keep-alive;
        // clearing initialized makes the handlers only answer with onIdle.
        serverHost = null;
        lastPorts = null;
        initialized = false;
        Logger.info(TAG, "release result :" + ret);
        return ret == 0;
    }

    /**
     * start playing video and audio.
     *
     * @param context Activity Context
     * @param videoPlayLayout view which displaying video
     * @param mediaMode playing mode
     * @return true if started ok else false
     */
    public synchronized boolean startPlay(Context context, SurfaceView videoPlayLayout, final int mediaMode,
                                          int videoWidth, int videoHeight) {

        Logger.info(TAG, "startPlay begin ...");

        if (!initialized) {
            Logger.error(TAG, "need to initial first.");
            return false;
        }

        // Calls from the UI thread are refused with false, as the log line states that the start
        // would block.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            Logger.error(TAG, "can't be called by main thread for blocked!!!");
            return false;
        }
        if (!playController.start(context, videoPlayLayout, mediaMode, videoWidth, videoHeight)) {
            Logger.warn(TAG, "play control start error.");
            return false;
        }

        // The native play connection gets the size the controller settled on, which may differ
        // from videoWidth and videoHeight.
        return startPlayConn(playController.getVideoWidth(), playController.getVideoHeight()) == 0;
    }

    /**
     * stop playing video and audio.
     */
    public synchronized boolean stopPlay() {
        Logger.info(TAG, "stopPlay begin ...");
        if (!initialized) {
            Logger.warn(TAG, "not need to stopPlay.");
            return true;
        }
        // The native play connection is stopped first; the controller is stopped only when that
        // returns 0, and any failure gives false.
        int ret = stopPlayConn();
        if (ret == 0) {
            if (playController.stop()) {
                Logger.info(TAG, "stopPlay ok.");
                return true;
            } else {
                Logger.error(TAG, "play control stop failed!!!");
            }
        } else {
            Logger.error(TAG, "play connection stop failed, err: " + ret);
        }
        return false;
    }

    @Deprecated
    public synchronized boolean onSurfaceCreated(Context context, SurfaceView videoPlayLayout, final int mediaMode, int videoWidth, int videoHeight) {

        Logger.info(TAG, "onSurfaceCreated ...");
        if (!initialized) {
            Logger.error(TAG, "onSurfaceCreated need to initial first.");
            return false;
        }

        // Starts only the controller's video play; unlike startPlay, it has no UI-thread check and
        // no startPlayConn call.
        if (playController.startVideoPlay(context, videoPlayLayout, mediaMode, videoWidth, videoHeight)) {
            return true;
        }
        Logger.warn(TAG, "startVideoPlay start failed.");
        return false;
    }

    /**
     * stop the video.
     */
    public synchronized boolean onSurfaceDestroyed() {
        Logger.info(TAG, "onSurfaceDestroyed ...");
        if (!initialized) {
            Logger.error(TAG, "onSurfaceDestroyed need to initial first.");
            return false;
        }

        // Stops only the controller's video play and leaves the native connection open.
        if (playController.stopVideoPlay()) {
            Logger.info(TAG, "onSurfaceDestroyed ok.");
            return true;
        }
        Logger.error(TAG, "onSurfaceDestroyed failed!!!");
        return false;
    }


// #######################input operation


    public boolean sendTouchEvent(MotionEvent event) {
        // Input helpers return false until initialize has created the controller; otherwise they
        // return the controller's result.
        if (null == playController) {
            return false;
        }
        return playController.dispatchTouchEvent(event);
    }

    /**
     * send input key value to server, you can specify any key value to send.
     *
     * @param keyCode   key code
     * @param event event data of key
     * @return false if not ready, else the result of the play control
     */

    public boolean sendKeyLongPress(int keyCode, KeyEvent event) {
        if (null == playController) {
            return false;
        }
        return playController.dispatchKeyLongPress(keyCode, event);
    }

    public boolean sendKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (null == playController) {
            return false;
        }
        return playController.dispatchKeyMultiple(keyCode, repeatCount, event);
    }

    public boolean sendKeyUp(int keyCode, KeyEvent event) {
        if (null == playController) {
            return false;
        }
        return playController.dispatchKeyUp(keyCode, event);
    }

    public boolean sendKeyDown(int keyCode, KeyEvent event) {
        if (null == playController) {
            return false;
        }
        return playController.dispatchKeyDown(keyCode, event);
    }

    /**
     * set the receive timeout of the native connection.
     *
     * @param netTimeout
     */
    public boolean applyRecvTimeout(int netTimeout) {
        // True only when the native call returns 0.
        return setRecvTimeout(netTimeout) == 0;
    }

// #######################log operation
    private String createStorageDir(Context context, String dirName) {
        // Returns the absolute path of the named folder under the app's external files dir,
        // creating it when needed, or null when storage is not mounted or mkdirs fails.
        String dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File appDir = context.getExternalFilesDir(null);
            appDir = new File(appDir, dirName);
            // An existing folder is accepted without calling mkdirs.
            if (!appDir.exists() && !appDir.mkdirs()) {
                Logger.error(TAG, "appDir not created " + appDir.getAbsolutePath());
                dir = null;
            } else {
                Logger.info(TAG, "log dir created " + appDir.getAbsolutePath());
                dir = appDir.getAbsolutePath();
            }
        } else {
            Logger.error(TAG, "initStorageFolder external storage is not writable");
            dir = null;
        }
        return dir;
    }

    /**
     * Both log modes write into the same LOG_MEDIA_DIR folder; each returns false if the folder
     * cannot be made or the native start returns non-zero.
     */
    public boolean enableLog(Context context) {
        String dir = createStorageDir(context, LOG_MEDIA_DIR);
        if (null == dir) {
            Logger.error(TAG, "init log failed.");
            return false;
        }
        Logger.info(TAG, "startJniLog " + dir);
        return startLog(dir) == 0;
    }

    public boolean disableLog() {
        return stopLog() == 0;
    }

    /**
     * Same folder and failure rules as enableLog, but it starts the native media log.
     */
    public boolean enableLogMedia(Context context) {
        String dir = createStorageDir(context, LOG_MEDIA_DIR);
        if (null == dir) {
            Logger.error(TAG, "init log failed.");
            return false;
        }
        Logger.info(TAG, "startJniLogMedia " + dir);
        return startLogMedia(dir) == 0;
    }

    public boolean disableLogMedia() {
        return stopLogMedia() == 0;
    }



    /**
     * Native entry points; the int results follow the convention used above, where 0 is success.
     */
    protected static native int startConn(String serverHost, int[] ports, ByteBuffer msgBuf, ByteBuffer videoBuf, ByteBuffer audioBuf, PhoneInfo phoneInfo, AppInfo appInfo);

    /**
     * Called with MODE_LIVE, MODE_PLAYBACK or their sum by the handlers in this class.
     */
    protected static native int onIdle(int act);

    protected static native int stopConn();

    protected static native int startPlayConn(int w, int h);

    protected static native int stopPlayConn();

    protected static native int startLog(String strLogPath);

    protected static native int stopLog();

    protected static native int startLogMedia(String strLogPath);

    protected static native int stopLogMedia();

    protected static native int sendInput(int act, int[] input, int w);

    protected static native int setRecvTimeout(int timeout);

    /**
     * Used by remoteConn when the host and ports match the last successful connection.
     */
    protected static native int keepAliveConn();

    /**
     * send action to server.
     *
     * @param act action
     * @param cmd command
     */
    public static native int sendAction(int act, int cmd);

    public static native void sendPhoneInfo(PhoneInfo phoneInfo);

    public static native void sendAppInfo(AppInfo appInfo);

    /**
     * @param dataLen data length
     */
    public static native int onRecvAudioData(int dataLen);

    public static native int startAudioPlayJni(ByteBuffer buf);

    public static native int stopAudioPlayJni();

}
