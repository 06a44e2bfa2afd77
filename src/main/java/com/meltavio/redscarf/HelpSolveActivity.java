/*
 * Shows two screenshots passed in as byte arrays, stacks them once layout is known, and lists the
 * chosen helpers for rating. Submitting posts the help id, the new state and the marks to the
 * solve path as request 24. A reply with code 200 starts disbanding the group when one is known
 * and returns the new state to the caller; any failure keeps the screen open and shows a message.
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.RequestListener;
import com.velvovik.library.data.BaseData;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.adapter.CommentAdapter;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.util.HelpStatus;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 解决求助：在详情页截图之上给选中的帮助者评分，提交后求助关闭并解散群聊
 */
public class HelpSolveActivity extends BaseTitleBarActivity implements RequestListener {
	View topView;// 标题栏截图
	View bottomView;// 详情页截图
	View rootView;// 评分面板
	String groupId;
	private String helpId;
	private ArrayList<MemberData> memberDatas;
	private CommentAdapter commentAdapter;
	/**
	 * Computed on submit and returned as "state" once the server accepts it.
	 */
	private int newState;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_solve_layout);
		Intent intent = getIntent();
		helpId = intent.getStringExtra("helpId");
		groupId = intent.getStringExtra("groupId");
		memberDatas = (ArrayList<MemberData>) intent.getSerializableExtra("memberDatas");
		topView = findViewById(R.id.solve_title_img);
		bottomView = findViewById(R.id.solve_body_img);
		rootView = findViewById(R.id.solve_panel_ll);
		// Each array is decoded whole into its image view.
		byte[] title = intent.getByteArrayExtra("title_cache");
		byte[] body = intent.getByteArrayExtra("body_cache");
		((ImageView) topView).setImageBitmap(BitmapFactory.decodeByteArray(title, 0, title.length));
		((ImageView) bottomView).setImageBitmap(BitmapFactory.decodeByteArray(body, 0, body.length));
		// Runs before drawing, when sizes are known, because adjustLayout reads the title image's
		// height.
		rootView.getViewTreeObserver().addOnPreDrawListener(new HelpSolveLayoutListener(this));
		commentAdapter = new CommentAdapter(this, memberDatas);
		((ListView) findViewById(R.id.listview)).setAdapter(commentAdapter);
		findViewById(R.id.solve_submit_btn).setOnClickListener(this);
	}

	/**
	 * 详情截图接在标题截图之下，评分面板留在底部
	 */
	void adjustLayout(View top, View bottom, View root) {
		// Shifting by the measured height, for example 96 px, places the details image 96 px down
		// so that it sits directly below the title image.
		bottom.setTranslationY(top.getHeight());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.solve_submit_btn) {
			// 有选中的帮助者即为已解决，否则为关闭；评分按 "成员id:分数" 以逗号连接
			newState = memberDatas.isEmpty() ? HelpStatus.COLSE.ordinal() : HelpStatus.ALREADYSOLVE.ordinal();
			// ratings[i] belongs to memberDatas.get(i), so the adapter must return at least one
			// rating per member.
			int[] ratings = commentAdapter.getRatings();
			ArrayList<String> marks = new ArrayList<String>();
			for (int i = 0; i < memberDatas.size(); i++) {
				// Members u1 and u2 rated 4 and 5 give "u1:4,u2:5"; with no members the marks
				// value is empty.
				marks.add(memberDatas.get(i).getUser_id() + ":" + ratings[i]);
			}
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("help_id", helpId));
			params.add(new BasicNameValuePair("state", String.valueOf(newState)));
			params.add(new BasicNameValuePair("marks", TextUtils.join(",", marks)));
			new ApiRequestTask(ApiClient.getInstance(), this, this, 24, "POST", ApiClient.helpPath + "/solve", params, null).execute();
		}
	}

	@Override
	public void onRequestStart(int requestType) {
	}

	@Override
	public void onReceivedData(int requestType, Object data, int status) {
		BaseData result = (BaseData) data;
		if (status == 1 || result == null) {
			ErrorReporter.showMessageRes(R.string.tip_connect_server_failed);
			return;
		}
		if (result.getCode() != 200) {
			ErrorReporter.showMessage(result.getErrorMsg());
			return;
		}
		if (!TextUtils.isEmpty(groupId)) {
			// Runs in the background; the result is set and the screen finishes without waiting
			// for it.
			new Thread(new DisbandGroupTask(this)).start();
		}
		setResult(RESULT_OK, new Intent().putExtra("state", newState));
		finish();
	}

	@Override
	public void onRequestEnd(int requestType) {
	}
}
