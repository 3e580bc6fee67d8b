/*
 * Holds one Packet reference, which callers may replace.
 */
package packet;

public class PacketHolder {

    public Packet packet;

    public PacketHolder(Packet packet) {
        this.packet = packet;
    }

}
