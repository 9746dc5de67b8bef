/*
 * Stand-in for Fresco's native library libimagepipeline behind com.facebook.imagepipeline.memory.NativeMemoryChunk, which
 * cannot run on this host: the chunk's native memory is a Java byte array per allocation, found by its address (each
 * allocation gets addresses of its own), so the image pipeline keeps a fetched picture's bytes and decodes them.
 */
package stub.natives;

import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final TreeMap<Long, byte[]> memory = new TreeMap<>();
    private static long next = 1 << 16;

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        next += size + 1;
        memory.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        memory.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = block(address);
        System.arraycopy(block.getValue(), (int) (address - block.getKey()), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = block(address);
        System.arraycopy(array, offset, block.getValue(), (int) (address - block.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        Map.Entry<Long, byte[]> dst = block(to), src = block(from);
        System.arraycopy(src.getValue(), (int) (from - src.getKey()), dst.getValue(), (int) (to - dst.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> block = block(address);
        return block.getValue()[(int) (address - block.getKey())];
    }

    private static synchronized Map.Entry<Long, byte[]> block(long address) {
        return memory.floorEntry(address);
    }
}
