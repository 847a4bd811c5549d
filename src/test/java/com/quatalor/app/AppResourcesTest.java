/*
 * Uses Robolectric to check that the app's packaged resources match the generated R class and
 * manifest: the app's label, icons and theme, that every R id resolves back to its own type and
 * entry name, some theme attribute values, and that bundled node_modules fonts and images load.
 * All tests share one Resources object, and styled resolves a single theme attribute.
 */
package com.quatalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.R.attr;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void appStartsWithItsLabelIconsAndTheme() {
    ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdOfRGivesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Resource names with dots become underscores in R field names, so an entry named
        // Theme.App.SplashScreen matches the field Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void themesTakeTheAppsValues() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(R.drawable.rn_edit_text_material, styled(R.style.AppTheme, attr.editTextBackground).getResourceId(0, 0));
    assertEquals(res.getColor(R.color.splashscreen_background, null),
        styled(R.style.Theme_App_SplashScreen, attr.windowSplashScreenBackground).getColor(0, 0));
  }

  @Test
  public void bundledFontsAndIconsLoad() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      if (field.getName().startsWith("node_modules")) {
        // Only the first four bytes are read, as one big-endian int, and they must equal this
        // value.
        assertEquals(0x00010000, new DataInputStream(res.openRawResource(field.getInt(null))).readInt());
      }
    }
    for (Field field : R.drawable.class.getFields()) {
      if (field.getName().startsWith("node_modules")) {
        // If decoding fails, decodeResource returns null, so the test then fails with an exception
        // rather than an assertion.
        assertTrue(BitmapFactory.decodeResource(res, field.getInt(null)).getWidth() > 1);
      }
    }
  }

  /**
   * Builds a fresh theme on each call so styles never stack, and returns a one-entry array, so
   * callers read index 0.
   */
  private TypedArray styled(int style, int attribute) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    return theme.obtainStyledAttributes(new int[] {attribute});
  }
}
