/*
 * TCP client driven by the default render loop. setRemoteAddress only records the address and a
 * connect request, and the next render tick performs the blocking connect on the loop thread. Each
 * later tick reads whatever bytes are available and passes them to onData. onData rebuilds
 * length-prefixed little-endian frames in a 102400-byte receive buffer and dispatches each
 * complete frame as a PacketEvent named GET_SOCKET_PACKET. Connection changes are announced as
 * SocketEvents for connect, close by server, close on error and close by client.
 */
package net.ixvevel;

import android.util.Log;

import com.zalveren.jsframework.events.EventDispatcher;
import com.zalveren.jsframework.events.PacketEvent;
import com.zalveren.jsframework.events.SocketEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class SocketClient extends EventDispatcher implements Renderable {
    private SocketAddress address;

    public boolean connected = false;

    /**
     * Set by setRemoteAddress and cleared by the next render after a single connect attempt,
     * whether that attempt succeeds or fails.
     */
    private boolean connectRequested = false;

    private long lastActiveMillis;

    private Socket socket; 
    private DataOutputStream output;
    private DataInputStream input;

    /**
     * Once registered, render is called from the loop thread on every tick, but it does nothing
     * until an address has been set.
     */
    public SocketClient() {
        RenderLoop.getDefault().addListener(this);
    }

    private void dispatchConnected() {
        SocketEvent evt = new SocketEvent(this, SocketEvent.SOCKET_ONCONNECT);
        dispatchEvent(evt);
    }

    /**
     * Closes the streams and the socket and clears the references so send and render see no
     * connection. It then signals SOCKET_ONCLOSEBYSERVER.
     */
    private void closeByServer() {
        try {
            if (output != null) {
                output.close();
            }
            if(input != null){
                input.close();
            }
            if(socket != null){
                socket.close();
            }
            output = null;
            input = null;
            socket = null;
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        // The flag is cleared even when closing threw.
        connected = false;
        SocketEvent evt = new SocketEvent(this, SocketEvent.SOCKET_ONCLOSEBYSERVER);
        dispatchEvent(evt);
    }

    /**
     * Every connect starts from empty reassembly state: a new buffer, position 0, no bytes held
     * and no pending frame length.
     */
    private void connect() {
        Log.d("socket", "开始连接");
        receiveBuffer = new byte[102400];
        readBuffer = ByteBuffer.wrap(receiveBuffer);
        readBuffer.order(ByteOrder.LITTLE_ENDIAN);
        readBuffer.position(0);
        try {
            receivedCount = 0;
            packetLength = -1;

            socket = new Socket();
            // The connect gives up after 20 s and blocks the loop thread for up to that long; a
            // read waits at most 1 ms.
            socket.setSoTimeout( 1 );//超时设置
            socket.connect( address,20000 );

            output = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());

            if(socket != null && output != null && input != null){
                connected = true;
                Log.d("socket", "连接成功！");
                dispatchConnected();
            }
        }catch(UnknownHostException e) {
            System.out.print(e);
            Log.d("socket",e.toString());
            closeOnError();
        }catch (IOException e) {
            
            System.out.print(e);
            Log.d("socket",e.toString());
            closeOnError();
        }
        catch (StackOverflowError e) {
            closeOnError();
        }
    }

    /**
     * Same teardown as closeByServer but announces SOCKET_ONCLOSEBYERROR. connect, send, render
     * and onData all call it when I/O or framing fails.
     */
    public void closeOnError() {
        try {
            if (output != null) {
                output.close();
            }
            if(input != null){
                input.close();
            }
            if(socket != null){
                socket.close();
            }
            output = null;
            input = null;
            socket = null;
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        connected = false;
        SocketEvent evt = new SocketEvent(this, SocketEvent.SOCKET_ONCLOSEBYERROR);
        dispatchEvent(evt);
    }

    /**
     * An open connection is closed here with no event and the old socket reference is kept;
     * connect replaces the socket and streams on the next tick.
     */
    public void setRemoteAddress(String host, int port) {
        if(socket!=null && socket.isConnected()){
            connected = false;
            try {
                if (output != null) {
                    output.close();
                }
                if(input != null){
                    input.close();
                }
                socket.close();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }

        address = new InetSocketAddress(host, port);
        connectRequested = true;
    }

    /**
     * Writes the whole array and flushes it. Nothing happens when there is no output stream, and a
     * failed write tears the connection down with an error event.
     */
    public void send(byte[] buffer){
        if(output!=null){
            try {
               output.write(buffer);
               output.flush();
            } catch (IOException e) {
                closeOnError();
                Log.d("socket",e.toString());
            }
        }
    }

    /**
     * Detaches from the loop first so no later tick reconnects or reads, then closes everything
     * and announces SOCKET_ONCLOSEBYCLIENT before ending the dispatcher.
     */
    public void close(){
        RenderLoop.getDefault().removeListener(this);
        connectRequested = false;
        connected = false;

        try {
            if (output != null) {
                output.close();
            }
            if(input != null){
                input.close();
            }
            if(socket != null){
                socket.close();
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        SocketEvent evt = new SocketEvent(this, SocketEvent.SOCKET_ONCLOSEBYCLIENT);
        dispatchEvent(evt);
        super.destroy();
        // Once receiveBuffer is null, any later onData call does nothing.
        if (receiveBuffer != null) {
           receiveBuffer = null;
        }
    }

    /**
     * Holds received bytes that are not yet framed; readBuffer wraps it, and its position marks
     * where the next unread byte starts.
     */
    private byte[] receiveBuffer = new byte[102400];
    private ByteBuffer readBuffer;
    /**
     * Number of valid bytes in receiveBuffer, counted from index 0.
     */
    private int receivedCount = 0;
    /**
     * Total length of the frame being assembled, prefix included, or -1 while its 4-byte prefix
     * has not been read.
     */
    private int packetLength = -1;

    /**
     * Appends data to the receive buffer in chunks that fit its free space, then pulls out as many
     * whole frames as the held bytes allow.
     */
    public void onData(byte[] data) {
        if (receiveBuffer != null && data != null) {

            if (readBuffer == null) {
                return;
            }
            int offset = 0;
            while (data != null) {

                int copySize = 0;
                boolean final_round = false;

                // If the rest of data exceeds the free space, only what fits is copied and the
                // round is marked not final; otherwise everything left is copied and the round is
                // final.
                if(data.length - offset > receiveBuffer.length - receivedCount) {
                    copySize = receiveBuffer.length - receivedCount;
                    final_round = false;
                }
                else {
                    copySize = data.length - offset;
                    final_round = true;
                }


                System.arraycopy(data, offset, receiveBuffer, receivedCount, copySize);
                receivedCount += copySize;

                while(true) {
                    // The prefix is read only when more than 4 unread bytes are held; fewer wait
                    // below, as an incomplete body does.
                    if(packetLength < 0 && receivedCount - readBuffer.position() > 4) {
                            packetLength = readBuffer.getInt();
                            // The length counts its own 4 bytes, so a value below 4 or above the
                            // whole receive buffer cannot be framed and drops the connection.
                            if (packetLength < 4 || packetLength > receiveBuffer.length) {
                                Log.d("socket", "invalid packet length: " + packetLength);
                                packetLength = -1;
                                closeOnError();
                                return;
                            }
                    }

                    // With fewer than packetLength - 4 body bytes held, the unread bytes move to
                    // the front and the position resets, because the prefix is already consumed
                    // and packetLength still holds it. Example: receivedCount 30, position 12,
                    // packetLength 40: 18 < 36, so 18 bytes shift to index 0 and receivedCount
                    // becomes 18.
                    if(packetLength < 0 || receivedCount - readBuffer.position() < packetLength - 4) {
                        System.arraycopy(
                            receiveBuffer,
                            readBuffer.position(), // start
                            receiveBuffer,
                            0, // dest
                            receivedCount - readBuffer.position() // length
                        ); // this message does not have the message header (size)

                        receivedCount -= readBuffer.position();
                        readBuffer.position(0);
                        // On the final round this waits for more data; otherwise it breaks out to
                        // copy the next chunk into the space just freed.
                        if (final_round) {
                            return;
                        }
                        break;
                    } else {
                        // A whole frame is held. Its body is copied after a fresh 4-byte prefix,
                        // the prefix is rewritten, and the position skips the body. For example,
                        // packetLength 40 at position 8 copies bytes 8 to 43 into packet offsets 4
                        // to 39.
                        OutgoingPacket packet = new OutgoingPacket(packetLength);
                        packet.writeBytes(
                            receiveBuffer, // src
                            readBuffer.position(), // offset
                            4, // dest
                            packetLength-4); // length

                        packet.writeLength(packetLength);

                        readBuffer.position(readBuffer.position() + packetLength - 4);
                        PacketEvent evt = new PacketEvent(this, "GET_SOCKET_PACKET", packet);

                        dispatchEvent(evt);
                        // Resetting lets the loop read the next prefix from the same buffer.
                        packetLength = -1;
                    }
                }
                // Moves past the bytes just copied before the next chunk.
                offset += copySize;
                continue;
            }
        }
    }

    /**
     * Runs on the loop thread every tick. A pending request triggers one connect attempt;
     * otherwise, while connected, it reads the bytes available right now, or waits at most the 1 ms
     * read timeout for one, so an idle stream does not block the loop.
     */
    @Override
    public void render() {
        lastActiveMillis = System.currentTimeMillis();

        if (this.connectRequested) {
            connect();
            connectRequested = false;
        }
        else if (connected) {
            try {
                int length = input.available();
                if(length == -1) {
                    closeByServer();
                    Log.d("socket", "被服务器连接断开！");
                } else {
                    // available() answers 0 also once the server has closed, so with nothing waiting
                    // one byte is read: it ends with -1 on a close and times out on an idle connection.
                    byte[] buffer = new byte[Math.max(length, 1)];
                    int rCount = input.read(buffer);
                    // End of stream from read means the server closed the connection.
                    if(rCount == -1){
                        closeByServer();
                        Log.d("socket", "被服务器连接断开！");
                    }else{
                        Log.d("socket", "收到" + rCount + "字节");
                        onData(rCount == buffer.length ? buffer : Arrays.copyOf(buffer, rCount));
                    }
                }
            }
            catch(SocketTimeoutException e) {
                // nothing arrived within the read timeout: the connection is idle
            }
            catch(UnknownHostException e) {
                System.out.print(e);
                closeOnError();
                Log.d("socket",e.toString());
            }catch (IOException e) {
                System.out.print(e);
                closeOnError();
                Log.d("socket",e.toString());
            }
        }

    }
}
