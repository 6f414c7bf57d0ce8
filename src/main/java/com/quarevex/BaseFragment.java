/*
 * Calls lazyLoad from every onResume, so a subclass reloads each time it comes back into view, not
 * only the first time.
 */
package com.quarevex;

import android.app.Fragment;

/**
 * A tab's fragment, told through lazyLoad() each time it comes into view.
 */
public abstract class BaseFragment extends Fragment {

	protected abstract void lazyLoad();

	@Override
	public void onResume() {
		super.onResume();
		lazyLoad();
	}
}
