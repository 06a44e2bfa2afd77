/*
 * Stores a file cell's checkbox state in the adapter's checkedStates under the cell's position. It
 * plays the bounce animation whenever the stored state was unchecked or absent before the change.
 */
package com.meltavio.redscarf.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements
        CompoundButton.OnCheckedChangeListener {
    final FileGridAdapter owner;
    final int position;
    final FileGridViewHolder holder;

    CheckChangeListener(FileGridAdapter fileGridAdapter, int position,
                        FileGridViewHolder holder) {
        this.owner = fileGridAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A position with no entry counts as unchecked, so the first change at any position
        // bounces.
        if (!this.owner.checkedStates.containsKey(this.position)
                || !this.owner.checkedStates.get(this.position)) {
            this.owner.playBounce(this.holder.checkBox);
        }
        this.owner.checkedStates.put(this.position, isChecked);
    }
}
