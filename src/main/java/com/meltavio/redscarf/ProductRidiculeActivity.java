/*
 * Form for posting a complaint. The submit button trims the text, rejects it if empty, and sends
 * it through ApiClient.submitRidicule with the value 2. The loading dialog appears when the
 * request starts and closes when it ends. A reply with code 200 for request 19 sends submitType to
 * the handler; any other code shows the server's error text.
 */
package com.meltavio.redscarf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.RequestListener;
import com.velvovik.library.data.BaseData;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.util.DialogUtils;

/**
 * 发布吐糟界面
 * 
 */
public class ProductRidiculeActivity extends BaseTitleBarActivity implements RequestListener {
	private EditText contentEdit;// 文字内容

	/**
	 * Holds the trimmed text from the most recent submit attempt.
	 */
	private String content;// 文本内容

	private Button submitButton;// 提交按钮

	private Dialog loadingDialog;

	/**
	 * Message what value sent to the handler once the server accepts the post.
	 */
	private final int submitType = 1;// 提交成功消息

	/**
	 * 初始化页面布局，相关属性
	 */
	private void initView() {
		getSupportActionBar().show();
		setTitle(R.string.i_want_ridicule);
		// The loading dialog has an empty message.
		loadingDialog=DialogUtils.createLoadingDialog(this, "", true);
		contentEdit = (EditText) findViewById(R.id.content_ridicule_edit);
		submitButton = (Button) findViewById(R.id.submit_ridicule_btn);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Superclass click handling runs before the submit check.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit_ridicule_btn:// 点击按钮提交
			// Trimming makes whitespace-only input empty, so such input is rejected below.
			content = contentEdit.getText().toString().trim();
			if(TextUtils.isEmpty(content)){
				ErrorReporter.showMessageRes(R.string.ridicule_can_not_null);
				return;
			}
			//内容不为空，提交服务器
			ApiClient.getInstance().submitRidicule(this, this, 2, content);
			break;
		}
	}
	
	/**
	 * Created when the activity is constructed, so it already exists when onReceivedData first
	 * calls it.
	 */
	private	Handler handler =new RidiculeHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_ridicule_layout);
		initView();
	}
	@Override
	public void onReceivedData(int requestCode, Object object, int dataType) {
		// dataType 1 means the request failed at the network level.
		if(dataType==1){
			ErrorReporter.showNetworkError();//提示网络状态异常，请检查后重试
		}else{
			switch (requestCode) {
			case 19://提交吐槽
				if(object!=null){
					BaseData dealObject = (BaseData)object;
					if(dealObject.getCode()==200){
						//首先记录一下返回正常时的时间
						Log.d("test", "返回200时间："+System.currentTimeMillis());
						handler.sendEmptyMessage(submitType);
					}else{
						ErrorReporter.showMessage(dealObject.getErrorMsg());//提示错误信息
					}
				}else{//与服务器连接失败
					ErrorReporter.showMessageRes(R.string.tip_connect_server_failed);
				}
				break;
			}
		}
		
	}
	@Override
	public void onRequestEnd(int arg0) {
		// isShowing is checked so dismiss is called only on a dialog that is actually open.
		if(loadingDialog!=null&&loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	@Override
	public void onRequestStart(int arg0) {
		if(loadingDialog!=null){
			loadingDialog.show();
		}
	}

}
