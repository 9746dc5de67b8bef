/*
 * Runs on the thread started by OfflineSocket.connect and reassembles frames from the socket
 * stream. It first reads exactly a header, reads the total length from header.first, enlarges the
 * buffer to that length while keeping the bytes already read, and keeps reading until the buffer
 * is full, then dispatches it. It posts 1133 and ends on end of stream, on a length of 10 MiB or
 * more, or on an exception while still connected.
 */
package happy.message2;

import java.net.SocketTimeoutException;

class ReceiveLoop implements Runnable {

	final OfflineSocket owner;

	ReceiveLoop(OfflineSocket owner) { 
		this.owner = owner; 
	}

	public void run() {
		while (true) {
			// Checked only between fill attempts; a read timeout retries without rechecking.
			if (!owner.connected)
				break;

			try {
				// 没有读取完数据,继续读取
				if (owner.receiveBuffer == null)
					owner.receiveBuffer = new ReadBuffer(FourIntPacket.SIZE);
				
				if (owner.receiveBuffer != null) {
					while (owner.receiveBuffer.getCapacity() - owner.receiveBuffer.getDataLength() > 0) {
						int recBytes;try {
							recBytes = owner.input.read(owner.receiveBuffer.data,
									    owner.receiveBuffer.end, owner.receiveBuffer.getCapacity()
											- owner.receiveBuffer.getDataLength());
						} catch (SocketTimeoutException e) {
							continue;
						}
						
						// read returns -1 at end of stream, which ends the loop.
						if(recBytes > 0){
							owner.receiveBuffer.setRange(0,	recBytes + owner.receiveBuffer.getDataLength());
						} else {
							owner.handler.sendMessage(owner.handler.obtainMessage(1133, 0, 0, 0));
							return;
						}
					}
						FourIntPacket header = new FourIntPacket();
						header.parse(owner.receiveBuffer.data);

					// A length smaller than a header is discarded and reading restarts with a new
					// header.
					if (header.first < FourIntPacket.SIZE) {
						owner.receiveBuffer = null; 
						continue;
					}
									

					// 数据读取完毕
					if (header.first == owner.receiveBuffer.getDataLength()) {
						owner.dispatchPacket(owner.receiveBuffer);
						owner.receiveBuffer = null;
					} else if (header.first < 10 * 1024 * 1024) {
						// 数据没有读取完
						ReadBuffer newBuffer = new ReadBuffer(header.first);
						System.arraycopy(owner.receiveBuffer.copyRange(), 0,
								newBuffer.data, 0, owner.receiveBuffer.getDataLength());
						newBuffer.setRange(0, owner.receiveBuffer.getDataLength());
						owner.receiveBuffer = newBuffer;
					} else {
						owner.socket.close();
						owner.handler.sendMessage(owner.handler
								.obtainMessage(1133, 0, 0,
										0));
						return;
					}
					
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				if (owner.connected)
					owner.handler.sendMessage(owner.handler.obtainMessage(1133, 0, 0, 0));
				return;
			}
		}

	}
}
