/*
 * Pairs a Packet with a PacketHolder; both fields are public and mutable.
 */
package packet;

public class PacketPair {

    public Packet packet;
    public PacketHolder holder;

    public PacketPair(Packet packet, PacketHolder holder) {
        this.packet = packet;
        this.holder = holder;
    }

}
