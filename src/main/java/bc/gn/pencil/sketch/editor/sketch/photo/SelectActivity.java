/*
 * Home screen that sends the user to a gallery picker, to saved creations or to promotional links,
 * and passes a picked image on to the crop editor. Taps on Gallery and My Creation check
 * write-storage permission on Android M and later. They request it with code 1 or 2, so
 * onRequestPermissionsResult can resume the same action once it is granted. The chosen image
 * arrives as a broadcast with action "lNc_imageSelectedAction", not as an activity result. Its
 * receiver is registered in onCreate and unregistered in onDestroy. Ads delivered to onAdsLoaded
 * fill a grid, and both Back and the exit button open the ads exit dialog.
 */
package bc.gn.pencil.sketch.editor.sketch.photo;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import bc.gn.pencil.sketch.editor.MitUtils.AdOpener;
import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.AdConfig;
import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.AdsGridDialog;
import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.AdsLoader;
import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.AppAd;
import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.AppGridAdapter;
import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.AppLinks;
import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import bc.gn.pencil.sketch.editor.MyCreationActivity;
import bc.gn.pencil.sketch.editor.R;
import bc.gn.pencil.sketch.editor.sketch.gallery.BucketHomeFragmentActivity;
import bc.gn.pencil.sketch.editor.sketch.gallery.GalleryLimiter;
import bc.gn.pencil.sketch.editor.sketchphoto.pencil.ImageRemake;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends AppCompatActivity implements View.OnClickListener, AdsLoader.AdsListener {

    Bitmap previewBitmap;
    ImageView myCreationButton, moreAppButton, privacyPolicyButton, shareButton, trendingAppsButton,rateUsButton,exitButton;
    ImageView pickFromGalleryButton;
    AdsGridDialog exitDialog;
    AdsLoader adsLoader;
    protected static Uri pendingUri;
    public static int maxItems;
    /**
     * screenWidth holds the display width in pixels and is sent to the editor as "picresolution";
     * maxWidth holds the same width capped at 550.
     */
    private int maxWidth, screenWidth;
    private String selectedPath;
    GridView adsGridView;
    LinearLayout adsTextLayout;
    /**
     * Refers to this same activity; the anonymous listeners use it because inside them "this"
     * means the listener.
     */
    Activity hostActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        previewBitmap = null;
        pickFromGalleryButton = findViewById(R.id.PickFromGallery);
        rateUsButton = findViewById(R.id.img_rate_us);
        moreAppButton = findViewById(R.id.img_more_app);
        privacyPolicyButton=findViewById(R.id.img_privacy_policy);
        trendingAppsButton=findViewById(R.id.img_trendingApps);
        exitButton = findViewById(R.id.img_exit);
        myCreationButton=findViewById(R.id.llmycreation);
        shareButton=findViewById(R.id.img_shareApp);
        adsGridView=findViewById(R.id.ads_gridview);
        adsTextLayout=findViewById(R.id.layout_adstext);



        exitButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        privacyPolicyButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        trendingAppsButton.setOnClickListener(this);
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Below Android M, permissions are granted at install time, so the runtime
                    // check is skipped.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                    } else {
                        if (!hasStoragePermission()) {
                            // Code 2 is what case 2 of onRequestPermissionsResult expects; once
                            // permission is granted, that case reopens MyCreationActivity.
                            requestStoragePermission(2);
                        } else {
                            startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                        }

                    }

            }
        });

        // The receiver field is initialised when the object is constructed, before onCreate runs,
        // so it is non-null here; it stays registered until onDestroy.
        this.registerReceiver(imageSelectedReceiver, new IntentFilter("lNc_imageSelectedAction"));
        // Set size
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        maxWidth=screenWidth;
        // For example, a 1080 px wide display gives maxWidth 550, and a 480 px display keeps 480.
        if (maxWidth > 550) {
            maxWidth = 550;
        }

        pickFromGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        // The limit of 20 is set before every gallery launch, both here and in
                        // case 1 of onRequestPermissionsResult, so all of these paths must agree.
                        GalleryLimiter.setLimit(20);
                        startActivity(new Intent(SelectActivity.this, BucketHomeFragmentActivity.class));
                    } else {
                        if (!hasStoragePermission()) {
                            requestStoragePermission(1);
                        } else {
                            GalleryLimiter.setLimit(20);
                            startActivity(new Intent(SelectActivity.this, BucketHomeFragmentActivity.class));

                        }

                    }
            }
        });

        hostActivity=this;
        // The ad loader and the exit dialog are created last and get the activity as their
        // context.
        adsLoader=new AdsLoader(hostActivity);
        exitDialog=new AdsGridDialog(hostActivity);

    }

    BroadcastReceiver imageSelectedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            // The sender puts a string ArrayList under the "list" extra.
            List<String> path = intent.getStringArrayListExtra("list");
            onImageSelected(path);

        }
    };

    private void onImageSelected(final List<String> imageAddresses) {
        // Only the first path is used; any further selected paths are ignored.
        selectedPath = imageAddresses.get(0);
        openCropper(Uri.parse(selectedPath));
    }



    /**
     * Starts ImageRemake with request code 5, the image URI as its data, the screen width and a
     * single "CROP" tool title.
     */
    private void openCropper(Uri in) {
        String[] tool_titles = new String[]{"CROP"};
        Intent lIntent = new Intent(this, ImageRemake.class);
        lIntent.setData(in);
        lIntent.putExtra("picresolution", screenWidth);
        lIntent.putExtra("tool_title",tool_titles);
        startActivityForResult(lIntent, 5);
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean hasStoragePermission() {
        int i = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (i != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    private void requestStoragePermission(int requestCode) {
        // When Android says a rationale should be shown, only a toast appears and no request is
        // made, so the tap goes no further.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();

        } else {
            // The request code must match a case in onRequestPermissionsResult: 1 for the gallery,
            // 2 for My Creation.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // grantResults can be empty when the permission dialog is dismissed, so the length
                // is checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    GalleryLimiter.setLimit(20);
                    startActivity(new Intent(SelectActivity.this, BucketHomeFragmentActivity.class));
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A denial in case 2 does nothing, not even a log entry.
                    startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                }
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so broadcasts stop reaching a
        // destroyed activity.
        unregisterReceiver(imageSelectedReceiver);
        super.onDestroy();
    }

    @Override
    public void onAdsLoaded(ArrayList<AppAd> adsList) {
        // A null list leaves the grid and the ad text exactly as they are.
        if (adsList !=null) {
            adsGridView.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);
            AppGridAdapter gridAdapter = new AppGridAdapter(hostActivity, R.layout.ads_griditem, adsList);
            adsGridView.setAdapter(gridAdapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes adsList directly, because the adapter is built from that
                    // same list; the click is counted before the app page opens.
                    String packageName=adsList.get(i).getPackageName();
                    adsLoader.sendClickCount(packageName);
                    AdOpener.openAppPage(hostActivity,packageName);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

       // super.onBackPressed is not called, so Back never closes this screen directly; it only
       // shows the exit dialog.
       if (exitDialog!=null)
       {
           exitDialog.showDialog();
       }
    }

    @Override
    public void onClick(View view) {
        // Only the buttons registered with this activity as listener arrive here; My Creation and
        // Gallery have their own listeners.
        switch (view.getId()) {
            case R.id.img_exit:
                if (exitDialog!=null)
                {
                    exitDialog.showDialog();
                }
                break;
            case R.id.img_more_app:
                AdOpener.openMoreApps(this);
                break;
            case R.id.img_privacy_policy:
                // When there is no network, the tap does nothing.
                if (AdConfig.isNetworkConnected()) {
                    String url = getString(R.string.privacy_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                break;
            case R.id.img_rate_us:
                AdOpener.rateApp(this);
                break;
            case R.id.img_shareApp:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/*");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppLinks.creditText);
                // Any exception thrown while starting the chooser is caught and printed, so the
                // screen stays open.
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_trendingApps:
                startActivity(new Intent(getApplicationContext(), TrendingAppActivity.class));
                break;

        }
    }
}
