/*
 * Grid adapter that shows one thumbnail per image URL. Each cell's ImageView is cached in an
 * ImageThumbHolder tag. On every bind the view is sized to 70 by 70 dp, center-cropped, and handed
 * with its URL to the ImageFetcher passed to the constructor. The URL list is held by reference,
 * and the position serves as the item id.
 */
package com.meltavio.redscarf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvovik.library.image.ImageFetcher;
import com.velvovik.library.util.AppUtils;
import com.meltavio.redscarf.R;

import java.util.List;

public class ImageThumbAdapter extends BaseAdapter {
    private Context context;
    private List<String> imageUrls;
    private LayoutInflater inflater;
    private ImageFetcher imageLoader;

    public ImageThumbAdapter(Context context, List<String> list, ImageFetcher loader) {
        this.context = context;
        this.imageUrls = list;
        inflater = LayoutInflater.from(context);
        imageLoader = loader;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int postion, View convertview, ViewGroup parent) {
        ImageThumbHolder holder = null;
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.help_item_img_thumil, null);
            holder = new ImageThumbHolder(this);
            holder.thumb = (ImageView) convertview.findViewById(R.id.help_item_thumil_img);
            convertview.setTag(holder);
        } else {
            holder = (ImageThumbHolder) convertview.getTag();
        }

        // Size and scale type are set again on every bind, so a recycled cell always ends up as
        // the same square. AbsListView.LayoutParams is used because the cell's parent is an
        // AbsListView.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                AppUtils.dipToPx(context, 70.0F), AppUtils.dipToPx(context, 70.0F));
        holder.thumb.setLayoutParams(param);
        holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageLoader.loadImage(imageUrls.get(postion), holder.thumb, false);

        return convertview;
    }

}
