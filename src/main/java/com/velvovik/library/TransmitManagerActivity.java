/*
 * Lists transfer tasks from TransferDao in three tabs (upload, download and finished) using one
 * ListView and one shared cursor adapter. The whole screen is built in onCreateOptionsMenu, which
 * inflates the menu, builds the views and loads the upload list, then keeps the first item's
 * submenu for updateMenuItems. Tab changes go through TransmitTabListener, which swaps the
 * adapter's cursor and then refreshes which submenu items are visible. Pause and continue act on
 * the queue of the current tab, and clear-all runs after a confirmation dialog through
 * ClearAllDialogListener.
 */
package com.velvovik.library;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.adapter.TransmitCursorAdapter;
import com.velvovik.library.support.TransferDao;
import com.velvovik.library.util.AppUtils;

import java.io.File;

public class TransmitManagerActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Null until the first list load. After that, every tab reuses this adapter and only swaps its
	 * cursor.
	 */
	private TransmitCursorAdapter adapter;
	private ListView listView;
	/**
	 * Holds the submenu of the first inflated item, not the whole menu. It stays null until
	 * onCreateOptionsMenu has run, and updateMenuItems checks for that.
	 */
	private Menu menu;

	// reads the transfer row by column index: 5 status, 13 type
	private void openCursorItem(Cursor cursor)
	{
		int status = cursor.getInt(5);
		// Only rows with status 4 do anything. Any other status makes a tap on the row a no-op.
		if (status == 4) {
			int type = cursor.getInt(13);
			if (type == 2) {
				String filepath = cursor.getString(1);
				Uri filePathUri = Uri.parse(filepath);
				// A plain path such as "/storage/a.jpg" parses with no scheme and is turned into a
				// file URI only if the file exists. A string that already carries a scheme, such
				// as one starting with "content:", is passed on unchanged without any existence
				// check.
				if (filePathUri.getScheme() == null) {
					File file = new File(filepath);
					if (file.exists()) {
						filePathUri = Uri.fromFile(file);
					} else {
						// A missing local file ends the tap silently, with no message to the user.
						return;
					}
				}
				AppUtils.openUri(this, filePathUri,
						cursor.getString(4));
			} else {
				// Non-type-2 rows open by path using columns 7 and 6, with a fixed 0L third
				// argument.
				AppUtils.openFileByPath(this, cursor.getString(7),
						cursor.getString(6),
						0L);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Builds no views here. Content, tabs and list are all created later in
		// onCreateOptionsMenu through initTransmitView.
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(MenuIds.menu_transmanager, menu);
		// Must run before the menu field is read, because the tab bar and list set up here are
		// what updateMenuItems and the loaders rely on.
		initTransmitView();
		// Assumes the inflated menu's item 0 has a submenu. The three items used by
		// updateMenuItems are items of that submenu.
		this.menu = menu.getItem(0).getSubMenu();
		updateMenuItems();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Uses the cursor currently held by the shared adapter, so positions refer to whichever
		// tab's list is showing.
		Cursor cursor = ((TransmitCursorAdapter) parent.getAdapter()).getCursor();
		// If the cursor cannot move to the position, the click is ignored.
		if (cursor.moveToPosition(position))
		{
			openCursorItem(cursor);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == ViewIds.btn_pause)
		{
			int activeTabPosition = getLocalTabIndex();
			// Only tabs 0 and 1 have queues. On tab 2 the pause and continue buttons change
			// nothing except the menu refresh below.
			switch (activeTabPosition)
			{
				case 0:
					CustomApplication.getInstance().pausePrimaryQueue();
					break;
				case 1:
					CustomApplication.getInstance().pauseSecondaryQueue();
					break;
			}
			// Refreshing after the queue call lets the visible button follow the queue's new
			// cached state.
			updateMenuItems();
		}
		else if (item.getItemId() == ViewIds.btn_continue)
		{
			int activeTabPosition = getLocalTabIndex();
			switch (activeTabPosition)
			{
				case 0:
					CustomApplication.getInstance().resumePrimaryQueue();
					break;
				case 1:
					CustomApplication.getInstance().resumeSecondaryQueue();
					break;
			}
			updateMenuItems();
		}
		else if (item.getItemId() == ViewIds.btn_clear)
		{
			// Clearing waits for the user to confirm; the OK listener then hides finished tasks.
			confirmClearAll();
		}
		// The super result is returned for every item, including those handled above.
		return super.onOptionsItemSelected(item);
	}

	//上传列表 (tab 0, the primary queue)
	final void loadUploadList()
	{
		TextView emptyView = (TextView) findViewById(ViewIds.empty_view);
		emptyView.setText(StringResources.tip_upload_empty);
		listView.setEmptyView(emptyView);
		// Each load queries the database again, so switching tabs always shows fresh rows.
		Cursor cursor = TransferDao.queryUploadTasks(this);
		startManagingCursor(cursor);
		if (adapter == null)
		{
			adapter = new TransmitCursorAdapter(this, LayoutResources.download_item, cursor);
			listView.setAdapter(adapter);
		}
		else
		{
			// The old cursor is released from activity management before changeCursor closes it,
			// so the activity does not keep tracking a closed cursor.
			stopManagingCursor(adapter.getCursor());
			adapter.changeCursor(cursor);
		}
	}

	//下载列表 (tab 1, the secondary queue)
	final void loadDownloadList()
	{
		TextView emptyView = (TextView) findViewById(ViewIds.empty_view);
		emptyView.setText(StringResources.tip_dwonload_empty);
		listView.setEmptyView(emptyView);
		Cursor cursor = TransferDao.queryDownloadTasks(this);
		startManagingCursor(cursor);
		if (adapter == null)
		{
			// Same creation path as the upload list, so whichever list loads first builds the
			// shared adapter.
			adapter = new TransmitCursorAdapter(this, LayoutResources.download_item, cursor);
			listView.setAdapter(adapter);
		}
		else
		{
			stopManagingCursor(adapter.getCursor());
			adapter.changeCursor(cursor);
		}
	}

	//已完成列表
	final void loadCompleteList()
	{
		TextView emptyView = (TextView) findViewById(ViewIds.empty_view);
		emptyView.setText(StringResources.tip_compelete_empty);
		listView.setEmptyView(emptyView);
		// This is the list whose tasks the clear-all confirmation hides.
		Cursor cursor = TransferDao.queryFinishedTasks(this);
		startManagingCursor(cursor);
		if (adapter == null)
		{
			adapter = new TransmitCursorAdapter(this, LayoutResources.download_item, cursor);
			listView.setAdapter(adapter);
		}
		else
		{
			stopManagingCursor(adapter.getCursor());
			adapter.changeCursor(cursor);
		}
	}

	private void confirmClearAll()
	{
		AlertDialogBuilder builder = AlertDialogBuilder.create(this)
				.setTitle(getString(StringResources.app_name))
				.setMessage(getString(StringResources.tip_clear_all));
		builder.setOkListener(new ClearAllDialogListener(this));
		// Shows the confirmation dialog. Nothing is cleared until the user presses OK.
		builder.show().show();
	}

	final void updateMenuItems()
	{
		// Calls that arrive before onCreateOptionsMenu do nothing, because the submenu does not
		// exist yet.
		if (menu != null)
		{
			int activeTabPosition = getLocalTabIndex();
			// For example, on tab 0 with the primary queue cached, item 0 is hidden, item 1 is
			// shown and item 2 is hidden. Exactly one of items 0 and 1 shows on tabs 0 and 1. A
			// tab index outside 0 to 2 leaves visibility unchanged.
			switch (activeTabPosition)
			{
				case 0:
					boolean primaryCached = CustomApplication.getInstance().isPrimaryQueueCached();
					menu.getItem(0).setVisible(!primaryCached);
					menu.getItem(1).setVisible(primaryCached);
					menu.getItem(2).setVisible(false);
					break;
				case 1:
					boolean secondCached = CustomApplication.getInstance().isSecondaryQueueCached();
					menu.getItem(0).setVisible(!secondCached);
					menu.getItem(1).setVisible(secondCached);
					menu.getItem(2).setVisible(false);
					break;
				case 2:
					menu.getItem(0).setVisible(false);
					menu.getItem(1).setVisible(false);
					menu.getItem(2).setVisible(true);
					break;
			}
		}
	}

	public void initTransmitView()
	{
		// The content view must be set before initListView looks up the list and the empty view by
		// id.
		setContentView(LayoutResources.transmite);
		setTitleBarStyle(TITLE_BAR_TYPE_IOS_TITLE_BAR_WITH_TAB_VIEW);
		addTabView(getResources().getStringArray(ArrayResources.transmit_queue_items));
		setTabClickListener(new TransmitTabListener(this));
		getSupportActionBar().show();

		// Loads the upload list first, so the shared adapter exists before any tab switch below.
		initListView();

		// Missing extras give -1 and keep the default tab. Only 0 and 1 select a tab, so a value
		// of 2 cannot open the finished tab from here.
		switch (getIntent().getIntExtra("intentType", -1))
		{
			case 0:
				setTab(0);
				break;
			case 1:
				setTab(1);
				break;
		}
	}

	private void initListView()
	{
		listView = (ListView) findViewById(ViewIds.list);
		listView.setOnItemClickListener(this);
		// Tab 0 is the initial list whatever tab the intent later asks for.
		loadUploadList();
	}
}
