/*
 * Checks with Robolectric the byte layout of packets built from a two-finger touch, a back key and
 * a command, reading fields back through LE. Each packet is a 14-byte packet header, an 8-byte
 * item header holding item type and data length, then the data, so ITEM and DATA mark where the
 * item header and the data begin. The last test parses a built command packet back through Packet
 * to check the round trip.
 */
package app.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.MotionEvent;

import bytes.ByteConverter;
import packet.CmdItem;
import packet.Packet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a touch, a key and a command become as the packets the remote control sends. */
@RunWith(RobolectricTestRunner.class)
public class InputConvertersTest {

    private static final ByteConverter LE = new ByteConverter(true);
    /** Packet header (14 bytes) then item header (8 bytes). */
    private static final int ITEM = 14;
    /**
     * Data starts 22 bytes in, after both headers.
     */
    private static final int DATA = ITEM + 8;

    /**
     * Builds an ACTION_MOVE with pointer ids 5 and 6, fractional coordinates so rounding shows in
     * the output, pressure 0.5 and touch major 7.
     */
    private static MotionEvent twoFingerMove() {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] xy = {{10.6f, 20.2f}, {30.4f, 40.5f}};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i + 5;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
            coords[i].pressure = 0.5f;
            coords[i].touchMajor = 7f;
        }
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void twoFingerTouchBecomesShortDPacketWithOneRecordPerPointer() {
        BinaryInputConverter converter = new BinaryInputConverter();
        // Shifts x by 100 and leaves y alone, so the expected x values show the offset being added
        // before rounding.
        converter.setPointerOffset(100f, 0f);

        byte[] bytes = converter.buildTouchFrame(twoFingerMove()).toPacket().packData;

        // 22 header bytes plus two 24-byte records gives 70.
        assertEquals(DATA + 48, bytes.length);
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xFF, bytes[1]);
        assertEquals(Packet.PacketType.TYPE_SHORT_D, LE.readShort(bytes, 6));
        // The int at offset 10 counts the item header plus data: 8 + 48 = 56.
        assertEquals(8 + 48, LE.readInt(bytes, 10));
        assertEquals(2, LE.readInt(bytes, ITEM));       // two fingers
        assertEquals(48, LE.readInt(bytes, ITEM + 4));  // 2 records of 6 ints
        // id, x + offset (rounded), y (rounded), pressure * 1e8, touch major, action
        int[] first = {5, 111, 20, 50_000_000, 7, MotionEvent.ACTION_MOVE};
        // Worked values: 10.6 + 100 = 110.6 rounds to 111, 20.2 to 20, 30.4 + 100 = 130.4 to 130,
        // 40.5 to 41, and 0.5 × 1e8 gives 50,000,000.
        int[] second = {6, 130, 41, 50_000_000, 7, MotionEvent.ACTION_MOVE};
        // Each record is six 4-byte ints, so the second record starts 24 bytes after the first.
        for (int i = 0; i < 6; i++) {
            assertEquals(first[i], LE.readInt(bytes, DATA + 4 * i));
            assertEquals(second[i], LE.readInt(bytes, DATA + 24 + 4 * i));
        }
    }

    @Test
    public void keyWithoutScanCodeFallsBackToTheKeyTable() {
        // Built from action and key code only, so the event carries no scan code and the converter
        // has to take SCAN_BACK from its table.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        byte[] bytes = new BinaryInputConverter().buildKeyFrame(back, InputEventConverter.STATE_DOWN)
                .toPacket().packData;

        // Key data is four shorts: scan code, key code, state, then a zero.
        assertEquals(DATA + 8, bytes.length);
        assertEquals(0, LE.readInt(bytes, ITEM));  // key frames are type 0
        assertEquals(InputEventConverter.SCAN_BACK, LE.readShort(bytes, DATA));
        assertEquals(KeyEvent.KEYCODE_BACK, LE.readShort(bytes, DATA + 2));
        assertEquals(InputEventConverter.STATE_DOWN, LE.readShort(bytes, DATA + 4));
        assertEquals(0, LE.readShort(bytes, DATA + 6));
    }

    @Test
    public void commandBecomesShortCPacketOfTwelveBytes() {
        byte[] bytes = new CommandPacketConverter().buildPacket(1080, 1920).toPacket().packData;

        // Twelve data bytes: a zero short at DATA, then the two ints at DATA + 4 and DATA + 8;
        // bytes DATA + 2 and DATA + 3 are not checked.
        assertEquals(DATA + 12, bytes.length);
        assertEquals(Packet.PacketType.TYPE_SHORT_C, LE.readShort(bytes, 6));
        assertEquals(1, LE.readInt(bytes, ITEM));
        assertEquals(12, LE.readInt(bytes, ITEM + 4));
        assertEquals(0, LE.readShort(bytes, DATA));
        assertEquals(1080, LE.readInt(bytes, DATA + 4));
        assertEquals(1920, LE.readInt(bytes, DATA + 8));
    }

    @Test
    public void commandPacketParsesBackIntoItsItem() {
        CmdItem sent = new CommandPacketConverter().buildPacket(1080, 1920);

        // Parses the raw bytes alone, so nothing from the sent CmdItem reaches the parsed packet
        // except through its encoding.
        Packet parsed = new Packet(sent.toPacket().packData);

        assertEquals(1, parsed.item.type);
        assertArrayEquals(sent.data, parsed.item.data);
    }
}
