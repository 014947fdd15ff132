/*
 * Base for SDK pages; container() returns null before attach and throws ClassCastException under
 * any other kind of activity.
 */
package com.torritor.sy.sdk.core.base;

import android.support.v4.app.Fragment;

/**
 * A page of a ContainerActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected ContainerActivity container() {
        return (ContainerActivity) getActivity();
    }
}
