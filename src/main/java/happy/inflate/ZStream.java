/*
 * Carries the input and output cursors that a stream and the codec share, and routes codec calls.
 * Callers set nextIn/availIn and nextOut/availOut before calling inflate or decompressBlocks. The
 * codec pulls input through readInput, which also updates the checksum, and pushes output through
 * flushPending, which copies from the state's window.
 */
package happy.inflate;

/**
 * Buffers and state shared between a stream and the zlib codec.
 */
public final class ZStream {
  /**
   * next input byte
   */
  public byte[] nextIn;
  /**
   * index of next input byte
   */
  public int nextInIndex;
  /**
   * number of bytes available at nextIn
   */
  public int availIn;
  /**
   * total nb of input bytes read so far
   */
  public long totalIn;
  /**
   * next output byte should be put there
   */
  public byte[] nextOut;
  /**
   * index of next output byte
   */
  public int nextOutIndex;
  /**
   * remaining free space at nextOut
   */
  public int availOut;
  /**
   * total nb of bytes output so far
   */
  public long totalOut;
  /**
   * last error message
   */
  public String msg;

  /**
   * readInput and flushPending dereference it without a null check, so it must be set before
   * either runs.
   */
  InflateState inflateState;

  BlockState blocks;

  /**
   * running Adler-32 checksum of the input
   */
  public long checksum;

  Adler32 adler = new Adler32();

  public int inflate(int flush) {

    if (blocks == null)
      return -2; // Z_STREAM_ERROR
    return blocks.inflate(this, flush);

  }

  public int init(int w, boolean nowrap) {
    blocks = new BlockState();
    // A negative window size passed to the block state stands for nowrap; for example, nowrap with
    // w 15 passes -15.
    return blocks.init(this, nowrap ? -w : w);
  }

  public int init(boolean nowrap) {
    return init(15, nowrap);
  }

  int readInput(byte[] buf, int start, int length) {
    int len = availIn;
    // Copies min(availIn, length) bytes: availIn 300 with length 100 copies 100 and leaves 200.
    if (len > length)
      len = length;
    if (len == 0)
      return 0;
    availIn -= len;
    // The checksum covers the bytes starting at nextInIndex before the index advances, and is
    // updated only when checkMode is 0.
    if (inflateState.checkMode == 0) {
      checksum = adler.update(checksum, nextIn, nextInIndex, len);
    }
    System.arraycopy(nextIn, nextInIndex, buf, start, len);
    nextInIndex += len;
    totalIn += len;
    return len;
  }

  void flushPending() {
    int len = inflateState.available;
    // For example, 500 pending bytes with availOut 200 copies 200 and leaves 300 in the window.
    if (len > availOut)
      len = availOut;
    if (len == 0)
      return;
    
    if(inflateState.window.length<=inflateState.readPos ||
       nextOut.length<=nextOutIndex ||
       inflateState.window.length<inflateState.readPos+len ||
       nextOut.length<nextOutIndex+len){
      System.out.println(inflateState.window.length+", "+
			 inflateState.readPos+", "+
			 nextOut.length+", "+
			 nextOutIndex+", "+
			 len);
      System.out.println("avail_out="+availOut);
    }
    System.arraycopy(inflateState.window, inflateState.readPos, 
		     nextOut, nextOutIndex, len);

    nextOutIndex += len;
    inflateState.readPos += len;
    totalOut += len;
    availOut -= len;
    inflateState.available -= len;
    // Once the window is drained, the next output is read from its beginning.
    if (inflateState.available == 0) {
      inflateState.readPos = 0;
    }
  }
  
  public int decompressBlocks(int flush) {
    if(inflateState==null)
      return -2; // Z_STREAM_ERROR
    return inflateState.decompress(this, flush);
  }

}
