/*
 * Stand-in for the RTC engine (the WebRTC link to a cloud phone and its renderer; its source is not
 * here), with the members RtcManager calls. There is no remote side: the link is up from the start
 * and each listener hears so as it is added (call started, ICE connected, first frame shown), a
 * pause takes it down and a resume brings it up again, and release closes it. Nothing is rendered;
 * what the app sends is kept in sent.
 */
package app.rtc;

import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listener.MediaCallback;

public class RtcEngine {

    /**
     * Everything sent through an engine, oldest first, so a test can read it: data as given,
     * strings, commands and statuses as UTF-8.
     */
    public static final List<byte[]> sent = new CopyOnWriteArrayList<>();

    private final List<MediaCallback> listeners = new CopyOnWriteArrayList<>();

    public void sendString(String message) {
        sent.add(message.getBytes(StandardCharsets.UTF_8));
    }

    public void sendCommand(String type) {
        sent.add(type.getBytes(StandardCharsets.UTF_8));
    }

    public void sendStatus(String type) {
        sent.add(type.getBytes(StandardCharsets.UTF_8));
    }

    public void sendData(byte[] data) {
        sent.add(data);
    }

    public void handleIntent(Intent intent) {
    }

    public void setMode(int mode) {
    }

    /** Where the video would be drawn; nothing is drawn here. */
    public void setRenderParams(RtcConfig.RenderParams params) {
    }

    public void addListener(MediaCallback listener) {
        listeners.add(listener);
        listener.onMessage(RtcConfig.CODE_CALL_START, 0, "call started");
        // 1010: the activity reads it as "ICE connected", the link is up
        listener.onMessage(RtcConfig.CODE_ERROR_START, 0, "ice connected");
        // the activity takes onClose as "first frame rendered"
        listener.onClose();
    }

    public void removeListener(MediaCallback listener) {
        listeners.remove(listener);
    }

    public void pause() {
        for (MediaCallback listener : listeners) {
            listener.onMessage(RtcConfig.CODE_ERROR_STOP, 0, "ice disconnected");
        }
    }

    public void resume() {
        for (MediaCallback listener : listeners) {
            listener.onMessage(RtcConfig.CODE_ERROR_START, 0, "ice connected");
        }
    }

    /** Closes the link (call stopped, code 0: a normal end) and drops the listeners. */
    public void release() {
        for (MediaCallback listener : listeners) {
            listener.onMessage(RtcConfig.CODE_CALL_STOP, 0, "call stopped");
        }
        listeners.clear();
    }
}
