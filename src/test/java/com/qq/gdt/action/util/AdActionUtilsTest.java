package com.qq.gdt.action.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Base64;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdActionUtilsTest {

    /** Records what the check says while Application.onCreate runs. */
    public static class CheckingApp extends Application {
        static boolean duringOnCreate;

        @Override
        public void onCreate() {
            super.onCreate();
            // Kept in a static because the application is created before the test method runs.
            duringOnCreate = InstrumentationChecker.isCalledFromInstrumentation();
        }
    }

    @Test
    public void L5_adReportHelpers() throws Exception {
        byte[] text = "action=START_APP&time=1".getBytes("UTF-8");
        // Reading the output back with the JDK's GZIPInputStream proves it is standard gzip.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(GzipUtils.compress(text)));
        ByteArrayOutputStream unzipped = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            unzipped.write(b);
        }
        assertArrayEquals(text, unzipped.toByteArray());

        // One 128-byte RSA block per 117 bytes of text.
        assertEquals(128, Base64.decode(RsaEncryptor.encrypt("short"), Base64.DEFAULT).length);
        // 300 characters need ceil(300 / 117) = 3 blocks, which is 3 × 128 = 384 bytes.
        assertEquals(3 * 128, Base64.decode(RsaEncryptor.encrypt(new String(new char[300]).replace('\0', 'x')),
                Base64.DEFAULT).length);

        Application app = RuntimeEnvironment.getApplication();
        // Nothing is stored yet, so the start time reads 0.
        assertEquals(0, SessionTimeStore.getSessionStartTime(app));
        SessionTimeStore.setSessionStartTime(app, 1000L);
        SessionTimeStore.setSessionEndTime(app, 2000L);
        assertEquals(1000L, SessionTimeStore.getSessionStartTime(app));
        assertEquals(2000L, SessionTimeStore.getSessionEndTime(app));
        // The two intervals come back as fixed values, unaffected by the start and end times just
        // stored.
        assertEquals(30000L, SessionTimeStore.getSessionIntervalTime(app));
        assertEquals(2592000000L, SessionTimeStore.getActivateIntervalTime(app));

        assertTrue(PermissionChecker.hasAllPermissions(app));
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        assertTrue(PermissionChecker.checkPhoneStatePermission(app, false));
    }

    @Test
    public void gzipPassesNullAndEmptyThrough() {
        assertNull(GzipUtils.compress(null));
        byte[] empty = new byte[0];
        // An empty array is returned as the same instance, uncompressed.
        assertSame(empty, GzipUtils.compress(empty));
    }

    @Test
    public void phoneStateDeniedFailsEvenWhenQuiet() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions("android.permission.READ_PHONE_STATE");
        // A denied phone-state permission fails whether the check is quiet or not.
        assertFalse(PermissionChecker.checkPhoneStatePermission(app, true));
        assertFalse(PermissionChecker.checkPhoneStatePermission(app, false));
    }

    @Test
    @Config(application = CheckingApp.class)
    public void instrumentationSeenOnlyDuringApplicationOnCreate() {
        // The check is true while Application.onCreate runs and false when called from a test
        // method.
        assertTrue(CheckingApp.duringOnCreate);
        assertFalse(InstrumentationChecker.isCalledFromInstrumentation());
    }

    @Test
    public void blankStrings() {
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isBlank(" a "));
        // The pattern is applied as given, so 1.5 becomes "1.50".
        assertEquals("1.50", StringUtils.formatString("%.2f", 1.5));
    }
}
