/*
 * Shows the image named by the "url" extra full screen. Picasso loads it with a placeholder while
 * loading and a fallback image on error. Tapping the image closes the page. Tapping the download
 * icon saves the image under DCIM/Camera, using the MD5 of the URL as the file name, or reports
 * the path if that file already exists.
 */
package com.meltavio.redscarf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velvovik.library.AppConfig;
import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.util.ErrorReporter;
import com.velvovik.library.util.HashUtils;
import com.meltavio.redscarf.util.DialogUtils;

import java.io.File;

/**
 * 点击图片跳转到此页面进行预览
 */
public class PreviewPicActivity extends BaseTitleBarActivity {
		
	private ImageView picImage, downloadImage;

	/**
	 * 初始化界面
	 */
	private void initView() {
		picImage = (ImageView) findViewById(R.id.preview_pic_img);
		Picasso.with(this).load(getIntent().getStringExtra("url")).placeholder(
				R.drawable.show_default_pic).error(R.drawable.default_img).into(
				this.picImage);
		downloadImage = (ImageView) findViewById(R.id.preview_download_img);
		// The activity handles both clicks itself and tells them apart by view id in onClick.
		downloadImage.setOnClickListener(this);
		picImage.setOnClickListener(this);
	}
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.preview_pic_img:
			finish();
			break;
		case R.id.preview_download_img:
			// The icon is disabled before the download starts, so repeated taps cannot start
			// another one.
			downloadImage.setEnabled(false);
			String urlString = getIntent().getStringExtra("url");
			// The same URL always hashes to the same file name, so an existing file means this
			// image was already saved.
			String path = AppConfig.externalStorageDir + "/DCIM/Camera/"+ HashUtils.md5(urlString) + ".jpg";
			File file = new File(path);
			if(!file.exists()){
				DialogUtils.downloadFile(urlString, path, 0L,new DownloadCallback(this, path));
			}else{
				ErrorReporter.showMessage(String.format(getString(R.string.tip_already_downloaded), path));
			}
			break;
		default:
			break;
		}
		// The superclass click handling still runs after the local cases.
		super.onClick(paramView);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fade animations are registered before super.onCreate runs.
		this.initAnimation(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_pic_layout);
		// The action bar is hidden so the image fills the screen.
		getSupportActionBar().hide();
		initView();
	}
}
