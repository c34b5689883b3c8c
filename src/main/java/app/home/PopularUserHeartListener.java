/*
 * Click listener for the heart image on popular-user rows; its onClick does nothing.
 */
package app.home;

import android.view.View;

class PopularUserHeartListener implements View.OnClickListener {
    final PopularUserAdapter adapter;

    PopularUserHeartListener(PopularUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
