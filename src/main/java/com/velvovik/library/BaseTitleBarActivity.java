/*
 * Provides a base activity that replaces the support action bar with an inflated custom title bar,
 * then builds tabs, custom views and function buttons into that bar. onCreate applies the stored
 * theme and entry animation, installs the default title bar style and then hides the action bar,
 * so a subclass must show the bar again. Each add method looks up views inside whichever custom
 * layout the current style installed, so the style must be chosen first. Tab buttons route their
 * clicks back through onClick to setTab, which tracks the selection and notifies an optional
 * listener. Image fetchers created here are kept in a named map that pause, resume and destroy
 * drive together.
 */
package com.velvovik.library;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.d.a.b_2;
import com.velvovik.library.image.ImageFetcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class BaseTitleBarActivity extends ActionBarActivity implements OnClickListener{

	/**
	 * These are the style codes accepted by setTitleBarStyle. onClick forwards tab clicks only for
	 * the two tab styles, and the custom-view and tab-view styles share one layout.
	 */
	protected final static int TITLE_BAR_TYPE_IOS_TITLE_BAR = 0x00;
	protected final static int TITLE_BAR_TYPE_IOS_TITLE_BAR_WITH_ACTION_BAR = 0x01;
	protected final static int TITLE_BAR_TYPE_IOS_TITLE_BAR_WITH_CUSTOM_VIEW = 0x02;
	protected final static int TITLE_BAR_TYPE_IOS_TITLE_BAR_WITH_TAB_VIEW = 0x03;
    protected final static int TITLE_BAR_TYPE_IOS_TITLE_BAR_WITH_TAB_VIEW_HAS_CUSTOM_FUNC = 0x04;

	/**
	 * Holds the fetchers made by the getNewImageFetcher methods, keyed by name. The map is null
	 * until the first fetcher is made and is set back to null on destroy, so a fetcher requested
	 * after onDestroy starts a new map.
	 */
	private HashMap<String, ImageFetcher> mMap_ImageFetcher;
	
	/** 背景图片 */
	public static int TITLE_BACKGROUND_RES = R.drawable.actionbar_bg;
	/** 进入动画 */
	private int mStartAnimEnter = AnimResources.gk_push_left_in;
	/** 退出动画 */
	private int mStartAnimExit = AnimResources.gk_push_left_out;
	/** 返回进入动画 */
	private int mFinishAnimEnter = AnimResources.gk_push_right_in;
	/** 返回退出动画 */
	private int mFinishAnimExit = AnimResources.gk_push_right_out;

	/**
	 * Holds the last value passed to setTitleBarStyle. onClick and setRightFunctionView check it,
	 * and it starts as the plain style because onCreate installs that style.
	 */
	private int mTitleBarStyle;

	/** 默认的主题为Light */
	private int mTheme = R.style.Theme_AppCompat_Light;

	/**
	 * Notified by setTab. While this is null, setTab still changes the selected button but leaves
	 * mTabIndex unchanged.
	 */
	public OnTabSelectedListener mTabClickListener;

	/** Tab 按钮 */
	private Button[] mTabButtons;

	/**
	 * Reported by getLocalTabIndex. It starts at 0, matching the first button, which addTabView
	 * selects.
	 */
	private int mTabIndex = 0;
	
	
	/**
	 * Destroys every tracked fetcher and removes it through the iterator. Removing through the map
	 * during iteration would raise a ConcurrentModificationException.
	 */
	private void imageFetcherActionOnDestroy() {
		if (mMap_ImageFetcher != null) {
			Iterator<Entry<String, ImageFetcher>> it = mMap_ImageFetcher.entrySet().iterator();
			while (it.hasNext()) {
				ImageFetcher imageFetcher = it.next().getValue();
				imageFetcher.destroy();
				it.remove();
			}
			mMap_ImageFetcher = null;
		}
	}
	
	/**
	 * Passes the same flag to every tracked fetcher: true from onPause and false from onResume. It
	 * does nothing before any fetcher exists.
	 */
	private void imageFetcherExitTaskEarly(boolean is){
		if (mMap_ImageFetcher != null) {
			for (Entry<String, ImageFetcher> entry : mMap_ImageFetcher.entrySet()) {
			    entry.getValue().exitTaskEarly(is);
			}
		}
	}
	
	/**
	 * 在添加自定的前，请首先设置 TitleBar Style
	 */
	public void addCustomView(int resId) {
		View view = getLayoutInflater().inflate(resId, null);
		addCuttomView(view);
	}

	/**
	 * 添加自定义的视图到Action Bar，需要先设置Style
	 */
	public void addCuttomView(View view) {
		// Requires the current style's layout to contain action_bar_custom_content_ll. The view
		// fills that container, shifted right by actionbar_offset_for_center, after the
		// container's own padding is cleared.
		LinearLayout ll_contentview = (LinearLayout) getSupportActionBar().getCustomView().findViewById(
				ViewIds.action_bar_custom_content_ll);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.setMargins(getResources().getDimensionPixelOffset(DimenIds.actionbar_offset_for_center), 0, 0, 0);
		ll_contentview.setPadding(0, 0, 0, 0);
		ll_contentview.addView(view, params);
	}

	/**
	 * 滑动手势返回
	 */
	public void addGestureBackListener(View recieveView, boolean needTap) {
		// Each call builds a fresh detector and sets a new touch listener. A View holds only one
		// touch listener, so this replaces any listener the view already had.
		GestureDetector mGestureDetector = new GestureDetector(this, new FinishCallback(this));

		recieveView.setOnTouchListener(new GestureTouchListener(this, mGestureDetector, needTap));
	}

	/**
	 * 添加手势功能，以秘密手势支持。
	 * 
	 * @param recieveView
	 * @param needTap
	 *            手势事件接收后，是否还需要触发其他时间
	 * @param gestureUnlockDetector
	 *            手势解锁监听和事件触发的启动
	 */
	public void addGestureListener(View recieveView, boolean needTap, GestureDetector gestureUnlockDetector) {
		// Replaces any earlier touch listener on the view, including one set by
		// addGestureBackListener, so a view carries only the last gesture attached to it.
		recieveView.setOnTouchListener(new SecretGestureTouchListener(this, gestureUnlockDetector, needTap));
	}

	/** 在头部附加一系列Tab */
	public void addTabView(String[] strTabs) {
		// Lays the tabs out as equal shares: the weight sum equals the tab count and each button
		// has width 0 and weight 1. With three tabs, for example, each button gets one third of
		// the width left after margins.
		LinearLayout ll_contentview = (LinearLayout) getSupportActionBar().getCustomView().findViewById(
				ViewIds.action_bar_custom_content_ll);
		int dp5 = getResources().getDimensionPixelOffset(DimenIds.top_tab_margin);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1);
		// The right margin adds actionbar_offset_for_center to the normal tab margin, which leaves
		// extra room on the right side.
		params.setMargins(dp5, dp5, getResources().getDimensionPixelOffset(DimenIds.actionbar_offset_for_center) + dp5,
				dp5);
		ll_contentview.setPadding(0, 0, 0, 0);

		int ll_length = strTabs.length;
		ll_contentview.setWeightSum(ll_length);
		ll_contentview.setLayoutParams(params);

		mTabButtons = new Button[ll_length];
		for (int i = 0; i < ll_length; i++) {
			Button btn = new Button(this);
			// The first button is selected from the start. With a single tab it takes only the
			// left-corner background, because the i == 0 branch is checked first.
			if (i == 0) {
				btn.setBackgroundResource(R.drawable.top_tab_left_corner_round);
				btn.setSelected(true);
			} else if (i == ll_length - 1) {
				btn.setBackgroundResource(R.drawable.top_tab_right_corner_round);
			} else {
				btn.setBackgroundResource(R.drawable.top_tab_center);
			}
			btn.setTextColor(getResources().getColorStateList(ColorResources.top_tab_text_selector));
			// onClick reads this Integer tag back and passes it to setTab as the tab index.
			btn.setTag(i);
			btn.setOnClickListener(this);

			LayoutParams params2 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

			// The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
			// second time.
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DimenIds.text_small));
			btn.setText(strTabs[i]);
			mTabButtons[i] = btn;
			ll_contentview.addView(btn, params2);
		}
	}

	/**
	 * Looks up title_bar_function in the current custom layout, so it needs a style whose layout
	 * has that container. The inflated button fills the container.
	 */
	protected Button createActionbarRightTextButton(int btnTextId) {
		LinearLayout ll_function = (LinearLayout) getSupportActionBar().getCustomView().findViewById(ViewIds.title_bar_function);

		Button btn = (Button) getLayoutInflater().inflate(LayoutResources.function_layout_func_btn, null);
		btn.setText(btnTextId);
		ll_function.addView(btn, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		return btn;
	}

	/**
	 * Works like createActionbarRightTextButton, but adds the button to the
	 * actionbar_bar_function_ll container instead.
	 */
	protected Button createActionbarWithFuncRightTextButton(int btnTextId) {
		LinearLayout ll_function = (LinearLayout) getSupportActionBar().getCustomView()
				.findViewById(ViewIds.actionbar_bar_function_ll);

		Button btn = (Button) getLayoutInflater().inflate(LayoutResources.function_layout_func_btn, null);
		btn.setText(btnTextId);
		ll_function.addView(btn, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		return btn;
	}

	/**
	 * 该功能主要是判断点击是否是双击的滑动
	 */
	public void enableSecrectGestureLock(OnGestureUnlockListener onGestureUnlock, View unLockView) {
		// Pairs a FlingDoubleTapListener with the caller's unlock callback and attaches the
		// detector through addGestureListener with needTap set to true.
		GestureDetector mGestureUnlockDetector = new GestureDetector(this, new FlingDoubleTapListener(this,
				onGestureUnlock));

		addGestureListener(unLockView, true, mGestureUnlockDetector);
	}

	public void enableViewTransmit(View targetView) {
		enableSecrectGestureLock(new OpenTransmitManagerAction(this), targetView);
	}

	@Override
	public void finish() {
		super.finish();

		// The return animation pair is applied right after super.finish(), where
		// overridePendingTransition takes effect for the closing transition.
		overridePendingTransition(mFinishAnimEnter, mFinishAnimExit);
	}

	/**
	 * 获取Home Button ，即Button 上的左上左上角按钮
	 */
	public Button getHomeBackBtn() {
		return (Button) getSupportActionBar().getCustomView().findViewById(ViewIds.title_bar_home);
	}

	/** 获取Tab的序号 */
	public int getLocalTabIndex() {
		return mTabIndex;
	}

	/**
	 * The default fetcher uses the "loader" key and the list_item_image_size dimension.
	 */
	public ImageFetcher getNewImageFetcher() {
		return getNewImageFetcher("loader", DimenIds.list_item_image_size);
	}

	/**
	 * 通过指定尺寸来获得目标的图像
	 * 
	 * @param dimenId
	 * @return
	 */
	public ImageFetcher getNewImageFetcher(int dimenId) {
		return getNewImageFetcher("loader", dimenId);
	}

	public ImageFetcher getNewImageFetcher(String fetcherName) {
		return getNewImageFetcher(fetcherName, DimenIds.list_item_image_size);
	}

	public ImageFetcher getNewImageFetcher(String fetcherName, int dimenId) {
		ImageFetcher mImageFetcher = new ImageFetcher(this, getResources().getDimensionPixelSize(dimenId));
		// Each fetcher is initialised with the ".thumbnail/" subpath before it is stored.
		mImageFetcher.init(this, ".thumbnail/");

		if (mMap_ImageFetcher == null) {
			mMap_ImageFetcher = new HashMap<String, ImageFetcher>();
		}
		// A name already in the map is overwritten, so the older fetcher is no longer reached by
		// pause, resume or destroy handling.
		mMap_ImageFetcher.put(fetcherName, mImageFetcher);
		return mImageFetcher;
	}
	
	public ImageFetcher getNewImageFetcherOnSize(int imageSize) {
		ImageFetcher mImageFetcher = new ImageFetcher(this, imageSize);
		mImageFetcher.init(this, ".thumbnail/");

		if (mMap_ImageFetcher == null) {
			mMap_ImageFetcher = new HashMap<String, ImageFetcher>();
		}
		// Stores the fetcher under "loader", the same key the no-name overloads use, so it
		// replaces any fetcher they made.
		mMap_ImageFetcher.put("loader", mImageFetcher);
		return mImageFetcher;
	}

	/**
	 * 初始化进出动画
	 * 
	 * @param startAnimEnter
	 *            进入动画
	 * @param startAnimExit
	 *            退出动画
	 * @param finishAnimEnter
	 *            返回进入动画
	 * @param finishAnimExit
	 *            返回退出动画
	 */
	protected void initAnimation(int startAnimEnter, int startAnimExit, int finishAnimEnter, int finishAnimExit) {
		// A zero argument keeps the current animation. The start pair is read only in onCreate, so
		// calling this after onCreate changes only the finish animations.
		if (startAnimEnter != 0) {
			mStartAnimEnter = startAnimEnter;
		}
		if (startAnimExit != 0) {
			mStartAnimExit = startAnimExit;
		}

		if (finishAnimEnter != 0) {
			mFinishAnimEnter = finishAnimEnter;
		}

		if (finishAnimExit != 0) {
			mFinishAnimExit = finishAnimExit;
		}
	}

	/**
	 * These package-private flags are read by isGestureUnlock, which reports true only when both
	 * are set.
	 */
	boolean isLeftFlinged;
	boolean isRightFlinged;

	public boolean isGestureUnlock() {
		return isLeftFlinged && isRightFlinged;
	}

	@Override
	public void onClick(View v) {

		// Clicks are handled only in the two tab styles; in any other style, views routed here do
		// nothing.
		if ((mTitleBarStyle != TITLE_BAR_TYPE_IOS_TITLE_BAR_WITH_TAB_VIEW)&&mTitleBarStyle != TITLE_BAR_TYPE_IOS_TITLE_BAR_WITH_TAB_VIEW_HAS_CUSTOM_FUNC) {
			return;
		}

		// Only views that carry an Integer tag, such as the tab buttons, change the tab.
		if (v.getTag() instanceof Integer) {
			setTab((Integer) v.getTag());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate to take effect, which is why
		// setThemeSepcail has to run before this method.
		setTheme(mTheme);
		super.onCreate(savedInstanceState);
		// The start animations are applied here, so initAnimation must run earlier to change them.
		overridePendingTransition(mStartAnimEnter, mStartAnimExit);

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(TITLE_BACKGROUND_RES));
		// Installs the default layout and wires the home button, then hides the bar. A subclass
		// that wants the title bar must show it again.
		setTitleBarStyle(TITLE_BAR_TYPE_IOS_TITLE_BAR);
		
		getSupportActionBar().hide();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageFetcherActionOnDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CustomApplication.getInstance().onActivityPaused();
        b_2.a(this);
        // Fetchers are told to exit early while the activity is paused, and the flag is cleared
        // again on resume.
        imageFetcherExitTaskEarly(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomApplication.getInstance().onActivityResumed();
        b_2.b(this);
        imageFetcherExitTaskEarly(false);
    }

	/**
	 * 设置BaseTitleBarActivity右上角的点击View 和 点击事件
	 */
	public void setRightFunctionView(View view, OnClickListener listener) {
		// Only the plain style is accepted. Any other style throws IllegalArgumentException before
		// a view is added.
		if (mTitleBarStyle != TITLE_BAR_TYPE_IOS_TITLE_BAR) {
			throw new IllegalArgumentException("it's only support for ios title bar style ");
		}
		LinearLayout ll_function = (LinearLayout) getSupportActionBar().getCustomView().findViewById(ViewIds.title_bar_function);

		ll_function.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		view.setOnClickListener(listener);
	}

	public void setTab(int iTabIndex) {
		// Does nothing until addTabView has created buttons. After that, iTabIndex must be between
		// 0 and the tab count minus one, or the array access throws.
		if (mTabButtons == null) {
			return;
		}
		int nLength = mTabButtons.length;
		for (int i = 0; i < nLength; i++) {
			mTabButtons[i].setSelected(false);
		}
		// Every button is cleared before the chosen one is selected, so one selection remains.
		mTabButtons[iTabIndex].setSelected(true);
		/** 如果需要回调函数 */
		if (mTabClickListener != null) {
			// The index is stored only inside this branch, so getLocalTabIndex follows selections
			// only while a listener is set.
			mTabIndex = iTabIndex;
			mTabClickListener.onTabSelected(iTabIndex);
		}
	}

	/** Tab监听点击事件 */
	public void setTabClickListener(OnTabSelectedListener onTabSelected) {
		mTabClickListener = onTabSelected;
	}

	/**
	 * 特殊设置主题，在Activity启动前调整。
	 * 
	 * @param theme
	 *            目标主题
	 */
	public void setThemeSepcail(int theme) {
		// Affects the theme only if called before onCreate, which reads mTheme once.
		mTheme = theme;
	}

	@Override
	public void setTitle(int strResId) {
		// Writes to title_bar_title_tv in the current layout. Unlike the CharSequence overload, it
		// has no fallback to app_name.
		TextView tvTitle = (TextView) getSupportActionBar().getCustomView().findViewById(ViewIds.title_bar_title_tv);
		tvTitle.setText(strResId);
		super.setTitle(strResId);
	}

	@Override
	public void setTitle(CharSequence strTitle) {
		TextView tvTitle = (TextView) getSupportActionBar().getCustomView().findViewById(ViewIds.title_bar_title_tv);
		// A null or empty title shows the app_name string in the bar, while super.setTitle still
		// receives the original value.
		if (TextUtils.isEmpty(strTitle)) {
			tvTitle.setText(R.string.app_name);
		} else {
			tvTitle.setText(strTitle);
		}
		super.setTitle(strTitle);
	}

	/**
	 * 设置Action Bar 风格
	 */
	public void setTitleBarStyle(int style) {
		// Styles 2 and 3 install the same layout and differ only in the stored style value. An
		// unknown code installs no new layout but is still stored.
		switch (style) {
		case TITLE_BAR_TYPE_IOS_TITLE_BAR:
			getSupportActionBar().setCustomView(LayoutResources.ios_title_bar);
			break;
		case TITLE_BAR_TYPE_IOS_TITLE_BAR_WITH_ACTION_BAR:
			getSupportActionBar().setCustomView(LayoutResources.ios_title_bar_with_action_bar);
			break;
		case TITLE_BAR_TYPE_IOS_TITLE_BAR_WITH_CUSTOM_VIEW:
			getSupportActionBar().setCustomView(LayoutResources.ios_custom_title_bar);
			break;
		case TITLE_BAR_TYPE_IOS_TITLE_BAR_WITH_TAB_VIEW:
			getSupportActionBar().setCustomView(LayoutResources.ios_custom_title_bar);
			break;
        case TITLE_BAR_TYPE_IOS_TITLE_BAR_WITH_TAB_VIEW_HAS_CUSTOM_FUNC:
            getSupportActionBar().setCustomView(LayoutResources.ios_custom_title_bar_with_func);
            break;
		}

		mTitleBarStyle = style;
		// The home button is looked up in the layout just installed and gets a new
		// FinishOnClickListener on each style change, so every layout must contain title_bar_home.
		getHomeBackBtn().setOnClickListener(new FinishOnClickListener(this));
	}

	@Override
	public void setTitleColor(int color) {
		TextView tvTitle = (TextView) getSupportActionBar().getCustomView().findViewById(ViewIds.title_bar_title_tv);
		// Only the custom title text is recoloured; super.setTitleColor is not called.
		tvTitle.setTextColor(color);
	}

	/**
	 * Applies onCreate's display flags and background to another ActionBar with the given custom
	 * layout, but does not hide that bar.
	 */
	public static void copyActionbarSetting(Context mContext, ActionBar actionbar, int parentResId) {
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowTitleEnabled( false);
		actionbar.setDisplayShowCustomEnabled(true);
		// Reads TITLE_BACKGROUND_RES at call time, so changing that static field affects later
		// calls and later onCreate runs.
		actionbar.setBackgroundDrawable(mContext.getResources().getDrawable(TITLE_BACKGROUND_RES));
		actionbar.setCustomView(parentResId);
	}

}
