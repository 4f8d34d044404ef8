/*
 * Common parent for the SDK's view models; it only widens onCleared from protected to public, so
 * owners can call it directly.
 */
package com.eltetec.offerwall.core;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
