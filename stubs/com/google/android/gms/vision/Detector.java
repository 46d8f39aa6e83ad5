// Stand-in for Mobile Vision's detector base (com.google.android.gms.vision.Detector, a detector
// that runs inside Google Play services): receiveFrame(frame) detects the items in one camera frame
// and hands them to the processor. A frame here is the image that the CameraSource stand-in read.
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.awt.image.BufferedImage;

public abstract class Detector<T> {

    private volatile Processor<T> processor;

    public abstract SparseArray<T> detect(BufferedImage frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void receiveFrame(BufferedImage frame) {
        SparseArray<T> detectedItems = detect(frame);
        Processor<T> current = processor;
        if (current != null) {
            current.receiveDetections(new Detections<T>(detectedItems));
        }
    }

    public void release() {
        Processor<T> current = processor;
        processor = null;
        if (current != null) {
            current.release();
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
