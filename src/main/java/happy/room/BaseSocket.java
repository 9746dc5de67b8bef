/*
 * Base for raw TCP clients. connect opens a socket and keeps its streams in protected fields, send
 * writes a byte array while the socket is open, and close releases the streams and the socket.
 * Write failures are reported to the optional ErrorListener instead of being thrown.
 */
package happy.room;

import happy.entity.SocketInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class BaseSocket {

    public interface ErrorListener{
        void onError(Exception e);
    }

    protected Socket socket = null;
    protected InputStream input;
    protected OutputStream output;

    protected  SocketInfo socketInfo = null;
    protected ErrorListener errorListener;

    protected void send(byte[] content) {
        try {
            // A write is dropped without notice before connect or after close, because close sets
            // the fields checked here to null.
            if(socket !=null && !socket.isClosed() && output != null){
                output.write(content,0,content.length);
            }
        } catch (IOException e) {
            if(errorListener != null){
                errorListener.onError(e);
            }
            e.printStackTrace();
        }
    }

    protected void connect(String ip, int port, int timeout) throws IOException {
        socket = new Socket(ip, port);
        input            = socket.getInputStream();
        output            = socket.getOutputStream();
        // The timeout is applied after the socket has connected, so it bounds blocking reads on
        // input, not the connection attempt itself.
        socket.setSoTimeout(timeout);
    }

    protected boolean isConnected() {
        return false;
    }

    public void close() {
        try {
            if (input != null) {
                input.close();
                input = null;
            }
            if(output != null){
                output.close();
                output = null;
            }

            if (socket != null) {
                socket.close();
                socket = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
	}
}
