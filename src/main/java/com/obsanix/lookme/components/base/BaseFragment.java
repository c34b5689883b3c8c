package com.obsanix.lookme.components.base;

import android.support.v4.app.Fragment;

/**
 * Fragment 基类: the tabs' common base.
 */
public class BaseFragment extends Fragment {
}
