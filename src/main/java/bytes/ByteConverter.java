/*
 * Converts ints, shorts and longs to and from bytes in one byte order, chosen at construction:
 * little-endian when the flag is true. Each xToBytes method allocates an array of the type's size
 * and fills it from offset 0 through the matching write method. When the buffer is null or has too
 * few bytes after the offset, the write methods leave it untouched and readInt and readLong return
 * 0; readShort makes no such check.
 */
package bytes;

public class ByteConverter {

    public static final boolean DEFAULT_LITTLE_ENDIAN = true;

    private boolean littleEndian = DEFAULT_LITTLE_ENDIAN;

    public ByteConverter(boolean littleEndian) {
        this.littleEndian = littleEndian;
    }

    public byte[] intToBytes(int v) {
        byte[] buf = new byte[4];
        writeInt(v, buf, 0);
        return buf;
    }

    /**
     * Little-endian writes the low byte first and big-endian writes it last, so 0x12345678 becomes
     * 78 56 34 12 or 12 34 56 78. The (byte) cast keeps only the low eight bits of each shifted
     * value.
     */
    public void writeInt(int v, byte[] buf, int offset) {
        if ((null != buf) && (4 <= (buf.length - offset))) {
            if (littleEndian) {
                buf[offset    ] = (byte)((v >> 0)  & 0xFF);
                buf[offset + 1] = (byte)((v >> 8)  & 0xFF);
                buf[offset + 2] = (byte)((v >> 16) & 0xFF);
                buf[offset + 3] = (byte) (v >>> 24);
            } else {
                buf[offset + 3] = (byte)((v >> 0)  & 0xFF);
                buf[offset + 2] = (byte)((v >> 8)  & 0xFF);
                buf[offset + 1] = (byte)((v >> 16) & 0xFF);
                buf[offset    ] = (byte) (v >>> 24);
            }
        }
    }

    /**
     * The do/while(false) block lets the bounds check break straight to the return, so a null or
     * short buffer yields 0. Each byte is masked with 0xFF before shifting so its sign does not
     * spread into higher bits. {0x01,0,0,0} reads as 1 little-endian and as 16777216 big-endian.
     */
    public int readInt(byte[] buf, int offset) {
        int result = 0;

        do {
            if ((null == buf) || (4 > (buf.length - offset))) {
                break;
            }

            byte[] rev = new byte[4];

            // copy 4 bytes from the end, bytes before index 0 stay 0
            for (int i = rev.length - 1, j = offset + i; i >= 0; i --, j --) {
                if (j >= 0) {
                    rev[i] = buf[j];
                } else {
                    rev[i] = 0;
                }
            }

            // bytes 2 int
            if (littleEndian) {
                result = (rev[0] & 0x000000FF) + ((rev[1] & 0x000000FF) << 8) + ((rev[2] & 0x000000FF) << 16) + ((rev[3] & 0x000000FF) << 24);
            } else {
                result = ((rev[0] & 0x000000FF) << 24) + ((rev[1] & 0x000000FF) << 16) + ((rev[2] & 0x000000FF) << 8) + (rev[3] & 0x000000FF);
            }

        } while(false);

        return result;
    }

    public byte[] shortToBytes(short v) {
        byte[] buf = new byte[2];
        writeShort(v, buf, 0);
        return buf;
    }

    /**
     * The short is widened to a sign-extended int, but the loop runs only two passes, so only its
     * low 16 bits are written. 0x0102 gives 02 01 little-endian. Big-endian fills index 1 first,
     * giving 01 02. Returns the same buf it was given.
     */
    public byte[] writeShort(short v, byte[] buf, int offset) {
        int temp = v;

        if ((null != buf) && (2 <= (buf.length - offset))) {
            if (littleEndian) {
                for (int i = 0; i <= 1; i++) {
                    buf[offset + i] = Integer.valueOf(temp & 0x000000FF).byteValue();
                    temp = temp >> 8;
                }
            } else {
                for (int i = 1; i >= 0; i--) {
                    buf[offset + i] = Integer.valueOf(temp & 0x000000FF).byteValue();
                    temp = temp >> 8;
                }
            }
        }

        return buf;
    }

    /**
     * Throws if buf is null or fewer than two bytes follow offset. Both bytes are masked to 0..255
     * and the high one is shifted by 8, so {0x34,0x12} reads as 0x1234 little-endian.
     */
    public short readShort(byte[] buf, int offset) {
        short first = (short)(buf[offset] & 0x00FF);
        short second = (short)(buf[offset + 1] & 0x00FF);

        if (littleEndian) {
            second = (short)(second << 8);
        } else {
            first = (short)(first << 8);
        }

        return (short)(second | first);
    }

    public byte[] longToBytes(long v) {
        byte[] buf = new byte[8];
        writeLong(v, buf, 0);
        return buf;
    }

    public void writeLong(long v, byte[] buf, int offset) {
        if ((null != buf) && (8 <= (buf.length - offset))) {
            if (littleEndian) {
                for (int i = 7; i >= 0; i --) {
                    buf[offset + i] = (byte) ((v >> (8 * i)) & 0x00FF);
                }
            } else {
                for (int i = 7; i >= 0; i--) {
                    buf[offset + i] = (byte) ((v >> (8 * (7 - i))) & 0x00FF);
                }
            }
        }
    }

    /**
     * Each pass shifts the result left by 8 and ORs in the next byte, so the byte read last lands
     * lowest. Little-endian visits offset+7 down to offset, and big-endian visits offset up to
     * offset+7.
     */
    public long readLong(byte[] buf, int offset) {
        long result = 0;

        if ((null != buf) && (8 <= (buf.length - offset))) {
            for (int i = 0; i < 8; i++) {
                result = (result << 8 | (buf[offset + (littleEndian ? 7 - i : i)] & 0x00FF));
            }
        }

        return result;
    }

}
