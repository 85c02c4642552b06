/*
 * Turns a tap in EffectActivity's effect list into a selection. The adapter records the tapped
 * position and redraws its highlight, then the position is mapped to an effect key string that is
 * passed to selectEffect.
 */
package com.di.dslr.EditorPart.Activities;

import android.view.View;
import android.widget.AdapterView;

class EffectItemClickListener implements AdapterView.OnItemClickListener {
    final EffectActivity activity;

    EffectItemClickListener(EffectActivity effectActivity) {
        this.activity = effectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // effect adapter
        activity.effectAdapter.setSelectedPosition(position);
        // Redraws the list so the highlight moves to the new row before the effect is applied.
        activity.effectAdapter.notifyDataSetChanged();
        // Position 0 selects "none", and positions 1 to 14 map to keys that are not consecutive:
        // position 3 gives "4" and position 7 gives "9", so the list rows must stay in this order.
        // A position above 14 moves the highlight but applies no effect.
        if (position == 0) {
            activity.selectEffect("none");
        } else if (position == 1) {
            activity.selectEffect("1");
        } else if (position == 2) {
            activity.selectEffect("2");
        } else if (position == 3) {
            activity.selectEffect("4");
        } else if (position == 4) {
            activity.selectEffect("5");
        } else if (position == 5) {
            activity.selectEffect("6");
        } else if (position == 6) {
            activity.selectEffect("7");
        } else if (position == 7) {
            activity.selectEffect("9");
        } else if (position == 8) {
            activity.selectEffect("10");
        } else if (position == 9) {
            activity.selectEffect("12");
        } else if (position == 10) {
            activity.selectEffect("14");
        } else if (position == 11) {
            activity.selectEffect("15");
        } else if (position == 12) {
            activity.selectEffect("16");
        } else if (position == 13) {
            activity.selectEffect("17");
        } else if (position == 14) {
            activity.selectEffect("18");
        }
    }
}
