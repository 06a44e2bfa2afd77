/*
 * Shows a pull-to-refresh list of help entries in one of two modes chosen by the host activity's
 * intent. With a "requestType" extra it loads one member's asks or helps once through ApiClient,
 * with pulling disabled and a back button. Without that extra it acts as the home feed, merging
 * entries from HelpInfoDao on resume and on CompareServer callbacks. Both modes feed the single
 * helpList that backs the adapter, and onReceivedData adds server results to it. The inflated
 * rootView is kept and reused across onCreateView calls.
 */
package com.meltavio.redscarf.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.RequestListener;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.ErrorReporter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltavio.redscarf.ApiClient;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.adapter.HelpAdapter;
import com.meltavio.redscarf.data.HelpInfo;
import com.meltavio.redscarf.data.HelpInfoListData;
import com.meltavio.redscarf.db.HelpInfoDao;
import com.meltavio.redscarf.net.CompareListener;
import com.meltavio.redscarf.net.CompareServer;
import com.meltavio.redscarf.util.ContactFilter;
import com.meltavio.redscarf.util.DialogUtils;
import com.meltavio.redscarf.util.HelpStatus;
import com.meltavio.redscarf.util.MemberRequestType;
import com.meltavio.redscarf.util.RSUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements RequestListener, CompareListener {
    PullToRefreshListView helpListView;
    HelpAdapter adapter;
    private View rootView;
    private TextView titleTextView;
    private TextView filterTextView;
    private ImageView rightImageView;
    private Button leftButton;
    TextView newDataTextView;
    LinearLayout emptyLayout;
    List<HelpInfo> helpList;
    Context context;
    private Intent intent;
    HelpInfoDao dataManager;
    private Dialog loadingDialog;
    /**
     * The what value sent to refreshHandler whenever helpList has changed from a CompareServer
     * callback.
     */
    private final int NEW_DATA_TYPE = 0;
    private final int REFRESH_TYPE = 1;
    private final int PAGE_SIZE = 20;
    private final int FIRST_INDEX = 0;
    /**
     * Last value returned by the filter picker, compared against ContactFilter ordinals.
     */
    int filterType = 0;
    /**
     * Created with this fragment when the fragment object is built; onHelpInfoLoaded posts its
     * list changes through it.
     */
    Handler refreshHandler = new HomeHandler(this);

    /**
     * Needs rootView already inflated. The adapter wraps helpList itself, so later edits to
     * helpList show up after notifyDataSetChanged. The filter area is made invisible yet still
     * gets a click listener.
     */
    private void initViews() {
        helpListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_listview);
        titleTextView = (TextView) rootView.findViewById(R.id.title_title_tv);
        filterTextView = (TextView) rootView.findViewById(R.id.title_all_tv);
        rightImageView = (ImageView) rootView.findViewById(R.id.title_right_img);
        newDataTextView = (TextView) rootView.findViewById(R.id.home_new_data_tv);
        emptyLayout = DialogUtils.createEmptyLayout(null, rootView, R.drawable.default_help,
                getString(R.string.tip_default_help));
        titleTextView.setText(R.string.red_scarf);
        (rootView.findViewById(R.id.title_right_ll)).setVisibility(View.INVISIBLE);
        helpList = new ArrayList<HelpInfo>();
        adapter = new HelpAdapter(getActivity(), helpList);
        helpListView.setAdapter(adapter);
        helpListView.setOnItemClickListener(new HelpItemClickListener(this));
        helpListView.setOnRefreshListener(new HomeRefreshListener(this));
        (rootView.findViewById(R.id.title_right_ll)).setOnClickListener(
                new HomeFilterClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the views; later calls return the same view with
        // its list intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_layout, container, false);
            initViews();
            context = getActivity();
            // Kept because onResume checks the same extra, so onResume relies on onCreateView
            // having run first.
            intent = ((Activity) context).getIntent();
            if (intent.hasExtra("requestType")) {
                helpListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
                leftButton = (Button) rootView.findViewById(R.id.title_left_tv);
                leftButton.setVisibility(View.VISIBLE);
                loadingDialog = DialogUtils.createLoadingDialog(context, getString(R.string.tip_load_data), false);
                loadingDialog.show();
                // MEMBER_ASKS loads the member's asks; any other requestType value loads their
                // helps. The loading dialog stays up until onReceivedData dismisses it.
                if (intent.getIntExtra("requestType", 0) == (MemberRequestType.MEMBER_ASKS
                        .ordinal())) {
                    ApiClient.getInstance().getMemberAsks(context, intent.getStringExtra("memberId"), this);
                    titleTextView.setText(R.string.my_appeal);
                } else {
                    ApiClient.getInstance().getMemberHelps(context, intent.getStringExtra("memberId"), this);
                    titleTextView.setText(R.string.my_help);
                }
                leftButton.setOnClickListener(new HomeBackClickListener(this));
            } else {
                // dataManager is assigned only in this branch, and onResume touches it only when
                // the extra is absent, matching this mode.
                dataManager = HelpInfoDao.getInstance();
                CompareServer.getInstance().setListener(this);
                helpListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
                titleTextView.setText(RSUtils.getUserInfoData().getCollege());
                titleTextView.setTextSize(10);
                titleTextView.setPadding(0, 3, 0, 0);
                (rootView.findViewById(R.id.title_home_img)).setVisibility(View.VISIBLE);
                // The cast assumes a FrameLayout parent; the 50dp bottom margin is converted to
                // pixels for this device.
                android.widget.FrameLayout.LayoutParams lps = (android.widget.FrameLayout.LayoutParams) helpListView
                        .getLayoutParams();
                lps.setMargins(0, 0, 0, AppUtils.dipToPx(context, 50f));
                helpListView.setLayoutParams(lps);
            }
        }
        // A reused rootView may still be attached to the container of an earlier call, and Android
        // throws when a view that has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onRequestStart(int arg0) {
    }

    @Override
    public void onRequestEnd(int arg0) {
    }

    @Override
    public void onReceivedData(int type, Object paramObject, int errorcode) {
        // onRefreshComplete runs on every result, error or not. Error code 1 takes the
        // connection-failure path; otherwise only type 6 is handled and any other type is ignored.
        helpListView.onRefreshComplete();
        if (errorcode == 1) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ErrorReporter.reportConnectFailed();
            return;
        } else if (type == 6) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            HelpInfoListData paramHelpInfoListData = (HelpInfoListData) paramObject;
            // A null payload or a non-200 code shows an error and leaves helpList untouched.
            if ((paramHelpInfoListData == null)
                    || !(paramHelpInfoListData.getCode() == 200)) {
                ErrorReporter.showError(context,
                        (paramHelpInfoListData == null) ? getString(R.string.tip_connect_server_failed) :
                                paramHelpInfoListData.getErrorMsg());
                return;
            } else {
                // order为asc时将返回的list添加至前面,否则添加至后面
                Log.e("tag", "helpList: size:" + paramHelpInfoListData.getHelpList().size() + " order:" + paramHelpInfoListData.getObj() + " help size:" + helpList.size());
                String order = (String) paramHelpInfoListData.getObj();
                // For example, with 3 items shown and 2 returned, "asc" puts the new ones at
                // indices 0 and 1, while any other or null order puts them at 3 and 4.
                if (order != null && order.equals("asc")) {
                    helpList.addAll(0, paramHelpInfoListData.getHelpList());
                } else {
                    helpList.addAll(paramHelpInfoListData.getHelpList());
                }
                adapter.notifyDataSetChanged();
                // The empty placeholder shows only while helpList has no items.
                if (helpList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pulling only reveals newDataTextView; no request is issued here.
        newDataTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHelpInfoLoaded(List<HelpInfo> receivedHelpInfos, boolean isAllData) {
        // A full load puts the DAO entries newer than the current first item in front, on the main
        // thread, or all entries when the list is empty, since the time is then 0.
        if (isAllData) {
            refreshHandler.post(new Runnable() {
                @Override
                public void run() {
                    helpList.addAll(0, dataManager.getHelpInfosAfter(helpList.size() > 0 ? helpList.get(0)
                            .getCreateTime() : 0));
                    refreshHandler.sendEmptyMessage(NEW_DATA_TYPE);
                }
            });
        } else {
            // Partial load: each received entry is matched to a shown one by help id, which takes
            // its state, and ALREADYSOLVE and COLSE entries are removed. The break ends the scan
            // after the first match, so a removal never shifts an index still to be visited, and
            // one message is sent per match.
            for (HelpInfo tHelpInfo : receivedHelpInfos) {
                for (int i = 0; i < helpList.size(); i++) {
                    HelpInfo helpInfo = helpList.get(i);
                    if (helpInfo.getHelpId().equals(tHelpInfo.getHelpId())) {
                        helpInfo.setState(tHelpInfo.getState());
                        if (tHelpInfo.getState() == HelpStatus.ALREADYSOLVE.ordinal()
                                || tHelpInfo.getState() == HelpStatus.COLSE.ordinal()) {
                            helpList.remove(i);
                        } else {
                            helpList.set(i, helpInfo);
                        }
                        refreshHandler.sendEmptyMessage(NEW_DATA_TYPE);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the filter picker.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
            // A missing extra reads as 0; a value matching no ContactFilter ordinal leaves the
            // label as it was.
            filterType = data.getIntExtra("filter", 0);
            if (filterType == ContactFilter.ALL.ordinal()) {
                filterTextView.setText(R.string.all_school);
            } else if (filterType == ContactFilter.FACULTY.ordinal()) {
                filterTextView.setText(R.string.the_department);
            } else if (filterType == ContactFilter.BOYS.ordinal()) {
                filterTextView.setText(R.string.boys);
            } else if (filterType == ContactFilter.GRILS.ordinal()) {
                filterTextView.setText(R.string.girls);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Only the home feed reloads here: entries the DAO returns for the first item's create
        // time, or for 0 when the list is empty, go in front. For example, a first item created at
        // 1000 calls getHelpInfosAfter(1000).
        if (!intent.hasExtra("requestType")) {
            helpList.addAll(0, dataManager.getHelpInfosAfter(helpList.size() > 0 ? helpList.get(0).getCreateTime() :
                    0));
            adapter.notifyDataSetChanged();
            if (helpList.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        super.onResume();
    }

}
