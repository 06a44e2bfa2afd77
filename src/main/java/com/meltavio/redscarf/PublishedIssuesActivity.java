/*
 * Form for posting a question with optional photos and a chosen audience scope. Photos come either
 * from the camera, returning to onActivityResult with request code 0, or from the photo selection
 * page, arriving in onNewIntent as "selectPhoto". Each photo is added to photoFiles, shown in the
 * grid, and uploaded by UploadTask on a short-lived thread pool while uploadDialog is open. The
 * scope label chosen in ReleaseScopeActivity is mapped to a scopeType code. Submitting sends the
 * content, scopeType, groupId and scopeId through submitHelpInfo; a code 200 reply for request 5
 * stores the HelpInfo with HelpInfoDao and closes the page.
 */
package com.meltavio.redscarf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.RequestListener;
import com.velvovik.library.data.FileData;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.adapter.FileGridAdapter;
import com.meltavio.redscarf.data.HelpInfo;
import com.meltavio.redscarf.db.HelpInfoDao;
import com.meltavio.redscarf.net.UploadTask;
import com.meltavio.redscarf.util.DialogUtils;
import com.meltavio.redscarf.util.HelpPageMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发布问题页
 */
public class PublishedIssuesActivity extends BaseTitleBarActivity implements RequestListener {
	FileGridAdapter photoAdapter;
	List<FileData> photoFiles;//照片文件
	private GridView photoGrid;
	private File photoDir;// 拍照保存路径
	private String photoName;// 照片名称
	private Dialog photoDialog;//选择照片弹框
	Dialog uploadDialog;
	private Dialog submitDialog;
	private TextView albumText;
	private TextView cameraText;
	Button submitButton;
	private String groupId;
	private LinearLayout scopeLayout;//范围选择栏
	private TextView scopeText;
	private EditText contentEdit;
	private String questionContent;//输入的问题内容
	/**
	 * uploadFiles resets this to zero before each batch.
	 */
	int uploadCount;//上传计数
	/**
	 * Created in onCreate after initView has run.
	 */
	ArrayList<String> selectedPhotos;
	/**
	 * Starts as "1", the same code setScopeType uses for the whole school and for any unknown
	 * label.
	 */
	private String scopeType = "1";
	private final int emptyState =0;
	private final int zeroCount=0;
	private final int hideWhat=1;
	/**
	 * Holds the task returned by submitHelpInfo so onDestroy can cancel it.
	 */
	private AsyncTask uploadTask;
	Handler handler=new IssueHandler(this);
	String scopeId;
	/**
	 * 初始化界面
	 */
	private void initView() {

		setTitle(R.string.des_you_issue);
		this.submitButton = createActionbarRightTextButton(R.string.submit);
		submitButton.setOnClickListener(this);
		
		Drawable drawable = getResources().getDrawable(R.drawable.destroy);
		getHomeBackBtn().setBackgroundDrawable(drawable);// 设置返回图标

		getSupportActionBar().show();

		scopeLayout = (LinearLayout) findViewById(R.id.release_scope_ll);
		// The 40 dp value is converted to pixels before the border drawable is built.
		Drawable drawable2 = DialogUtils.createBorderDrawable(this, AppUtils.dipToPx(this, 40.0F), Color.WHITE, 1,
				R.color.color_a, R.color.color_f);
		scopeLayout.setBackground(drawable2);
		scopeLayout.setOnClickListener(this);
		scopeText = (TextView) findViewById(R.id.release_scope_txt);
		photoGrid=(GridView) findViewById(R.id.public_img_gridview);
		
		
		// The initial scopeType comes from the scope label the layout shows by default.
		setScopeType(scopeText.getText().toString().trim());
		
		photoFiles = new ArrayList<FileData>();//新建图片文件集合
		photoAdapter = new FileGridAdapter(this, photoFiles, photoGrid, true);
		photoGrid.setAdapter(photoAdapter);
		contentEdit=(EditText) findViewById(R.id.question_content_edit);
		findViewById(R.id.public_camera_img).setOnClickListener(this);
		submitDialog=DialogUtils.createLoadingDialog(this, getString(R.string.submitting), true);
	}
	
