/*
 * Shows the photo whose file path is the intent's data, then lets the user crop it or run one of
 * five sketch styles on it and save what is on screen. Two bitmaps are kept: photo is the base
 * every style starts from and the CROP tool replaces, and shownBitmap is what the view shows and
 * save writes. Styles run on a new thread, and the handler on the main looper brings each result
 * back to the view. Save writes a JPEG and returns its file URI as the result.
 */
package bc.gn.pencil.sketch.editor.sketchphoto.pencil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import bc.gn.pencil.sketch.editor.R;
import bc.gn.pencil.sketch.editor.sketchphoto.BoldSketchEffect;
import bc.gn.pencil.sketch.editor.sketchphoto.ColorSketchEffect;
import bc.gn.pencil.sketch.editor.sketchphoto.DarkSketchEffect;
import bc.gn.pencil.sketch.editor.sketchphoto.PencilSketch;
import bc.gn.pencil.sketch.editor.sketchphoto.SoftSketchEffect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Editor: shows the picked photo (the intent's data, at most "picresolution" wide), offers the
 * tools named in "tool_title" and the five sketch styles, and saves what it shows into the
 * "Sketch Photo" folder.
 */
public class ImageRemake extends AppCompatActivity implements View.OnClickListener {

    /**
     * Base for the sketch styles and the crop; it changes only through showPhoto.
     */
    private Bitmap photo;
    /**
     * Either the current photo or the latest sketch result; this is what save writes.
     */
    private Bitmap shownBitmap;
    private ImageView sketchImageView;
    /**
     * Bound to the main looper so sketch threads can hand their results back to the view.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_remake);
        Uri uri = getIntent().getData();
        // Only the URI's path is decoded as a file; a missing URI or an unreadable file gives
        // null.
        Bitmap picked = uri == null ? null : BitmapFactory.decodeFile(uri.getPath());
        // On null, the screen shows a toast and closes, and the return stops the rest of onCreate
        // from running with no bitmap.
        if (picked == null) {
            Toast.makeText(this, "This photo can't be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Without the extra, the default is the photo's own width, so no scaling happens.
        int maxWidth = getIntent().getIntExtra("picresolution", picked.getWidth());
        if (picked.getWidth() > maxWidth) {
            // Scales down to maxWidth and keeps the aspect ratio: 4000x3000 with picresolution
            // 1000 gives 1000 by 3000 * 1000 / 4000 = 750. Multiplying before dividing keeps
            // integer precision.
            picked = Bitmap.createScaledBitmap(picked, maxWidth, picked.getHeight() * maxWidth / picked.getWidth(), true);
        }
        handler = new Handler(Looper.getMainLooper());
        sketchImageView = findViewById(R.id.img_sketch);
        showPhoto(picked);

        LinearLayout toolsLayout = findViewById(R.id.layout_tools);
        String[] toolTitles = getIntent().getStringArrayExtra("tool_title");
        // A missing "tool_title" array gives no tool buttons.
        for (String title : toolTitles == null ? new String[0] : toolTitles) {
            Button toolButton = new Button(this);
            toolButton.setText(title);
            // A listener is attached here only for the exact title "CROP".
            if ("CROP".equals(title)) {
                toolButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cuts the centred square of the base photo: 400x300 gives side 300 at x =
                        // 50, y = 0. The crop becomes the new base and replaces any sketch on
                        // screen.
                        int side = Math.min(photo.getWidth(), photo.getHeight());
                        showPhoto(Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side));
                    }
                });
            }
            toolsLayout.addView(toolButton);
        }
        // All five style buttons share this activity's onClick, which picks the style from the
        // view id.
        findViewById(R.id.btn_pencil).setOnClickListener(this);
        findViewById(R.id.btn_bold).setOnClickListener(this);
        findViewById(R.id.btn_color).setOnClickListener(this);
        findViewById(R.id.btn_dark).setOnClickListener(this);
        findViewById(R.id.btn_soft).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Sets the base and the shown image together, so later styles start from this bitmap.
     */
    private void showPhoto(Bitmap bitmap) {
        photo = bitmap;
        showBitmap(bitmap);
    }

    /**
     * Changes only what is shown and saved; the base photo stays as it was.
     */
    private void showBitmap(Bitmap bitmap) {
        shownBitmap = bitmap;
        sketchImageView.setImageBitmap(bitmap);
    }

    /**
     * Sketches the photo, not an earlier sketch, on a worker thread; the result comes back through
     * the handler.
     */
    @Override
    public void onClick(final View view) {
        // The base is captured before the thread starts, so a crop made during the work does not
        // change this run's source.
        final Bitmap source = photo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the chosen style on a new thread; each tap starts its own thread, so
                // results appear in the order they finish.
                final Bitmap sketch = sketch(view.getId(), source);
                // The view is updated only inside the posted runnable, on the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showBitmap(sketch);
                    }
                });
            }
        }).start();
    }

    /**
     * Maps a button id to its style; any id not listed, btn_pencil among them, gets the pencil
     * sketch.
     */
    private Bitmap sketch(int styleId, Bitmap source) {
        switch (styleId) {
            case R.id.btn_bold:
                return new BoldSketchEffect(this, handler).applyBoldSketch(source);
            case R.id.btn_color:
                return new ColorSketchEffect(this, handler).applyColorSketch(source);
            case R.id.btn_dark:
                return new DarkSketchEffect(this, handler).applyDarkSketch(source);
            case R.id.btn_soft:
                return new SoftSketchEffect(this, handler).applySoftSketch(source);
            default:
                return new PencilSketch(this, handler).pencilSketch(source);
        }
    }

    private void save() {
        // Sketches go to the "Sketch Photo" folder at the root of external storage; mkdirs creates
        // it if needed.
        File folder = new File(Environment.getExternalStorageDirectory() + "/Sketch Photo/");
        folder.mkdirs();
        // The millisecond timestamp gives each save a new file name.
        File file = new File(folder, "Sketch_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes whatever is on screen, the photo or the latest sketch, as a JPEG at quality
            // 95.
            shownBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // On a write failure, the screen shows a toast and stays open.
            Toast.makeText(this, "The sketch could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Saved in Sketch Photo", Toast.LENGTH_SHORT).show();
        // The caller gets the saved file's URI as the result data.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
