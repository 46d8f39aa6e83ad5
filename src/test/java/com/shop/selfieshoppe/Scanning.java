package com.shop.selfieshoppe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.vision.CameraSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import app.model.Customer;
import app.util.SessionCache;
import stubserver.ShopBackend;

/** Plays the OS and the camera for the scan tests. */
final class Scanning {

    /** A fresh, empty camera: its frames are the images in a new folder. */
    static void newCamera() throws Exception {
        System.setProperty(CameraSource.FRAMES_PROPERTY, Files.createTempDirectory("frames").toString());
    }

    /** Signs the user in as Login does, with a live auth code of the backend. */
    static void signIn(String email) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject u = ShopBackend.user(email);
        String authCode = ShopBackend.issueAuthCode(email);
        new SessionCache().saveAuthCode(app, authCode);
        new SessionCache().saveUser(app, new Customer(u.getString("accountType"), authCode, u.optString("dateOfBirth"),
                u.optString("deviceId"), u.optString("emailId"), u.optString("firstName"), u.optString("lastName"),
                u.optString("mobileNumber"), u.optString("merchantId"), ""));
    }

    static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Opens the scanner with the intent and creates its preview surface. */
    static ScanActivity openScanner(Intent intent) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.cameraView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return scan;
    }

    /** Puts a QR code of the text in front of the camera, as its newest frame. */
    static void showCode(String text) throws Exception {
        File dir = new File(System.getProperty(CameraSource.FRAMES_PROPERTY));
        File tmp = File.createTempFile("frame", ".tmp", dir);
        ImageIO.write(MatrixToImageWriter.toBufferedImage(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)), "png", tmp);
        Files.move(tmp.toPath(), new File(dir, tmp.getName() + ".png").toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    /** Lets the scanner that the host started see the code, and hands its result back to the host. */
    static ShadowActivity.IntentForResult scan(Activity host, String code) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        newCamera();
        ScanActivity scan = openScanner(started.intent);
        showCode(code);
        Await.until(scan::isFinishing);
        shadowOf(host).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        return started;
    }
}
