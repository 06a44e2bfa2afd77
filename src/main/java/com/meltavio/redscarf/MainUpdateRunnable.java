package com.meltavio.redscarf;

class MainUpdateRunnable implements Runnable {
	final MainRefresher holder;
	MainUpdateRunnable(MainRefresher holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		if (holder.activity.mainFragment != null) {
			holder.activity.mainFragment.refresh();
		}
		holder.activity.updateBadge();
	}
}
