/*
 * Reader loop, run on LoginSocket's worker thread, that splits the socket stream into messages
 * whose length is given in the header. It first reads exactly one header into
 * LoginSocket.readBuffer and takes the total length from the header's first int. It then grows the
 * buffer to that length, keeps reading, and passes a copy to handlePacket. The buffer is kept on
 * the LoginSocket, so a partly read message survives caught timeouts between passes.
 */
package happy.message2;

import happy.util.LogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

class ReadTask implements Runnable {

    ReadTask(LoginSocket netSocket) {
        outer_this = netSocket;
    }

    @Override
    public void run() {
        do {
            try {
                // A null buffer means a new message starts, so only a header is read first.
                if (outer_this.readBuffer == null) {
                    outer_this.readBuffer = new ReadBuffer(FourIntPacket.SIZE);
                }

                // Fill the buffer up to its capacity
                while (outer_this.readBuffer.getCapacity() - outer_this.readBuffer.getDataLength() > 0) {
                    // Asks only for the bytes still missing, so a read never takes bytes from the
                    // next message.
                    byte[] buffer = new byte[outer_this.readBuffer.getCapacity() - outer_this.readBuffer.getDataLength()];
                    int len = outer_this.inputStream.read(buffer, 0, buffer.length);
                    // EOF or an empty read ends the thread.
                    if (len <= 0) {
                        return;
                    }
                    System.arraycopy(buffer, 0, outer_this.readBuffer.data, outer_this.readBuffer.end, len);
                    // start stays 0, so end equals the bytes held and marks the next write
                    // position.
                    outer_this.readBuffer.setRange(0, outer_this.readBuffer.getDataLength() + len);
                }


                FourIntPacket header = new FourIntPacket();
                header.parse(outer_this.readBuffer.data);

                // A length smaller than the header is not a valid message, so the header is
                // dropped and reading starts again.
                if (header.first < FourIntPacket.SIZE) {
                    outer_this.readBuffer = null;
                    continue;
                }

                LogUtil.info(outer_this.logTag, "AVHeader.nMessageLength, m_ReadBuffer.GetRealLen()==" + header.first + "; " + outer_this.readBuffer.getDataLength());
                // For example, with first = 200, the first pass holds a header-sized buffer and
                // the next branch grows it to 200. The fill loop reads the rest, and the next pass
                // lands here. The shared buffer is cleared before handlePacket runs.
                if (header.first == outer_this.readBuffer.getDataLength()) {
                    ReadBuffer newRb = new ReadBuffer(outer_this.readBuffer);
                    outer_this.readBuffer = null;
                    outer_this.handlePacket(newRb);
                } else if (header.first < 10 * 1024 * 1024) {
                    // Grow the buffer to the full message length and keep reading
                    ReadBuffer rb = new ReadBuffer(header.first);
                    // The header bytes already read are kept, and the next pass parses the same
                    // header again.
                    System.arraycopy(outer_this.readBuffer.copyRange(), 0, rb.data, 0, outer_this.readBuffer.getDataLength());
                    rb.setRange(0, outer_this.readBuffer.getDataLength());
                    outer_this.readBuffer = rb;
                } else {
                    // Lengths of 10 MiB (10,485,760 bytes) or more stop the reader.
                    LogUtil.info(outer_this.logTag, "else");
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Timeouts and non-IO exceptions keep looping with the buffer intact; any other
                // IOException ends the thread.
                if (e instanceof IOException && !(e instanceof SocketTimeoutException)) {
                    break;
                }
            }
        } while (outer_this.running);
    }

    final LoginSocket outer_this;

}
