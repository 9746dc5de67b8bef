/*
 * Orders File objects by last-modified time, oldest first, for use with Arrays.sort. The raw
 * compare casts both arguments to File, so any other type throws ClassCastException.
 */
package happy.util;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator{
  public int compareLastModified(File file1, File file2) {
        if(file1.lastModified() > file2.lastModified()) {
            return 1;
        } else if(file1.lastModified() == file2.lastModified()) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareLastModified((File)object1, (File)object2);
    }
}
