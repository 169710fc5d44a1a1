/*
 * Opens target/theme.apk before every test, as a host app would, and checks it against the
 * compiled R classes. Every R field must resolve by name to the same id and must load, and the
 * colour and drawable selectors must pick the expected entries for given view states. The tests
 * need the built APK at that relative path.
 */
package im.velnetro.colorful.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
    /**
     * Rebuilt by openTheme before each test, so tests share no resource state.
     */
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
            // If getIdentifier matches the R constant, the APK's id table agrees with the R class
            // the tests compiled against. A host reading by name then gets the same resource that
            // R names.
            assertEquals(field.getName(), id, theme.getIdentifier(field.getName(), "color", PACKAGE));
            assertNotNull(field.getName(), theme.getColorStateList(id, null));
        }
        for (Field field : R.drawable.class.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), id, theme.getIdentifier(field.getName(), "drawable", PACKAGE));
            // blue_text_selector sits under drawable but holds a colour selector, so it is read as
            // a ColorStateList rather than through getDrawable.
            assertNotNull(field.getName(), id == R.drawable.blue_text_selector
                    ? theme.getColorStateList(id, null) : theme.getDrawable(id, null));
        }
    }

    @Test
    public void coloursFollowTheViewsState() {
        // The empty set matches only a selector item that lists no states.
        int[] enabled = {android.R.attr.state_enabled}, selected = {android.R.attr.state_selected}, none = {};
        int gray = theme.getColor(R.color.bottom_normal_gray, null);
        ColorStateList login = theme.getColorStateList(R.color.login_selector, null);
        // getColorForState returns the fallback 0 only when no item matches. Getting gray for the
        // empty set shows there is an unconditioned item.
        assertEquals(theme.getColor(R.color.login_text_enable, null), login.getColorForState(enabled, 0));
        assertEquals(gray, login.getColorForState(none, 0));
        ColorStateList tab = theme.getColorStateList(R.color.main_tab_text_selector, null);
        assertEquals(theme.getColor(R.color.blue, null), tab.getColorForState(selected, 0));
        assertEquals(gray, tab.getColorForState(none, 0));
    }

    @Test
    public void drawablesFollowTheViewsState() {
        Drawable button = theme.getDrawable(R.drawable.btn_blue_selector, null);
        button.setState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed});
        // getCurrent gives the child chosen for the current state, and the shadow reports the
        // resource id it was inflated from. A selector takes the first item whose states are all
        // present, so the pressed item must come before any enabled-only one.
        assertEquals(R.drawable.btn_press, shadowOf(button.getCurrent()).getCreatedFromResId());
        button.setState(new int[] {});
        // With no state_enabled the view counts as disabled, so the non-clickable image is chosen.
        assertEquals(R.drawable.btn_no_clickable, shadowOf(button.getCurrent()).getCreatedFromResId());
        button.setState(new int[] {android.R.attr.state_enabled});
        assertEquals(R.drawable.btn_normal, shadowOf(button.getCurrent()).getCreatedFromResId());
        // The cast throws ClassCastException if this resource does not inflate to a
        // GradientDrawable.
        GradientDrawable circle = (GradientDrawable) theme.getDrawable(R.drawable.circle_shape_normal, null);
        assertEquals(GradientDrawable.OVAL, circle.getShape());
        assertEquals(theme.getColor(R.color.blue, null), circle.getColor().getDefaultColor());
    }
}
