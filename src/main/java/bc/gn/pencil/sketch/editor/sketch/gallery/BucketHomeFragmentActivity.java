/*
 * Lists the device's photos and lets the user select some, up to GalleryLimiter.getLimit(),
 * keeping them in the order tapped. Each grid tap toggles a path in selectedPaths and then sets
 * that cell's checked state from the list, so the grid and the list stay in step. Done sends the
 * list as the "list" extra of a broadcast and closes the screen; with nothing selected it only
 * shows a toast. The photo list is read once in onCreate and does not refresh while the screen is
 * open.
 */
package bc.gn.pencil.sketch.editor.sketch.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import bc.gn.pencil.sketch.editor.MediaGridAdapter;
import bc.gn.pencil.sketch.editor.R;

import java.util.ArrayList;

/**
 * Photo picker: lists the device's photos, newest first, and sends the chosen paths, in the order
 * chosen, to the home screen by the broadcast lNc_imageSelectedAction.
 */
public class BucketHomeFragmentActivity extends AppCompatActivity {

    /**
     * Holds each selected path at most once, in tap order; the order here is the order sent by
     * Done.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private TextView selectedCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bucket_home);
        selectedCountText = findViewById(R.id.txt_selected_count);
        final ArrayList<String> photos = loadPhotoPaths();
        final GridView gridView = findViewById(R.id.gallery_grid);
        // When the query finds no photos, the grid shows the txt_no_photos view instead.
        gridView.setEmptyView(findViewById(R.id.txt_no_photos));
        gridView.setAdapter(new MediaGridAdapter(this, photos));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                toggleSelection(photos.get(i));
                // Checked state is read back from the list after the toggle, so a tap refused at
                // the limit leaves the cell unchecked.
                gridView.setItemChecked(i, selectedPaths.contains(photos.get(i)));
            }
        });
        findViewById(R.id.backArrowImageViewFromMediaChooserHeaderView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, no broadcast is sent and the screen stays open.
                if (selectedPaths.isEmpty()) {
                    Toast.makeText(BucketHomeFragmentActivity.this, "Choose a photo first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The broadcast goes to any receiver registered for this action; the paths travel
                // under the "list" key.
                Intent intent = new Intent("lNc_imageSelectedAction");
                intent.putStringArrayListExtra("list", selectedPaths);
                sendBroadcast(intent);
                finish();
            }
        });
        // Shows "0 selected" before any tap.
        showSelectedCount();
    }

    private ArrayList<String> loadPhotoPaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Only the DATA column is asked for, so column 0 of each row is the file path; DATE_ADDED
        // DESC puts the newest photos first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, which makes the grid show its empty view.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    private void toggleSelection(String path) {
        // remove returns true when the path was already selected, so a second tap deselects it.
        // Otherwise the path is added only below the limit: with limit 1, tapping photo 0 adds it,
        // and tapping photo 1 finds size 1, not below 1, and shows "You can select up to 1
        // photos". The limit is 0 until setLimit is called, so then no photo can be selected.
        if (!selectedPaths.remove(path)) {
            if (selectedPaths.size() < GalleryLimiter.getLimit()) {
                selectedPaths.add(path);
            } else {
                Toast.makeText(this, "You can select up to " + GalleryLimiter.getLimit() + " photos", Toast.LENGTH_SHORT).show();
            }
        }
        showSelectedCount();
    }

    private void showSelectedCount() {
        selectedCountText.setText(selectedPaths.size() + " selected");
    }
}
