package im.velnetro.colorful.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.AssetManager;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opens the theme that the build made, as a host app does, and reads it by name. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private static final String PACKAGE = "im.velnetro.colorful.theme";
    private Resources theme;

    @Before
    public void openTheme() throws Exception {
        Resources host = RuntimeEnvironment.getApplication().getResources();
        AssetManager assets = AssetManager.class.newInstance();
        assets.addAssetPath("target/theme.apk");
        theme = new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
    }

    @Test
    public void everyNameHasItsIdAndLoads() throws Exception {
        for (Field field : R.color.class.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), id, theme.getIdentifier(field.getName(), "color", PACKAGE));
            assertNotNull(field.getName(), theme.getColorStateList(id, null));
        }
        for (Field field : R.drawable.class.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), id, theme.getIdentifier(field.getName(), "drawable", PACKAGE));
            assertNotNull(field.getName(), id == R.drawable.blue_text_selector
                    ? theme.getColorStateList(id, null) : theme.getDrawable(id, null));
        }
    }
}
