/*
 * Frames a payload for the wire behind a 14-byte little-endian header: two 0xFF marker bytes, an
 * int sequence number, a short type, a short that pack leaves zero and parse skips, and an int
 * payload length. Outgoing packets take the next value of a shared synchronized counter and are
 * packed at construction. Incoming bytes are parsed, and a TYPE_SHORT_C payload is rebuilt as a
 * CmdItem. isTimedOut() compares SystemClock.elapsedRealtime() against timeStamp plus timeout, in
 * milliseconds.
 */
package packet;

import android.os.SystemClock;

import bytes.ByteConverter;

import java.util.Arrays;

public class Packet {

    private static final ByteConverter codec = new ByteConverter(true);

    public static final long DEFAULT_TIMEOUT = 3000L;
    // marker, seq, type, extra short, data length
    private static final int HEADER_LEN = (Short.SIZE / Byte.SIZE) + (Integer.SIZE / Byte.SIZE)
            + (Short.SIZE / Byte.SIZE) + (Short.SIZE / Byte.SIZE) + (Integer.SIZE / Byte.SIZE);
    /**
     * The field is public and static, so every Packet shares it. Increments wrap to negative after
     * Integer.MAX_VALUE.
     */
    public static int seqCounter = 1;

    public interface PacketType {
        short TYPE_SHORT_A = 1;
        short TYPE_SHORT_B = 2;
        short TYPE_SHORT_C = 3;
        short TYPE_SHORT_D = 4;
    }

    public static synchronized int nextSeq() {
        return seqCounter++;
    }

    public int seq;
    public short type;
    protected byte[] data;
    public int dataLen;
    public long timeStamp;
    public long timeout = DEFAULT_TIMEOUT;

    public byte[] packData;
    public BaseItem item;

    /**
     * Keeps the caller's data array without copying it. pack() copies its first dataLen bytes, so
     * System.arraycopy throws if dataLen exceeds data.length.
     */
    public Packet(short type, byte[] data, int dataLen) {
        this.seq = nextSeq();
        this.type = type;
        this.data = data;
        this.dataLen = dataLen;
        this.timeStamp = SystemClock.elapsedRealtime();
        pack();
    }

    /**
     * A received packet gets no new sequence number or timestamp. Every field comes from parse and
     * stays at its default if parse fails.
     */
    public Packet(byte[] bytes, int offset, int length) {
        parse(bytes, offset, length);
    }

    public Packet(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    /**
     * Uses the item's whole serialized form, header included, as the payload. A CmdItem with 3
     * payload bytes supplies 11 bytes here, giving a 25-byte packData.
     */
    public Packet(short type, BaseItem item) {
        this(type, item.packData, item.packData.length);
    }

    public boolean parse(byte[] bytes, int offset, int length) {
        boolean result = false;

        // check param
        if ((null != bytes) && (HEADER_LEN <= length)) {
            // parse metaData
            int idx = offset;
            byte head0 = bytes[idx ++];
            byte head1 = bytes[idx ++];
            // Input that lacks both marker bytes is rejected and leaves every field unchanged.
            if (((byte)0xFF == head0) && ((byte)0xFF == head1)) {
                packData = bytes;

                seq = codec.readInt(bytes, idx);
                idx += Integer.SIZE / Byte.SIZE;
                type = codec.readShort(bytes, idx);
                idx += Short.SIZE / Byte.SIZE;
                idx += Short.SIZE / Byte.SIZE; // skip extra
                dataLen = codec.readInt(bytes, idx);
                idx += Integer.SIZE / Byte.SIZE;
                // The payload must fit in the window after the 14-byte header. For example, length
                // 20 from offset 0 leaves room for at most 6 bytes.
                if ((0 > dataLen) || ((0 < dataLen) && (dataLen > offset + length - idx))) {
                    // length invalid
                    return false;
                }
                data = new byte[dataLen];
                if (0 < dataLen) {
                    System.arraycopy(bytes, idx, data, 0, dataLen);
                }

                switch (type) {
                    case PacketType.TYPE_SHORT_C: {
                        // The payload is itself a BaseItem frame, so CmdItem parses its own 8-byte
                        // header out of it.
                        item = new CmdItem(data);
                        break;
                    }
                    default:
                        break;
                }

                result = true;
            }
        }

        return result;
    }

    public boolean pack() {
        // malloc result
        packData = new byte[HEADER_LEN + dataLen];

        // make metaData
        packData[0] = (byte) 0xFF;
        packData[1] = (byte) 0xFF;
        // Header offsets: seq at 2, type at 6, the skipped short at 8 (left zero by the new
        // array), length at 10, payload at 14.
        codec.writeInt(seq, packData, Short.SIZE / Byte.SIZE);
        codec.writeShort(type, packData, (Short.SIZE + Integer.SIZE) / Byte.SIZE);
        codec.writeInt(dataLen, packData, (Short.SIZE + Integer.SIZE + Short.SIZE + Short.SIZE) / Byte.SIZE); // with extra short

        // copy data
        if (0 < dataLen) {
            System.arraycopy(data, 0, packData, HEADER_LEN, dataLen);
        }

        return true;
    }

    public boolean isTimedOut() {
        return (SystemClock.elapsedRealtime() - timeStamp) > timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "Packet{" +
                "mSeq=" + seq +
                ", mType=" + type +
                ", mDataLen=" + dataLen +
                ", mData=" + Arrays.toString(data) +
                ", mDataPack=" + Arrays.toString(packData) +
                ", mTimeStamp=" + timeStamp +
                ", mTimeOut=" + timeout +
                '}';
    }

}
