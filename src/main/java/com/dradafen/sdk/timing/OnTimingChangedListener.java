/*
 * Receives a did with its list of Timing when timers change.
 */
package com.dradafen.sdk.timing;

import com.dradafen.smart.bean.result.Timing;

import java.util.List;

public interface OnTimingChangedListener {

    void onTimingChanged(int did, List<Timing> timingList);
}
