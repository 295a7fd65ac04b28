package com.tencent.qqdownloader.pay.utils.kapalaiadapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

// L2 runs first: DeviceFlags reads the maker and model once, when the class is first used.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeviceAdaptersTest {

    @Test
    public void L2_valuesFollowTheModelsSettings() {
        // An SM-N9009 reads its first value through the Samsung adapter and its second from SIM slot 1.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-N9009");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The single-id value feeds the fallback's first entry, and slots 0 and 1 feed the rest.
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setDeviceId(0, "860000000000010");
        shadowOf(phone).setDeviceId(1, "860000000000011");

        // Primary lookup yields null for the first value and slot 1 for the second. Fallback
        // yields the plain id and slot 0.
        assertArrayEquals(new String[] {null, "860000000000011"}, AdapterManager.getInstance().getPrimaryValues(app));
        assertArrayEquals(new String[] {"860000000000001", "860000000000010"}, AdapterManager.getInstance().getFallbackValues(app));
    }

    @Test
    public void unknownModelsKeepTheSettings() {
        // Clones are needed because the apply calls would change these static arrays in place.
        int[] indices = DeviceFlags.secondaryIndices.clone();
        int[] offsets = DeviceFlags.secondaryOffsets.clone();
        ModelConfigurator.getInstance().applyHuawei("not a model");
        // Neither name matches a known model, so both arrays must stay as they were.
        ModelConfigurator.getInstance().applySamsung("gt i8552.x");
        assertArrayEquals(indices, DeviceFlags.secondaryIndices);
        assertArrayEquals(offsets, DeviceFlags.secondaryOffsets);
        // Upper-cased, with '-' turned to '_' and a leading '_': "gt-i8552" becomes "_GT_I8552".
        assertEquals("_GT_I8552", ModelConfigurator.getInstance().toEnumName("gt-i8552"));
    }
}
