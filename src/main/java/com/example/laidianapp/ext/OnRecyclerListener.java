/*
 * Callback that receives the adapter position of a tapped list row.
 */
package com.example.laidianapp.ext;

public interface OnRecyclerListener {
    void onItemClickListener(int position);
}
