/*
 * Builds and shows an exit dialog that asks whether to leave, with a grid of the ads in AppAd.ads
 * added only when that list has entries. Tapping a grid cell opens that app's store page through
 * AdOpener; "Yes" finishes the activity that created the dialog. The activity given to the
 * constructor is kept and used for the dialog, the grid, its adapter and the store link.
 */
package bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import bc.gn.pencil.sketch.editor.MitUtils.AdOpener;
import bc.gn.pencil.sketch.editor.R;

import java.util.ArrayList;

/**
 * Exit dialog: asks whether to leave the app and shows the loaded ads in a grid.
 */
public class AdsGridDialog {
    private Activity activity;

    public AdsGridDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        // "No" has no listener, so the button only closes the dialog and the activity stays open.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.finish();
                    }
                });
        // The list is read each time showDialog runs, so what the grid holds depends on AppAd.ads
        // at that moment.
        final ArrayList<AppAd> ads = AppAd.ads;
        // With no ads, no grid is made and the dialog shows only the question and its two buttons.
        if (!ads.isEmpty()) {
            GridView adsGrid = new GridView(activity);
            adsGrid.setNumColumns(3);
            adsGrid.setAdapter(new AppGridAdapter(activity, R.layout.ads_griditem, ads));
            adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position indexes the same list given to the adapter, so cell i opens the
                    // page of ads.get(i).
                    AdOpener.openAppPage(activity, ads.get(i).getPackageName());
                }
            });
            builder.setView(adsGrid);
        }
        builder.show();
    }
}
