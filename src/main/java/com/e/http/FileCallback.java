/*
 * Base class for callbacks that save a response body to a file. onBytes writes the bytes to the
 * file given at construction and then calls the subclass's onFile. It works with RESPONSE_BYTES or
 * RESPONSE_FILE, but a string response makes onString throw. onSuccess and onFailure do nothing
 * unless a subclass overrides them.
 */
package com.e.http;

import happy.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileCallback implements RequestCallback {
    private File file;
    public FileCallback(String path){
        file = new File(path);
    }

    public FileCallback(File file){
        this.file = file;
    }

    @Override
    public void onSuccess(int code, String body) {

    }

    @Override
    public void onFailure(int code, Exception exception) {

    }

    @Override
    public void onString(int code, String responseString) {
        throw new RuntimeException("please set RequestParma responseType is RESPONSE_BYTE or RESPONSE_FILE");
    }

    public abstract void onFile(int statusCode, File file);

    @Override
    public void onBytes(int statusCode, byte[] bytes) {
        FileOutputStream output = null;
        InputStream input = null;
        boolean written = false;

        try {
            // An existing file is kept, but FileOutputStream truncates it, so each response
            // replaces the old contents.
            if (!file.exists())
                file.createNewFile();
            output = new FileOutputStream(file);
            input = new ByteArrayInputStream(bytes);
            byte[] data = new byte[1024];
            int count = 0;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                output.flush();
            }
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
            onFailure(statusCode, e);
        } finally {
            if (written)
                onFile(statusCode, file);
            CommonUtils.closeQuietly(input);
            CommonUtils.closeQuietly(output);
        }
    }
}
