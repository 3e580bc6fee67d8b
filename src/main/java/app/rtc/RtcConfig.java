/*
 * Shared constants for the RTC code: public status codes, package-private server and relay
 * settings, media stream labels, codec and field-trial names, audio constraint keys, and a plain
 * holder for the inputs needed to render video.
 */
package app.rtc;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

public class RtcConfig {
    /**
     * Codes come in pairs that differ by one, such as start 1000 and stop 1001, error start 1010
     * and stop 1011, and join 1020 and leave 1021.
     */
    public static final int CODE_CALL_START = 1000;
    public static final int CODE_CALL_STOP = 1001;
    public static final int CODE_ERROR_START = 1010;
    public static final int CODE_ERROR_STOP = 1011;
    public static final int CODE_JOIN = 1020;
    public static final int CODE_LEAVE = 1021;

    // 呼叫
    static String SERVER_HOST = "203.0.113.10";
    /**
     * The hosts above are non-final and package-private, so classes in app.rtc can reassign them
     * at runtime, while the port stays fixed.
     */
    static final int SERVER_PORT = 12000;
    // 中继
    static String RELAY_HOST = "203.0.113.10";
    static String RELAY_DOMAIN = "media-hub.example";
    /**
     * Labels for the local video and audio streams; each differs from the other only in its 'v' or
     * 'a' letter.
     */
    static final String MEDIA_STREAM_ID = "ARDAMSv0";
    static final String MEDIA_STREAM_ID_AUDIO = "ARDAMSa0";
    static final String VIDEO_KIND = "video";
    static final String CODEC_VP8 = "VP8";
    static final String CODEC_VP9 = "VP9";
    static final String CODEC_H264 = "H264";
    static final String PROFILE_H264_BASELINE = "H264 Baseline";
    static final String PROFILE_H264_HIGH = "H264 High";
    static final String START_BITRATE_PARAM = "x-google-start-bitrate";
    /**
     * Field-trial strings follow the Name/Group/ form, so each ends with a slash and several can
     * be joined by simple concatenation.
     */
    static final String FLEXFEC_FIELD_TRIAL = "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/";
    static final String INTEL_VP8_FIELD_TRIAL = "WebRTC-IntelVP8/Enabled/";
    static final String CODEC_OPUS = "opus";
    static final String CODEC_ISAC = "ISAC";
    static final String MINIMIZE_RESAMPLING_FIELD_TRIAL = "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/";
    static final String MAX_AVERAGE_BITRATE_PARAM = "maxaveragebitrate";
    // Audio constraint keys.
    static final String ECHO_CANCELLATION = "googEchoCancellation";
    static final String NOISE_SUPPRESSION_KEY = "googNoiseSuppression";
    static final String HIGHPASS_FILTER_KEY = "googHighpassFilter";

    static final String AUTO_GAIN_CONTROL_KEY = "googAutoGainControl";

    /**
     * Mutable holder with public fields and no checks, handed as one object to
     * RtcManager.setRenderParams; any field may still be null when it is passed.
     */
    public static class RenderParams {
        public Context context;
        public int viewId;
        public RelativeLayout layout;
        public Handler handler;
        public String title;
    }
}
