/*
 * Supplies a grid with one square thumbnail per entry of a list. Item views are recycled, with
 * each view's holder kept in its tag. Every cell is resized to half the screen width on each bind.
 * The image is loaded by ThumbnailLoader as a FILE, using the entry's String.valueOf form.
 */
package bc.gn.pencil.sketch.editor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bc.gn.pencil.sketch.editor.sketch.gallery.ThumbnailLoader;
import bc.gn.pencil.sketch.editor.sketch.gallery.ThumbnailLoadType;

import java.util.ArrayList;

public class MediaGridAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private Context context;
    /**
     * Raw list with no element type. Entries are passed on as String.valueOf(entry), so a File
     * yields its path.
     */
    private ArrayList files;
    /**
     * Set only when a new cell is inflated. Recycled cells rely on the value from an earlier
     * inflation, which is why the first call must have a null convertView.
     */
    private int screenWidth;

    public MediaGridAdapter(Context context, ArrayList file) {
        this.files = file;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridItemHolder holder;
        // Inflate a new cell and cache its image view in a holder. Later calls reuse it through
        // getTag instead of calling findViewById again.
        if (convertView == null) {

            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            convertView = inflater.inflate(R.layout.view_grid_item_media_chooser, parent, false);
            holder = new GridItemHolder();
            holder.thumbnail = convertView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // The cast requires the thumbnail's parent in the layout to be a RelativeLayout; otherwise
        // this throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
        // Integer division: a width of 1080 px gives 540 by 540 cells, and 1081 px would also give
        // 540.
        layoutParams.width = screenWidth/2;
        layoutParams.height = screenWidth/2;
        holder.thumbnail.setLayoutParams(layoutParams);
        Log.e("====","======"+files.get(position));
        // A new loader is created on every bind, sized to the same half-width as the cell.
        new ThumbnailLoader(context, holder.thumbnail, screenWidth/2).load(ThumbnailLoadType.FILE, new String[]{String.valueOf(files.get(position))});

        return convertView;
    }

    class GridItemHolder {
        ImageView thumbnail;
    }
}
