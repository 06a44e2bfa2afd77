/*
 * Fills a grid of file cells from FileData. The cells work either as a picker with checkboxes or,
 * in description mode, with captions and an error marker. Checkbox changes go through
 * CheckChangeListener into checkedStates, keyed by position, and getCheckedFiles turns those
 * entries back into files. Each cell's image comes from one of three sources: a bundled
 * add-picture drawable, the ImageFetcher, or BitmapLoader thumbnails sized by thumbSize.
 * ThumbnailMeasureListener fills thumbSize, and ThumbnailImageCallback places late results by tag
 * in listView.
 */
package com.meltavio.redscarf.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.image.ImageFetcher;
import com.velvovik.library.data.FileData;
import com.velvovik.library.views.AutoMeasureImageView;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.util.BitmapLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileGridAdapter extends BaseAdapter {

    /**
     * ThumbnailImageCallback searches this view for the image view tagged with a loaded URL.
     */
    AdapterView<ListAdapter> listView;
    protected LayoutInflater inflater;
    private ImageFetcher imageFetcher;
    private List<FileData> files;
    /**
     * Last measured cell size. It stays zero until a cell is measured and is passed to every
     * thumbnail load.
     */
    Point thumbSize = new Point(0, 0);
    private boolean descMode;
    private Context context;
    /**
     * Maps a position to its checked flag. A position with no entry is treated as unchecked.
     */
    HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

    public FileGridAdapter(Context context,
            List<FileData> files,
            AdapterView<ListAdapter> listView, boolean edit) {
        super();
        this.files = files;
        this.listView = listView;
        this.descMode = edit;
        this.context = context;

        inflater = LayoutInflater.from(context);
        // The context must be a BaseTitleBarActivity or this cast throws. The fetcher is sized by
        // the pic_big_size dimension.
        imageFetcher = ((BaseTitleBarActivity) context)
                .getNewImageFetcherOnSize(context.getResources()
                        .getDimensionPixelSize(R.dimen.pic_big_size));
        // Only picker mode gives the fetcher a loading drawable.
        if (!edit)
            imageFetcher.setLoadingImage(R.drawable.thumnail_default);
    }

    /**
     * Scales the view on both axes at once through 14 keyframes, rising from 0.5 to 1.3 and
     * settling back at 1.0 within 150 ms, and returns the running set.
     */
    final AnimatorSet playBounce(View view) {
        float[] values = new float[] {
                0.5f, 0.6f, 0.7f, 0.8f, 0.9f,
                1.0f, 1.1f, 1.2f, 1.3f, 1.25f,
                1.2f, 1.15f, 1.1f, 1f
        };
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scale1 = ObjectAnimator.ofFloat(view, "scaleX", values);
        ObjectAnimator scale2 = ObjectAnimator.ofFloat(view, "scaleY", values);
        animatorSet.playTogether(scale1, scale2);
        animatorSet.setDuration(150);
        animatorSet.start();
        animatorSet.addListener(new BounceAnimatorListener(this));
        return animatorSet;
    }

    /**
     * Collects the files whose stored flag is true. The order follows the HashMap's iteration
     * rather than position order, and the list is empty when nothing is checked.
     */
    public ArrayList<FileData> getCheckedFiles() {
        ArrayList<FileData> files_ = new ArrayList<FileData>();
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            if (entry.getValue()) {
                files_.add(this.files.get(entry.getKey()));
            }
        }
        return files_;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int arg0) {
        return files.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FileData data = files.get(position);
        String url = data.getThumbnail();
        // Falls back to the local file path when the thumbnail is null or empty, ends with "=", or
        // contains "filehash=". For example, a thumbnail ending in "id=" is replaced by the file
        // path.
        if (url == null || url.isEmpty() || url.endsWith("=")
                || url.contains("filehash=")) {
            url = data.getFilePath();
        }

        FileGridViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_child_item, null);
            holder = new FileGridViewHolder();

            holder.image = (AutoMeasureImageView) convertView
                    .findViewById(R.id.child_image);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.child_checkbox);
            holder.desc = (TextView) convertView
                    .findViewById(R.id.grid_desc_tv);
            holder.errorLayout = (LinearLayout) convertView
                    .findViewById(R.id.upload_file_error_ll);
            holder.image.setOnMeasureListener(new ThumbnailMeasureListener(this));
            convertView.setTag(holder);
        } else {
            holder = (FileGridViewHolder) convertView.getTag();
            // Resets the recycled image to a placeholder so the previous file's picture is not
            // shown while the new one loads.
            holder.image
                    .setImageResource(R.drawable.friends_sends_pictures_no);
        }

        // In description mode the checkbox is hidden and the caption shows only when its trimmed
        // text is non-empty. An "error" status hides the caption and shows the error layout
        // instead.
        if (descMode) {
            holder.checkBox.setVisibility(View.GONE);
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(data.getDescription());
            if (TextUtils.isEmpty(holder.desc.getText().toString().trim())) {
                holder.desc.setVisibility(View.GONE);
            }
            if (data.getStatus().equals("error")) {
                holder.errorLayout.setVisibility(View.VISIBLE);
                holder.desc.setVisibility(View.GONE);
            } else {
                holder.errorLayout.setVisibility(View.GONE);
            }

        }

        holder.image.setTag(url);

        // A fresh listener is attached before setChecked. If a recycled box changes state here,
        // this position's listener runs and stores the value just read.
        holder.checkBox
                .setOnCheckedChangeListener(new CheckChangeListener(this, position, holder));

        // Missing positions default to unchecked, so a recycled cell does not carry another
        // position's tick.
        holder.checkBox
                .setChecked(checkedStates.containsKey(position) ? checkedStates
                        .get(position) : false);

        // 图片加载
        if (url.equals("default")) {
            // The literal "default" shows the add-picture drawable and loads nothing.
            holder.image.setImageResource(R.drawable.add_pic);
        } else if (!url.contains("thumbnails")) {
            // URLs without "thumbnails" go to the ImageFetcher, which is handed the view itself.
            imageFetcher.loadImage(url, holder.image, false);
        } else {
            // Thumbnail URLs go to BitmapLoader with the file id and the current thumbSize. A null
            // return leaves the placeholder, and ThumbnailImageCallback can later set a bitmap on
            // the view tagged with this URL.
            Bitmap bitmap = BitmapLoader.getInstance().loadThumbnail(context, data.getFileId(), url,
                    thumbSize, new ThumbnailImageCallback(this));
            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            } else {
                holder.image
                        .setImageResource(R.drawable.friends_sends_pictures_no);
            }
        }
        return convertView;
    }

}
