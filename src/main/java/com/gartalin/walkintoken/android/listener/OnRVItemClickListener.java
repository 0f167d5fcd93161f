/*
 * One-method callback receiving a View and an int position for each click.
 */
package com.gartalin.walkintoken.android.listener;

import android.view.View;

public interface OnRVItemClickListener {
    void onItemClick(View v, int position);
}
