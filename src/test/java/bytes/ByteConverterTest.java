/*
 * Checks ByteConverter's int encoding. The constructor flag picks little-endian (true) or
 * big-endian (false) byte order, and both orders round-trip. A buffer shorter than four bytes is
 * neither written nor read.
 */
package bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteConverterTest {

    @Test
    public void intRoundTripsInBothByteOrders() {
        ByteConverter little = new ByteConverter(true);
        ByteConverter big = new ByteConverter(false);
        assertArrayEquals(new byte[] {0x44, 0x33, 0x22, 0x11}, little.intToBytes(0x11223344));
        assertArrayEquals(new byte[] {0x11, 0x22, 0x33, 0x44}, big.intToBytes(0x11223344));
        // 0x80FF0001 has its top bit set, so the round trip also covers a negative int and bytes
        // above 0x7F.
        assertEquals(0x80FF0001, little.readInt(little.intToBytes(0x80FF0001), 0));
        assertEquals(0x80FF0001, big.readInt(big.intToBytes(0x80FF0001), 0));
    }

    @Test
    public void shortBufferIsLeftAloneAndReadsZero() {
        ByteConverter c = new ByteConverter(true);
        byte[] buf = {1, 2, 3};
        c.writeInt(7, buf, 0);
        assertArrayEquals(new byte[] {1, 2, 3}, buf);
        assertEquals(0, c.readInt(buf, 0));
    }
}
