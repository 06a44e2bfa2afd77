/*
 * Feeds a GridView with album cells built from ListItem entries and reuses recycled cells through
 * an AlbumViewHolder stored as the view tag. Each cell's image view reports its measured size
 * through AlbumMeasureListener into the shared sizeHint, and every bind passes that hint to
 * BitmapLoader. When no bitmap is ready at once, AlbumImageCallback later finds the cell by its
 * path tag and sets the image.
 */
package com.meltavio.redscarf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.velvovik.library.views.AutoMeasureImageView;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.util.BitmapLoader;
import com.meltavio.redscarf.util.ListItem;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {

    /**
     * One size shared by all cells. It stays zero until an image is measured and is passed to
     * every load request.
     */
    Point sizeHint = new Point(0, 0);
    protected LayoutInflater inflater;
    private List<ListItem> albums;
    /**
     * AlbumImageCallback searches this grid for the cell tagged with a loaded path.
     */
    GridView gridView;

    public AlbumGridAdapter(Context context, List<ListItem> albums,
            GridView gridView) {
        super();
        this.albums = albums;
        this.gridView = gridView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int arg0) {
        return albums.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = albums.get(position);
        // The item's name is used as the image path, and its image URL fills the title below.
        String thumbnailPath = item.getName();

        AlbumViewHolder holder;
        if (convertView == null) {
            holder = new AlbumViewHolder();
            convertView = inflater.inflate(R.layout.album_grid_item, null);
            holder.image = (AutoMeasureImageView) convertView
                    .findViewById(R.id.group_image);
            holder.title = (TextView) convertView.findViewById(R.id.group_title);
            holder.count = (TextView) convertView.findViewById(R.id.group_count);
            holder.image.setOnMeasureListener(new AlbumMeasureListener(this));
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
            // A recycled cell still shows the previous album's picture, so it is reset to the
            // placeholder first.
            holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
        }

        holder.title.setText(item.getImageUrl());
        holder.count.setText(Integer.toString(item.getCount()));

        // 加载图片
        holder.image.setTag(thumbnailPath);
        // The path tag set just above lets a late callback match its bitmap to this cell. If the
        // cell is rebound first, its tag changes and the old result finds no view.
        Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(thumbnailPath,
                sizeHint, new AlbumImageCallback(this));
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        } else {
            holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
        }

        return convertView;
    }

}