	/**
	 * 上传单个
	 * @param fileData
	 */
	private void uploadFile(FileData fileData) {
		// A new pool is created for this single task. shutdown lets the submitted upload finish
		// but accepts no further work, so the pool's threads end after it.
		ExecutorService exec = Executors.newFixedThreadPool(5);
		UploadTask uploadTask = new UploadTask(this, fileData);
		uploadTask.setCallback(new UploadCallback(this));
		exec.execute(uploadTask);
		exec.shutdown();
	}
	/**
	 * 根据scope设定values
	 * @param scope
	 */
	private void setScopeType(String scope){
		// Maps labels to codes: whole school "1", department "2", boys "4", girls "3". Any other
		// text falls back to "1"; for example, a label equal to the girls string yields "3".
		if (scope.equals(getString(R.string.all_school))) {
			scopeType = "1";
		} else if (scope.equals(getString(R.string.the_department))) {
			scopeType = "2";
		}else if(scope.equals(getString(R.string.boys))){
			scopeType = "4";//男
		}else if(scope.equals(getString(R.string.girls))){
			scopeType = "3";//女
		}else{
			scopeType = "1";
		}
	}
	/**
	 * 上传多个
	 * @param files
	 */
	private void uploadFiles(List<FileData> files) {
		// Every task gets an UploadListCallback holding the whole batch. With a pool of 5, at most
		// five uploads run at once; for example, with 8 files five start and three wait in the
		// queue.
		uploadCount=0;
		ExecutorService exec = Executors.newFixedThreadPool(5);
		for (int i = 0; i < files.size(); i++) {
			UploadTask uploadTask = new UploadTask(this, files.get(i));
			uploadTask.setCallback(new UploadListCallback(this, files));
			exec.execute(uploadTask);
			// Submit is disabled once any upload is queued. An empty list skips the loop and
			// leaves the button enabled.
			submitButton.setEnabled(false);
		}
		exec.shutdown();
	}
	
