/*
 * Callbacks the polling service uses to ask for a refresh and to deliver newly polled help items.
 */
package com.meltavio.redscarf.net;

import com.meltavio.redscarf.data.HelpInfo;

import java.util.List;

public interface CompareListener {
    public void onRefresh();

    public void onHelpInfoLoaded(List<HelpInfo> dataList, boolean isFirstLoad);

}
