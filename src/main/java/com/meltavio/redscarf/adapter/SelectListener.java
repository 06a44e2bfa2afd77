/*
 * Receives a row position and the selection state the user asked for.
 */
package com.meltavio.redscarf.adapter;

public interface SelectListener {
    public void onSelectChanged(int position, boolean isSelect);
}
