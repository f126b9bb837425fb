/*
 * Collects a caller's name and number from two text fields, and a photo and a video through the
 * system pickers, then saves all four as one row. Each picker is started with its own request
 * code. onActivityResult stores the returned content URI as a string. The save button checks that
 * all four values are present before writing them through DatabaseHandler. Both pickers must have
 * returned, in either order, before a save is accepted, and picking again replaces the earlier
 * choice.
 */
package com.cyvivel.fakevideocall.Fake_VideoCall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvivel.fakevideocall.R;

/**
 * Adds a caller: a name, a number, and a photo and a video picked on the device. The picked URIs
 * are stored as strings, then the caller list opens.
 */
public class Add_Person_Activity extends Activity {

    /**
     * The request code tells onActivityResult which picker answered, so the two values must
     * differ, or a video could be stored as the photo.
     */
    private static final int PICK_IMAGE = 1;
    private static final int PICK_VIDEO = 2;
    private EditText nameEdit, phoneEdit;
    /**
     * Null until the matching picker returns OK; the save check relies on that.
     */
    private String imagePath;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        nameEdit = findViewById(R.id.nameEdit);
        phoneEdit = findViewById(R.id.phoneEdit);
        findViewById(R.id.pickImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        findViewById(R.id.pickVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), PICK_VIDEO);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                String number = phoneEdit.getText().toString().trim();
                // The list and the detail screen hand both paths to Uri.parse, which does not accept
                // null.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number) || imagePath == null || videoPath == null) {
                    Toast.makeText(Add_Person_Activity.this, "Please enter name and number, and select image and video", Toast.LENGTH_LONG).show();
                    return;
                }
                DatabaseHandler databaseHandler = new DatabaseHandler(Add_Person_Activity.this);
                databaseHandler.addEntry(name, number, imagePath, videoPath);
                databaseHandler.close();
                // The list opens only after the row is written, and finish() drops this form from
                // the back stack.
                startActivity(new Intent(Add_Person_Activity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no URI, returns here and keeps any earlier choice.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == PICK_IMAGE) {
            imagePath = data.getData().toString();
        } else if (requestCode == PICK_VIDEO) {
            videoPath = data.getData().toString();
        }
    }
}
