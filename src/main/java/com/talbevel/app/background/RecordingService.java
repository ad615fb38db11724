/*
 * Captures mono 16-bit PCM at 44.1 kHz from the microphone and leaves the copying of samples to a
 * RecordingWriter on its own thread. onStartCommand starts the AudioRecord and sets recording
 * before it launches the writer. onDestroy clears the flag, then stops and releases the recorder.
 * A start request that arrives while recording is true does nothing.
 */
package com.talbevel.app.background;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.IBinder;

import app.sync.RecordingWriter;

import java.io.File;

/**
 * Records audio from the microphone into a temporary PCM file while it runs; RecordingWriter copies
 * the samples on its own thread until the service stops.
 */
public class RecordingService extends Service {

	public static final int SAMPLE_RATE = 44100;

	public AudioRecord audioRecord;
	public int bufferSize;
	/**
	 * Volatile, so a change made on the main thread is seen by other threads, such as the
	 * writer's.
	 */
	public volatile boolean recording;
	public Thread writerThread;

	public String getTempFilePath() {
		return new File(getCacheDir(), "recording_temp.raw").getAbsolutePath();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!recording) {
			try {
				// The smallest buffer, in bytes, that the device accepts for this format; it is
				// also used as the record buffer size.
				bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
				audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufferSize);
				audioRecord.startRecording();
				// Set before the writer thread starts, so that thread sees true from its first
				// moment.
				recording = true;
				writerThread = new Thread(new RecordingWriter(this), "recording-writer");
				writerThread.start();
			} catch (Exception e) {
				recording = false;
				stopSelf();
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		recording = false;
		if (audioRecord != null) {
			try {
				audioRecord.stop();
			} catch (Exception e) {
				// not recording
			}
			audioRecord.release();
			audioRecord = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
