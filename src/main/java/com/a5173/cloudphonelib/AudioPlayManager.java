/*
 * Plays 16-bit PCM audio at 48000 Hz through an Android AudioTrack in one of two modes, chosen by
 * useAudioTrack when start() runs. In track mode start() opens a streaming track that callers feed
 * through writeAudio(). In file mode start() launches a background thread running playFiles(),
 * which reads numbered files and feeds the same writeAudio(). The playing flag is shared by every
 * path: start() sets it, stop() clears it, and both the file loop and writeAudio() check it, so
 * clearing it ends playback and turns later writes into no-ops.
 */
package com.a5173.cloudphonelib;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.logging.Logger;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 音频播放类
 */
public class AudioPlayManager {
    private final static String LOG_TAG = "AudioPlayManager";

    /**
     * 为true时直接使用AudioTrack播放，否则从文件播放
     */
    private boolean useAudioTrack = true;

    /**
     * AudioTrack的模式，固定为MODE_STREAM
     */
    private int trackMode = AudioTrack.MODE_STREAM;

    /**
     * 可能是音频帧存储的目录
     */
    private String fileNamePattern = "/mnt/sdcard/5173/audio/%d.audio";

    /**
     * 采样率，固定为48000
     */
    private int sampleRate = 48000;
    /**
     * Set only after a successful start() and cleared first thing in stop(); playFiles() reads it
     * without the lock, writeAudio() reads it under the lock.
     */
    private boolean playing = false;
    /**
     * Built either by start() (stereo output, streaming) or by playFiles() (mono output); stop()
     * and the end of playFiles() release it and set it to null.
     */
    private AudioTrack audioTrack;
    Thread playThread;
    /**
     * Body of playThread; any exception from playFiles() is printed and the thread simply ends.
     */
    Runnable filePlayTask = new Runnable() {

        @Override
        public void run() {
            try {
                playFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only read inside start(), so a change made while playing takes effect at the next start()
     * after a stop().
     */
    public void setUseAudioTrack(boolean flag) {
        useAudioTrack = flag;
    }

    /**
     * Returns true with no change if already playing. In track mode a track is built only when the
     * field is null; if a track object still exists, result stays false and playing is not set.
     */
    synchronized public boolean start() {
        Logger.info(LOG_TAG, "start begin");

        if (playing) {
            Logger.warn(LOG_TAG, "already started ...");
            // out put warning log and return true
            return true;
        }

        boolean result = false;

        if (useAudioTrack) {
            if (null == audioTrack) {
                try {
                    // The minimum buffer size is queried for mono 16-bit at sampleRate; the
                    // platform reports errors as negative values, so anything not positive falls
                    // back to 4 bytes to give the constructor a positive size.
                    int bufSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT);

                    Logger.info(LOG_TAG, "get buffer size int bytes " + bufSize + " for sample rate " + sampleRate);
                    if (bufSize <= 0) {
                        Logger.warn(LOG_TAG, "getMinBufferSize in bytes failed! set to" + 4);
                        bufSize = 4;
                    }

                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
                            AudioFormat.ENCODING_PCM_16BIT, bufSize, trackMode);
                    // In stream mode the track starts playing immediately, so data passed to
                    // writeAudio() later is played as it arrives.
                    if (trackMode == AudioTrack.MODE_STREAM) {
                        audioTrack.play();
                    }
                    result = true;
                } catch (IllegalArgumentException e) {
                    Logger.error(LOG_TAG, e);
                } catch (IllegalStateException e) {
                    Logger.error(LOG_TAG, e);
                } catch (Exception e) {
                    Logger.error(LOG_TAG, e);
                }
            }
        }
        else {
            // play from files
            if (null == playThread || !playThread.isAlive()) {
                playThread = new Thread(filePlayTask);
                playThread.start();
            }

            result = true;
        }

        if (result) {
            playing = true;
        }

        Logger.info(LOG_TAG, "start end with result " + result);

        return result;
    }

    /**
     * Order matters: playing is cleared first so the file loop and writeAudio() stop feeding data,
     * then the file thread is interrupted, then the track is stopped and released. Called while
     * not playing, it only logs and returns true.
     */
    public boolean stop() {
        synchronized (this) {
            Logger.info(LOG_TAG, "stop begin");
            if (playing) {
                playing = false;
            } else {
                Logger.warn(LOG_TAG, "already stopped ...");
                return true;
            }

            if (playThread != null) {
                try {
                    playThread.interrupt();
                } catch (Exception e) {
                    Logger.error(LOG_TAG, e);
                }
                playThread = null;
            }

            synchronized (this) {
                if (null != audioTrack) {
                    try {
                        // stop() is skipped for an already stopped track; an IllegalStateException
                        // from it is logged and release() still runs.
                        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                            audioTrack.stop();
                        }
                    } catch (IllegalStateException e) {
                        Logger.error(LOG_TAG, "stop error", e);
                    }

                    try {
                        audioTrack.release();
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, "release error", e);
                    }
                    audioTrack = null;
                }
            }

            Logger.info(LOG_TAG, "stop end");
            return true;
        }
    }

    /**
     * 播放音频帧，调用了audioTrack来播放。
     */
    public void playFiles() {
        // initialize the audiotrack
        int bufSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Builds its own mono track and stores it in the shared field, replacing whatever it held;
        // the read buffer matches the minimum buffer size, so each chunk is at most one buffer.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufSize, trackMode);

        byte[] buffer = new byte[bufSize];
        DataInputStream inputStream = null;

        if (trackMode == AudioTrack.MODE_STREAM) {
            audioTrack.play();
        }

        // 循环读取文件夹中200个音频文件
        for (int i = 0; i < 200 && playing; ++i) {
            // Files are found by index through fileNamePattern, e.g. index 7 gives
            // .../audio/7.audio. Missing indices are skipped, and the loop ends early once playing
            // is cleared.
            File audioFile = new File(String.format(fileNamePattern, i));
            if (!audioFile.exists())
                continue;
            try {
                inputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(audioFile)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            Logger.error(LOG_TAG, "play file " + audioFile.getAbsolutePath());
            // do playing stuff
            int readSize = 0;
            try {
                // Reads up to bufSize bytes at a time while the stream reports data left; each
                // chunk goes through writeAudio(), which discards it once playing is false.
                while (inputStream.available() > 0 && playing) {
                    readSize = inputStream.read(buffer, 0, bufSize);
                    if (readSize > 0) {
                        writeAudio(buffer, readSize);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }// for

        // Runs after the loop ends; if stop() has already released the track, the field is null
        // and this step is skipped.
        if (null != audioTrack) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * 利用AudioTrack进行播放
     * @param buffer
     * @param size
     */
    synchronized public void writeAudio(byte[] buffer, int size) {

        // Writes made after stop() are silently dropped.
        if (!playing) {
            return;
        }

        if (null != audioTrack) {
            // A short write is only logged; the unwritten remainder is not retried.
            int writtenSize = audioTrack.write(buffer, 0, size);
            if (writtenSize != size)
                Logger.warn(LOG_TAG, "write " + writtenSize + " for total " + size);

            // Static-mode path: after every write the static buffer is reloaded and replayed from
            // its start, whatever the current state. trackMode is never reassigned in this class,
            // so with MODE_STREAM this branch is not taken.
            if (trackMode == AudioTrack.MODE_STATIC) {
                switch (audioTrack.getPlayState()) {
                    case AudioTrack.PLAYSTATE_STOPPED:
                        audioTrack.reloadStaticData();
                        audioTrack.play();
                        break;

                    case AudioTrack.PLAYSTATE_PAUSED:
                        audioTrack.stop();
                        audioTrack.reloadStaticData();
                        audioTrack.play();
                        break;

                    case AudioTrack.PLAYSTATE_PLAYING:
                        audioTrack.stop();
                        audioTrack.reloadStaticData();
                        audioTrack.play();
                        break;
                }
            }
        }

    }
}
