/*
 * Lazily created singleton facade that holds one RtcEngine and forwards every public call to it
 * unchanged, adding no logic of its own.
 */
package app.rtc;

import android.content.Intent;

import app.listener.MediaCallback;

public class RtcManager {

    private RtcEngine engine = null;
    private static RtcManager instance;

    /**
     * The first call builds both the manager and its engine; later calls return that same object,
     * so listeners, mode and render settings set through one caller are seen by all.
     */
    public static RtcManager getInstance() {
        if (instance == null) {
            instance = new RtcManager();
            instance.engine = new RtcEngine();
        }
        return instance;
    }

    public void sendString(String message) {
        engine.sendString(message);
    }

    public void sendCommand(String type) {
        engine.sendCommand(type);
    }

    public void sendStatus(String type) {
        engine.sendStatus(type);
    }

    public void handleIntent(Intent intent) {
        engine.handleIntent(intent);
    }

    public void setMode(int mode) {
        engine.setMode(mode);
    }

    public void setRenderParams(RtcConfig.RenderParams params) {
        engine.setRenderParams(params);
    }

    /**
     * The singleton is not cleared here, so a later getInstance returns the same manager still
     * holding this same engine.
     */
    public void release() {
        engine.release();
    }

    public void addListener(MediaCallback listener) {
        engine.addListener(listener);
    }

    public void removeListener(MediaCallback listener) {
        engine.removeListener(listener);
    }

    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    public void sendData(byte[] data) {
        engine.sendData(data);
    }
}
