/*
 * Holds one blocking TCP socket and its streams for subclasses: connect opens it, send writes
 * whole buffers and reports write failures to the listener, and close releases everything. The
 * socket, streams and listener are shared protected state, so a caller must connect before
 * sending.
 */
package happy.message2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import happy.entity.ServerAddress;

public class SocketClient {

    protected Socket     socket = null;
    protected OutputStream output = null;
    protected InputStream  input = null;
    protected ErrorListener listener;
    protected ServerAddress session = null;

    protected void connect(String address, int port, int timeout) throws IOException {
        // The Socket constructor connects and blocks without a connect timeout; timeout is applied
        // afterwards only as the read timeout in milliseconds.
        socket = new Socket(address, port);
        input  = socket.getInputStream ();
        output = socket.getOutputStream();
        socket.setSoTimeout(timeout);
    }

    protected boolean isConnected() {
        return false;
    }

    protected void send(byte[] buffer) {
        try {
            // Sending before connect or after close is silently dropped.
            if(socket != null && !socket.isClosed() && output != null) {
                output.write(buffer, 0, buffer.length);
            }
        }
        catch (IOException e) {
            if(listener != null) listener.onError(e);
            e.printStackTrace();
        }
    }

    /**
     * Each field is nulled after closing, so a second call does nothing.
     */
    public void close() {
        try {
            if(input != null) {
                input.close();
                input = null;
            }
            if(output != null) {
                output.close();
                output = null;
            }
            if(socket != null) {
                socket.close();
                socket = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
