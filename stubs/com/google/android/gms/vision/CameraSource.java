// Stand-in for Mobile Vision's camera source (com.google.android.gms.vision.CameraSource, the
// device camera): its frames are image files named by the system property "camera.frames", a
// directory or a single file. Once started on the preview surface, a background thread reads the
// newest PNG/JPEG file there at the requested frame rate and hands it to the detector, so whatever
// is in view is reported every frame; a file written later is picked up. The frames stop with
// stop() or release(), or when the activity showing the preview is finishing.
package com.google.android.gms.vision;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;
    public static final String FRAMES_PROPERTY = "camera.frames";

    private final Context context;
    private final Detector<?> detector;
    private final float requestedFps;
    private volatile Thread frameThread;

    private CameraSource(Context context, Detector<?> detector, float requestedFps) {
        this.context = context;
        this.detector = detector;
        this.requestedFps = requestedFps;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (frameThread != null) {
            return this;
        }
        String setting = System.getProperty(FRAMES_PROPERTY);
        if (setting == null || setting.isEmpty()) {
            throw new IOException("No camera: set the system property " + FRAMES_PROPERTY);
        }
        final File frames = new File(setting);
        final long frameMillis = (long) (1000 / requestedFps);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (frameThread == Thread.currentThread() && !previewGone()) {
                    File frameFile = newestFrame(frames);
                    if (frameFile != null) {
                        try {
                            BufferedImage frame = ImageIO.read(frameFile);
                            if (frame != null) {
                                detector.receiveFrame(frame);
                            }
                        } catch (IOException e) {
                            // the file is still being written: it is read again at the next frame
                        }
                    }
                    try {
                        Thread.sleep(frameMillis);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "CameraSource frames");
        thread.setDaemon(true);
        frameThread = thread;
        thread.start();
        return this;
    }

    public void stop() {
        Thread thread = frameThread;
        frameThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    private boolean previewGone() {
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    private static File newestFrame(File frames) {
        if (!frames.isDirectory()) {
            return frames.isFile() ? frames : null;
        }
        File newest = null;
        File[] files = frames.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))
                        && (newest == null || file.lastModified() > newest.lastModified()
                        || (file.lastModified() == newest.lastModified() && file.getName().compareTo(newest.getName()) > 0))) {
                    newest = file;
                }
            }
        }
        return newest;
    }

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private float requestedFps = 30.0f;

        public Builder(Context context, Detector<?> detector) {
            this.context = context;
            this.detector = detector;
        }

        // The frames are the same whichever way the camera faces.
        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            this.requestedFps = fps;
            return this;
        }

        // Image files are always in focus.
        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        // The frames keep the size of their image files.
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(context, detector, requestedFps);
        }
    }
}
