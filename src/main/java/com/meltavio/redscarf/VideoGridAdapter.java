/*
 * Feeds a grid of the local videos held by ImageGridAdapter, with an extra first cell that shows a
 * camera icon. Position 0 is the camera cell and position n maps to owner.videos at n-1, so the
 * count is the number of videos plus one. Cells reuse ViewHolder objects stored as view tags. Each
 * video cell shows its duration and size and asks the owner's image loader for a thumbnail from
 * the file path.
 */
package com.meltavio.redscarf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.easemob.util.TextFormater;
import com.meltavio.redscarf.hxlibcode.domain.VideoEntity;
import com.meltavio.redscarf.views.RecyclingImageView;

class VideoGridAdapter extends BaseAdapter {
	private RelativeLayout.LayoutParams thumbLayoutParams;
	/**
	 * 0 until setThumbnailHeight is called; until then, the params built in the constructor fill
	 * the parent.
	 */
	private int height = 0;
	private final Context context;
	
	final  ImageGridAdapter owner;
    
	public VideoGridAdapter(ImageGridAdapter owner, Context context) {
		this.owner = owner;
		this.context = context;
		this.thumbLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	/**
     * set height for display layoutParams
     * @param height
     */
	public void setThumbnailHeight(int height) {
		// The same height returns early, so repeating one value neither resizes the loader nor
		// redraws.
		if(height != this.height) {
			this.height = height;
			// A new params object replaces the old one, and getView compares each cell's params
			// height with height, so rebound cells pick up the change.
			thumbLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.height);
			owner.imageLoader.setImageSize(this.height);
			this.notifyDataSetChanged();
		}
	}

	@Override
    public int getCount() {
        return owner.videos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the camera cell and has no item, so it returns null.
        return position == 0 ? null : owner.videos.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if (convertView == null) {
        	holder = new ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_griditem,parent, false);
            holder.thumbnail = (RecyclingImageView) convertView.findViewById(R.id.imageView);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
            holder.durationView = (TextView) convertView.findViewById(R.id.chatting_length_iv);
            holder.sizeView = (TextView) convertView.findViewById(R.id.chatting_size_iv);
            
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.thumbnail.setLayoutParams(thumbLayoutParams);
            
            convertView.setTag(holder);
        }else {
        	holder = (ViewHolder) convertView.getTag();
        }
        
        // A recycled cell may still carry params from an earlier height, so they are swapped for
        // the current ones.
        if(holder.thumbnail.getLayoutParams().height != height) {
        	holder.thumbnail.setLayoutParams(thumbLayoutParams);
        }

        if(position == 0) {
        	holder.videoIcon.setVisibility(View.GONE);
        	holder.durationView.setVisibility(View.GONE);
        	// The size text is cleared because a recycled cell may still show a video's size.
        	holder.sizeView.setText("");
        	
        	holder.thumbnail.setImageResource(R.drawable.actionbar_camera_icon);
        }else {
        	holder.videoIcon.setVisibility(View.VISIBLE);
        	VideoEntity videoModel = owner.videos.get(position-1);
        	String size = TextFormater.getDataSize(videoModel.size);
        	String time = DateUtils.toTime(videoModel.duration);
        	holder.durationView.setVisibility(View.VISIBLE);
        	holder.durationView.setText(time);
        	holder.sizeView.setText(size);
        	
        	// The placeholder goes in first, so a recycled cell does not show the previous video's
        	// thumbnail while the new one loads.
        	holder.thumbnail.setImageResource(R.drawable.empty_photo);
        	owner.imageLoader.loadImage(videoModel.filePath, holder.thumbnail);
        }
        
        return convertView;
    }
}
