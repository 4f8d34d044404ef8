/*
 * Callback that receives the EltetecAdPointInfo for a getAdPoint call.
 */
package com.eltetec.offerwall.util.point.impl;

import com.eltetec.offerwall.util.point.model.EltetecAdPointInfo;

public interface EltetecAdPointImpl {
    void onReceivePoint(EltetecAdPointInfo info);
}
