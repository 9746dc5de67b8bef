/*
 * Uploads log files from past days to a server as JSON and then deletes them, running as a
 * background Task. cleanup walks each day directory under the configured log directory, skipping
 * today's. For each file at or above the upload threshold it calls upload, which sends the file's
 * entries as read by readLogs. It then deletes the file through removeFile if the upload is
 * accepted, or if sizeOf finds the whole log directory over 1048576 bytes. cancel sets a flag that
 * cleanup checks between day directories, along with isBlocked and canRun.
 */
package app.logs;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import config.GlobalConfig;
import core.HttpClient;
import logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

final class LogCleaner extends Task {
   /**
    * Set by cancel and cleared at the start of each cleanup; it is read only after a whole day
    * directory is done, so a cancel takes effect at that point.
    */
   private boolean cancelled;

   LogCleaner(Context context) {
      super(context);
   }

   /**
    * Deletes by writing an rm command to a new sh process's standard input: plain rm for regular
    * files, rm -rf for other existing absolute paths such as directories. The process is not
    * waited on, so removal may still be running when this returns.
    */
   private void removeFile(File file) {
      OutputStream stream = null;
      // Quote the path so the shell treats it as a single argument
      String path = "'" + file.getAbsolutePath().replace("'", "'\\''") + "'";
      // With that quoting a path /d/it's becomes '/d/it'\''s': the embedded quote closes the
      // quoted string, is escaped, and the string reopens.
      String command;
      if(file.exists() && file.isFile()) {
         command = "rm " + path;
      } else if(file.exists() && file.isAbsolute()) {
         command = "rm -rf " + path;
      } else {
         // A missing file, or a relative path that is not a regular file, gets no command, so
         // nothing runs and nothing is logged.
         command = null;
      }

      if(!TextUtils.isEmpty(command)) {
         try {
            stream = Runtime.getRuntime().exec("sh").getOutputStream();
            // The trailing exit lets the shell end once it has read the command instead of waiting
            // for more input.
            command = command + "\nexit\n";
            stream.write(command.getBytes());
            stream.flush();
         } catch (IOException e) {
            ;
         } finally {
            try {
               stream.close();
            } catch (Exception e) {
               ;
            }

         }

         // Logged whenever a command was built, even if writing it to the shell failed.
         Logger.debug("msp", file.getAbsolutePath());
      }

   }

   // Each line of the file holds one JSON log entry
   private static void readLogs(File file, JSONArray logs) {
      // Entries are appended to the caller's array; an unreadable file adds nothing.
      if(file.canRead()) {
         BufferedReader reader = null;
         try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while((line = reader.readLine()) != null) {
               // A line that is not a JSON object is skipped, so one bad line does not lose the
               // rest of the file.
               try {
                  logs.put(new JSONObject(line));
               } catch (Exception e) {
                  ;
               }
            }
            reader.close();
         } catch (Exception e) {
            // A read error stops reading but keeps the entries already appended.
            ;
         } finally {
            if(reader != null) {
               try {
                  reader.close();
               } catch (IOException e) {
                  ;
               }
            }
         }
      }
   }

   /**
    * Returns whether the file may be deleted. The result is false on any exception and on 4xx
    * statuses other than 404. A 404 gives false only when the file name holds the AppCrash or UI
    * tag. 2xx, 3xx, 5xx and other 404s give true.
    */
   private boolean upload(File file) {
      boolean result = true;
      HttpResponse response = null;
      try {
         JSONObject request = new JSONObject();
         JSONArray logs = new JSONArray();
         JSONObject data = new JSONObject();
         data.put("namespace", "com.alipay.logs");
         data.put("api_name", "log");
         data.put("api_version", com.alipay.android.app.pay.e_2.p);
         data.put("device", Build.MODEL);
         data.put("logs", logs);
         request.put("data", data);
         readLogs(file, logs);
         response = HttpClient.post(this.getContext(), com.alipay.android.app.pay.e_2.l, request.toString());
         int statusCode = response.getStatusLine().getStatusCode();
         if(statusCode == 404) {
            String name = file.getName();
            // indexOf > 0 ignores a tag at the very start of the name: a 404 for a name like "x"
            // plus the UI tag returns false, while a name beginning with the tag returns true.
            if(name.indexOf(LogType.AppCrash.getTag()) > 0 || name.indexOf(LogType.UI.getTag()) > 0) {
               result = false;
            }
         } else if(statusCode >= 400 && statusCode < 500) {
            result = false;
         }
      } catch (Exception e) {
         result = false;
      } finally {
         // Closes the response body stream; any failure here, including a response without an
         // entity, is ignored.
         if(response != null) {
            try {
               response.getEntity().getContent().close();
            } catch (Exception e) {
               ;
            }
         }
      }

      return result;
   }

   @Override
   protected void cancel() {
      this.cancelled = true;
   }

   @Override
   protected void cleanup() {
      // Reset on each run so a cancel from an earlier run does not stop this one.
      this.cancelled = false;
      if(!this.isBlocked() && this.canRun()) {
         try {
            String logDir = GlobalConfig.getInstance().getLogConfig().getLogDir();
            File dir = new File(logDir);
            if(dir.exists()) {
               File[] days = dir.listFiles();
               for(int i = 0; i < days.length; i++) {
                  File day = days[i];
                  // Today's directory is skipped, so only earlier days are uploaded and removed;
                  // the date is recomputed for every entry.
                  String today = DateUtil.format("yyyy-MM-dd");
                  if(!TextUtils.equals(day.getName(), today)) {
                     File[] files = day.listFiles();
                     for(int j = 0; j < files.length; j++) {
                        File logFile = files[j];

                        try {
                           // Files below the threshold stay in place for a later run.
                           if(logFile.length() >= GlobalConfig.getInstance().getLogConfig().getUploadThreshold()) {
                              if(this.upload(logFile)) {
                                 this.removeFile(logFile);
                              } else if(sizeOf(dir) > 1048576L) {
                                 this.removeFile(logFile);
                              }
                           }
                        } catch (Exception e) {
                           // An error on one file is ignored so the remaining files are still
                           // tried.
                           ;
                        }
                     }

                     // The directory is re-listed and removed only when nothing is left in it.
                     File[] remaining = day.listFiles();
                     if(remaining == null || remaining.length == 0) {
                        this.removeFile(day);
                     }

                     if(this.cancelled || this.isBlocked() || !this.canRun()) {
                        return;
                     }
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Returns a file's length, or for a directory the recursive sum of everything below it; a
    * directory that cannot be listed counts as 0.
    */
   private static long sizeOf(File file) {
      if(!file.isDirectory()) {
         return file.length();
      }
      long size = 0L;
      File[] children = file.listFiles();
      if(children != null) {
         for(File child : children) {
            size += sizeOf(child);
         }
      }
      return size;
   }

   @Override
   protected boolean isEnabled() {
      return true;
   }
}
