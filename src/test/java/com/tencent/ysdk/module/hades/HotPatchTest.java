package com.tencent.ysdk.module.hades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.hades.HadesManager;
import com.tencent.ysdk.module.cloud.CloudSettingApi;
import com.tencent.ysdk.module.hades.impl.HadesModule;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.StubServer;
import testutil.Loopers;

@RunWith(RobolectricTestRunner.class)
public class HotPatchTest {

    @Test
    public void S7_patchIsDownloadedDecryptedAndLoaded() throws Exception {
        StubServer server = StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YSDKApi.onCreate(activity);
        // Waits for the startup config fetch and lets background work settle, so no patch is
        // loaded before one is served.
        server.await("/conf/get_ysdk_update_conf", "scene", "0");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(HadesManager.getInstance().loadedPath);

        // 2500 bytes in a repeating pattern. The loaded file must equal them exactly after
        // decryption.
        byte[] patch = new byte[2500];
        for (int i = 0; i < patch.length; i++) {
            patch[i] = (byte) (i * 7);
        }
        server.patch = patch;
        CloudSettingApi.pullCloudSettings(0);
        Loopers.until(() -> HadesManager.getInstance().loadedPath != null);
        assertEquals(StubServer.PATCH_MAIN, HadesManager.getInstance().loadedName);
        assertArrayEquals(patch, Files.readAllBytes(new File(HadesManager.getInstance().loadedPath).toPath()));
        assertSame(activity, HadesManager.getInstance().context);

        // The loaded path is the download path plus "D". Three bytes written over the download
        // must make loading fail, which leaves loadedPath null.
        File downloaded = new File(HadesManager.getInstance().loadedPath.replaceAll("D$", ""));
        Files.write(downloaded.toPath(), new byte[] {1, 2, 3});
        HadesManager.getInstance().loadedPath = null;
        new HadesModule("https://ysdk.qq.com/patch/" + downloaded.getName(), downloaded.getName(), StubServer.PATCH_MAIN);
        assertNull(HadesManager.getInstance().loadedPath);
    }
}
