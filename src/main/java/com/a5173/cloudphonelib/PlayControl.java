/*
 * Coordinates remote phone playback through one lazily created shared instance that owns a video
 * decoder and renderer, an audio player and an input sender. start must run off the main thread.
 * It starts video on a SurfaceView first, then input, and stops video again if input fails;
 * started is set only when both succeed. While started, feedVideoData and feedAudioData pass
 * incoming bytes on; otherwise the bytes are dropped. surfaceView doubles as the marker that video
 * is running, and the display values recorded with it are what restart reuses.
 */
package com.a5173.cloudphonelib;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.a5173.cloudphonelib.bean.ConnState;
import com.a5173.cloudphonelib.callback.RemoteCallback;
import app.logging.Logger;

public class PlayControl {
    private static final String LOG_TAG = "PlayControl";

    private static PlayControl instance;

    /**
     * Set true only after both video and input have started; stop clears it before stopping any
     * component.
     */
    private boolean started = false;
    private boolean liveStream = true;
    /**
     * displayMode, displayWidth and displayHeight are written only by a successful startVideoPlay,
     * so restart replays the last configuration that worked.
     */
    private int displayMode;
    private int displayWidth;
    private int displayHeight;
    /**
     * Application context saved by a fresh start and handed back to start by restart.
     */
    private Context context;
    /**
     * Non-null exactly while video playback runs; startVideoPlay and stopVideoPlay test it so that
     * repeated calls become no-ops returning true.
     */
    private SurfaceView surfaceView;

    /**
     * Reset to false by every fresh start.
     */
    private boolean inputPaused;

    private RemoteCallback callback = null;

    private VideoPlayManager videoStream; //视频流解码渲染
    private AudioPlayManager audioStream; //音频流解码播放
    private InputManager inputHandler;    //输入流发送

    private PlayControl() {
        videoStream = new VideoPlayManager();
        audioStream = new AudioPlayManager();
        inputHandler = new InputManager();
        inputPaused = false;
    }

