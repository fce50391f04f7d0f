/*
 * Walks every nested class of R by reflection. For each int field whose name the runtime resources
 * know, it checks two things: the name resolves to exactly the id R holds, and that id maps back
 * to the same name. Names with no matching resource are skipped.
 */
package jp.co.selnovex.satbox.airforcezero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The committed R.java keeps its values: every shipped resource resolves to the id R gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void shippedResourcesHaveTheirRJavaIds() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        int shipped = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // int[] fields, such as styleable arrays, are skipped by this type check.
                if (field.getType() != int.class) {
                    continue;
                }
                String name = field.getName();
                int id = res.getIdentifier(name, type.getSimpleName(), pkg);
                // getIdentifier returns 0 for names with no resource of that type, so only
                // resources that really ship are counted.
                if (id != 0) {
                    shipped++;
                    assertEquals(type.getSimpleName() + "/" + name, field.getInt(null), id);
                    assertEquals(name, res.getResourceEntryName(field.getInt(null)));
                }
            }
        }
        // Keeps the test from passing with nothing checked if lookups start returning 0
        // everywhere.
        assertTrue(shipped > 100);
    }
}
