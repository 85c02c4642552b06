package com.di.dslr.EditorPart.Activities;

import android.view.View;
import android.widget.AdapterView;

class ToolSelectListener implements AdapterView.OnItemClickListener {
    final DrawActivity activity;

    ToolSelectListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        activity.styleAdapter.setSelectedPosition(pos);
        activity.styleAdapter.notifyDataSetChanged();

        if (pos == 0) {
            activity.penView.useFirstStyle();
        } else if (pos == 1) {
            activity.penView.useSecondStyle();
        } else if (pos == 2) {
            activity.penView.useThirdStyle();
        } else if (pos == 3) {
            activity.penView.useFourthStyle();
        } else if (pos == 4) {
            activity.penView.useFifthStyle();
        } else if (pos == 5) {
            activity.penView.useSixthStyle();
        }
    }
}