    /**
     * The lock is taken only while instance is still null, and the second check inside stops two
     * threads that both saw null from each creating an instance.
     */
    protected static PlayControl getInstance() {

        if (instance == null) {
            synchronized (PlayControl.class) {
                if (instance == null) {
                    instance = new PlayControl();
                }
            }
        }
        return instance;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isInputPaused() {
        return inputPaused;
    }

    /**
     * 设置输入是否暂停
     *
     * @param inputPaused true 暂停
     */
    public void setInputPaused(boolean inputPaused) {
        this.inputPaused = inputPaused;
    }

    /**
     * 设置当前为直播流
     *
     * @param liveStream true是 false否
     */
    public void setLiveStream(boolean liveStream) {

        Logger.info(LOG_TAG, "setLiveStreamFlag: " + liveStream);
        this.liveStream = liveStream;
        // 同步
        videoStream.setLiveStream(liveStream);
        // The live flag is pushed to both players, so the audio player's AudioTrack use follows
        // the stream type.
        audioStream.setUseAudioTrack(liveStream);
    }

    /**
     * 当前是否为直播流
     *
     * @return true是， 否则不是
     */
    public boolean isLiveStream() {
        return liveStream;
    }

    /**
     * 设置视频文件地址
     *
     * @param url 视频文件地址
     */
    public void setVideoFilePath(String url) {
        Logger.info(LOG_TAG, "setVideoFilePath: " + url);
        videoStream.setFilePath(url);
    }

    protected synchronized void setCallback(RemoteCallback callback) {
        this.callback = callback;
    }

    /**
     * 获取视频流
     *
     * @return 视频流
     */
    public VideoPlayManager getVideoStream() {
        return videoStream;
    }

    /**
     * 获取视频宽
     *
     * @return 视频宽
     */
    public int getVideoWidth() {
        return videoStream.getVideoWidth();
    }

    /**
     * 获取视频高
     *
     * @return 视频高
     */
    public int getVideoHeight() {
        return videoStream.getVideoHeight();
    }

    /**
     * 视频的分辨率变化通知
     *
     * @param videoWidth  视频宽
     * @param videoHeight 视频高
     */
    public boolean onVideoResolutionChanged(int videoWidth, int videoHeight) {

        Logger.info(LOG_TAG, "onVideoResolutionChanged " + videoWidth + ", " + videoHeight);

        // Before start or after stop, the change goes to the static setter instead of the
        // instance; both paths use the static currentOrientation, so only width and height come
        // from the caller.
        if (started && videoStream != null) {
            return videoStream.onOriginalResolutionChanged(VideoPlayManager.currentOrientation, videoWidth, videoHeight);
        } else {
            return VideoPlayManager.setOriginalResolution(VideoPlayManager.currentOrientation, videoWidth, videoHeight);
        }
    }

    /**
     * 获取音频流
     *
     * @return 音频流
     */
    public AudioPlayManager getAudioStream() {
        return audioStream;

    }

    /**
     * 获取输入流
     *
     * @return 输入
     */
    public InputManager getInputHandler() {
        return inputHandler;
    }

    /**
     * 发送视频数据
     *
     * @param data 视频数据
     * @param size 数据大小
     */
    public void feedVideoData(byte[] data, int size) {
        // The offset is always 0, so size counts bytes from the start of data; input arriving
        // before start or after stop is discarded.
        if (started && videoStream != null) {
            videoStream.onDataReceived(data, 0, size, true);
        }
    }

    /**
     * 发送音频
     *
     * @param data 音频数据
     * @param size 数据大小
     */
    public void feedAudioData(byte[] data, int size) {
        if (started && audioStream != null) {
            audioStream.writeAudio(data, size);
        }
    }

    /**
     * 调用回调传递状态消息
     *
     * @param state 状态
     * @param what 错误码
     * @param obj  对象
     */
    protected synchronized void notifyState(int state, int what, Object obj) {
        // With no callback registered, the state is dropped.
        if (callback != null) {
            callback.onState(state, what, obj);
        }
    }

    /**
     * 对视频流以及输入流模块初始化及启动<br>
     * SurfaceView用来视频绘制<br>
     *
     * @param context          应用上下文
     * @param surfaceView      视频播放的容器
     * @param originOrientation 服务器的角度
     * @param originWidth      服务器中宽度
     * @param originHeight     服务器中高度
     * @return 启动是否成功
     */
    public synchronized boolean start(Context context, SurfaceView surfaceView, int originOrientation, int originWidth,
                                      int originHeight) {

        Logger.debug(LOG_TAG, "start begin ...");
        // On a second start, input is not started again and only startVideoPlay is tried: it
        // returns true at once if a surface is still attached, or restarts video alone if
        // stopVideoPlay was called on its own. This path runs before the main-thread check.
        if (started) {
            if (startVideoPlay(context, surfaceView, originOrientation, originWidth, originHeight)) {
                Logger.warn(LOG_TAG, "already started ...");
                return true;
            } else {
                Logger.error(LOG_TAG, "startVideoPlay start failed!!!");
                return false;
            }
        }

        // Refuses to run on the main thread and returns before any state is touched.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.error(LOG_TAG, "can't be called by main thread for blocked!!!");
            return false;

        }

        inputPaused = false;
        // Only the application context is kept, but startVideoPlay below still receives the
        // context as passed in.
        this.context = context.getApplicationContext();

        boolean ok = startVideoPlay(context, surfaceView, originOrientation, originWidth, originHeight);
        if (ok) {
            ok = inputHandler.start();
            if (!ok) {
                Logger.error(LOG_TAG, "input start error ...");
                // Undo the video start so that a failed start leaves no surface attached and a
                // later start can begin from scratch.
                stopVideoPlay();
            }
        } else {
            Logger.error(LOG_TAG, "video start error ...");
        }

        if (ok) {
            started = true;
            Logger.info(LOG_TAG, "started !");
        } else {
            Logger.error(LOG_TAG, "start failed !!!");
        }
        Logger.debug(LOG_TAG, "start end ...");
        return ok;
    }

