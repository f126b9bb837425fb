/*
 * Plays the caller's video, named by the videoPath extra, in the VideoView and shows the name
 * extra, while a corner SurfaceView carries the front camera's preview. The camera needs both the
 * CAMERA permission and a live surface, and these arrive in no fixed order. So
 * onRequestPermissionsResult and surfaceCreated both call startPreview, which opens the camera
 * only once both are there. surfaceDestroyed releases the camera again.
 */
package com.cyvivel.fakevideocall.Fake_VideoCall.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvivel.fakevideocall.R;

/**
 * The answered video call: the caller's video plays full screen under the caller's name, and the
 * front camera's preview shows in a small corner view. Where no camera opens, the corner stays
 * empty.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Request code for the permission dialog; onRequestPermissionsResult does not check it,
     * because startPreview rereads the permission itself.
     */
    private static final int CAMERA_PERMISSION = 11;
    private VideoView videoView;
    private SurfaceHolder previewHolder;
    /**
     * Null whenever no camera is held; startPreview and stopPreview use that as the open flag.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        TextView callerName = findViewById(R.id.callerName);
        callerName.setText(getIntent().getStringExtra(DatabaseHandler.name));
        videoView = findViewById(R.id.video);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoPath")));
        videoView.start();
        SurfaceView preview = findViewById(R.id.preview);
        previewHolder = preview.getHolder();
        previewHolder.addCallback(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
        }
        findViewById(R.id.endCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is released in surfaceDestroyed, once finish() takes the screen away.
                videoView.stopPlayback();
                startActivity(new Intent(CameraActivity.this, Main2Activity.class));
                finish();
            }
        });
    }

    // Opens the front camera once both the permission and the corner surface are there.
    private void startPreview() {
        // Can be called repeatedly: a held camera, a surface not yet valid or a missing grant all
        // return early, so only the later of the two triggers opens the camera.
        if (camera != null || !previewHolder.getSurface().isValid()
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Opens the first front-facing camera and stops looking; with no front camera the loop
        // ends and camera stays null.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(i);
                    // Turns the preview 90 degrees clockwise on the display.
                    camera.setDisplayOrientation(90);
                    camera.setPreviewDisplay(previewHolder);
                    camera.startPreview();
                } catch (Exception e) {
                    // A failure after Camera.open leaves a half-set-up camera, which stopPreview
                    // releases and clears; if open itself threw, camera is still null and nothing
                    // happens.
                    stopPreview();
                }
                return;
            }
        }
    }

    private void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so that a later startPreview, on a new surface, can open the camera again.
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whatever the answer was; after a denial, startPreview's own permission check
        // returns and the corner stays empty.
        startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
    }
}
