/*
 * Decodes an H.264 byte stream with MediaCodec and renders the frames onto a SurfaceView's
 * surface. Bytes enter through onDataReceived, either pushed by the caller in live mode or read
 * from a file by readFileRunnable. onDataReceived reassembles them in the session's 16 MiB cache,
 * cuts them at 4-byte start codes and hands each unit to queueFrameInternal, which feeds codec
 * input buffers. A RenderTask thread creates the codec once the surface is valid, drains output
 * buffers to the surface and releases the codec when the session stops. A HandlerThread delivers
 * listener callbacks and runs the alive, cleanup and release timers. All of them share currentData
 * and the instance monitor; the expected order is construct, start off the main thread, feed data,
 * stop, then release.
 */
package com.a5173.cloudphonelib;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceView;

import app.logging.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 使用 MediaCodec 解码 H.264 视频流并渲染到 SurfaceView。
 */
public class VideoPlayManager {
    /**
     * Passed both to createDecoderByType and to createVideoFormat, so the decoder and its format
     * always agree on the type.
     */
    public static final String MIME_AVC = "video/avc";
    private static final boolean VERBOSE = false;
    private static final boolean DEBUG = false;
    private static final String TAG = "VideoPlayManager";
    private static final int DEFAULT_FPS = 30;
    /**
     * Size of every session's frameBuffer: reassembled data never exceeds 16 MiB, and a single
     * larger chunk is trimmed to a start code within its last 16 MiB.
     */
    private static final int CACHE_BUFFER_SIZE = 16 * 1024 * 1024;
    /**
     * File mode reads at most 4 MiB per chunk, one chunk every READ_INTERVAL_MS.
     */
    private static final int READ_BUFFER_SIZE = 4 * 1024 * 1024;
    private static final int INITIAL_BUFFER_SIZE = 512;
    private static final long READ_INTERVAL_MS = 30 ;
    /**
     * Display size filled once by updateMaxResolution; 0 means not yet known, and
     * setVideoResolution then uses DEFAULT_WIDTH and DEFAULT_HEIGHT as its bounding box.
     */
    private static int MAX_WIDTH;
    public static int MAX_HEIGHT;
    /**
     * Static and shared by every instance: setOriginalResolution rewrites them, and they are the
     * default decode size as well as the baseline for the "nothing changed" checks.
     */
    public static int DEFAULT_WIDTH = 1280;
    public static int DEFAULT_HEIGHT = 720;
    /**
     * Orientation that MAX_WIDTH/MAX_HEIGHT and the default sizes are expressed in; a request in
     * the other orientation swaps width and height of the box.
     */
    public static int currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
    /**
     * 1000000 / 30 = 33333 µs, so the n-th queued buffer gets a presentation time of 33333 × n µs.
     */
    private static final long FRAME_DURATION_US = 1000000 / DEFAULT_FPS;
    private static final long POLL_INTERVAL_MS = 50;
    private static final long RETRY_INTERVAL_MS = 100;
    /**
     * Used twice: as the 200 ms (200000 µs) output dequeue wait in updateFrame and as the input
     * timeout that onDataReceived gives queueFrame.
     */
    private static final long FRAME_WAIT_MS = 200;
    private static final long SURFACE_POLL_MS = 200;
    /**
     * 3000 ms period of MSG_CHECK_ALIVE and delay of the first release check; the first alive
     * check runs after 2 × 3000 = 6 s and the forced release after 30 × 3000 = 90 s.
     */
    private static final long RESET_DELAY_MS = 3000;
    /**
     * After queueFrameInternal flushes and restarts the codec, onCodecError ignores errors for 1.5
     * s so the restart can take effect.
     */
    private static final long CODEC_RESTART_GRACE_MS = 1500;
    /**
     * MSG_CLEAN_CHECK is posted 60 s after stop to see whether the stopped session really released
     * its codec.
     */
    private static final long STOP_CHECK_DELAY_MS = 60000;
    /**
     * Each unit gets two zero-result queueFrame attempts before the rest of it is skipped.
     */
    private static final int MAX_RETRIES = 2;
    /**
     * After three failed codec creations in one RenderTask the listener's onError is triggered.
     */
    private static final int CODEC_FAILURE_LIMIT = 3;
    /**
     * What codes for the handler thread; each value is matched by one case in handleMessage.
     */
    private static final int MSG_CHECK_ALIVE = 1;
    private static final int MSG_START_COMPLETED = 2;
    private static final int MSG_STOP_COMPLETED = 3;
    private static final int MSG_CLEAN_CHECK = 4;
    private static final int MSG_CODEC_ERROR = 5;
    private static final int MSG_CHECK_RELEASE = 10;
    private static final int MSG_FORCE_RELEASE = 11;
    /**
     * Used throughout as the numeric zero for counts, offsets, flags and "unset" values.
     */
    private static final int NONE = 0;
    /**
     * Fixed prefix compared against the start of a played file and injected before the file data
     * when the first bytes differ.
     */
    private static final byte[] H264_HEADER = new byte[]{
            0x00, 0x00, 0x00, 0x01, 0x27, 0x42, 0x00, 0x1F,
            (byte) 0x8D, 0x68, 0x05, 0x00, 0x5B, (byte) 0xA1, 0x00, 0x00,
            0x03, 0x00, 0x01, 0x00, 0x00, 0x03, 0x00, 0x32,
            0x0F, 0x10, 0x7A, (byte) 0x80, 0x00, 0x00, 0x00, 0x01,
            0x28, (byte) 0xCE, 0x32, 0x48
    };
    private Context appContext;
    /**
     * Non-null only between a successful start and stop; isSurfaceAttached treats it as the
     * "started" flag, and RenderTask and createCodec take their surface from it.
     */
    private SurfaceView surfaceView;
    private Thread readThread;
    /**
     * The live session; startRenderThread and onCodecError replace it, and start or
     * MSG_STOP_COMPLETED clear it. Readers copy it to a local first because other threads swap it.
     */
    private volatile CoreData currentData;
    private byte[] scratchBuffer = null;
    private int frameCount = 0;
    /**
     * True: the caller pushes bytes through onDataReceived. False: start reads the file at file on
     * readThread, and the render thread ends once that reader has ended.
     */
    private boolean liveStream = true;
    private static final AtomicInteger ID_COUNTER = new AtomicInteger(NONE);
    private String filePath = "/mnt/sdcard/Android/data/com.example.app/files/log_media/media_20180807123229.h264";
    private File file = new File(filePath);
    /**
     * Opened by readFileRunnable on each run; stop interrupts the reader thread but these streams
     * are left as they are.
     */
    private InputStream inputStream = null;
    private FileInputStream fis = null;
    /**
     * The current decoding thread; ensureRenderThread starts a new one only when this is null or
     * has died.
     */
    private volatile Thread renderThread;
    private HandlerThread handlerThread = null;
    private Handler handler = null;
    /**
     * True from construction until release; start and resetCodec refuse when false, and the
     * handler's alive check stops running.
     */
    private volatile boolean active = false;
    /**
     * Result of setVideoResolution; each new CoreData copies videoWidth and videoHeight when it is
     * constructed, so these must be set before a session is created.
     */
    private int videoWidth = DEFAULT_WIDTH;
    private int videoHeight = DEFAULT_HEIGHT;
    private int videoOrientation = currentOrientation;
    /**
     * Set by resetCodec while the old session winds down; MSG_STOP_COMPLETED sees it and starts a
     * replacement session that first waits for SPS/PPS, and start clears it to abort the reset.
     */
    private volatile boolean resetting = false;
    /**
     * Called from the handler thread, never from the render or reader threads.
     */
    private PlaybackListener listener = null;
    /**
     * Reused by every updateFrame call for the output dequeue metadata.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * File-mode reader: feeds the file through onDataReceived in chunks until the stream reports
     * no more bytes or the thread is interrupted.
     */
    private Runnable readFileRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.error(TAG, "readFile thread start");
            // Works on a snapshot of the session; if it is replaced later the loop keeps its
            // isCodecReady checks on this old one.
            CoreData data = currentData;
            if (data == null) {
                Logger.error(TAG, "readFile thread exit for data null!!!");
                return;
            }
            ensureRenderThread(currentData);
            // Starts the session's reassembly cache empty so no leftover bytes are joined to the
            // file's first chunk.
            data.bufferCount = NONE;
            byte[] readBuffer = new byte[READ_BUFFER_SIZE];
            try {
                fis = new FileInputStream(file);
                inputStream = new BufferedInputStream(fis);
            } catch (FileNotFoundException e) {
                Logger.error(TAG, e);
                return;
            }
            Logger.debug(TAG, "readFile begin loop");
            boolean reading = true;
            boolean headerChecked = false;
            // stop ends this loop by interrupting readThread; the end of the file ends it through
            // reading = false.
            while (!Thread.interrupted() && reading) {
                // Waits one 500 ms pause per pass while the codec is still being created; the read
                // below still runs, and onDataReceived ignores chunks until the session is ready.
                if (!isCodecReady(data)) {
                    Logger.error(TAG, "readFile thread wait for codec valid!!!");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Logger.error(TAG, e);
                        break;
                    }
                }
                try {
                    // available() returning 0 is taken as the end of the file.
                    if (inputStream.available() > 0) {
                        int read = inputStream.read(readBuffer);
                        Logger.info(TAG, "count: " + read);
                        if (read <= 0) {
                            continue;
                        }
                        // Only the first chunk is checked: up to min(read, 36) bytes are compared,
                        // so a 10-byte first chunk that matches the header's first 10 bytes counts
                        // as having it.
                        if (!headerChecked) {
                            headerChecked = true;
                            // 文件开头缺少 SPS/PPS 时先补上默认头
                            int length = H264_HEADER.length;
                            if (read < length) {
                                length = read;
                            }
                            boolean hasHeader = true;
                            for (int i = 0; i < length; i++) {
                                if (readBuffer[i] != H264_HEADER[i]) {
                                    hasHeader = false;
                                    break;
                                }
                            }
                            if (!hasHeader) {
                                Logger.error(TAG, "readFile fill h264 file header ...");
                                // The header goes through onDataReceived first so it sits in the
                                // cache ahead of the file's own bytes.
                                onDataReceived(H264_HEADER, 0, H264_HEADER.length, false);
                            } else {
                                Logger.info(TAG, "readFile got h264 file header.");
                            }
                        }
                        // endFile is false, so the chunk is cut at start codes and a trailing
                        // partial unit stays cached until the next chunk completes it.
                        onDataReceived(readBuffer, 0, read, false);
                    } else {
                        reading = false;
                        Logger.debug(TAG, "readFile finished");
                    }
                } catch (Exception e) {
                    // A failed read is logged and the loop goes on to the next pass rather than
                    // ending.
                    Logger.error(TAG, e);
                }
                if (!reading) {
                    continue;
                }
                try {
                    // The 30 ms pause paces file reading; an interrupt during it ends the loop.
                    Thread.sleep(READ_INTERVAL_MS);
                } catch (InterruptedException e) {
                    Logger.error(TAG, e);
                    break;
                }
            }
            Logger.debug(TAG, "readFile end loop");
        }
    };

    /**
     * Starts this instance's HandlerThread right away, so every instance holds a thread until
     * release quits its looper.
     */
    public VideoPlayManager() {
        scratchBuffer = new byte[INITIAL_BUFFER_SIZE];
        frameCount = 0;
        initHandler();
        Logger.info(TAG, "new instance: " + this);
    }

    /**
     * Read by start and by the render loop, so it has to be set before start.
     */
    public void setLiveStream(boolean liveStream) {
        this.liveStream = liveStream;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * An empty path is ignored and the previous file stays selected.
     */
    public void setFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        this.filePath = filePath;
        this.file = new File(this.filePath);
    }

    /**
     * Logs every decoder name and MIME type pair, walking the codec list from the last index down;
     * it only runs on API 18 and later and always returns false.
     */
    public static boolean logSupportedCodecs() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                if (info.isEncoder())
                    continue;
                String name = info.getName();
                String[] types = info.getSupportedTypes();
                for (String t : types) {
                    Logger.error(TAG, "codec: " + name + "," + t);
                }
            }
        }
        return false;
    }

    /**
     * Runs only while either maximum is still 0, so once both are set they stay fixed for the
     * process. When the device orientation differs from currentOrientation the display size is
     * swapped, e.g. a portrait 1080x1920 display with landscape streams stores 1920x1080.
     */
    public static void updateMaxResolution(Context context) {
        if (MAX_WIDTH == NONE || MAX_HEIGHT == NONE) {
            if (context != null) {
                DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
                if (dm != null) {
                    int displayWidth = dm.widthPixels;
                    int displayHeight = dm.heightPixels;
                    int orientation = context.getResources().getConfiguration().orientation;
                    if (orientation != currentOrientation) {
                        int tmp = displayWidth;
                        displayWidth = displayHeight;
                        displayHeight = tmp;
                    }
                    Logger.info(TAG, "updateResolutionMax get system resolution: " + displayWidth + ", " + displayHeight + ", " + getOrientationName(orientation));
                    // Takes the same class lock as setOriginalResolution when writing the shared
                    // statics.
                    synchronized (VideoPlayManager.class) {
                        MAX_WIDTH = displayWidth;
                        MAX_HEIGHT = displayHeight;
                    }
                    Logger.info(TAG, "updateResolutionMax set max: " + MAX_WIDTH + ", " + MAX_HEIGHT);
                } else {
                    Logger.error(TAG, "updateResolutionMax dm null.");
                }
            } else {
                Logger.error(TAG, "updateResolutionMax context null.");
            }
        }
    }

    /**
     * Anything other than portrait, including an undefined orientation, is reported as
     * "landscape".
     */
    @NonNull
    private static String getOrientationName(int orientation) {
        return Configuration.ORIENTATION_PORTRAIT == orientation ? "portrait" : "landscape";
    }

    /**
     *
     * @param originalOrientation 手机当前的方向
     * @param originalWidth
     * @param originalHeight
     * @return
     */
    public static boolean setOriginalResolution(int originalOrientation, int originalWidth, int originalHeight) {
        // Both paths return true; the value exists so onOriginalResolutionChanged can chain
        // resetCodec on it.
        Logger.info(TAG, "setOriginalResolution: ["
                + getOrientationName(currentOrientation)
                + ", " + DEFAULT_WIDTH
                + ", " + DEFAULT_HEIGHT
                + "] -> ["
                + getOrientationName(originalOrientation)
                + ", " + originalWidth
                + ", " + originalHeight + "]"
        );
        // A call that matches the current orientation and both default sizes changes nothing.
        if (originalOrientation == currentOrientation && originalWidth == DEFAULT_WIDTH && originalHeight == DEFAULT_HEIGHT) {
            Logger.info(TAG, "setOriginalResolution nothing changed!");
            return true; // nothing changed
        }

        // Sizes are written only when they differ, while the orientation is always stored, all
        // under the class lock.
        synchronized (VideoPlayManager.class) {
            if (DEFAULT_WIDTH != originalWidth || DEFAULT_HEIGHT != originalHeight) {
                Logger.error(TAG, "set Original Resolution ["
                        + DEFAULT_WIDTH + ", " + DEFAULT_HEIGHT
                        + "] -> [" + originalWidth + ", " + originalHeight + "]"
                );
                DEFAULT_WIDTH = originalWidth;
                DEFAULT_HEIGHT = originalHeight;
            }
            currentOrientation = originalOrientation;
        }
        return true;
    }

    /**
     * Compares against the static defaults before they are updated; only a real change rewrites
     * them and tears down the running session through resetCodec. Returns false when the instance
     * has been released.
     */
    public synchronized boolean onOriginalResolutionChanged(int originalOrientation, int originalWidth, int originalHeight) {
        Logger.info(TAG, "onOriginalResolutionChanged: ["
                + getOrientationName(currentOrientation)
                + ", " + DEFAULT_WIDTH
                + ", " + DEFAULT_HEIGHT
                + "] -> ["
                + getOrientationName(originalOrientation)
                + ", " + originalWidth
                + ", " + originalHeight + "]"
        );
        // Same no-change test as setOriginalResolution, so repeating the current values never
        // resets the codec.
        if (originalOrientation == currentOrientation && originalWidth == DEFAULT_WIDTH && originalHeight == DEFAULT_HEIGHT) {
            Logger.info(TAG, "onOriginalResolutionChanged nothing changed!");
            return true; // nothing changed
        }

        boolean result = setOriginalResolution(originalOrientation, originalWidth, originalHeight);
        if (result) {
            result = resetCodec();
        }
        return result;
    }

    /**
     * If the session is ready or running it is only marked stopped: the render thread then
     * releases the codec and posts MSG_STOP_COMPLETED, whose handler sees resetting and starts a
     * fresh session. If the session is neither, nothing needs stopping and the fresh session
     * starts at once.
     */
    private synchronized boolean resetCodec() {
        Logger.info(TAG, "resetCodec begin ...");
        if (!active) {
            Logger.error(TAG, "resetCodec failed for already released!");
            return false;
        }
        boolean waitingForKeyframe = false;
        resetting = true;
        if (isCodecReady(currentData)) {
            currentData.running = false;
            waitingForKeyframe = true;
        } else {
            if (!isRunning(currentData)) {
                Logger.info(TAG, "resetCodec already stop completed. just start!");
                resetting = false;
                startRenderThread(true);
            } else {
                currentData.running = false;
                waitingForKeyframe = true;
            }
        }
        if (waitingForKeyframe) {
            Logger.info(TAG, "resetCodec do check alive ...\n" + currentData);
            if (currentData == null) {
                CoreData resettingData = new CoreData();
                resettingData.running = false;
                currentData = resettingData;
                Logger.info(TAG, "resetCodec crate new resetting data - " + currentData);
            }
            // With running false but the codec still ready, this starts a render thread when none
            // is alive, so something exists to drain and release the old codec.
            ensureRenderThread(currentData);
        }
        Logger.info(TAG, "resetCodec end! resetting - " + resetting);
        return true;
    }

    /**
     * Gate for onDataReceived: data is accepted only while the session is both running and has a
     * started codec.
     */
    private boolean isDataReady(CoreData data) {
        return isRunning(data)
                && isCodecReady(data);
    }

    private boolean isCodecReady(CoreData data) {
        return data != null && data.ready;
    }

    private boolean isRunning(CoreData data) {
        return data != null && data.running;
    }

    /**
     * A null session counts as released; otherwise the codec reference must be gone and the ready
     * flag cleared.
     */
    private boolean isCodecReleased(CoreData data) {
        return data == null || (!data.ready && data.codec == null);
    }

    /**
     * Skips a session that is neither running nor ready. Otherwise a new RenderTask bound to data
     * starts only when no render thread is alive, so a live thread still bound to an older session
     * keeps the new one waiting; the result is true in both of those cases.
     */
    private boolean ensureRenderThread(CoreData data) {
        if (!isRunning(data) && !isCodecReady(data)) {
            Logger.info(TAG, "checkAndStartRenderThread skipped for not running.\n" + data);
            return false;
        }
        if (!isRenderThreadAlive()) {
            renderThread = new Thread(new RenderTask(data));
            renderThread.start();
            Logger.info(TAG, "checkAndStartRenderThread start new thread.\n" + renderThread + "\n" + data);
        }
        return true;
    }

    private boolean isRenderThreadAlive() {
        return renderThread != null && renderThread.isAlive();
    }

    public static int getDefaultWidth() {
        return DEFAULT_WIDTH;
    }

    public static int getDefaultHeight() {
        return DEFAULT_HEIGHT;
    }

    public static int getOrientation() {
        return currentOrientation;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoOrientation() {
        return videoOrientation;
    }

    /**
     * Centres the video horizontally: realWidth 1920 with videoWidth 1280 gives 320.0, a narrower
     * view gives a negative offset, and 0 means no offset.
     */
    public float getOffsetX(int realWidth) {
        return realWidth == NONE ? NONE : (realWidth - videoWidth) / 2.0f;
    }

    /**
     * Same centring as getOffsetX on the vertical axis, e.g. realHeight 1080 with videoHeight 720
     * gives 180.0.
     */
    public float getOffsetY(int realHeight) {
        return realHeight == NONE ? NONE : (realHeight - videoHeight) / 2.0f;
    }

    /**
     * surfaceView is non-null from start until stop, so this doubles as "already started".
     */
    public boolean isSurfaceAttached() {
        return surfaceView != null;
    }

    public boolean isCurrentDataReady() {
        return isDataReady(currentData);
    }

    /**
     * Uses the static default size and orientation as the decode request.
     */
    public boolean start(Context context, SurfaceView surfaceView) {
        return start(context, surfaceView, VideoPlayManager.getDefaultWidth(), VideoPlayManager.getDefaultHeight(), VideoPlayManager.getOrientation());
    }

    /**
     * Blocks its caller for up to 3 s waiting for the codec, which is why the main thread is
     * refused. Returns true without doing anything when already started, and false for null
     * arguments, a released instance or a missing file.
     */
    public synchronized boolean start(Context context, SurfaceView surfaceView, int decodeWidth, int decodeHeight, int orientation) {
        Logger.info(TAG, "start begin");
        if (context == null || surfaceView == null) {
            Logger.error(TAG, "start failed! context " + context + " surfaceView " + surfaceView);
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.error(TAG, "can't be called by main thread for blocked!!!");
            return false;
        }

        if (!active) {
            Logger.error(TAG, "start failed for already released!");
            return false;
        }

        if (isSurfaceAttached()) {
            Logger.warn(TAG, "already started ...");
            return true;
        }

        appContext = context.getApplicationContext();
        // Fills the display size first so setVideoResolution clamps against it instead of the
        // defaults.
        updateMaxResolution(appContext);
        this.surfaceView = surfaceView;
        // Has to run before startDecoding because the new CoreData copies videoWidth and
        // videoHeight when it is constructed.
        setVideoResolution(decodeWidth, decodeHeight, orientation);
        boolean result = true;
        // Drops a pending reset: with currentData null the next step creates a new session, and
        // the old session's later MSG_STOP_COMPLETED no longer matches currentData, so it starts
        // nothing.
        if (resetting) {
            currentData = null;
            resetting = false;
            Logger.warn(TAG, "start action abort resetting ...");
        }
        if (liveStream) {
            startDecoding();
        } else {
            // File mode requires the file to exist; a reader thread is started only when none is
            // alive.
            if (file.exists()) {
                startDecoding();
                if (readThread == null || !readThread.isAlive()) {
                    readThread = new Thread(readFileRunnable);
                    readThread.start();
                }
            } else {
                Logger.error(TAG, "H264 file not found: " + file.getAbsolutePath());
                return false;
            }
        }
        // The render thread calls notifyAll on data.lock once the codec is up; the result is
        // whether the codec is ready after at most 3000 ms. A session that isn't running is not
        // waited on and the result stays true.
        CoreData data = currentData;
        if (isRunning(data)) {
            synchronized (data.lock) {
                if (!isCodecReady(data)) {
                    try {
                        data.lock.wait(3000, 0);
                        result = isCodecReady(data);
                    } catch (Exception e) {
                        Logger.error(TAG, "start wait for codec ready failed!", e);
                        result = false;
                    }
                }
            }
        }
        Logger.info(TAG, "start end, result: " + result);
        return result;
    }

    /**
     * Picks a bounding box (display size, or the defaults when it isn't known), swaps it if
     * orientation differs from currentOrientation, then fits the request into it. Both sizes 0
     * means use the box as is; a size larger than the box scales the request down keeping its
     * aspect ratio, while smaller requests are kept and never scaled up.
     */
    private synchronized void setVideoResolution(int originalWidth, int originalHeight, int orientation) {
        boolean hasChange = false;
        int maxWidth;
        int maxHeight;
        if (MAX_WIDTH == NONE || MAX_HEIGHT == NONE) {
            maxWidth = DEFAULT_WIDTH;
            maxHeight = DEFAULT_HEIGHT;
        } else {
            maxWidth = MAX_WIDTH;
            maxHeight = MAX_HEIGHT;
        }

        if (orientation != currentOrientation) {
            int tmp = maxWidth;
            maxWidth = maxHeight;
            maxHeight = tmp;
        }
        if (originalWidth == NONE || originalHeight == NONE) {
            if (originalWidth == NONE && originalHeight == NONE) {
                originalWidth = maxWidth;
                originalHeight = maxHeight;
            } else {
                hasChange = true;
            }
        } else if (originalWidth > maxWidth || originalHeight > maxHeight) {
            hasChange = true;
        }

        if (hasChange) {
            Logger.info(TAG, "setVideoResolution adjust " + getOrientationName(orientation) + " from: " + originalWidth + ", " + originalHeight);

            // The larger ratio wins so both sides fit: 3840x2160 into 1920x1080 gives scale 2.0
            // and 1920x1080, and 2000x1000 into 1000x1000 gives ratios 2.0 and 1.0, so 1000x500.
            // Math.ceil rounds any fraction up.
            float scaleX = originalWidth / (float) maxWidth;
            float scaleY = originalHeight / (float) maxHeight;
            float scale = Math.max(scaleX, scaleY);

            originalWidth = (int) Math.ceil(originalWidth / scale);
            originalHeight = (int) Math.ceil(originalHeight / scale);
            Logger.info(TAG, "setVideoResolution adjust scale " + scale + ", to: " + originalWidth + ", " + originalHeight);
        }

        Logger.info(TAG, "setVideoResolution: ["
                + getOrientationName(currentOrientation)
                + ", " + DEFAULT_WIDTH
                + ", " + DEFAULT_HEIGHT
                + "] -> ["
                + getOrientationName(orientation)
                + ", " + originalWidth
                + ", " + originalHeight + "]"
        );
        this.videoWidth = originalWidth;
        this.videoHeight = originalHeight;
        this.videoOrientation = orientation;
    }

    /**
     * Passes the current resetting flag, which decides whether the session must begin at SPS/PPS.
     */
    private synchronized boolean startDecoding() {
        return startRenderThread(resetting);
    }

    /**
     * Keeps a session that is still running and replaces a stopped or missing one with a new
     * CoreData, which brings a new id, an empty 16 MiB cache and the current video size. The flag
     * is set before the render thread is ensured so the first chunk is already filtered.
     */
    private synchronized boolean startRenderThread(boolean resetting) {
        if (!isRunning(currentData)){
            Logger.info(TAG, "startRenderThread dump old data: " + currentData);
            currentData = new CoreData();
            Logger.info(TAG, "startRenderThread create new data: " + currentData);
        }
        currentData.checkFirstKeyFrame = resetting;
        return ensureRenderThread(currentData);
    }

    /**
     * Owns one session: creates its codec when needed, renders decoded output, and on exit
     * releases the codec. onCodecError can hand back a replacement session, and the same thread
     * then goes on with that one.
     */
    class RenderTask implements Runnable {
        private CoreData data;

        public RenderTask(CoreData coreData) {
            this.data = coreData;
        }

        @Override
        public void run() {
            Logger.error(TAG, "render thread start: " + data);
            // The surface wait is timed from thread start: only within the first 3 s does the loop
            // poll every 200 ms; after that it goes on to startDecoder, which fails on an invalid
            // surface and counts as a failure.
            long timeoutStartSurfaceInvalid = SystemClock.elapsedRealtime();
            long timeoutIllegalStateStart = 0;
            int decoderFailedCounter = 0;
            while (!Thread.interrupted()) {
                if (!isCodecReady(data)) {
                    if (!isRunning(data)) {
                        Logger.error(TAG, "render thread exit for not running!!!");
                        break;
                    }
                    SurfaceView view = surfaceView;
                    if (view == null) {
                        Logger.error(TAG, "render thread createCodec failed for surface null!");
                        break;
                    } else {
                        if (!view.getHolder().getSurface().isValid()) {
                            if (SystemClock.elapsedRealtime() - timeoutStartSurfaceInvalid < 3000) {
                                Logger.warn(TAG, "render thread createCodec wait for surface valid ...");
                                if (!isRunning(data)) {
                                    Logger.error(TAG, "render thread exit for not running!!!");
                                    break;
                                }
                                try {
                                    Thread.sleep(SURFACE_POLL_MS);
                                } catch (InterruptedException e) {
                                    Logger.error(TAG, e);
                                }
                                continue;
                            }
                            Logger.error(TAG, "render thread createCodec failed for surface invalid!");
                        }
                    }
                    // Each failure bumps the counter; from the third on, the listener error is
                    // posted only once per session because errorState is set atomically, and the
                    // loop backs off before trying again.
                    if (!startDecoder(data)) {
                        decoderFailedCounter++;
                        Logger.error(TAG, "render thread create codec failed!!! times: " + decoderFailedCounter);
                        if (decoderFailedCounter >= CODEC_FAILURE_LIMIT) {
                            if (active) {
                                if (!data.errorState.getAndSet(true)) {
                                    handler.obtainMessage(MSG_CODEC_ERROR, data).sendToTarget();
                                }
                                Logger.info(TAG, "onCodecError done. data: " + data);
                            } else {
                                Logger.error(TAG, "onCodecError failed for handle released!");
                            }
                        }

                        // Back-off grows with the failures: 1 failure sleeps 500 ms, 2 sleep 1 s,
                        // 3 sleep 1.5 s, cut short once the session stops running.
                        long sleepTimeout = decoderFailedCounter;
                        while (isRunning(data) && sleepTimeout > 0) {
                            sleepTimeout--;
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                Logger.error(TAG, e);
                            }
                        }
                        continue;
                    }
                    // Wakes start, which may be waiting up to 3000 ms on this lock for the codec
                    // to become ready.
                    synchronized (data.lock) {
                        data.lock.notifyAll();
                    }
                    Logger.info(TAG, "render thread codec ready.");
                }
                // In file mode the render thread ends with the reader thread, so the codec is
                // released once the whole file has been fed.
                if (!liveStream) {
                    Thread thread = readThread;
                    if (thread == null || !thread.isAlive()) {
                        break;
                    }
                }
                if (Thread.interrupted()) {
                    Logger.error(TAG, "render thread interrupted!!!");
                    break;
                }
                // With nothing queued the thread sleeps 500 ms instead of spinning; updateFrame
                // itself then waits at most another 200 ms for output.
                if (data.frameQueue <= 0 && isRunning(data)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Logger.error(TAG, e);
                    }
                }
                if (Thread.interrupted()) {
                    Logger.error(TAG, "render thread interrupted!!!");
                    break;
                }
                boolean result = false;
                // A call without an IllegalStateException clears the error timer. The first such
                // exception starts the timer, and once exceptions keep coming for more than 3 s
                // onCodecError runs and may hand back a replacement session.
                try {
                    result = updateFrame(data);
                    timeoutIllegalStateStart = 0;
                } catch (IllegalStateException e) {
                    Logger.error(TAG, e);
                    if (0 == timeoutIllegalStateStart) {
                        timeoutIllegalStateStart = SystemClock.elapsedRealtime();
                        Logger.info(TAG, "render thread start time out count down for illegal state exception.");
                    } else {
                        if (SystemClock.elapsedRealtime() - timeoutIllegalStateStart > 3000) {
                            data = onCodecError(data);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
                // No frame was rendered and the session is stopped: a still-ready codec is told
                // the input has ended before the loop exits. Below API 18 that is an empty buffer
                // with the end-of-stream flag, which queueFrameInternal accepts even when the
                // session is not running.
                if (!result) {
                    if (!isRunning(data)) {
                        if (isCodecReady(data)) {
                            Logger.info(TAG, "submitting end-of-stream on input ...");
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    data.codec.signalEndOfInputStream();
                                } else {
                                    queueFrameInternal(new byte[NONE], NONE, 0, 500, true);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                        }
                        Logger.error(TAG, "render update failed! codec not running!!! exit.");
                        break;
                    }
                }
            }
            Logger.info(TAG, "render thread exiting ...");
            // Releases the codec and posts MSG_STOP_COMPLETED unless the codec was already
            // released.
            stopDecoder(data);
            Logger.error(TAG, "render thread end");
        }
    }

    /**
     * Marks the instance active, builds the handler thread only once, and arms the first alive
     * check 6 s later, which then repeats every 3 s.
     */
    private void initHandler() {
        active = true;
        if (handlerThread == null) {
            handlerThread = new HandlerThread("VideoPlayManager-HandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Tells the listener that a session's codec has started, passing the
                        // session id.
                        case MSG_START_COMPLETED: {
                            CoreData data = (CoreData) msg.obj;
                            if (data != null) {
                                if (listener != null) {
                                    listener.onStarted(data.id);
                                }
                            }
                            Logger.info(TAG, "start completed: " + data);
                            break;
                        }

                        // Clears currentData only if it still holds the stopped session, so a
                        // newer session is never dropped; when a reset is pending, the replacement
                        // session is started here. onStopped fires for the stopped id either way.
                        case MSG_STOP_COMPLETED: {
                            CoreData data = (CoreData) msg.obj;
                            if (data != null) {
                                // Takes the instance monitor so this does not interleave with
                                // start, stop or resetCodec.
                                synchronized (VideoPlayManager.this) {
                                    if (currentData == data) {
                                        currentData = null;
                                        renderThread = null;
                                        if (resetting) {
                                            resetting = false;
                                            startRenderThread(true);
                                            Logger.info(TAG, "stop completed in reset: \n" + data);
                                        }
                                    }
                                }
                                if (listener != null) {
                                    listener.onStopped(data.id);
                                }
                            }
                            Logger.info(TAG, "stop completed: " + data);
                            break;
                        }

                        // Checks a stop 60 s later: a codec still held while its thread lives gets
                        // that thread stopped; if the thread has died, a new RenderTask runs on
                        // the stale session, and its exit path calls stopDecoder to release the
                        // codec.
                        case MSG_CLEAN_CHECK: {
                            CleanBundle bundle = (CleanBundle) msg.obj;
                            if (bundle == null) {
                                Logger.error(TAG, "check: CleanBundle null!!!");
                                break;
                            }
                            if (!isCodecReleased(bundle.data)) {
                                Logger.error(TAG, "check: found CoreData not cleaned!!! " + bundle.data);
                                Thread thread = bundle.thread;
                                if (thread == null) {
                                    Logger.error(TAG, "check: thread null!!!");
                                    break;
                                }
                                try {
                                    if (thread.isAlive()) {
                                        thread.stop();
                                        Logger.error(TAG, "check: force stop blocked thread for cleaning timeout!!!!!!");
                                    } else {
                                        new Thread(new RenderTask(bundle.data)).start();
                                        Logger.error(TAG, "check: start new thread to clean again!!!");
                                    }
                                } catch (Exception e) {
                                    Logger.error(TAG, e);
                                }
                            } else {
                                Logger.info(TAG, "clean completed: " + bundle);
                            }
                            break;
                        }

                        case MSG_CODEC_ERROR: {
                            CoreData data = (CoreData) msg.obj;
                            if (data != null) {
                                if (listener != null) {
                                    listener.onError(data.id);
                                }
                            }
                            Logger.error(TAG, "codec error: " + data);
                            break;
                        }

                        // After release, repeats every 3 s until no session remains, then quits
                        // the looper after pending messages and cancels the forced quit;
                        // MSG_CHECK_ALIVE is removed on every pass so the alive cycle stops.
                        case MSG_CHECK_RELEASE: {
                            if (!active) {
                                if (currentData != null) {
                                    sendEmptyMessageDelayed(MSG_CHECK_RELEASE, RESET_DELAY_MS);
                                    Logger.info(TAG, "waiting for release " + currentData);
                                } else {
                                    removeMessages(MSG_FORCE_RELEASE);
                                    handler.getLooper().quitSafely();
                                    Logger.info(TAG, "release completed.");
                                }
                                removeMessages(MSG_CHECK_ALIVE);
                            } else {
                                Logger.error(TAG, "check release skipped for not released.");
                            }
                            break;
                        }

                        // Fires 90 s after release and quits the looper at once even if a session
                        // is still alive.
                        case MSG_FORCE_RELEASE: {
                            if (!active) {
                                handler.getLooper().quit();
                                Logger.info(TAG, "release force to completed.");
                                removeMessages(MSG_CHECK_ALIVE);

                            } else {
                                Logger.error(TAG, "force release skipped for not released.");
                            }
                            break;
                        }

                        // While active, restarts the render thread every 3 s if it died while the
                        // current session is still running or ready.
                        case MSG_CHECK_ALIVE: {
                            if (active) {
                                ensureRenderThread(currentData);
                                sendEmptyMessageDelayed(MSG_CHECK_ALIVE, RESET_DELAY_MS);
                            }
                            break;
                        }

                        default:
                            break;
                    }
                }
            };
        }
        handler.sendEmptyMessageDelayed(MSG_CHECK_ALIVE, RESET_DELAY_MS * 2);
    }

    /**
     * Does not wait for the decoder: it only marks the session stopped, and the render thread
     * notices and releases the codec. It also arms the 60 s clean check, interrupts the file
     * reader and clears surfaceView so a later start can run again.
     */
    public synchronized boolean stop() {
        Logger.info(TAG, "stop begin");
        resetting = false;
        CoreData data = currentData;
        if (isRunning(data)) {
            data.running = false;
            // Captures the render thread as it is now, so the clean check can stop or replace that
            // exact thread.
            CleanBundle bundle = new CleanBundle(data, renderThread);
            if (active) {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_CLEAN_CHECK, bundle), STOP_CHECK_DELAY_MS);
                Logger.info(TAG, "start timer to check stopping job:\n" + data);
            } else {
                Logger.error(TAG, "leaked for codec still valid but already released! \n" + data);
            }
        }
        if (readThread != null) {
            try {
                readThread.interrupt();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            readThread = null;
        }
        surfaceView = null;
        frameCount = 0;
        Logger.info(TAG, "stop end");
        return true;
    }

    /**
     * One-way: after this, start and resetCodec refuse, and the handler thread is shut down. The
     * instance can't be started again.
     */
    public synchronized boolean release() {
        // stop runs while active is still true, so its clean check can still be posted; active is
        // cleared only after that and before the release timers are armed.
        Logger.info(TAG, "release begin");
        if (!active) {
            Logger.error(TAG, "release skipped for already released!");
            return false;
        }
        stop();
        active = false;
        handler.sendEmptyMessageDelayed(MSG_CHECK_RELEASE, RESET_DELAY_MS);
        handler.sendEmptyMessageDelayed(MSG_FORCE_RELEASE, RESET_DELAY_MS * 30);
        Logger.info(TAG, "release end: " + this);
        return true;
    }

    /**
     * Runs under data.lock: an already ready codec returns true, a session still holding a codec
     * object returns false, otherwise createCodec runs and MSG_START_COMPLETED is posted for the
     * listener.
     */
    private boolean startDecoder(CoreData data) {
        Logger.error(TAG, "startDecoder begin");
        if (data == null) {
            Logger.error(TAG, "startDecoder failed for data null!!!");
            return false;
        }
        synchronized (data.lock) {
            if (isCodecReady(data)) {
                Logger.warn(TAG, "startDecoder already done");
                return true;
            }
            if (!isCodecReleased(data)) {
                Logger.error(TAG, "startDecoder failed for data not clean!!!");
                return false;
            }
            try {
                if (!createCodec(data)) {
                    Logger.error(TAG, "startDecoder failed");
                    return false;
                }
            } catch (IOException e) {
                Logger.error(TAG, e);
            }
            handler.obtainMessage(MSG_START_COMPLETED, data).sendToTarget();
        }
        Logger.error(TAG, "startDecoder done: " + data.id);
        return true;
    }

    /**
     * Creates the decoder, configures it to render onto the surface and starts it. Each failure
     * clears data.codec so isCodecReleased holds and the next startDecoder can try again; ready is
     * set last, so a ready session always has a started codec.
     */
    private boolean createCodec(CoreData data) throws IOException {
        Logger.info(TAG, "createCodec start " + data);
        SurfaceView sv = surfaceView;
        if (sv == null) {
            Logger.error(TAG, "createCodec failed for surface null!");
            return false;
        }
        if (data == null) {
            Logger.error(TAG, "createCodec failed for CoreData null!");
            return false;
        }
        synchronized (data.lock) {
            try {
                data.codec = MediaCodec.createDecoderByType(MIME_AVC);
            } catch (Exception e) {
                Logger.error(TAG, "createCodec -> create decoder failed!", e);
                return false;
            }
            // Uses the size stored in the session when it was constructed, not the current
            // videoWidth and videoHeight.
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_AVC, data.width, data.height);
            Surface surface = sv.getHolder().getSurface();
            if (!surface.isValid()) {
                data.codec = null;
                Logger.error(TAG, "createCodec failed for surface invalid!");
                return false;
            }
            try {
                data.codec.configure(mediaFormat, surface, null, NONE);
            } catch (Exception e) {
                data.codec = null;
                Logger.error(TAG, "createCodec -> configure failed!", e);
                return false;
            }
            try {
                data.codec.start();
            } catch (Exception e) {
                data.codec = null;
                Logger.error(TAG, "createCodec -> start failed!", e);
                return false;
            }
            Logger.info(TAG, "createCodec codec started: [" + data.width + "," + data.height + "]");
            // frameNumber goes back to 0 so presentation times restart at 0 for the new codec.
            data.frameNumber = 0;
            data.frameQueue = NONE;
            data.bufferCount = 0;
            data.dataAccumulate = NONE;
            data.fps = NONE;
            data.fpsCount = NONE;
            data.deltaTime = System.currentTimeMillis();
            data.counterTime = System.currentTimeMillis();
            data.counterTimeFrame = System.currentTimeMillis();
            data.counterTimeDecode = System.currentTimeMillis();
            data.ready = true;
        }
        Logger.info(TAG, "createCodec done: " + data.id);
        return true;
    }

    /**
     * Posts MSG_STOP_COMPLETED only when there was something to release, so a session already
     * released produces no second stop callback.
     */
    private void stopDecoder(CoreData data) {
        Logger.info(TAG, "stopDecoder begin");
        if (data != null) {
            synchronized (data.lock) {
                if (!isCodecReleased(data)) {
                    releaseCodec(data);
                    handler.obtainMessage(MSG_STOP_COMPLETED, data).sendToTarget();
                } else {
                    Logger.error(TAG, "stopDecoder already done");
                }
            }
        }
        Logger.info(TAG, "stopDecoder done");
    }

    /**
     * ready is cleared first, so queueFrameInternal and updateFrame stop using the codec; an error
     * from stop is logged and release still runs.
     */
    private void releaseCodec(CoreData data) {
        if (data == null) {
            Logger.info(TAG, "releaseCodec data null");
            return;
        }
        Logger.info(TAG, "releaseCodec begin");
        synchronized (data.lock) {
            data.ready = false;
            if (data.codec != null) {
                try {
                    data.codec.stop();
                    Logger.info(TAG, "releaseCodec stop completed.");
                } catch (Exception ex) {
                    Logger.error(TAG, "releaseCodec error", ex);
                }

                data.codec.release();
                data.codec = null;
            }
        }
        Logger.info(TAG, "releaseCodec done");
    }

    /**
     * Normal data path: queueFrameInternal without the end-of-stream flag.
     */
    private int queueFrame(byte[] buf, int offset, int bufferSize, long timeout) {
        return queueFrameInternal(buf, offset, bufferSize, timeout, false);
    }

    /**
     * Returns how many bytes of buf count as consumed. A return of 0 means nothing was queued,
     * whether from a timeout, a codec that isn't ready or a stopped session. It holds the instance
     * monitor, so it is serialised with onDataReceived, start and stop.
     */
    private synchronized int queueFrameInternal(byte[] buf, int offset, int bufferSize, long timeout, boolean endOfStream) {
        int inputindex;
        int totalTransfer;
        int undealtCount;
        boolean isTimeOutAlready = false;
        // Reads currentData under the same monitor that onDataReceived holds, so it sees the
        // session whose cache it is being given.
        CoreData data = currentData;
        long timeOutStart = SystemClock.elapsedRealtime();
        long proctimeoutNow = 0;
        while (true) {
            totalTransfer = 0;
            // An empty chunk returns 0 unless it is the end-of-stream marker, which is allowed to
            // be empty.
            if (bufferSize <= 0 && !endOfStream) {
                return totalTransfer;
            }
            if (!isRunning(data) && !endOfStream) {
                Logger.error(TAG, "onFrame exit for not running: " + data);
                return totalTransfer;
            }
            if (!isCodecReady(data)) {
                Logger.error(TAG, "onFrame exit for not ready: " + data);
                return totalTransfer;
            }

            // Waits up to 100 ms (100000 µs) for a free input buffer.
            inputindex = data.codec.dequeueInputBuffer(100 * 1000);
            if (inputindex >= 0) {
                // A free input buffer clears the failure and restart timers that drive the codec
                // restart below.
                data.resetTimeouts();
                undealtCount = bufferSize;
                ByteBuffer buffer;
                // Below API 21 the input buffer comes from the buffer array, from API 21 from
                // getInputBuffer.
                if (android.os.Build.VERSION.SDK_INT <
                        android.os.Build.VERSION_CODES.LOLLIPOP) {
                    buffer = data.codec.getInputBuffers()[inputindex];
                } else {
                    buffer = data.codec.getInputBuffer(inputindex);
                }
                if (buffer != null) {
                    buffer.clear();
                    int useable;
                    int burstLeft = NONE;
                    if (undealtCount > buffer.remaining()) {
                        Logger.error(TAG, "onFrame overload !!! " + buffer.remaining() + " < " + undealtCount);
                        // The chunk doesn't fit this input buffer, so it is cut at the last start
                        // code that fits. A result at or before offset counts as no start code,
                        // which includes a code found at offset.
                        useable = findLastStartCode(buf, offset, offset + buffer.remaining());
                        // E.g. remaining 1000, chunk 1500 at offset 0 with a start code at 600:
                        // 600 bytes are queued and 600 returned, and the caller sends the rest
                        // next time. With no start code past offset, 1000 bytes are queued and
                        // 1500 returned, so the last 500 count as consumed but are never queued.
                        if (useable <= offset) {
                            burstLeft = undealtCount - buffer.remaining();
                            undealtCount = buffer.remaining();
                        } else {
                            undealtCount = useable - offset;
                            Logger.error(TAG, "onFrame split part " + undealtCount + " from " + bufferSize);
                        }
                    }
                    buffer.put(buf, offset, undealtCount);
                    // Checked again after the copy because another thread may have stopped the
                    // session; if it no longer qualifies, the bytes are counted as used but
                    // nothing is queued.
                    if (isCodecReady(data) && (isRunning(data) || endOfStream)) {
                        int flags = NONE;
                        if (endOfStream) {
                            Logger.info(TAG, "queueInputBuffer endStream flag " + MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        }
                        // Timestamp is 33333 µs times the buffer index, e.g. the third buffer
                        // (frameNumber 2) gets 66666 µs.
                        data.codec.queueInputBuffer(inputindex, NONE, undealtCount, FRAME_DURATION_US * data.frameNumber, flags);
                        data.frameNumber++;
                        // frameQueue counts buffers queued but not yet rendered; the render thread
                        // sleeps while it is 0.
                        data.frameQueue++;
                    } else {
                        Logger.error(TAG, "drop data!! codec not valid ...");
                    }
                    totalTransfer = burstLeft + undealtCount;
                }
                // A null input buffer returns 0, so the caller counts the attempt as a failure.
                return totalTransfer;
            }
            // With a live render thread, one failed dequeue ends the attempt; otherwise the thread
            // is started and the dequeue retried every 10 ms until timeout ms have passed.
            proctimeoutNow = SystemClock.elapsedRealtime();
            isTimeOutAlready = proctimeoutNow - timeOutStart > timeout;
            if (isRenderThreadAlive()) {
                break;
            }
            if (!ensureRenderThread(currentData)) {
                Logger.error(TAG, "onFrame codec buf dequeue -> thread start failed!");
                break;
            }
            Logger.info(TAG, "onFrame codec buf dequeue try after render thread started. waiting ...");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Logger.error(TAG, e);
            }
            if (isTimeOutAlready) {
                break;
            }
            Logger.error(TAG, "onFrame codec buf dequeue try after render thread started.");
        }
        // The first failure in a run records its start time; once failures keep coming for more
        // than 3 s (first at 10000 ms, another at 13500 ms) the codec is flushed and started again
        // and timeoutCodecRestart is set so onCodecError waits out its 1.5 s grace.
        if (0 == data.timeoutEnqueueBuffer) {
            data.timeoutEnqueueBuffer = timeOutStart;
            Logger.error(TAG, "onFrame codec buf dequeue failed. Time out start: " + data.timeoutEnqueueBuffer);
        } else if (proctimeoutNow - data.timeoutEnqueueBuffer > 3000) {
            data.timeoutCodecRestart = proctimeoutNow;
            data.codec.flush();
            data.timeoutEnqueueBuffer = 0;
            data.codec.start();
            Logger.error(TAG, "onFrame codec buf dequeue failed -> timeout! codec restarted.");
            return NONE;
        }
        if (isTimeOutAlready) {
            Logger.error(TAG, "onFrame codec buf dequeue failed. timeout !!!");
        }
        return NONE;
    }

    /**
     * One output dequeue per call, waiting up to 200 ms; a decoded buffer is released with render
     * true, so it goes to the surface. Returns true only when a frame was shown; the try-again
     * code is silent and other negative codes are logged and return false.
     */
    private boolean updateFrame(CoreData data) throws IllegalStateException {
        if (!isCodecReady(data)) {
            Logger.error(TAG, "updateFrame failed for not ready: " + data);
            return false;
        }

        // useCounter brackets the codec use; an IllegalStateException from the codec skips the
        // decrement.
        data.useCounter++;
        boolean rendered = false;
        int result = data.codec.dequeueOutputBuffer(bufferInfo, FRAME_WAIT_MS * 1000);
        if (result >= 0) {
            data.resetTimeouts();
            data.codec.releaseOutputBuffer(result, true);
            if (data.frameQueue > 0) {
                data.frameQueue--;
            }
            data.deltaTime = System.currentTimeMillis();
            rendered = true;
        } else if (result != MediaCodec.INFO_TRY_AGAIN_LATER) {
            Logger.error(TAG, "updateFrame no output buffer: " + result);
        }
        // The end-of-stream flag is only logged; the render loop ends on the running flag, not on
        // this.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != NONE) {
            Logger.error(TAG, "BUFFER_FLAG_END_OF_STREAM");
        }
        data.useCounter--;
        return rendered;
    }

    /**
     * Concurrent calls skip through codecErrorHandling, and within 1.5 s after a restart nothing
     * is done. Otherwise the codec is released, and if the session is still running and current, a
     * replacement session that waits for SPS/PPS is installed and returned, so the caller's render
     * loop creates a codec for it.
     */
    private CoreData onCodecError(CoreData data) {
        Logger.info(TAG, "onCodecError begin. data: " + data);
        CoreData nextData = data;
        if (data == null) {
            Logger.error(TAG, "onCodecError data null!");
            return data;
        }
        if (data.codecErrorHandling.getAndSet(true)) {
            Logger.error(TAG, "onCodecError skipped for codec error is handling!");
            return data;
        }

        if (NONE != data.timeoutCodecRestart) {
            if (SystemClock.elapsedRealtime() - data.timeoutCodecRestart < CODEC_RESTART_GRACE_MS) {
                Logger.info(TAG, "onCodecError skipped for waiting codec to recover from restarted ...");
                data.codecErrorHandling.set(false);
                return data;
            } else {
                Logger.error(TAG, "onCodecError waiting timeout recover from codec restarted!");
            }
        }
        stopDecoder(data);
        Logger.info(TAG, "onCodecError begin. data: " + data);
        if (isRunning(data)) {
            synchronized (this) {
                // A session that is no longer current is only released, not replaced, so an older
                // thread cannot overwrite a newer session.
                if (data == currentData) { // 对当前使用中的数据进行重建
                    CoreData resettingData = new CoreData();
                    resettingData.checkFirstKeyFrame = true;
                    currentData = resettingData;
                    data.running = false;
                    nextData = resettingData;
                    Logger.info(TAG, "onCodecError \ndump -> " + data + ", \nnew -> " + resettingData);
                } else {
                    Logger.info(TAG, "onCodecError skipped for not using, cur data: " + currentData);
                }
            }
        } else {
            Logger.info(TAG, "onCodecError skip restart for not running. data: " + data);
        }
        data.codecErrorHandling.set(false);
        return nextData;
    }

    /**
     * Returns the first index s in [start, end - 4] where the bytes are 00 00 00 01, e.g. 5 when
     * such a code sits at 5 in a 0 to 20 range. Only 4-byte codes are found, and -1 comes back
     * when end is past the array or the range is under 4 bytes.
     */
    static int findStartCode(byte[] src, int start, int end) {
        Logger.info(TAG, "findHead start: " + start + ", end:" + end + ", length:" + src.length);
        if (end > src.length || end - start < 4){
            return -1;
        }
        for (int s = start; s < end - 3; s ++){
            if (isStartCodeAt(src, s)) {
                return s;
            }
        }
        return -1;
    }

    /**
     * Skips the 4 bytes at start so a code sitting there is not found again: with codes at 0 and
     * 120, start 0 yields 120.
     */
    static int findNextStartCode(byte[] src, int start, int end) {
        return start + 4 <= end ? findStartCode(src, start + 4, end) : -1;
    }

    /**
     * Scans backwards from end - 4 down to start, e.g. 996 to 0 for a range of 0 to 1000; a range
     * under 4 bytes gives -1, and either result is at or below start when nothing is found.
     */
    static int findLastStartCode(byte[] src, int start, int end) {
        end -= 4;
        if (end - start < 0){
            return -1;
        }
        int s;
        for (s = end; s >= start && !isStartCodeAt(src, s); s --){
            //  如果找不到，s会为start-1
        }
        return s;
    }

    /**
     * Only checks that all four bytes lie inside the array; callers supply the range limits.
     */
    static boolean isStartCodeAt(byte[] src, int offset) {
        return src.length >= offset + 4
                && src[offset + 0] == 0x00
                && src[offset + 1] == 0x00
                && src[offset + 2] == 0x00
                && src[offset + 3] == 0x01;
    }

    /**
     * Appends the chunk to the session cache and queues every complete unit, i.e. each span from
     * one start code to the next. The last, possibly partial unit stays cached for the next call,
     * except with endFile, where the cache is cleared first and the chunk is queued as one piece.
     * It holds the instance monitor while queueFrame waits on the codec.
     */
    public synchronized void onDataReceived(byte[] buffer, int offset, int count, boolean endFile) {
        if (count <= NONE) {
            Logger.error(TAG, "onDataRecv invalid length: " + count);
            return;
        }
        CoreData data = currentData;
        // With no running, ready session the chunk is ignored; the error is logged only when a
        // session is running but its codec isn't up yet.
        if (!isDataReady(data)) {
            if (isRunning(data)) {
                Logger.error(TAG, "onDataRecv failed for not valid: " + data.id);
            }
            return;
        }
        data.useCounter++;

        // 重置后只接受以 SPS(7) 或 PPS(8) 开头的数据
        if (data.checkFirstKeyFrame) {
            // The type is the low 5 bits of byte 4, just after a 4-byte start code: 0x67 & 0x1f =
            // 7 passes, while 0x65 & 0x1f = 5 is rejected.
            int nalType = NONE;
            if (buffer.length > 4) {
                nalType = buffer[4] & 0x1f;
            }
            if (nalType != 7 && nalType != 8) {
                Logger.info(TAG, "dump first frame with flag: " + nalType);
                return;
            }
        }

        long timestamp = System.currentTimeMillis();
        long delta = timestamp - data.counterTimeFrame;
        data.counterTimeFrame = timestamp;
        process:
        try {
            if (!isDataReady(data)) {
                Logger.error(TAG, "onDataRecv exit for not valid: " + data);
                break process;
            }
            data.dataAccumulate += count;
            // A chunk over 16 MiB keeps only the part from the first start code inside its last 16
            // MiB and discards the old cache. E.g. 20 MiB at offset 0 is searched from 4 MiB on,
            // and a code at 5 MiB leaves offset 5 MiB and count 15 MiB; no code there, or with
            // endFile, drops the whole chunk.
            if (count > CACHE_BUFFER_SIZE) {
                Logger.error(TAG, ">>> warning: cache buffer not enough!!! <<< overload " + count + " > " + CACHE_BUFFER_SIZE);
                if (endFile) {
                    Logger.error(TAG, "onDataRecv failed!!! data " + count + " >  cache buffer " + CACHE_BUFFER_SIZE);
                    break process;
                }
                int realOffset = findStartCode(buffer, offset + count - CACHE_BUFFER_SIZE, offset + count);
                if (realOffset > NONE) {
                    count = offset + count - realOffset;
                    offset = realOffset;
                    data.bufferCount = NONE;
                } else {
                    Logger.error(TAG, "dump all data: " + count + " <<<");
                    break process;
                }
            } else {
                if (!endFile) {
                    int startCodeOffset = NONE;
                    // While the cache plus the chunk would exceed 16 MiB, whole units are skipped
                    // from the cache front one start code at a time. E.g. 15 MiB cached plus 2 MiB
                    // arriving means at least 1 MiB of leading units goes; without a further start
                    // code the whole cache is emptied.
                    while (data.bufferCount - startCodeOffset + count - CACHE_BUFFER_SIZE > NONE) {
                        Logger.warn(TAG, "onDataRecv cache buffer overload: " + (data.bufferCount - startCodeOffset + count - CACHE_BUFFER_SIZE));
                        int idx = findNextStartCode(data.frameBuffer, startCodeOffset, data.bufferCount);
                        if (idx > NONE) {
                            startCodeOffset = idx;
                            continue;
                        }
                        Logger.error(TAG, "dump all data before, now: " + count + " and before: " + data.bufferCount + " <<<");
                        startCodeOffset = NONE;
                        data.bufferCount = NONE;
                        break;
                    }
                    // The surviving units are moved down to index 0 so the cache always starts at
                    // its first byte.
                    if (startCodeOffset > NONE) {
                        Logger.warn(TAG, "onDataRecv cache full, dump data " + startCodeOffset + ", total " + data.bufferCount);
                        if (startCodeOffset < data.bufferCount) {
                            System.arraycopy(data.frameBuffer, startCodeOffset, data.frameBuffer, NONE, data.bufferCount - startCodeOffset);
                            data.bufferCount -= startCodeOffset;
                        } else {
                            Logger.error(TAG, "onDataRecv error!!! buffer dump offset " + startCodeOffset + " >= count " + data.bufferCount);
                            data.bufferCount = NONE;
                        }
                    }
                } else {
                    // endFile clears the cache, so a final chunk is queued alone and not joined to
                    // older bytes.
                    data.bufferCount = NONE;
                }
            }

            // Copies the chunk after any data already cached; the checks above keep the total
            // within the 16 MiB array.
            if (offset < buffer.length && count > 0) {
                System.arraycopy(buffer, offset, data.frameBuffer, data.bufferCount, count);
                data.bufferCount += count;
            }
            int idx = data.bufferCount;
            int i = NONE;
            int frameSize;
            try {
                int retry;
                // i marks the start of the current unit and frameSize its length; the loop also
                // ends as soon as the session stops being ready.
                for (; i < data.bufferCount && isDataReady(data); i += frameSize) {
                    if (!endFile) {
                        // No later start code means the unit at i may still be incomplete, so
                        // parsing stops and it is kept for the next chunk.
                        idx = findNextStartCode(data.frameBuffer, i, data.bufferCount);
                        Logger.info(TAG, "find next head: " + idx + ", offset: " + i + ", count: " + data.bufferCount);
                        if (idx < 0) {
                            Logger.error(TAG, "onDataRecv not full frame! offset: " + i + ", count: " + data.bufferCount);
                            break;
                        }
                    }

                    // The check looks at the start of the cache, index 0, not at i.
                    if (endFile || isStartCodeAt(data.frameBuffer, NONE)) {
                        // queueFrame may take a unit in pieces when it doesn't fit one input
                        // buffer; this repeats for the rest. E.g. a 1500-byte unit taken as 600
                        // then 900 ends with frameSize 1500, while two zero results skip the
                        // remainder.
                        retry = frameSize = 0;
                        do {
                            int result;
                            if ((result = queueFrame(data.frameBuffer,
                                    i + frameSize,
                                    idx - i - frameSize,
                                    FRAME_WAIT_MS)) > 0) {
                                frameSize += result;
                            } else {
                                retry++;
                                if (retry >= MAX_RETRIES) {
                                    Logger.error(TAG, "onDataRecv onFrame failed! retry over 2");
                                    frameSize = idx - i;
                                    break;
                                }
                                Logger.error(TAG, "onDataRecv onFrame retry " + retry);
                            }
                        } while (idx > i + frameSize && isDataReady(data));
                    } else {
                        frameSize = idx - i;
                        Logger.error(TAG, "Check Head failed. dump: " + frameSize);
                        // 丢弃无效包，这里i已经移动到下个HEAD上
                    }
                }

                // Bytes after the last complete unit are moved to the cache front, or thrown away
                // if the session has stopped. A chunk parsed to the end clears checkFirstKeyFrame,
                // so later chunks no longer need to begin with SPS or PPS.
                int left = data.bufferCount - i;
                if (left != NONE) {
                    Logger.warn(TAG, "onDataRecv buffer parse left " + left + ", total " + data.bufferCount + ", offset " + i);
                    if (left <= NONE || !isRunning(data)) {
                        left = NONE;
                    } else {
                        System.arraycopy(data.frameBuffer, i, data.frameBuffer, NONE, left);
                    }
                } else {
                    if (data.checkFirstKeyFrame) {
                        Logger.error(TAG, "onDataRecv fill first I frame success after resetting: " + data);
                        data.checkFirstKeyFrame = false;
                    }
                }
                data.bufferCount = left;
            } catch (IllegalStateException e) {
                Logger.error(TAG, "onDataRecv IllegalStateException");
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        data.useCounter--;
    }


    /**
     * Called on the handler thread with the id of the session concerned.
     */
    public interface PlaybackListener {
        void onStarted(int playingId);

        void onStopped(int playingId);

        void onError(int playingId);
    }

    /**
     * One decode session: a codec, its 16 MiB reassembly cache and counters. ids count up from 1
     * across the process. lock guards codec creation, release and the start readiness wait.
     */
    private class CoreData {
        public final Object lock = new Object();

        public int id = ID_COUNTER.incrementAndGet();
        /**
         * Cleared to ask the render thread to wind this session down; a cleared session is
         * replaced by the next startRenderThread.
         */
        public boolean running = true;
        /**
         * Counts calls currently using the session inside updateFrame and onDataReceived.
         */
        public int useCounter = NONE;
        public MediaCodec codec = null;
        /**
         * Copied from the manager when the session is created and used by createCodec for the
         * format.
         */
        public int width = videoWidth;
        public int height = videoHeight;
        /**
         * True only from a successful createCodec until releaseCodec.
         */
        public boolean ready = false;
        /**
         * While set, onDataReceived only accepts chunks that begin with SPS or PPS.
         */
        public boolean checkFirstKeyFrame = false;
        /**
         * Set once, so MSG_CODEC_ERROR is posted at most once per session.
         */
        public AtomicBoolean errorState = new AtomicBoolean(false);
        public int dataAccumulate = NONE;
        /**
         * Number of valid bytes at the front of frameBuffer, always starting at index 0.
         */
        public int bufferCount = NONE;
        public byte[] frameBuffer = new byte[CACHE_BUFFER_SIZE];
        /**
         * Index used for the next presentation timestamp; reset to 0 by createCodec.
         */
        public long frameNumber = 0;
        /**
         * Buffers queued but not yet rendered; updateFrame decrements it and never below 0.
         */
        public long frameQueue = 0;
        /**
         * Time of the first failed input dequeue in a run, 0 when none; drives the 3 s codec
         * restart.
         */
        public volatile long timeoutEnqueueBuffer = 0;
        /**
         * Time of the last codec restart, 0 when none; onCodecError uses it for its 1.5 s grace
         * period.
         */
        public volatile long timeoutCodecRestart = 0;
        /**
         * Makes onCodecError non-reentrant for this session.
         */
        public volatile AtomicBoolean codecErrorHandling = new AtomicBoolean(false);
        public int fps = NONE;
        public int fpsCount = NONE;
        public long deltaTime;
        public long counterTime;
        public long counterTimeFrame;
        public long counterTimeDecode;

        /**
         * Called after any successful input or output dequeue, since the codec is then making
         * progress.
         */
        public void resetTimeouts() {
            timeoutEnqueueBuffer = 0;
            timeoutCodecRestart = 0;
        }

        @Override
        public String toString() {
            return "CoreData{" +
                    "mId=" + id +
                    ", mIsRunning=" + running +
                    ", mUseCounter=" + useCounter +
                    ", mCodec=" + codec +
                    ", mWidth=" + width +
                    ", mHeight=" + height +
                    ", isReady=" + ready +
                    ", checkFirstIFrame" + "=" + checkFirstKeyFrame +
                    ", isErrorState=" + errorState +
                    ", mDataAccumulate=" + dataAccumulate +
                    ", mBufferCount=" + bufferCount +
                    ", mFramebuffer" + " length" + "=" + frameBuffer.length +
                    ", mFrameCount=" + frameNumber +
                    ", mFrameQueue=" + frameQueue +
                    ", timeoutEnqueueBuffer=" + timeoutEnqueueBuffer +
                    ", timeoutCodecRestart=" + timeoutCodecRestart +
                    ", isCodecErrorHandle=" + codecErrorHandling +
                    ", fps=" + fps +
                    ", fpsCount=" + fpsCount +
                    ", deltaTime=" + deltaTime +
                    ", counterTime=" + counterTime +
                    ", counterTimeFrame=" + counterTimeFrame +
                    ", counterTimeDecode=" + counterTimeDecode +
                    '}';
        }
    }

    /**
     * Pairs a stopped session with the render thread captured at stop time, for the 60 s clean
     * check.
     */
    static class CleanBundle {
        final CoreData data;
        final Thread thread;

        CleanBundle(CoreData data, Thread thread) {
            this.data = data;
            this.thread = thread;
        }

        @Override
        public String toString() {
            return "CleanBundle{" +
                    "mData=" + data +
                    ", mThread=" + thread +
                    '}';
        }
    }
}