    public synchronized boolean restart() {

        Logger.debug(LOG_TAG, "restart begin ...");
        Context appContext = context;
        SurfaceView lastSurfaceView = surfaceView;
        // Needs an earlier successful start with video still attached; if stopVideoPlay was called
        // on its own, surfaceView is null and restart returns false.
        if (!started || appContext == null || lastSurfaceView == null) {
            return false;
        }
        if (!stop()) {
            Logger.error(LOG_TAG, "restart: stop failed!!!");
        }
        // Replays the orientation and size recorded by the last successful startVideoPlay on the
        // same view.
        return start(appContext, lastSurfaceView, displayMode, displayWidth, displayHeight);
    }

    /**
     * 关闭视频、音频及输入模块
     *
     * @return 关闭是否成功
     */
    public synchronized boolean stop() {
        Logger.debug(LOG_TAG, "stop begin ...");
        if (!started) {
            Logger.warn(LOG_TAG, "already stopped ...");
            return true;
        }
        // Cleared before the components stop, so feed calls that race with stop are dropped
        // instead of reaching a stopping player.
        started = false;

        // Components stop in the order video, audio, then input; audio is stopped here even though
        // start never starts it.
        stopVideoPlay();
        audioStream.stop();
        inputHandler.stop();
        Logger.debug(LOG_TAG, "stop end ...");
        return true;
    }

    public synchronized boolean startVideoPlay(Context context, SurfaceView targetView, int originOrientation,
                                               int originWidth, int originHeight) {

        Logger.debug(LOG_TAG, "startVideoPlay begin ...");
        // A second call with a different view keeps the current one and still reports success.
        if (this.surfaceView != null) {
            Logger.warn(LOG_TAG, "startVideoPlay already started ...");
            return true;
        }

        // Note the argument order here: width, height, then orientation.
        boolean ok = videoStream.start(context, targetView, originWidth, originHeight, originOrientation);
        if (!ok) {
            Logger.error(LOG_TAG, "video start error ...");
        } else {
            surfaceView = targetView;
            displayMode = originOrientation;
            displayWidth = originWidth;
            displayHeight = originHeight;

        }

        Logger.debug(LOG_TAG, "startVideoPlay end ...");
        return ok;
    }

    public synchronized boolean stopVideoPlay() {

        Logger.info(LOG_TAG, "stopVideoPlay begin ...");
        if (surfaceView == null) {
            Logger.warn(LOG_TAG, "stopVideoPlay already stopped ...");
            return true;
        }

        videoStream.stop();
        // Clearing the marker lets the next startVideoPlay proceed.
        surfaceView = null;

        Logger.info(LOG_TAG, "stopVideoPlay end ...");
        return true;

    }

    public void notifyDataReady() {
        // Reported as state READY with code DATA_READY through the locked notifyState.
        notifyState(ConnState.READY, ConnState.DATA_READY, null);
    }

    public void notifyError(int error, Object param) {
        if (callback != null) {
            // Errors always go to onError with state ERROR, unlike notifyState, and callback is
            // read here without taking the lock.
            callback.onError(ConnState.ERROR, error, param);
        }
    }

    /**
     * 触摸事件处理
     *
     * @param event 触摸数据
     * @return 是否已被处理
     */
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Input is forwarded whether or not playback is started or inputPaused is set; any such
        // gating happens inside InputManager.
        return inputHandler.onTouchEvent(event);
    }

    /**
     * 长按事件处理
     *
     * @param keyCode 长按键值
     * @param event   事件
     * @return 是否被处理
     */
    public boolean dispatchKeyLongPress(int keyCode, KeyEvent event) {
        return inputHandler.onKeyLongPress(keyCode, event);
    }

    /**
     * 事件
     *
     * @param keyCode  键值
     * @param repeatCount 重复次数
     * @param event    事件
     * @return 是否被处理
     */
    public boolean dispatchKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return inputHandler.onKeyMultiple(keyCode, repeatCount, event);
    }

    /**
     * 事件
     *
     * @param keyCode 键值
     * @param event   事件
     * @return 是否被处理
     */
    public boolean dispatchKeyUp(int keyCode, KeyEvent event) {

        return inputHandler.onKeyUp(keyCode, event);
    }

    /**
     * 事件
     *
     * @param keyCode 键值
     * @param event   事件
     * @return 是否被处理
     */
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        return inputHandler.onKeyDown(keyCode, event);
    }


}
