/*
 * Holds a typed payload and its wire form: an 8-byte little-endian header (int type, then int
 * payload length) followed by the payload. An item built from fields copies the payload and calls
 * pack(). An item built from bytes calls the overridable parse(). Subclasses choose which Packet
 * type toPacket() wraps packData in.
 */
package packet;

import bytes.ByteConverter;

public abstract class BaseItem {

    private final static ByteConverter codec = new ByteConverter(true);
    private final static int HEADER_LEN = 8;

    public int type;
    public byte[] data;
    public int dataLen;

    public byte[] packData;

    protected Packet packet;

    public BaseItem(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    /**
     * parse() is virtual, so a subclass override runs here before the subclass constructor body.
     * If parsing fails, the fields keep their defaults and data stays null.
     */
    public BaseItem(byte[] bytes, int offset, int length) {
        parse(bytes, offset, length);
    }

    public BaseItem(int type, byte[] data) {
        this(type, data, 0, data == null ? 0 : data.length);
    }

    public BaseItem(int type, byte[] data, int offset, int length) {
        this.type = type;

        dataLen = length;
        this.data = new byte[dataLen];
        if (null != data && (0 < dataLen)) {
            System.arraycopy(data, offset, this.data, 0, dataLen);
        }

        pack();
    }

    public boolean parse(byte[] bytes, int offset, int length) {
        boolean result = false;

        // check param
        if ((null != bytes) && (HEADER_LEN <= length)) {
            // parse metaData, laid out as pack() writes it: no marker, the type at offset 0
            int idx = offset;
            // packData keeps a reference to the caller's whole array, not only the offset..length
            // window.
            packData = bytes;

            type = codec.readInt(bytes, idx);
            idx += Integer.SIZE / Byte.SIZE;
            dataLen = codec.readInt(bytes, idx);
            idx += Integer.SIZE / Byte.SIZE;
            // The payload must fit inside the given window. With offset 0, length 10 and dataLen
            // 3, only 10 - 8 = 2 bytes remain, so parse fails.
            if ((0 > dataLen) || ((0 < dataLen) && (dataLen > offset + length - idx))) {
                // length invalid
                return false;
            }
            data = new byte[dataLen];
            if (0 < dataLen) {
                System.arraycopy(bytes, idx, data, 0, dataLen);
            }

            result = true;
        }

        return result;
    }

    public abstract Packet toPacket();

    public boolean pack() {
        // malloc result
        packData = new byte[HEADER_LEN + dataLen];

        // make metaData
        codec.writeInt(type, packData, 0);
        codec.writeInt(dataLen, packData, Integer.SIZE / Byte.SIZE);

        // copy data
        if (0 < dataLen) {
            System.arraycopy(data, 0, packData, HEADER_LEN, dataLen);
        }

        return true;
    }

}
