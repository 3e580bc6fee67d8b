package app.listener;

/**
 * 视频流回调接口
 */
public interface MediaCallback {

    /**
     * 保活，连接，设置，消息回调
     * @param code 类型
     * @param msg 字符消息
     * @param state 连接状态
     */
    void onMessage(int code, int state, String msg);

    /**
     * 发送视频数据接口
     * @param frame 视频帧数据
     * @param length 帧长度
     */
    void onSendData(byte[] frame, int length);

    /**
     * 接收视频数据
     * @param frame 视频帧数据
     * @param length 帧长度
     */
    void onReceiveData(byte[] frame, int length);

    /**
     * 软编码后，获取视频数据
     * @param frame 编码后视频帧数据
     * @param length 帧长度
     */
    void onEncodedFrame(byte[] frame, int length);

    /**
     * 获取视频流的宽度和高度
     *
     * @param width  视频流宽度
     * @param height 视频流高度
     */
    void onFrameSize(int width, int height, int flag);

    /**
     * 停止RTC库
     */
    void onClose();
}
