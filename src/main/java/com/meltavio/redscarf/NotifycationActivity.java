/*
 * Shows the system notification list. On creation the page resets the stored push message count to
 * zero and asks ApiClient for up to 1000 notifications, newest first, starting from the current
 * time. The reply comes back in onReceivedData, which fills the shared notifications list and
 * sends loadType to the handler. refreshAdapter builds the adapter around that list on the first
 * call and afterwards only tells the adapter that the data changed.
 */
package com.meltavio.redscarf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.velvovik.library.AppConfig;
import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.RequestListener;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.adapter.NotifyAdapter;
import com.meltavio.redscarf.data.NotifyInfoData;
import com.meltavio.redscarf.data.NotifyListData;
import com.meltavio.redscarf.util.DialogUtils;

import java.util.ArrayList;

/**
 * 通知中心
 * 
 */
public class NotifycationActivity extends BaseTitleBarActivity implements RequestListener {
	private ListView listView;
	private NotifyAdapter adapter;
	ArrayList<NotifyInfoData> notifications;
	Dialog loadingDialog;
	
	/**
	 * Sent to the request as a string; it caps how many notifications one request returns.
	 */
	private final String limit="1000";//最大条数
	private final int loadType=1;//刷新UI
	/**
	 * Built with this activity; onReceivedData sends it the empty message loadType (1) after each
	 * successful reply.
	 */
	private	Handler handler =new NotifyHandler(this);
	/**
	 * 初始化页面布局，数据
	 */
	private void initView() {
		getSupportActionBar().show();
		setTitle(R.string.system_notification);
		listView=(ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new NotifyItemClickListener(this));
		loadingDialog=DialogUtils.createLoadingDialog(this, getString(R.string.tip_is_loading), true);
		//刚进入页面加载
		ApiClient.getInstance().getNotifyList(this,this,limit,"desc",String.valueOf(System.currentTimeMillis()));
	}
	/**
	 * 刷新adapter并渲染UI
	 */
	final void refreshAdapter(){
		// When there is no adapter and no data yet, nothing happens, so calling this early is
		// harmless.
		if(adapter==null){
			if(notifications!=null){
				//新建适配器并把数据源交给适配器
				adapter =new NotifyAdapter(this,notifications);
				listView.setAdapter(adapter);
			}
		}else{
			adapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_notify_layout);
		// initView already sends the first request, so the push count is reset only after that
		// request has started.
		initView();
		//进入页面后，消息提示重置为0
				AppConfig.savePushMessageCount(this, 0);
	}
	@Override
	public void onReceivedData(int type, Object object, int what) {
		// what == 1 marks a network failure; any other value falls through to the check on the
		// request type.
		if(what == 1){
			ErrorReporter.showMessageRes(R.string.network_unavailable);
		}else{
			switch (type) {
			case 23://系统消息、通知
				if(object!=null){
					NotifyListData dealObject = (NotifyListData)object;
					// 200 is the only success code; any other code shows the server's own error
					// text.
					if(dealObject.getCode()==200){
						// The first reply uses the returned list object itself. Later replies
						// clear that same object and refill it, so the instance handed to the
						// adapter is the one that changes.
						if(notifications ==null){
							notifications = dealObject.getNotifyInfos();
						}else{
							notifications.clear();
							notifications.addAll(dealObject.getNotifyInfos());
						}
						//子线程更新UI
						handler.sendEmptyMessage(loadType);
					}else{//其余错误
						ErrorReporter.showMessage(dealObject.getErrorMsg());
					}
				}else{//服务器异常
					ErrorReporter.showMessageRes(R.string.tip_connect_server_failed);
				}
				break;
			}
		}
		
	}
	@Override
	public void onRequestEnd(int arg0) {
		
	}
	@Override
	public void onRequestStart(int arg0) {
		// Shows the loading dialog each time a request starts.
		if(loadingDialog!=null){
			loadingDialog.show();
		}
	}

}
