/*
 * Adds fixed-width integer reads to a wrapped Reader, in little or big endian order, plus a check
 * that the next four bytes match a given tag. Each read goes through a four-byte buffer shared by
 * all reads on a thread, so a read overwrites the bytes of the previous one on that thread.
 */
package bytes;

import android.text.TextUtils;

import java.io.IOException;

import com.github.penfeizhou.animation.io.Reader;
import com.github.penfeizhou.animation.io.FilterReader;

/**
 * Reads from a source with the option for the data to be little endian.
 * 从一个带有大小端的数据源中读取
 */
public class EndianReader extends FilterReader {

    /**
     * One buffer per thread, created lazily by scratchBuffer, so threads never share a buffer.
     */
    public static ThreadLocal<byte[]> scratchBuffers = new ThreadLocal<>();

    public EndianReader(Reader reader) {
        super(reader);
    }

    public static byte[] scratchBuffer() {
        byte[] buffer = scratchBuffers.get();
        if (buffer == null) {
            buffer = new byte[4];
            scratchBuffers.set(buffer);
        }
        return buffer;
    }

    /**
     * Verify that reading a tag as a 32 bit little endian number matches the expected string.
     * 尝试去读取一个标签按照小端模式去读取一个整型数据
     */
    public boolean matchesTag(String tag) throws IOException {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (tag.length() != 4) {
            return false;
        }
        // The four bytes are consumed even when the tag does not match. Bytes 0x01 0x02 0x03 0x04
        // read as 0x04030201, and shifting by offset*8 gives back 0x01 at offset 0, so each char
        // is compared with the byte at the same position.
        int first = readIntLittleEndian();//按照小端模式读取一个整型数据
        for(int offset = 0; offset < 4; offset++) {
            if (((first >> offset * 8) & 0xFF) != tag.charAt(offset)) {
                return false;
            }
        }
        return true;
    }

    public int readIntLittleEndian() throws IOException {
        byte[] buffer;
        buffer = scratchBuffer();
        read(buffer, 0, 4);//此时buffer就代表4个字符
        // Byte 3 is the most significant, so bytes 0x01 0x02 0x03 0x04 give 0x04030201.
        int i = buffer[3] & 0xFF;
        i = (i << 8) | (buffer[2] & 0xFF);
        i = (i << 8) | (buffer[1] & 0xFF);
        return (i << 8) | (buffer[0] & 0xFF);
    }

    public int readIntBigEndian() throws IOException {
        byte[] buffer;
        buffer = scratchBuffer();
        read(buffer, 0, 4);//此时buffer就代表4个字符
        // Byte 0 is the most significant, so the same bytes give 0x01020304.
        int i = buffer[0] & 0xFF;
        i = (i << 8) | (buffer[1] & 0xFF);
        i = (i << 8) | (buffer[2] & 0xFF);
        return (i << 8) | (buffer[3] & 0xFF);
    }

    public short readShortBigEndian() throws IOException {
        byte[] buffer;
        buffer = scratchBuffer();
        read(buffer, 0, 2);//此时buffer就代表2个字符
        // Masking keeps each byte unsigned before shifting, and the short cast restores the sign,
        // so bytes 0xFF 0xFE give -2.
        int i = buffer[0] & 0xff;
        i = (i << 8) | (buffer[1] & 0xff);
        return (short) i;
    }
}
