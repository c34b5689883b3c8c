package com.obsanix.lookme.components.base;

/**
 * Activity 基类: the screens' common base, with the loading dialog and push hooks of
 * BaseFragmentActivity.
 */
public class BaseActivity extends BaseFragmentActivity {
}
