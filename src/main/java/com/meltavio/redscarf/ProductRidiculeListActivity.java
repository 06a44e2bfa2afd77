/*
 * Lists product complaint posts. initView sets up an add button in the action bar, blank header
 * and footer rows, and an empty-state view, then requests up to 1000 posts in descending order
 * from the current time. Replies for request 18 replace the contents of ridiculeList, send
 * refreshWhat to the handler, and switch the empty view on or off. When the add page returns with
 * requestCodeAdd and "submit" set to "ok", a second request in ascending order, starting from the
 * first item's dateline, goes to dataListener instead of this activity.
 */
package com.meltavio.redscarf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.RequestListener;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.adapter.RidiculeAdapter;
import com.meltavio.redscarf.data.RidiculeData;
import com.meltavio.redscarf.data.RidiculeListData;
import com.meltavio.redscarf.util.DialogUtils;

import java.util.ArrayList;

/**
 * 产品吐嘈区列表页
 * 
 */
public class ProductRidiculeListActivity extends BaseTitleBarActivity implements RequestListener{
	private ListView listView;
	LinearLayout emptyView;
	/**
	 * Same object as this; used as the context for the follow-up request in onActivityResult.
	 */
	private ProductRidiculeListActivity activity=this;
	private RidiculeAdapter adapter;// 吐槽适配器
	ArrayList<RidiculeData> ridiculeList;// 吐槽数据源	
	Dialog loadingDialog;//加载对话框
	/**
	 * onActivityResult reacts only to results carrying this request code.
	 */
	private final int requestCodeAdd=100;//新增吐槽请求code
	/**
	 * Turned into the string "1000" for the request's size argument.
	 */
	private final int pageSize=1000;//拉取数据上限
	private final int refreshWhat =1;//刷新列表
	Handler handler=new RidiculeListHandler(this);
	/**
	 * A separate listener for the request made after a post is added, so those replies do not pass
	 * through this class's onReceivedData.
	 */
	RequestListener dataListener=new RidiculeDataListener(this);
	/**
	 * 初始化页面布局，相关属性
	 */
	private void initView() {
		getSupportActionBar().show();
		setTitle(R.string.product_ridicule_area);// 设置抬头
		loadingDialog=DialogUtils.createLoadingDialog(this, getString(R.string.tip_is_loading), true);
		Button rightAddBtn = (Button) this.getLayoutInflater().inflate(
				R.layout.function_layout_func_btn, null);
		// The text is cleared so only the add drawable set as the background shows.
		rightAddBtn.setText("");
		rightAddBtn.setBackgroundResource(R.drawable.ridicule_add);// 创建右侧按钮并添加到actionbar
		setRightFunctionView(rightAddBtn, new AddRidiculeClickListener(this));

		this.listView = ((ListView) findViewById(R.id.listview));
		
		// Shown or hidden in onReceivedData depending on whether the list has items.
		emptyView= DialogUtils.createEmptyView(this, null, R.drawable.default_advice,getString(R.string.tip_default_tweet));
		// 在listview布局添加头部空格
		View paddingView = LayoutInflater.from(this).inflate(
				R.layout.list_head_blank_area_layout, null);
		// The header and footer are inflated separately because one view instance can have only
		// one parent.
		listView.addHeaderView(paddingView);
		
		// 在listview布局添加底部空格
		View paddingView2 = LayoutInflater.from(this).inflate(
				R.layout.list_head_blank_area_layout, null);
		listView.addFooterView(paddingView2);
		//添加item点击事件
		listView.setOnItemClickListener(new RidiculeItemClickListener(this));
		// Created empty before the first request, so the size check in onReceivedData and isEmpty
		// in onActivityResult always have a list.
		ridiculeList=new ArrayList<RidiculeData>();
		//初始化进入页面加载最新数据
		ApiClient.getInstance().getRidiculeList(this,this,(pageSize)+"", "desc", String.valueOf(System.currentTimeMillis()));
	}

	
	/**
	 * 新建adapter并填充数据
	 */
	final void refreshList(){
		// A null or empty list leaves the adapter untouched and only logs, so rows already on
		// screen stay.
		if(ridiculeList!=null&&ridiculeList.size()>0){
			if(adapter==null){
				//新建适配器并把数据源交给适配器
				adapter=new RidiculeAdapter(this, ridiculeList);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}else{
			Log.d("test", "list 填充数据异常");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The follow-up request runs only when all four conditions hold. It starts from the
		// dateline of item 0, which is the newest item after the descending load; for example, a
		// first item with dateline 1500 asks for posts in ascending order from 1500. "0" is sent
		// when the list is empty.
		if(requestCode==this.requestCodeAdd&&resultCode==RESULT_OK&&data!=null&&data.getStringExtra("submit").equals("ok")){
			//发布吐槽成功，请求新加载的数据并且刷新
			ApiClient.getInstance().getRidiculeList(activity,dataListener,(pageSize)+"", "asc", ridiculeList.isEmpty() ? "0" : String.valueOf(ridiculeList.get(0).getDateline()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_ridicule_layout);
		initView();
	}
	@Override
	public void onReceivedData(int requestCode, Object object, int type) {
		if(type==1){
			ErrorReporter.showNetworkError();//未知异常
		}else{
			switch (requestCode) {
			case 18://吐槽初始化获取数据
				if(object!=null){
					RidiculeListData dealObject =(RidiculeListData)object;
					if(dealObject.getCode()==200){
						// Recreates the list if it was ever dropped, so the steps below always
						// have one.
						if(ridiculeList==null){
							ridiculeList=new ArrayList<RidiculeData>();
						}
						ArrayList<RidiculeData> newDataList =dealObject.getRidiculeList();//获取数据
						// An empty or missing list in a successful reply keeps the previous items
						// instead of clearing them.
						if(newDataList!=null&&newDataList.size()>0){
							Log.d("test","吐槽数据"+newDataList.toString());
							ridiculeList.clear();
							ridiculeList.addAll(newDataList);
							handler.sendEmptyMessage(refreshWhat);
						}else{
							Log.d("test","获取数据异常");
						}
					}else{
						ErrorReporter.showMessage(dealObject.getErrorMsg());
					}
				}else{//连接服务器失败
					ErrorReporter.showMessageRes(R.string.tip_connect_server_failed);
				}
				//更新业务主体或显示默认界面
				if(ridiculeList.size()>0){
					// The empty view is hidden whenever items remain, including when this reply
					// failed but earlier data is still held.
					emptyView.setVisibility(View.GONE);
				}else{
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
		
	}
	@Override
	public void onRequestEnd(int arg0) {
		// Closes the loading dialog only if it is open.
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

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
