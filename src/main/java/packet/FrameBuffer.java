package packet;

/**
 * The input manager's frame encoder. Frames are built by the input converters and packed by the
 * items themselves, so it holds nothing of its own.
 */
public class FrameBuffer {
}
