package com.elrilin.jpgonganonline.utils.audio;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AMR file under the external "record" folder. While recording it
 * reports the level (dB) and elapsed time every 100 ms; stopping reports the file path.
 */
public class AudioRecoderUtils {

    public interface OnAudioStatusUpdateListener {
        /** db: sound level in decibels, time: milliseconds since the start. */
        void onUpdate(double db, long time);

        void onStop(String filePath);
    }

    private static final String TAG = "AudioRecoderUtils";
    private static final int UPDATE_INTERVAL = 100;

    private final String folderPath;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener listener;

    private final Runnable updateStatus = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            int amplitude = mediaRecorder.getMaxAmplitude();
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) {
                listener.onUpdate(db, System.currentTimeMillis() - startTime);
            }
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public AudioRecoderUtils() {
        folderPath = Environment.getExternalStorageDirectory() + "/record/";
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        new File(folderPath).mkdirs();
        filePath = folderPath + System.currentTimeMillis() + ".amr";
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            handler.post(updateStatus);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start failed", e);
            mediaRecorder.release();
            mediaRecorder = null;
            filePath = null;
        }
    }

    /**
     * Stops and reports the file if one was recorded; the callers rely on onStop running before
     * this returns.
     */
    public void stopRecord() {
        handler.removeCallbacks(updateStatus);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Stopping right after the start leaves no valid audio.
                Log.e(TAG, "stop failed", e);
                if (filePath != null) {
                    new File(filePath).delete();
                }
                filePath = null;
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (listener != null && filePath != null) {
            listener.onStop(filePath);
        }
    }
}
