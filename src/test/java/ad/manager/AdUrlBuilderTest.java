/*
 * Builds a banner query with the wifi network info removed. It checks that the app name and id
 * come from the AdData, not from the running package, and that a network index parameter is
 * present. The name is form-encoded, so the space in Given App appears as +.
 */
package ad.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.mmc.man.data.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUrlBuilderTest {

    @Test
    public void bannerQuerySendsTheGivenAppAndTheNetworkOfAPhoneWithoutWifi() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Setting the wifi network info to null makes the device look as if it has no wifi.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        AdData data = new AdData();
        data.major("1", "1", 1, 2, 3, "", "given.app", "Given App", 320, 50);
        data.isPermission("1", "0");
        String query = new AdUrlBuilder(context, data).banner("", "", false);
        assertTrue(query, query.contains("&d_app_name=Given+App&d_app_id=given.app&"));
        assertTrue(query, query.contains("&d_network_index="));
    }
}
