/*
 * Writes entries into the device store through MMKVUtils under keys built by CacheKeys, then reads
 * them back. It checks that keys differ wherever the ids or the kind of entry differ.
 */
package com.dradafen.iot.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lorretra.applib.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheKeysTest {

    @Test
    public void eachIdHasItsOwnEntry() {
        // MMKV must be initialised with a context before any MMKVUtils read or write.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKVUtils.putWithKeyValue(MMKVUtils.DEVICE_MMKV, CacheKeys.getEdgeDevicesCacheKey(1), "[1]");
        MMKVUtils.putWithKeyValue(MMKVUtils.DEVICE_MMKV, CacheKeys.getBindDevicesCacheKey(1, 23), "a");
        // Ids (1, 23) and (12, 3) would both read 123 if they were joined with no separator;
        // getting distinct values back shows the keys keep them apart.
        MMKVUtils.putWithKeyValue(MMKVUtils.DEVICE_MMKV, CacheKeys.getBindDevicesCacheKey(12, 3), "b");

        assertEquals("[1]", MMKVUtils.getValue(MMKVUtils.DEVICE_MMKV, CacheKeys.getEdgeDevicesCacheKey(1), ""));
        // An id that was never written returns the "" default passed in.
        assertEquals("", MMKVUtils.getValue(MMKVUtils.DEVICE_MMKV, CacheKeys.getEdgeDevicesCacheKey(2), ""));
        // Ids do not run together.
        assertEquals("a", MMKVUtils.getValue(MMKVUtils.DEVICE_MMKV, CacheKeys.getBindDevicesCacheKey(1, 23), ""));
        assertEquals("b", MMKVUtils.getValue(MMKVUtils.DEVICE_MMKV, CacheKeys.getBindDevicesCacheKey(12, 3), ""));
        // A group's state is kept apart from the device state key of the same id.
        assertNotEquals("BaseDeviceState" + 12, CacheKeys.getGroupStateCache(12));
        assertNotEquals(CacheKeys.getDeviceCustomSceneCacheKey(5, 1), CacheKeys.getGroupCustomSceneCacheKey(5, 1));
    }
}
