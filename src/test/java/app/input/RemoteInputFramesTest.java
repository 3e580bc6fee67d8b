package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import bytes.ByteConverter;
import packet.Packet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What a touch or a command becomes on the wire: a packet (FF FF marker, seq, type, extra,
 * length; 14 bytes) around an item (type, length; 8 bytes) around the frame.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteInputFramesTest {

    private static final ByteConverter LE = new ByteConverter(true);
    private static final int ITEM = 14;
    private static final int FRAME = ITEM + 8;

    private static MotionEvent twoFingers() {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].pressure = 1f;
        }
        coords[0].x = 10.6f;
        coords[0].y = 20.2f;
        coords[1].x = 30f;
        coords[1].y = 40f;
        int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void touchBecomesInputPacketWithOneRecordPerFinger() {
        MotionEvent event = twoFingers();

        byte[] wire = new BinaryInputConverter().buildTouchFrame(event).toPacket().packData;

        assertEquals((byte) 0xFF, wire[0]);
        assertEquals((byte) 0xFF, wire[1]);
        assertEquals(Packet.PacketType.TYPE_SHORT_D, LE.readShort(wire, 6));
        assertEquals(8 + 48, LE.readInt(wire, 10));
        // item type is the finger count, then 24 bytes per finger
        assertEquals(2, LE.readInt(wire, ITEM));
        assertEquals(48, LE.readInt(wire, ITEM + 4));
        // record: id, x and y rounded, pressure * 1e8, touch major, the whole action word
        assertEquals(0, LE.readInt(wire, FRAME));
        assertEquals(11, LE.readInt(wire, FRAME + 4));
        assertEquals(20, LE.readInt(wire, FRAME + 8));
        assertEquals(100000000, LE.readInt(wire, FRAME + 12));
        assertEquals(event.getAction(), LE.readInt(wire, FRAME + 20));
        assertEquals(1, LE.readInt(wire, FRAME + 24));
        assertEquals(30, LE.readInt(wire, FRAME + 28));
        assertEquals(40, LE.readInt(wire, FRAME + 32));
    }

    @Test
    public void commandBecomesCommandPacket() {
        byte[] wire = new CommandPacketConverter()
                .buildPacket(7, CommandPacketConverter.CommandKind.KIND_UP).toPacket().packData;

        assertEquals(Packet.PacketType.TYPE_SHORT_C, LE.readShort(wire, 6));
        assertEquals(8 + 12, LE.readInt(wire, 10));
        assertEquals(1, LE.readInt(wire, ITEM));
        assertEquals(12, LE.readInt(wire, ITEM + 4));
        assertEquals(7, LE.readInt(wire, FRAME + 4));
        assertEquals(3, LE.readInt(wire, FRAME + 8));
    }

    @Test
    public void packetParsesBackAndRejectsAMissingMarker() {
        Packet sent = new Packet(Packet.PacketType.TYPE_SHORT_D, new byte[] {1, 2, 3}, 3);

        Packet received = new Packet(sent.packData);
        assertEquals(sent.seq, received.seq);
        assertEquals(Packet.PacketType.TYPE_SHORT_D, received.type);
        assertEquals(3, received.dataLen);

        byte[] broken = sent.packData.clone();
        broken[1] = 0;
        assertFalse(new Packet(new byte[0]).parse(broken, 0, broken.length));
    }
}
