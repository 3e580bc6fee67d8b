/*
 * A BaseItem whose packet form is a TYPE_SHORT_C Packet, which Packet.parse turns back into a
 * CmdItem on receipt.
 */
package packet;

import java.util.Arrays;

public class CmdItem extends BaseItem {

    public interface ItemType {
        int TYPE_CMD = 1;
    }

    public CmdItem(byte[] bytes) {
        super(bytes);
    }

    public CmdItem(byte[] bytes, int offset, int length) {
        super(bytes, offset, length);
    }

    public CmdItem(int type, byte[] data) {
        super(type, data);
    }

    public CmdItem(int type, byte[] data, int offset, int length) {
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

            // Clears the cached Packet so the next toPacket() wraps the freshly parsed packData
            // instead of an earlier one.
            packet = null;
        }

        return result;
    }

    @Override
    public Packet toPacket() {
        // Built once and cached, so repeated calls return the same Packet with the same sequence
        // number.
        if (null == packet) {
            packet = new Packet(Packet.PacketType.TYPE_SHORT_C, this);
        }

        return packet;
    }

    @Override
    public String toString() {
        return "CmdItem{" +
                "mItemType=" + type +
                ", mItemData=" + Arrays.toString(data) +
                ", mItemDataLen=" + dataLen +
                '}';
    }

}
