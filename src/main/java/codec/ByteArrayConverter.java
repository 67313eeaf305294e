package codec;

import B2.CompletionSink;

import java.nio.ByteBuffer;

/**
 * {@code byte[]} 到 {@link ByteBuffer} 的转换。
 */
public final class ByteArrayConverter implements Converter<byte[], ByteBuffer> {
    @Override
    public ByteBuffer convert(byte[] arr, CompletionSink sink) {
        // wrap does not copy, so later writes to arr show through the buffer.
        return ByteBuffer.wrap(arr);
    }
}
