/*
 * Copies raw audio from the service's AudioRecord into the service's temp file on the thread that
 * runs it. It keeps reading while recordingService.recording stays true and closes the file once
 * the flag turns false. If the file cannot be opened, the stack trace is printed and run returns
 * without reading any audio.
 */
package app.sync;

import android.media.AudioRecord;

import com.talbevel.app.background.RecordingService;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordingWriter implements Runnable {

    public final RecordingService recordingService;


    public RecordingWriter(final RecordingService recordingService)
    {
        this.recordingService = recordingService;
    }
    @Override
    public void run() {
        final byte[] buffer = new byte[recordingService.bufferSize];
        final String tempFilePath = recordingService.getTempFilePath();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(tempFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(null!=outputStream)
        {
            while (recordingService.recording)
            {
                // Each pass reads up to bufferSize bytes into the buffer; a return of
                // ERROR_INVALID_OPERATION skips the write for that pass, and the loop tests the
                // recording flag again.
                if(AudioRecord.ERROR_INVALID_OPERATION != recordingService.audioRecord.read(buffer,0,recordingService.bufferSize))
                {
                    try {
                        outputStream.write(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
