/*
 * Records mono 16-bit microphone audio on a worker thread and encodes it to an MP3 file through
 * native methods from the mp3lame library. start launches the thread. The thread reads PCM blocks,
 * encodes and writes them, and updates volume until stop clears recording; pause and resume flip a
 * flag that the loop checks. Progress and failures go to an optional Handler as the MSG_ codes.
 * Once a thread finishes its cleanup, recording stays false and start does nothing.
 */
package happy.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    public static final int MSG_START = 1;
    public static final int MSG_STOP = 2;
    public static final int MSG_PAUSE = 3;
    public static final int MSG_RESUME = 4;
    public static final int MSG_ERROR_BUFFER = -1;
    public static final int MSG_ERROR_FILE = -2;
    public static final int MSG_ERROR_START = -3;
    public static final int MSG_ERROR_READ = -4;
    public static final int MSG_ERROR_ENCODE = -5;
    public static final int MSG_ERROR_WRITE = -6;
    public static final int MSG_ERROR_CLOSE = -7;

    private int sampleRate;
    /**
     * Starts true, and start runs only while it is true. stop clears it to end the loop. It is
     * volatile because the worker thread reads it.
     */
    private volatile boolean recording = true;
    private volatile boolean paused = false;
    private String outputPath;
    /**
     * Latest input level, never above 20. The worker writes it after each block.
     */
    private int volume;
    /**
     * Receives the MSG_ codes from the worker thread via sendEmptyMessage. It may be null.
     */
    private Handler handler;

    static {
        System.loadLibrary("mp3lame");
    }

    public MP3Recorder(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public MP3Recorder(String outputPath, int sampleRate) {
        // start overwrites this path with its own argument.
        this.outputPath = outputPath;
        this.sampleRate = sampleRate;

    }

    public void start(String outputPath) {
        // Does nothing once recording is false, for example after stop or after an earlier thread
        // has finished.
        if (recording) {
            this.outputPath = outputPath;

            new Thread() {
                @Override
                public void run() {
                    //提高线程优先级，用于录音
                    android.os.Process
                            .setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

                    //音频源为麦克风，单声道，16位PCM，缓冲区大小取最小缓冲区的两倍
                    int bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT);
                    // A negative size is an error code from getMinBufferSize. The thread exits
                    // before any cleanup and sends only MSG_ERROR_BUFFER.
                    if (bufferSize < 0) {
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_ERROR_BUFFER);
                        }
                        return;
                    }
                    AudioRecord audioRecord = new AudioRecord(
                            MediaRecorder.AudioSource.MIC, sampleRate,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);

                    // Holds sampleRate*2*1*5 shorts, for example 441000 at 44100 Hz. Each read
                    // fills only the front of it.
                    short[] buffer = new short[sampleRate * (16 / 8) * 1 * 5];
                    // Uses the 1.25 × samples + 7200 bound, applied to twice the sample count:
                    // 7200 + 441000*2*1.25 = 1109700 bytes at 44100 Hz.
                    byte[] mp3buffer = new byte[(int) (7200 + buffer.length * 2 * 1.25)];

                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(new File(outputPath));
                    } catch (FileNotFoundException e) {
                        // The recorder created above is released here because this return happens
                        // before the try blocks.
                        audioRecord.release();
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_ERROR_FILE);
                        }
                        return;
                    }

                    // One channel, the same rate in and out, output bitrate 32. This must run
                    // before encode.
                    initEncoder(sampleRate, 1, sampleRate, 32);

                    // Reset so that a pause() made before the thread started has no effect.
                    paused = false;
                    boolean started = true;
                    try {
                        try {
                            audioRecord.startRecording();
                        } catch (IllegalStateException e) {
                            try {
                                output.close();
                            } catch (IOException ignored) {
                            }
                            audioRecord.release();
                            if (handler != null) {
                                handler.sendEmptyMessage(MSG_ERROR_START);
                            }
                            return;
                        }
                        try {
                            if (handler != null) {
                                handler.sendEmptyMessage(MSG_START);
                            }
                            // While paused, the loop spins without reading, so nothing is encoded.
                            // started makes MSG_PAUSE and MSG_RESUME fire once per transition.
                            while (recording) {
                                if (paused) {
                                    if (started) {
                                        if (handler != null) {
                                            handler.sendEmptyMessage(MSG_PAUSE);
                                        }
                                        started = false;
                                    }
                                    continue;
                                } else {
                                    if (!started) {
                                        if (handler != null) {
                                            handler.sendEmptyMessage(MSG_RESUME);
                                        }
                                        started = true;
                                    }
                                }
                                // Reads at most bufferSize samples into the start of buffer.
                                int readCount = audioRecord.read(buffer, 0,
                                        bufferSize);
                                if (readCount < 0) {
                                    if (handler != null) {
                                        handler.sendEmptyMessage(MSG_ERROR_READ);
                                    }
                                    break;
                                }
                                // A zero read skips encoding but still updates volume.
                                if (readCount != 0) {
                                    // The same array is passed as both channels, and the encoder
                                    // was initialized with one channel.
                                    int encResult = encode(buffer, buffer,
                                            readCount, mp3buffer);
                                    if (encResult < 0) {
                                        if (handler != null) {
                                            handler.sendEmptyMessage(MSG_ERROR_ENCODE);
                                        }
                                        break;
                                    }
                                    // encode can hold input and return 0 bytes, so only positive
                                    // counts are written.
                                    if (encResult != 0) {
                                        try {
                                            output.write(mp3buffer, 0, encResult);
                                        } catch (IOException e) {
                                            if (handler != null) {
                                                handler.sendEmptyMessage(MSG_ERROR_WRITE);
                                            }
                                            break;
                                        }
                                    }
                                }
                                // v sums buffer.length / 2 entries, whatever readCount is. If
                                // v*4/readCount is 32767, the sine argument is about 1.57 and
                                // volume is 20; at half that, sin(0.785)*20 gives 14. A zero
                                // readCount makes the argument infinite or NaN, and casting NaN to
                                // int gives 0.
                                int v = 0;
                                // 累加前半段样本的绝对值
                                for (int i = 0; i < buffer.length / 2; i++) {
                                    v += Math.abs(buffer[i]);
                                }
                                // 换算为音量大小
                                volume = (int) (Math.sin(Math.abs((float) (v * 4) / readCount) * 3.14 / 32767 / 2) * 20);
                            }

                            // Drains the frames the encoder still holds once the loop ends,
                            // whether by stop or by a break.
                            int flushResult = flush(mp3buffer);
                            if (flushResult < 0) {
                                if (handler != null) {
                                    handler.sendEmptyMessage(MSG_ERROR_ENCODE);
                                }
                            }
                            if (flushResult != 0) {
                                try {
                                    output.write(mp3buffer, 0, flushResult);
                                } catch (IOException e) {
                                    if (handler != null) {
                                        handler.sendEmptyMessage(MSG_ERROR_WRITE);
                                    }
                                }
                            }
                            try {
                                output.close();
                            } catch (IOException e) {
                                if (handler != null) {
                                    handler.sendEmptyMessage(MSG_ERROR_CLOSE);
                                }
                            }
                        } finally {
                            // Stops only if the recorder is still recording. release runs after
                            // any read, encode or write failure as well.
                            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                                audioRecord.stop();
                            }
                            audioRecord.release();
                        }
                    } finally {
                        // Frees the native encoder and clears recording on every exit from the
                        // outer try, including the start failure above.
                        close();
                        recording = false;
                    }
                    // Reached only after the loop ends or breaks, not after the early returns.
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_STOP);
                    }
                }
            }.start();
        }
    }

    public void stop() {
        // Only ends the loop. Flushing, cleanup and MSG_STOP follow later on the worker thread.
        recording = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPaused() {
        // Once recording has ended, a leftover paused flag reads as false.
        if (!recording) {
            return false;
        }
        return paused;
    }

    public int getVolume() {
        return volume;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public static void initEncoder(int inSampleRate, int channelCount, int outSampleRate,
                                   int outBitrate) {
        // Quality is fixed at 7.
        init(inSampleRate, channelCount, outSampleRate, outBitrate, 7);
    }

    public static native void init(int inSampleRate, int channelCount, int outSampleRate,
                                   int outBitrate, int quality);

    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();
}
