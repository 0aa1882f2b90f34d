/*
 * Robolectric tests drive the settings-side screens (joined-app manager, inquiry form, partnership
 * form, policy text, profile edit and the find-id dialog) by clicking their views and running the
 * main looper. They then check toasts, alert dialogs, started intents and stored values. No reply
 * ever arrives for a form, so each send is checked through lastRequest, which parses the two
 * DebugLog lines written for the outgoing request. Profile values are seeded through the static
 * App setters before a screen is built, and the screen reads them from there.
 */
package com.velnelin.cashmong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelin.cashmong.PhoneScreens;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

import app.dialog.FindIdDialog;
import app.elteza.JoinDb;
import app.model.AppItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The Robolectric application, shared by JoinDb, the shadow package manager and the files
     * directory, so everything a test seeds is what the screens read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PhoneScreens.checkActivities(RuntimeEnvironment.getApplication());
    }

    /** The body of the last request handed to ClientSession (it logs each one before the hidden server). */
    private static JSONObject lastRequest(int reqCode) throws Exception {
        // Precondition: the request must be the newest thing logged under DebugLog, and at least
        // two entries must exist, or get fails with an index error.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DebugLog");
        // The code line comes just before the data line. For example, reqCode 36 expects the
        // second-to-last entry to read exactly "request nReqCode : 36".
        assertEquals("request nReqCode : " + reqCode, logs.get(logs.size() - 2).msg);
        // Cuts the "request JsonData : " prefix by its length and parses the rest as the JSON
        // body.
        return new JSONObject(logs.get(logs.size() - 1).msg.substring("request JsonData : ".length()));
    }

    /**
     * Idling after the click runs anything the handler posted, so toasts, dialogs and started
     * intents exist before the assertions.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only sets the field; unlike click, it does not idle the looper.
     */
    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void appManagerListsInstalledJoinedAppsAndUninstallsFromTheRow() {
        // Two apps are joined but only the first package is installed below, so the list is
        // expected to hold one row.
        JoinDb.updateAppJoin(context, "k1", "com.example.kept", "Kept", "icon1");
        JoinDb.updateAppJoin(context, "k2", "com.example.gone", "Gone", "icon2");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.kept";
        shadowOf(context.getPackageManager()).installPackage(info);

        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // The count of 1 shows that joined apps whose package is not installed are left out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("com.example.kept", ((AppItem) list.getAdapter().getItem(0)).strPackageName);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());

        // With a null convertView the adapter inflates a fresh row, and the delete listener is
        // attached to that row.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.ll_delete).performClick();
        ShadowLooper.idleMainLooper();
        // The delete tap starts the system uninstaller with ACTION_DELETE and a "package:" URI
        // naming the row's package.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.kept", uninstall.getDataString());

        // The uninstaller answers RESULT_CANCELED; the row goes once the package is gone.
        shadowOf(context.getPackageManager()).deletePackage("com.example.kept");
        // The package is removed before the result is delivered, so the refresh the activity runs
        // on the result finds it gone even though the code is RESULT_CANCELED.
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_CANCELED, null);
        assertEquals(0, list.getAdapter().getCount());

        // The topic reset on a long press of back reaches the real FirebaseMessaging, set up by
        // the manifest's FirebaseInitProvider (which Android starts with the process).
        context.getContentResolver().getType(Uri.parse("content://com.velnelin.cashmong.firebaseinitprovider"));
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(activity.findViewById(R.id.iv_back).performLongClick());
    }

    @Test
    public void askRefusesAnEmptyMessageAndSendsTheFullForm() throws Exception {
        // These stored values are expected to come back in the request as nick, phone and email.
        App.setNickName("몽이");
        App.setPhoneNo("01012345678");
        App.setRewardMoneyId("mong@example.com");
        AskActivity activity = Robolectric.buildActivity(AskActivity.class).setup().get();

        // With no message typed, a toast is shown and no confirm dialog is opened.
        click(activity, R.id.btn_ask_request);
        assertEquals(context.getString(R.string.string_ask_input_msg), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        setText(activity, R.id.edit_ask_phone, "");
        setText(activity, R.id.edit_ask_msg, "포인트가 안 들어왔어요");
        click(activity, R.id.btn_ask_request);
        assertEquals(context.getString(R.string.string_ask_input_phone), ShadowToast.getTextOfLatestToast());

        setText(activity, R.id.edit_ask_phone, "01012345678");
        click(activity, R.id.btn_ask_request);
        // Filling both fields opens a confirm dialog; the request is sent only from its positive
        // button.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.string_ask_request_cert_msg), shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The form fields sit in a nested "d" object of the request body for code 36.
        JSONObject d = lastRequest(36).getJSONObject("d");
        assertEquals("몽이", d.getString("nick"));
        assertEquals("01012345678", d.getString("phone"));
        assertEquals("mong@example.com", d.getString("email"));
        assertEquals("포인트가 안 들어왔어요", d.getString("msg"));
        // The progress bar stays shown because no reply comes to hide it.
        assertTrue(activity.findViewById(R.id.progress_bar).isShown());
    }

    @Test
    public void coWorkNamesEachEmptyFieldAndSendsTheFullForm() throws Exception {
        CoWorkActivity activity = Robolectric.buildActivity(CoWorkActivity.class).setup().get();

        // The empty form asks for the company name first, and once that is filled it asks for the
        // homepage, so fields are checked in form order.
        click(activity, R.id.btn_ok);
        assertEquals("업체명을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        setText(activity, R.id.ed_comp_name, "몽상사");
        click(activity, R.id.btn_ok);
        assertEquals("홈페이지를 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        setText(activity, R.id.ed_comp_homepage, "mong.example");
        setText(activity, R.id.ed_comp_contact, "0212345678");
        setText(activity, R.id.ed_comp_ask_body, "광고 제휴");
        click(activity, R.id.btn_ok);
        // The request for code 69 goes out only after the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        JSONObject d = lastRequest(69).getJSONObject("d");
        assertEquals("몽상사", d.getString("compname"));
        assertEquals("mong.example", d.getString("comphomepage"));
        assertEquals("0212345678", d.getString("compcontact"));
        assertEquals("광고 제휴", d.getString("compbody"));
    }

    @Test
    public void policyShowsTheSavedTextOfEachType() throws Exception {
        for (String type : new String[] {"policy", "provision"}) {
            // Writes policy.txt and provision.txt into the files directory as UTF-8, two lines
            // each, with no trailing newline.
            try (FileOutputStream out = new FileOutputStream(context.getFilesDir() + "/" + type + ".txt")) {
                out.write((type + " 본문\n둘째 줄").getBytes("UTF-8"));
            }
        }
        for (String type : new String[] {"policy", "provision"}) {
            Intent intent = new Intent(context, PolicyActivity.class).putExtra("type", type);
            PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
            // The shown text gains a trailing newline: the file "policy 본문\n둘째 줄" is displayed as
            // "policy 본문\n둘째 줄\n", so each line is expected to be shown followed by "\n".
            assertEquals(type + " 본문\n둘째 줄\n",
                    ((TextView) activity.findViewById(R.id.tv_policy_body)).getText().toString());
            // The callers open "provision" from the terms row and "policy" from the privacy row.
            assertEquals(type.equals("provision") ? "이용약관" : "개인정보 처리방침",
                    ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void userInfoModifyBirthPickerAndSexButtonsUpdateTheForm() throws Exception {
        // Sex 1 selects the male button. After the female tap, the request carries sex 2.
        App.setSex(1);
        App.setBirthDay("1990.5.3");
        App.setNickName("몽이");
        App.setPhoneNo("01012345678");
        UserInfoModifyActivity activity = Robolectric.buildActivity(UserInfoModifyActivity.class).setup().get();
        View male = activity.findViewById(R.id.btn_male);
        View female = activity.findViewById(R.id.btn_female);
        assertTrue(male.isSelected());

        click(activity, R.id.btn_female);
        assertTrue(female.isSelected());
        assertFalse(male.isSelected());

        click(activity, R.id.ed_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker datePicker = picker.getDatePicker();
        // DatePicker months are zero-based, so the stored "1990.5.3" opens the picker at year
        // 1990, month 4, day 3.
        assertEquals(1990, datePicker.getYear());
        assertEquals(4, datePicker.getMonth());
        assertEquals(3, datePicker.getDayOfMonth());
        // January is month 0. The form writes the month plus one without zero padding, so (2001,
        // 0, 15) becomes "2001.1.15".
        picker.updateDate(2001, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2001.1.15", ((EditText) activity.findViewById(R.id.ed_birth)).getText().toString());

        // Modify sends request 34 straight away, with no confirm dialog.
        click(activity, R.id.btn_modify);
        JSONObject d = lastRequest(34).getJSONObject("d");
        assertEquals(2, d.getInt("sex"));
        assertEquals("2001.1.15", d.getString("birth"));
        // Unsaved, the picks leave the stored profile as it was.
        click(activity, R.id.btn_cancel);
        // App still holds sex 1 and the old birthday, so the edits live only in the form until
        // some step saves them.
        assertEquals(1, App.getSex());
        assertEquals("1990.5.3", App.getBirthDay());
    }

    @Test
    public void findIdTakesDigitsOnlyAndAsksForTheTypedPhone() throws Exception {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity hosts the dialog, which shows that the dialog needs no particular parent
        // screen.
        FindIdDialog dialog = new FindIdDialog(login);
        dialog.show();
        EditText phone = dialog.findViewById(R.id.ed_phone);

        // The whole text "010-1234" is refused, leaving the field empty rather than "0101234", so
        // input containing a non-digit is dropped as a whole.
        phone.setText("010-1234");
        assertEquals("", phone.getText().toString());
        phone.setText("01012345678");
        dialog.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();

        // The phone typed in the dialog goes out as "ph" in request 25, and the progress bar then
        // stays shown.
        assertEquals("01012345678", lastRequest(25).getJSONObject("d").getString("ph"));
        assertTrue(dialog.findViewById(R.id.progress_bar).isShown());
    }
}
