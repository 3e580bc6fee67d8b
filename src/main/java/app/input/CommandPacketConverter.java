/*
 * Builds a fixed 12-byte command packet from a command and an action and wraps it in a CmdItem of
 * type 1.
 */
package app.input;

import bytes.ByteConverter;
import packet.CmdItem;

import java.util.Arrays;

/**
 * 命令转换类2。
 *
 */
public class CommandPacketConverter extends CommandConverter {
    private static final ByteConverter writer = new ByteConverter(true);

    /**
     * Kind codes 0 to 5 held as shorts.
     */
    public interface CommandKind {
        short KIND_RESET = 0;
        short KIND_DOWN = 1;
        short KIND_MOVE = 2;
        short KIND_UP = 3;
        short KIND_KEY = 4;
        short KIND_CANCEL = 5;
    }

    @Override
    public Object convert(int command, int action) {
        return buildPacket(command, action);
    }

    public CmdItem buildPacket(int command, int action) {
        byte[] data = new byte[12];
        Arrays.fill(data, (byte) 0);
        // 头部 short 之后留 2 字节空位，两个 int 分别位于偏移 4 和 8
        writer.writeShort((short) 0, data, 0);
        // Bytes 2 and 3 stay zero, so command 7 with action 1 fills bytes 4–7 and 8–11.
        writer.writeInt(command, data, 4);
        writer.writeInt(action, data, 8);

        return new CmdItem(1, data);
    }

}
