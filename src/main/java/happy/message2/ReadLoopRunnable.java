/*
 * Reader loop on PushClient's thread that splits the socket stream into frames whose first header
 * int is the total length. It fills a header-sized buffer, grows it to the declared length, fills
 * the rest, then passes the whole frame to dispatchPacket and starts over. End of stream or an
 * oversized length ends the thread after broadcasting an intent aimed at PushService.
 */
package happy.message2;

import android.content.Intent;

import happy.service.PushService;

import java.io.IOException;
import java.net.SocketTimeoutException;

class ReadLoopRunnable implements Runnable {
    @Override public void run()
    {
      while (true)
      {
        boolean receiving = client.running;
        try
        {
          // running is checked once per frame, so a stop takes effect only between frames or after
          // a failing read.
          if (!receiving)
          {
            return;
          }
          
          if (client.receiveBuffer == null)
          {
            client.receiveBuffer = new ReadBuffer(FourIntPacket.SIZE);
          }
          
          // Fills until the data length reaches capacity; each read writes at end, just past the
          // bytes already held.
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
              // A read timeout simply retries the same read.
              continue;
            }
            
            // read returns -1 at end of stream; the intent with action "0" is how this loop
            // reports the lost connection.
            if (receivedBytes <= 0)
            {
              Intent intent = new Intent(client.context, PushService.class);
              intent.setAction("0");
              client.sendBroadcastIntent(intent);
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
            // Example: header.first 40 gives a 40-byte buffer holding the header bytes read so
            // far. The next pass reads the remaining 40 minus FourIntPacket.SIZE bytes, then the
            // lengths match and the frame is dispatched.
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
              // Declared lengths of 10485760 or more close the socket instead of allocating.
              client.socket.close();
              Intent intent = new Intent(client.context, PushService.class);
              intent.setAction("0");
              client.sendBroadcastIntent(intent);
              return;
            }
          }
        }
        catch (IOException ex)
        {
          ex.printStackTrace();
          Intent intent = new Intent(client.context, PushService.class);
          intent.setAction("0");
          client.sendBroadcastIntent(intent);
          return;
        }
        catch (Exception ex)
        {
          // Any other exception is printed, the current frame is dropped and the loop goes on.
          ex.printStackTrace();
          client.receiveBuffer = null;
        }
      }
    }
    
    ReadLoopRunnable(PushClient client) {
      this.client = client;
    }
    
    final PushClient client;
  }
