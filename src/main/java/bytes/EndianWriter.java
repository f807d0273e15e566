package bytes;

import java.nio.ByteOrder;

import com.github.penfeizhou.animation.io.ByteBufferWriter;

/**
 * Write to a source with the option for the data to be little endian.
 * 有大小端的写
 */
public class EndianWriter extends ByteBufferWriter {

    @Override
    public void reset(int size) {
        super.reset(size);
        // Puts byteBuffer back to big endian after every reset.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * @param value A 32 bit integer value to be written as a 32 bit little endian number.
     */
    public void writeIntLittleEndian(int value) {
        // Low byte first: 0x01020304 writes 04 03 02 01.
        putByte((byte) (value & 0xFF));
        putByte((byte) ((value >> 8) & 0xFF));
        putByte((byte) ((value >> 16) & 0xFF));
        putByte((byte) ((value >> 24) & 0xFF));
    }

    public void writeIntBigEndian(int value) {
        // High byte first: 0x01020304 writes 01 02 03 04.
        putByte((byte) ((value >> 24) & 0xFF));
        putByte((byte) ((value >> 16) & 0xFF));
        putByte((byte) ((value >> 8) & 0xFF));
        putByte((byte) (value & 0xFF));
    }
}
