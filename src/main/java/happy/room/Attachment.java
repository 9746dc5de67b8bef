/*
 * Holds one named attachment with a file name, a content type and its data. The data is either a
 * file opened for reading when the object is built, or a byte array kept in memory. Whichever
 * constructor is used leaves the other source's fields null.
 */
package happy.room;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class Attachment {
    private File file;
    private InputStream stream;
    private byte[] bytes;
    private String name;
    private String fileName;
    /**
     * Kept when a constructor receives a null content type; setContentType can still replace it
     * with any value, including null.
     */
    private String contentType = "application/octet-stream";

    public Attachment(String name, File file, String fileName, String contentType) {
        this.name = name;
        this.fileName = fileName;
        this.file = file;
        try {
            // The stream is opened here rather than on first read, so a missing file fails
            // construction with an IllegalArgumentException that wraps the FileNotFoundException.
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException("Cannot open attachment file: " + file, e);
        }
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    public Attachment(String name, byte[] bytes, String fileName, String contentType) {
        this.bytes = bytes;
        this.name = name;
        this.fileName = fileName;
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    public File getFile() {
        return file;
    }

    public InputStream getStream() {
        return stream;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
