/*
 * Binds a list of AppAd items to grid cells, inflating the given layout once per cell and reusing
 * it through a view holder kept in the row's tag. Each bind loads the ad's icon through the
 * application's shared Volley ImageLoader and sets its name.
 */
package bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bc.gn.pencil.sketch.editor.MitUtils.AppController;
import bc.gn.pencil.sketch.editor.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class AppGridAdapter extends ArrayAdapter<AppAd> {
    Context context;
    ArrayList<AppAd> items = new ArrayList<AppAd>();
    private int layoutResId;

    public AppGridAdapter(Context context, int layoutResourceId,
                          ArrayList<AppAd> items) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The cast requires the context passed in to be an Activity; any other Context fails
            // here with a ClassCastException.
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.icon = row.findViewById(R.id.appicon);
            holder.title = row.findViewById(R.id.txt_grid_appname);
            // A TextView must be selected for marquee ellipsizing to scroll; this is set once,
            // when the row is made.
            holder.title.setSelected(true);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();

        }
        // Icon and title are set on every call, not only on inflate, because a reused row still
        // shows the previous item.
        AppAd n = items.get(position);

        ImageLoader imgLoader = AppController.getInstance().getImageLoader();

        Log.e("TAG", "url" + n.getAppIcon());
        holder.icon.setImageUrl(n.getAppIcon(), imgLoader);

        holder.title.setText(n.getAppName());

        return row;
    }

    private class ViewHolder {
        NetworkImageView icon;
        TextView title;
    }

}
