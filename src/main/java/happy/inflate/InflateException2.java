/*
 * Checked I/O failure raised when the codec reports an error during a read.
 */
package happy.inflate;

import java.io.IOException;

public class InflateException2 extends IOException {
  public InflateException2() {
    super();
  }
  public InflateException2(String s){
    super(s);
  }
}
