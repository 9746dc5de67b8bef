/*
 * Same framing loop as ReadLoopRunnable, but for a ChatSession. It fills a header-sized buffer,
 * grows it to the length in the header and hands each whole frame to the session's dispatchPacket.
 * A lost stream or an oversized frame sends message 1133 to the session's handler and ends the
 * thread, where the push reader would broadcast.
 */
package happy.message2;

import java.io.IOException;
import java.net.SocketTimeoutException;

class HandlerReadLoopRunnable implements Runnable {
    @Override public void run()
    {
      while (true)
      {
        boolean receiving = client.running;
        try
        {
          if (!receiving)
          {
            return;
          }
          
          if (client.receiveBuffer == null)
          {
            client.receiveBuffer = new ReadBuffer(FourIntPacket.SIZE);
          }
          
          while (client.receiveBuffer.getCapacity() - client.receiveBuffer.getDataLength() > 0)
          {
            int receivedBytes;
            
            try
            {
              receivedBytes =
                  client.input.read(client.receiveBuffer.data, client.receiveBuffer.end,
                      client.receiveBuffer.getCapacity() - client.receiveBuffer.getDataLength());
            }
            catch (SocketTimeoutException e)
            {
              // Timeouts retry the read without rechecking running.
              continue;
            }
            
            if (receivedBytes <= 0)
            {
              // obtainMessage(what, arg1, arg2, obj) with what 1133; the handler's own thread
              // decides how to react.
              client.handler.sendMessage(
                  client.handler.obtainMessage(1133, 0, 0, 0));
              return;
            }
            
            client.receiveBuffer.setRange(0, receivedBytes + client.receiveBuffer.getDataLength());
          }
          
          FourIntPacket header = new FourIntPacket();
          header.parse(client.receiveBuffer.data);
          
          if (header.first < FourIntPacket.SIZE) {
            //至少要大于包头的长度
            client.receiveBuffer = null;
            continue;
          }
          
          //读完了此包内容，派发并且重置buffer
          if (header.first == client.receiveBuffer.getDataLength())
          {
            client.dispatchPacket(client.receiveBuffer);
            client.receiveBuffer = null;
          }
          else
          {
            // Example: with FourIntPacket.SIZE bytes held and header.first 100, a 100-byte buffer
            // takes over those bytes, and the next pass reads the other 100 minus SIZE.
            if (header.first < 10485760)
            {
              ReadBuffer p = new ReadBuffer(header.first);
              System.arraycopy(client.receiveBuffer.copyRange(), 0, p.data, 0,
                  client.receiveBuffer.getDataLength());
              p.setRange(0, client.receiveBuffer.getDataLength());
              client.receiveBuffer = p;
            }
            else
            {
              client.socket.close();
              client.handler.sendMessage(
                  client.handler.obtainMessage(1133, 0, 0, 0));
              return;
            }
          }
        }
        catch (IOException ex)
        {
          // A lost stream ends the thread; the handler is told while the session is still running.
          ex.printStackTrace();
          if (client.running)
          {
            client.handler.sendMessage(
                client.handler.obtainMessage(1133, 0, 0, 0));
          }
          return;
        }
        catch (Exception ex)
        {
          // Other exceptions land here; the current frame is dropped, and the outer loop
          // then checks running and tries again.
          ex.printStackTrace();
          client.receiveBuffer = null;
        }
      }
    }
    
    HandlerReadLoopRunnable(ChatSession client) {
      this.client = client;
    }
    
    final ChatSession client;
  }
