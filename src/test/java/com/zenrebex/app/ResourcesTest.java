/*
 * Robolectric checks that the app's packaged resources are wired up as the manifest and themes
 * expect: label and icons, theme colours, splash-screen attributes, development-server settings,
 * and bundled raw and drawable assets. All tests share one application and its Resources. Theme
 * attributes are read through resolve, which builds a new theme each call. Drawables are checked
 * through load, which fails if any id doesn't load.
 */
package com.zenrebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's jobs, through R's ids and the app as Robolectric loads it from its package. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  private int resolve(int style, int attr) {
    // A new theme per call keeps styles applied for one check from leaking into the next.
    var theme = res.newTheme();
    theme.applyStyle(style, true);
    var value = new TypedValue();
    // With reference resolution on, resourceId holds the final resource an attribute points to; an
    // unset attribute leaves it at 0, so the comparison fails instead of throwing.
    theme.resolveAttribute(attr, value, true);
    return value.resourceId;
  }

  private void load(int... drawables) {
    for (int id : drawables) {
      assertNotNull(app.getDrawable(id));
    }
  }

  @Test
  public void appIdentity() {
    var info = app.getApplicationInfo();
    assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()));
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    load(R.mipmap.ic_launcher, R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_foreground,
        R.drawable.ic_launcher_background);
    // In ARGB, 0xffffffff is opaque white.
    assertEquals(0xffffffff, app.getColor(R.color.iconBackground));
  }

  @Test
  public void appTheme() {
    assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    assertEquals(R.color.colorPrimary, resolve(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(R.color.colorPrimaryDark, resolve(R.style.AppTheme, android.R.attr.statusBarColor));
    assertEquals(R.drawable.rn_edit_text_material,
        resolve(R.style.AppTheme, android.R.attr.editTextBackground));
  }

  @Test
  public void splashScreen() {
    int splash = R.style.Theme_App_SplashScreen;
    assertEquals(R.color.splashscreen_background,
        resolve(splash, android.R.attr.windowSplashScreenBackground));
    assertEquals(R.drawable.splashscreen_logo,
        resolve(splash, android.R.attr.windowSplashScreenAnimatedIcon));
    assertEquals("contain", app.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", app.getString(R.string.expo_splash_screen_status_bar_translucent));
  }

  @Test
  public void developmentServer() {
    assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void bundledAssets() throws Exception {
    // Every static field of R.raw is read reflectively, so any raw resource added later is covered
    // without editing this test; opening and closing each one fails if it isn't packaged or
    // readable.
    for (Field raw : R.raw.class.getFields()) {
      res.openRawResource(raw.getInt(null)).close();
    }
    load(R.drawable.node_modules_reactnavigation_elements_src_assets_backicon,
        R.drawable.node_modules_reactnavigation_elements_src_assets_backiconmask);
  }
}
