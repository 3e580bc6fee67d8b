/*
 * A BaseItem whose packet form is a TYPE_SHORT_D Packet. Packet.parse builds an item only for
 * TYPE_SHORT_C, so a received TYPE_SHORT_D packet leaves item null.
 */
package packet;

import java.util.Arrays;

public class InputItem2 extends BaseItem {
    public InputItem2(byte[] bytes) {
        super(bytes);
    }

    public InputItem2(byte[] bytes, int offset, int length) {
        super(bytes, offset, length);
    }

    public InputItem2(int type, byte[] data) {
        super(type, data);
    }

    public InputItem2(int type, byte[] data, int offset, int length) {
        super(type, data, offset, length);
    }

    @Override
    public boolean parse(byte[] bytes, int offset, int length) {
        boolean result = super.parse(bytes, offset, length);

        if (result) {
            switch (type) {
                default:
                    break;
            }

            // A successful parse drops the cached Packet so toPacket() rebuilds it from the new
            // bytes.
            packet = null;
        }

        return result;
    }

    @Override
    public Packet toPacket() {
        // Created on first call and cached, so every later call returns the same Packet and
        // sequence number.
        if (null == packet) {
            packet = new Packet(Packet.PacketType.TYPE_SHORT_D, this);
        }

        return packet;
    }

    @Override
    public String toString() {
        return "InputItem{" +
                "mItemType=" + type +
                ", mItemData=" + Arrays.toString(data) +
                ", mItemDataLen=" + dataLen +
                '}';
    }
}