	/**
	 * 显示选择照片方式集合
	 */
	private void showPhotoDialog(){
		View photoView = getLayoutInflater().inflate(R.layout.dialog_photo_layout, null);
		albumText = (TextView) photoView.findViewById(R.id.dialog_select_album_tv);//从相册获取
		cameraText = (TextView) photoView.findViewById(R.id.dialog_select_camera_tv);//拍照
		
		// A new dialog is built on each call, and both options are bound to this activity's
		// onClick.
		photoDialog = new Dialog(this);
		photoDialog.setTitle(R.string.photo_from);
		photoDialog.setContentView(photoView);
		cameraText.setOnClickListener(this);
		albumText.setOnClickListener(this);
		
		photoDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request code 0 is shared by the scope page and the camera. A "scope" extra marks a
			// scope result; anything else, including a null intent, goes to the photo branch.
			if (requestCode == 0 && data!=null && data.hasExtra("scope")) {// 返回选择范围页面，另外，requestCode 0也用于拍照页面
				if(data.hasExtra("scope")){
					String scope = data.getStringExtra("scope");
					// The scope code is updated even for an empty label, which maps to "1". The
					// visible label changes only when the label is non-empty.
					setScopeType(scope);
					if (!TextUtils.isEmpty(scope)) {
						scopeText.setText(scope);
					}
				}
		    }else if (requestCode == 0) {// 返回拍照页面
				// Uses the photoDir and photoName set when the camera was launched. The broadcast
				// asks the media scanner to index the new file before it is added and uploaded.
				try {
					// 刷新媒体库
					this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" +photoDir + File.separator + photoName)));
					
					FileData fileData = new FileData();
					fileData.setFilePath(photoDir + File.separator + photoName);
					fileData.setFileName(photoName);
					
					photoFiles.add(fileData);
					photoAdapter.notifyDataSetChanged();// 更新GridView
					
					// The camera path creates the upload dialog once and reuses it afterwards.
					if(uploadDialog==null){
						uploadDialog=DialogUtils.createLoadingDialog(this, getString(R.string.uploading_photo), true);
					}
					uploadDialog.show();
					
					uploadFile(fileData);// 上传选择的图片
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The action bar text button counts as the submit action here.
		case R.id.actionbar_function:// 提交问题
			// The text is not trimmed, so only truly empty input is rejected.
			questionContent=contentEdit.getText().toString();//获取问题内容
			if(TextUtils.isEmpty(this.questionContent)){
				ErrorReporter.showMessageRes(R.string.ques_des_content_cannot_null);
				return;
			}
			// The returned task is kept for cancellation, and the submit dialog opens through
			// onRequestStart.
			uploadTask=ApiClient.getInstance().submitHelpInfo(HelpPageMode.CREATE.ordinal(), this, scopeType, groupId, questionContent, scopeId, "");
			break;
		case R.id.public_camera_img://拍照
			showPhotoDialog();
			break;
		case R.id.dialog_select_camera_tv: //相机
			// The folder is DCIM/Camera on shared storage. A millisecond timestamp gives each
			// capture its own file name.
			if(photoDir==null){
				photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Camera");
			}
			photoName = System.currentTimeMillis() + ".jpg";
			Uri photoUri = Uri.fromFile(new File(photoDir + File.separator + photoName));

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			// Uses request code 0, the same code as the scope page; onActivityResult separates the
			// two by the "scope" extra.
			startActivityForResult(intent, 0);
			
			if(photoDialog.isShowing()){
				photoDialog.dismiss();
			}
			break;
		case R.id.dialog_select_album_tv://相册
			// Started without a result request; the chosen photos come back through onNewIntent
			// instead.
			Intent intentAlbum=new Intent(this,LocalAlbumActivity.class);
			startActivity(intentAlbum);
			if(photoDialog.isShowing()){
				photoDialog.dismiss();
			}
			break;
		case R.id.release_scope_ll://改变发布范围
			Intent intentScope = new Intent(this, ReleaseScopeActivity.class);
			intentScope.putExtra("scope", scopeText.getText().toString().trim());
			// The current label is passed along so the scope page receives the present choice.
			startActivityForResult(intentScope, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The slide animations are registered before super.onCreate runs.
		this.initAnimation(R.anim.slide_in_from_bottom, R.anim.hold, R.anim.hold, R.anim.slide_out_to_bottom);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.published_issues_layout);
		initView();
		this.selectedPhotos = new ArrayList<String>();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) also interrupts the submit task if it is still running.
		if(this.uploadTask != null) {
			this.uploadTask.cancel(true);
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {//从选择照片页面带回来的数据
		// Only the newly selected files are uploaded, not all of photoFiles. A new upload dialog
		// is created on every call, unlike the camera path.
		if(intent != null && intent.hasExtra("selectPhoto")){
			ArrayList<FileData> fileList = intent.getParcelableArrayListExtra("selectPhoto");
			photoFiles.addAll(fileList);
			photoAdapter.notifyDataSetChanged();
			
			uploadDialog=DialogUtils.createLoadingDialog(this, getString(R.string.uploading_photo), true);
			uploadDialog.show();
			uploadFiles(fileList);
		}
		super.onNewIntent(intent);
	}
	@Override
	public void onReceivedData(int requestType, Object object, int dataState) {
		// dataState 1 marks a network failure.
		if(dataState == 1){
			ErrorReporter.showNetworkError();//提示网络状态异常，请检查后重试
		}else{
			switch (requestType) {
			case 5://提交问题数据
				if(object!=null){
					HelpInfo dealObject=(HelpInfo) object;
					if(dealObject.getCode()==200){
						// The dialog is dismissed and set to null before finishing; the null
						// checks in onRequestStart and onRequestEnd then skip it.
						if(submitDialog!=null&&submitDialog.isShowing()){
							submitDialog.dismiss();
							submitDialog=null;
						}
						ErrorReporter.showMessage("提交问题成功");
						// The reply is saved locally before the page closes.
						HelpInfoDao.getInstance().save(dealObject);
						//退出
						finish();
					}else{
						ErrorReporter.showMessage(dealObject.getErrorMsg());
					}
				}else{
					ErrorReporter.showMessageRes(R.string.tip_connect_server_failed);
				}
				break;
			}
			
		}
	}
	@Override
	public void onRequestEnd(int arg0) {
		// Closes the submit dialog only if it is open.
		if(submitDialog!=null&&submitDialog.isShowing()){
			submitDialog.dismiss();
		}
	}
	@Override
	public void onRequestStart(int arg0) {
		if(submitDialog != null){
			submitDialog.show();
		}
	}
}
