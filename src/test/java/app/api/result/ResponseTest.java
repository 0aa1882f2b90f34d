/*
 * Covers three parts of the response layer: an AES round trip with the app key, the
 * header-and-data unwrapping of defaultParse, and AppConfigResult writing parsed settings into
 * App's static state.
 */
package app.api.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.velnelin.cashmong.common.App;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.BadPaddingException;

import app.util.Crypto;

@RunWith(RobolectricTestRunner.class)
public class ResponseTest {

    @Test
    public void cryptoRoundTripsWithTheAppKeyAndFailsWithAnother() throws Exception {
        String json = "{\"d\":{\"nick\":\"캐시몽\"}}";
        String sealed = Crypto.AES_Encode(json, App.getKey());
        assertEquals(json, Crypto.AES_Decode(sealed, App.getKey()));
        try {
            // A wrong key of the same length is expected to throw BadPaddingException; any decoded
            // result at all fails the test.
            Crypto.AES_Decode(sealed, "zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz");
            fail("decoded with a wrong key");
        } catch (BadPaddingException expected) {
        }
    }

    @Test
    public void defaultParseUnwrapsHeaderAndDataAndSkipsWithoutHeader() throws Exception {
        LoginResponse login = new LoginResponse();
        // h.k lands in _hkey, and d.rc and d.rm become the return code and message.
        login.defaultParse(new JSONObject("{\"h\":{\"k\":\"pw\"},\"d\":{\"rc\":7,\"rm\":\"busy\"}}"));
        assertEquals("pw", login._hkey);
        assertEquals(7, login.getReturnCode());
        assertEquals("busy", login.getReturnMessage());

        LoginResponse headless = new LoginResponse();
        // Without an h object nothing is read, not even the data, so the return code stays 0
        // although the body holds 7.
        headless.defaultParse(new JSONObject("{\"d\":{\"rc\":7,\"rm\":\"busy\"}}"));
        assertNull(headless._hkey);
        assertEquals(0, headless.getReturnCode());
    }

    @Test
    public void appConfigStoresTheSettingsItParses() throws Exception {
        AppConfigResult config = new AppConfigResult();
        // One full config body; the assertions check a sample of its fields.
        config.defaultParse(new JSONObject("{\"h\":{\"k\":\"pw\"},\"d\":{\"rc\":0,\"rm\":\"\","
                + "\"join_cash\":500,\"recomm_cash\":300,\"add_per\":10,\"pdate\":\"20260101\","
                + "\"ref_nick\":\"몽\",\"runrp\":700,\"xprand\":\"5,20\",\"xpvideo\":\"1,3\",\"shown\":\"F\","
                + "\"autoflag\":1,\"a_click\":\"a\",\"b_click\":\"b\",\"c_click\":\"c\",\"em\":\"F\","
                + "\"offerorder\":\"igaw,nas\",\"video_flag\":\"T\",\"video_interval\":3000,"
                + "\"video_cash\":\"1,5\",\"autotimer\":90,\"adnotitimer\":120}}"));

        assertEquals(500, config._rsltJoinCash);
        // A shown value of "F" reads as false.
        assertFalse(App.getAdShown());
        // runrp 700 becomes the roulette discount.
        assertEquals(700, App.getRouletteDiscount());
        // adnotitimer 120 and autotimer 90 go to the notification timer and the auto timer.
        assertEquals(120, App.getAdNotificationTimer());
        assertEquals(90, App.getAutoTimer());
        // xprand "5,20" splits into the XP minimum 5 and the maximum 20.
        assertEquals(5, App.getXPMin());
        assertEquals(20, App.getXPMax());
    }
}
