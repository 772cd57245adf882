/*
 * Shows the files from a "Sketch Photo" folder on external storage in a grid, alongside a back
 * arrow and a banner ad. onCreate wires up the views, builds the ad request, optionally loads the
 * ad, and then hands the file list to MediaGridAdapter. The ad view is shown only once an ad loads
 * and is hidden if loading fails.
 */
package bc.gn.pencil.sketch.editor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends AppCompatActivity {
    AdView adView;
    Activity activity;
    AdRequest adRequest;

    /**
     * Returns every entry of the folder, both files and directories, in the order listFiles gives
     * them. If listFiles returns null, because the folder is missing, is not a directory, or
     * cannot be read, the result is an empty list and a toast is shown. An existing empty folder
     * also gives an empty list, but without the toast.
     */
    private ArrayList<File> loadMediaFiles() {

        ArrayList<File> fileList = new ArrayList<>();
        File file = new File(Environment.getExternalStorageDirectory()+ "/Sketch Photo/");
        File[] list = file.listFiles();
        if (list != null) {
            for (File aList : list) {
                fileList.add(aList);
            }
        } else {
            Toast.makeText(this, "No file Found Please Create Video", Toast.LENGTH_SHORT).show();
        }

        return fileList;
    }

    private void setupAd() {
        // When the boolean resource is false, no request is made and the ad view keeps whatever
        // visibility the layout gives it.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            adView.loadAd(adRequest);
            // The listener switches visibility: VISIBLE once an ad arrives and GONE on any error
            // code, so a failed request takes up no space.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        GridView gridView = findViewById(R.id.my_hopps_recycler_view);
        ImageView backArrowImageViewFromMediaChooserHeaderView = findViewById(R.id.backArrowImageViewFromMediaChooserHeaderView);
        backArrowImageViewFromMediaChooserHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // adView and adRequest have to be assigned before setupAd runs, because it reads both
        // fields.
        adView = findViewById(R.id.adsview);
        activity = this;
        adRequest = new AdRequest.Builder().build();
        setupAd();
        // The adapter receives the application context rather than the activity, and the list is
        // built once here.
        MediaGridAdapter adapter = new MediaGridAdapter(getApplication(), loadMediaFiles());
        gridView.setAdapter(adapter);
    }


}
