/*
 * Turns a compressed byte stream into plain bytes on demand. Each read aims the shared ZStream
 * output at the caller's array. It refills the input buffer from the wrapped stream whenever the
 * codec has consumed it, then calls inflate or decompressBlocks according to the decompress flag.
 * Input the codec has not yet used carries over between reads through the ZStream cursors.
 */
package happy.inflate;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that passes the data of the wrapped stream through a ZStream,
 * inflating it unless the decompress flag selects the other codec path.
 */

public class InflateInputStream extends FilterInputStream {
  protected ZStream zStream = new ZStream();

  /**
   * Must not exceed inputBuffer.length, because the array is sized once from this value and each
   * refill reads up to bufferSize bytes into it.
   */
  protected int bufferSize = 512;
  protected int flushMode = 0; // Z_NO_FLUSH
  protected byte[] inputBuffer = new byte[bufferSize];
  protected byte[] singleByte = new byte[1];
  protected InputStream input = null;
  /**
   * Becomes true once the wrapped stream returns -1 and is never cleared, so no refill is
   * attempted after that.
   */
  private boolean eof = false;
  protected boolean decompress;

  public InflateInputStream(InputStream input) {
    this(input, false);
  }

  public InflateInputStream(InputStream input, boolean nowrap) {
    super(input);
    this.input = input;
    zStream.init(nowrap);
    decompress = false;
    // Starting with availIn at 0 makes the first read fill the buffer before any codec call.
    zStream.nextIn = inputBuffer;
    zStream.nextInIndex = 0;
    zStream.availIn = 0;
  }

  @Override
  public void close() throws IOException {
    input.close();
  }

  @Override
  public int read() {
    if (read(singleByte, 0, 1) == -1)
      return -1;
    // Masking keeps a byte of 0xFF as 255 instead of -1, which callers would take as end of
    // stream.
    return (singleByte[0] & 0xFF);
  }

  @Override
  public int read(byte[] buf, int off, int len) {
    try {
      if(len==0) return 0;
      int err;
      zStream.nextOut = buf;
      zStream.nextOutIndex = off;
      zStream.availOut = len;
      do {
        if (zStream.availIn == 0 && !eof) {
          zStream.nextInIndex = 0;
          zStream.availIn =
            input.read(inputBuffer,
                       0,
                       bufferSize);
          if (zStream.availIn == -1) {
            zStream.availIn = 0;
            eof = true;
          }
        }

        if (decompress)
          err = zStream.decompressBlocks(flushMode);
        else
          err = zStream.inflate(flushMode);

        // Z_BUF_ERROR
        if (eof && err == -5)
          return -1;

        // anything but Z_OK or Z_STREAM_END
        if (err != 0 && err != 1) {
          throw new ZStreamException((decompress ? "de" : "in") + "flating: "
                                      + zStream.msg);
        }

        if ((eof || err == 1) && zStream.availOut == len)
          return -1;

        // The loop stops as soon as any output exists or the codec returned a non-zero code;
        // otherwise it goes round again to fetch more input.
        if (zStream.availOut != len || err != 0) {
          break;
        }
      }
      while (true);

      // For example, len 100 with 40 bytes of space left unused returns 60.
      return len - zStream.availOut;
    } catch (IOException e) {
      // read(byte[], int, int) declares no exceptions, so I/O errors are rethrown unchecked
      throw sneakyThrow(e);
    }
  }

  @Override
  public long skip(long n) throws IOException {
    // Reads and discards at most 512 bytes per call, so fewer than n bytes may be skipped; the
    // result is whatever read returned.
    int len = 512;
    if (n < len)
      len = (int) n;
    byte[] tmp = new byte[len];
    return ((long) read(tmp));
  }

  /**
   * The unchecked cast to the inferred type parameter lets a checked exception leave a method that
   * declares none; the return type only lets callers write it after throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
