package com.tencent.tmselfupdatesdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import com.tencent.tmselfupdatesdk.ITMSelfUpdateListener;
import com.tencent.tmselfupdatesdk.TMSelfUpdateManager;
import com.tencent.tmselfupdatesdk.YYBDownloadListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {

    @Test
    public void L3_selfUpdateCallsReachTheSdk() throws Exception {
        TMSelfUpdateManager manager = TMSelfUpdateManager.getInstance();
        // Calls made before a successful init throw, and so does init with null listeners and
        // bundle.
        assertThrows(Exception.class, manager::onActivityResume);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(Exception.class, () -> manager.init(activity, "ch", null, null, null));

        Bundle bundle = new Bundle();
        bundle.putString("scene", "news");
        assertEquals(0, manager.init(RuntimeEnvironment.getApplication(), "yyb-1",
                new ITMSelfUpdateListener() {
                }, new YYBDownloadListener() {
                }, bundle));
        TMSelfUpdateManagerImpl impl = TMSelfUpdateManagerImpl.getInstance();
        // The bundle's "scene" is upper-cased after a fixed prefix: "news" becomes
        // "ANDROIDYYB.UPDATE.NEWS".
        assertEquals("ANDROIDYYB.UPDATE.NEWS", impl.scene);
        assertEquals("com.tencent.tmgp.lycjbt", impl.hostPackageName);
        // No YYB_CHANNEL meta-data: the host channel stays unset.
        assertEquals("", impl.hostChannelId);
        // Runs the work init posted to the main looper before the update calls.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, manager.startSelfUpdate(false));
        // The app store is not installed: the update is handed over and reports that state.
        assertEquals(1, manager.startSelfUpdate(true));
        assertEquals(2, impl.selfUpdateState);
        // Returns 1 while the store package is missing and 0 once it is installed.
        assertEquals(1, manager.checkYYBInstallState());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.tencent.android.qqdownloader";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        assertEquals(0, manager.checkYYBInstallState());
        // Back from the store app: the handed-over update is saved there.
        manager.onActivityResume();
        assertTrue(ShadowLog.getLogsForTag("TMSelfUpdate_TMSelfUpdateManagerImpl").stream()
                .anyMatch(log -> log.msg.equals("yyb startSaveUpdateToWhere!!")));

        // With logging off, nothing below may log under a TMSelfUpdate tag. Clearing first drops
        // earlier lines.
        manager.switchLog(false);
        ShadowLog.clear();
        manager.init(RuntimeEnvironment.getApplication(), "yyb-1", null, null, bundle);
        manager.checkSelfUpdate();
        manager.initPush(RuntimeEnvironment.getApplication(), null, null);
        manager.destroy();
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.tag.startsWith("TMSelfUpdate")));
    }
}
