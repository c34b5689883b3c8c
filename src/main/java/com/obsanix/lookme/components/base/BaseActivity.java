package com.obsanix.lookme.components.base;

import android.os.Bundle;

/**
 * Activity 基类: the screens' common base, with the loading dialog and push hooks of
 * BaseFragmentActivity.
 */
public class BaseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }
}
