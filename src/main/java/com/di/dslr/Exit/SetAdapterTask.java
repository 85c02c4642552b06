/*
 * Wraps assigning an adapter to the activity's app grid as a Runnable, so the caller chooses where
 * it runs.
 */
package com.di.dslr.Exit;

class SetAdapterTask implements Runnable {
    final BackActivity activity;

    final AppListAdapter adapter;

    SetAdapterTask(BackActivity activity, AppListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.activity.appGrid.setAdapter(adapter);
    }
}
