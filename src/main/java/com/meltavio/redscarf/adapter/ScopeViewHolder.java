/*
 * Caches a scope row's label and check icon along with the ScopeAdapter passed in as owner.
 */
package com.meltavio.redscarf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ScopeViewHolder {
    final ScopeAdapter owner;
    TextView label;
    ImageView checkIcon;

    ScopeViewHolder(ScopeAdapter scopeAdapter) {
        owner = scopeAdapter;
    }

}
