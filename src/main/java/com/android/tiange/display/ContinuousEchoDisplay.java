/*
 * Renders the front camera preview to a SurfaceView. The constructor opens the camera at 1280x720
 * and 15 fps. surfaceCreated then builds the EGL state, prepares the filters and the external
 * texture, starts the preview and creates the video encoder. Each camera frame posts a message to
 * FrameHandler, which runs drawFrame on the handler's thread. drawFrame filters the frame into an
 * offscreen texture, blits it to the window and the encoder and overlays a moving marker. onPause
 * tears everything down, and surfaceDestroyed calls it. The camera must be open when surfaceCreated
 * runs, because the preview texture is attached to it there, so surfaceCreated reopens it if needed.
 */
package com.android.tiange.display;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.grafika.gles.EglCore;
import com.android.grafika.gles.FullFrameRect;
import com.android.grafika.gles.Texture2dProgram;
import com.android.grafika.gles.WindowSurface;
import com.android.tiange.encoder.VideoEncoder;
import com.android.tiange.magicfilter.camera.CameraUtils;
import com.android.tiange.magicfilter.filter.advanced.effect.EffectFilter;
import com.android.tiange.magicfilter.filter.base.CameraInputFilter;
import com.android.tiange.magicfilter.utils.VertexData;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ContinuousEchoDisplay implements SurfaceTexture.OnFrameAvailableListener, SurfaceHolder.Callback {
    private static final String TAG = "ContinuosEchoDisplay";
    private EffectFilter renderFilter;
    private SurfaceTexture cameraTexture;
    /**
     * Number of frames drawn so far. It selects the clear color and the marker position in
     * drawClearFrame.
     */
    private int frameCount;
    private Context context;
    private FrameHandler handler;
    private Camera camera;
    /**
     * Fixed preview rate in thousandths of a frame per second, as returned for the fps*1000
     * request. For example, 15000 gives an encoder rate of 15.
     */
    private int cameraFps;
    private EglCore eglCore;
    private FullFrameRect fullFrameBlit;
    private FullFrameRect outputBlit;
    /**
     * External texture id from fullFrameBlit.createTextureObject(). It backs cameraTexture, so
     * camera frames land in this texture.
     */
    private int textureId;
    private static final int PREVIEW_WIDTH = 1280;
    private static final int PREVIEW_HEIGHT = 720;
    private static final int PREVIEW_FPS = 15;
    private boolean recording;
    private VideoEncoder encoder;
    private WindowSurface encoderSurface;
    private File outputFile;
    private WindowSurface windowSurface;
    SurfaceView surfaceView;
    /**
     * The last encoder timestamp divided by 1,000,000.
     */
    private float frameTime;
    private CameraInputFilter filterChain;
    protected final FloatBuffer cubeBuffer;
    protected final FloatBuffer textureBuffer;
    /**
     * Refilled on every frame from the SurfaceTexture after updateTexImage. It is shared by the
     * filter chain and the blit.
     */
    private final float[] texMatrix = new float[16];

    /**
     * All filter sizes are fixed at 1280x720, matching the requested preview size. Constructing a
     * second display while the first still holds the camera makes openCamera fail, because
     * Camera.open cannot take a camera that is in use.
     */
    public ContinuousEchoDisplay(Context context, SurfaceView surfaceView) {
        this.filterChain = new CameraInputFilter();

        // Direct, native-order buffers with 4 bytes per float. The position is reset to 0 after
        // put so that readers start at the first vertex.
        this.cubeBuffer = ByteBuffer.allocateDirect(VertexData.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.cubeBuffer.put(VertexData.CUBE).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(VertexData.TEXTURE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(VertexData.TEXTURE).position(0);
        this.renderFilter = new EffectFilter(context);

        this.surfaceView = surfaceView;
        this.context = context;
        surfaceView.getHolder().addCallback(this);
        this.handler = new FrameHandler(this);

        // The first tick arrives after 1.5 s. Each tick then reschedules itself every 200 ms until
        // the display is garbage collected.
        this.handler.sendEmptyMessageDelayed(0, 1500L);
        initCamera();

        this.frameTime = 0.0f;
        onResume();
    }

    /**
     * Holds the display only weakly, so queued messages do not keep it alive. It runs on the
     * Looper of the thread that constructed the display. What 0 is a tick, 1 draws a frame, 2
     * reports an encoder status and 3 carries a timestamp.
     */
    private static class FrameHandler extends Handler implements VideoEncoder.Callback {
        public static final int MSG_TICK = 0;
        public static final int MSG_DRAW_FRAME = 1;
        public static final int MSG_ENCODER_ERROR = 2;
        public static final int MSG_TIMESTAMP = 3;

        @Override
        public void onTimestamp(long timestamp) {
            // the 64-bit value travels split into the high and low halves of arg1 and arg2
            sendMessage(obtainMessage(3, (int) (timestamp >> 32), (int) timestamp));
        }

        private WeakReference<ContinuousEchoDisplay> owner;

        public FrameHandler(ContinuousEchoDisplay display) {
            this.owner = new WeakReference<ContinuousEchoDisplay>(display);
        }

        @Override
        public void onEncoderStatus(int status) {
            // The encoder status travels in arg1 and is handed to onEncoderError.
            sendMessage(obtainMessage(2, status, 0, null));
        }

        @Override
        public void handleMessage(Message message) {
            ContinuousEchoDisplay display = this.owner.get();
            // Once the display is collected, every message is dropped. This also stops the tick
            // loop, because the reschedule below is never reached.
            if (display == null) {
                Log.d(ContinuousEchoDisplay.TAG, "Got message for dead activity");
                return;
            }
            switch (message.what) {
                case 0:
                    sendEmptyMessageDelayed(0, 200L);
                    break;
                case 1:
                    display.drawFrame();
                    break;
                case 2:
                    display.onEncoderError(message.arg1);
                    break;
                case 3:
                    // The value is rebuilt from the two halves. arg2 is masked with 0xffffffffL so
                    // that a negative low half such as -1 contributes 0xffffffff instead of
                    // sign-extending over the high bits. For example, arg1=1 and arg2=2 give
                    // 0x100000002.
                    display.onFrameTimestamp(((long) message.arg1 << 32) | (message.arg2 & 0xffffffffL));
                    break;
                default:
                    // An unexpected what throws, which ends the handler thread's loop with an
                    // exception.
                    throw new RuntimeException("Unknown message " + message.what);
            }
        }
    }

    /**
     * The clear color cycles red, green, blue by frame % 3. The marker's x is
     * width*(frame%100)/100. For example, width 1080 at frame 250 gives 250%100=50 and x=540. The
     * marker is width/32 by height/32 at y=0.
     */
    private static void drawClearFrame(int frame, int width, int height) {
        switch (frame % 3) {
            case 0:
                GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
                break;
            case 1:
                GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
                break;
            case 2:
                GLES20.glClearColor(0.0f, 0.0f, 1.0f, 1.0f);
                break;
        }

        // a small colored box that moves across the bottom edge with each frame
        int i = (int) (width * (frame % 100 / 100.0F));
        // Only the scissor rectangle is cleared, so the marker is painted over the blitted image
        // rather than wiping it. Disabling afterwards keeps later draws unclipped.
        GLES20.glEnable(3089);
        GLES20.glScissor(i, 0, width / 32, height / 32);
        GLES20.glClear(16384);
        GLES20.glDisable(3089);
    }

    protected void initCamera() {
        openCamera(1280, 720, 15);
    }

    /**
     * Stops and releases the camera first, so it no longer feeds the SurfaceTexture before that
     * texture is released. The EGL core goes last, after the surfaces and program created on it.
     * Once eglCore is null, drawFrame skips its work.
     */
    protected void onPause() {
        releaseCamera();
        if (this.encoderSurface != null) {
            this.encoderSurface.release();
            this.encoderSurface = null;
        }
        if (this.encoder != null) {
            this.encoder.release();
            this.encoder = null;
        }
        if (this.cameraTexture != null) {
            this.cameraTexture.release();
            this.cameraTexture = null;
        }
        if (this.windowSurface != null) {
            this.windowSurface.release();
            this.windowSurface = null;
        }
        if (this.fullFrameBlit != null) {
            this.fullFrameBlit.release(false);
            this.fullFrameBlit = null;
        }
        if (this.outputBlit != null) {
            this.outputBlit.release(false);
            this.outputBlit = null;
        }
        if (this.eglCore != null) {
            this.eglCore.release();
            this.eglCore = null;
        }
        Log.d(TAG, "onPause() done");
    }

    /**
     * Throws if a camera is already held. It opens the first camera whose facing is 1 and
     * otherwise falls back to Camera.open(), which can return null. The rate is requested in
     * thousandths, for example 15 becomes 15000, as the Camera parameters expect.
     */
    private void openCamera(int width, int height, int fps) {
        if (this.camera != null) {
            throw new RuntimeException("camera already initialized");
        } else {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int i = Camera.getNumberOfCameras();
            for (int j = 0; j < i; j++) {
                Camera.getCameraInfo(j, info);
                if (info.facing == 1) {
                    this.camera = Camera.open(j);
                    break;
                }
            }
            if (this.camera == null) {
                Log.d(TAG, "No front-facing camera found; opening default");
                this.camera = Camera.open();
            }
            if (this.camera == null) {
                throw new RuntimeException("Unable to open camera");
            }

            Camera.Parameters parameters = this.camera.getParameters();
            // CameraUtils picks the supported size to use for the requested 1280x720. The size
            // actually set is read back and logged below.
            Camera.Size requestedSize = CameraUtils.choosePreviewSize(parameters.getSupportedPreviewSizes(), width, height);
            parameters.setPreviewSize(requestedSize.width, requestedSize.height);
            this.cameraFps = CameraUtils.chooseFixedFps(parameters, fps * 1000);
            parameters.setRecordingHint(true);
            this.camera.setParameters(parameters);
            Camera.Size previewSize = parameters.getPreviewSize();

            // For example, 1280x720 with cameraFps 15000 logs "1280x720 @15.0fps".
            String str = previewSize.width + "x" + previewSize.height + " @" + this.cameraFps / 1000.0F + "fps";
            Log.i(TAG, "Camera config: " + str);
            return;
        }


    }

    private void releaseCamera() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
            Log.d(TAG, "releaseCamera -- done");
        }
    }

    private void onResume() {

    }

    public void startRecording() {
        // Requires surfaceCreated to have run first, because encoder is only created there.
        this.encoder.save(this.outputFile);
    }

    private void onEncoderError(int status) {
    }

    private void onFrameTimestamp(long timestamp) {
        this.frameTime = ((float) timestamp / 1000000.0F);
        onResume();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceCreated holder=" + surfaceHolder);
        if (this.camera == null) {
            initCamera();
        }
        this.eglCore = new EglCore(null, 1);
        this.eglCore.getGlVersion();

        this.windowSurface = new WindowSurface(this.eglCore, surfaceHolder.getSurface(), false);
        this.windowSurface.makeCurrent();
        this.filterChain.init();
        this.filterChain.setInputSize(1280, 720);
        this.filterChain.setOutputSize(1280, 720);
        this.filterChain.createFrameBuffer(1280, 720);
        this.renderFilter.init();
        this.renderFilter.setLevel(5);
        this.renderFilter.setInputSize(1280, 720);
        this.renderFilter.setOutputSize(1280, 720);
        this.fullFrameBlit = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        this.outputBlit = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        this.textureId = this.fullFrameBlit.createTextureObject();
        this.cameraTexture = new SurfaceTexture(this.textureId);
        this.cameraTexture.setOnFrameAvailableListener(this);
        Log.d(TAG, "starting camera preview");
        try {
            this.camera.setPreviewTexture(this.cameraTexture);
            this.camera.startPreview();
            try {
                // The encoder rate is cameraFps/1000, for example 15000 becomes 15. The encoder
                // reports back through handler.
                this.encoder = new VideoEncoder(1280, 720, 6000000, this.cameraFps / 1000, 7, this.handler);
                this.encoderSurface = new WindowSurface(this.eglCore, this.encoder.getInputSurface(), true);
            } catch (IOException e) {

                throw new RuntimeException(e);
            }
            onResume();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }


    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged fmt=" + format + " size=" + width + "x" + height + " holder=" + surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceDestroyed holder=" + surfaceHolder);
        onPause();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // This callback may arrive on another thread. Posting what=1 moves the actual draw onto
        // the handler's thread, with one draw per frame.
        this.handler.sendEmptyMessage(1);
    }

    /**
     * Returns without drawing once onPause has cleared eglCore. Otherwise it latches the newest
     * camera image, reads its transform (valid only after updateTexImage), filters it into an
     * offscreen texture and blits that to the window and the encoder with the same matrix.
     */
    private void drawFrame() {
        if (this.eglCore == null) {
            Log.d(TAG, "Skipping drawFrame after shutdown");
            return;
        }

        this.windowSurface.makeCurrent();

        this.cameraTexture.updateTexImage();
        this.cameraTexture.getTransformMatrix(this.texMatrix);

        SurfaceView view = this.surfaceView;

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        // The viewport follows the view's current size, not the fixed 1280x720 frame size.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);


        this.filterChain.setTextureTransformMatrix(this.texMatrix);
        int outTexture = this.filterChain.drawToTexture(this.textureId);
        this.outputBlit.drawFrame(outTexture, this.texMatrix);


        drawClearFrame(this.frameCount, viewWidth, viewHeight);
        this.windowSurface.swapBuffers();

        if (this.encoderSurface != null) {
            this.encoderSurface.makeCurrent();
            GLES20.glViewport(0, 0, PREVIEW_WIDTH, PREVIEW_HEIGHT);
            this.outputBlit.drawFrame(outTexture, this.texMatrix);
            drawClearFrame(this.frameCount, PREVIEW_WIDTH, PREVIEW_HEIGHT);
            this.encoderSurface.setPresentationTime(this.cameraTexture.getTimestamp());
            this.encoderSurface.swapBuffers();
        }

        // Counted only for frames actually drawn, so skipped frames do not advance the marker.
        this.frameCount += 1;
    }


}
