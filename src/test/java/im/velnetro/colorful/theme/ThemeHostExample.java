/*
 * Loads the built theme APK into its own AssetManager and wraps it in Resources that use the
 * host's display metrics and configuration. It then looks up each name from the names system
 * property, first as a colour and then as a drawable, and prints what it resolves to. A name found
 * only under drawable that cannot load as a Drawable is printed as a colour state list instead.
 */
package im.velnetro.colorful.theme;

import android.content.res.AssetManager;
import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A host's part: opens the built theme and prints what it gives each name of -Dnames.
 * mvn -q test -Dtest=ThemeHostExample -Dnames=blue,login_selector,btn_blue_selector
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeHostExample {
    @Test
    public void printNames() throws Exception {
        Resources host = RuntimeEnvironment.getApplication().getResources();
        // A fresh AssetManager holding only the theme path keeps the theme's package lookups apart
        // from the host app's own resources.
        AssetManager assets = AssetManager.class.newInstance();
        assets.addAssetPath("target/theme.apk");
        Resources theme = new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
        // The limit of -1 keeps empty pieces, so an unset property gives one empty name and a
        // trailing comma adds another.
        for (String name : System.getProperty("names", "").split(",", -1)) {
            int color = theme.getIdentifier(name, "color", "im.velnetro.colorful.theme");
            int drawable = theme.getIdentifier(name, "drawable", "im.velnetro.colorful.theme");
            if (color == 0 && drawable != 0) {
                try {
                    System.out.println(name + " drawable " + theme.getDrawable(drawable, null).getClass().getSimpleName());
                    continue;
                } catch (Resources.NotFoundException colorList) {
                    color = drawable;
                }
            }
            if (color != 0) {
                // The default colour prints as eight hex digits of ARGB; opaque red, for example,
                // prints #ffff0000.
                System.out.printf("%s color #%08x%n", name, theme.getColorStateList(color, null).getDefaultColor());
            } else {
                System.out.println(name + " not in theme");
            }
        }
    }
}
