/*
 * Checked I/O failure raised when the codec reports an error during a read.
 */
package happy.inflate;

import java.io.IOException;

public class ZStreamException extends IOException {
  public ZStreamException() {
    super();
  }
  public ZStreamException(String s){
    super(s);
  }
}
