/*
 * Tests EditProfileActivity under Robolectric for a user who is added to a TestServer before each
 * test and given a kept session. The cases are saving edited fields, picking and cropping an album
 * avatar, cancelling a capture, and changing the password or the phone through the code and reset
 * screens. start builds each next screen from the intent the previous one started. enterCode types
 * the code the server sent. confirmDialogAndSignOut ends a change by confirming its dialog and
 * waiting for the token to be cleared. Results are read from the server's user object or checked
 * with direct sign-ins.
 */
package com.priroto.cn.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;
import apiserver.ApiServer;
import com.core.base.RetrofitClient;
import com.google.gson.JsonObject;
import com.priroto.cn.R;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.AccountBean;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.sign.VerificationCodeActivity;
import com.soundcloud.android.crop.Crop;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Edit the profile and the avatar, change the password and the phone, from EditProfileActivity. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    private ApiServer server;
    private JsonObject user;
    private String phone;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        user = server.addUser();
        // Builds an 11-digit phone from 137 and the id zero-padded to eight digits, so id 42 gives
        // 13700000042. The id must be numeric.
        phone = "137" + String.format("%08d", Long.parseLong(ApiServer.str(user, "id")));
        // These go on the object addUser returned, and later checks read the saved fields from
        // that same object.
        user.addProperty("phone", phone);
        user.addProperty("password", "123456");
        // Keeps the token from a direct server sign-in as the app's session for this user's id.
        TestServer.keepSession(server.signIn(user), ApiServer.str(user, "id"));
        Application app = RuntimeEnvironment.getApplication();
        // Grants camera and storage up front so the avatar steps are not stopped by permission
        // requests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private EditProfileActivity open(AccountBean account) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class)
                .putExtra(EditProfileActivity.Companion.getPROFILE_KEY(), account);
        return Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
    }

    private AccountBean ownAccount() {
        AccountBean account = new AccountBean();
        // Only the phone is set, and the other fields keep AccountBean's defaults.
        account.setPhone(phone);
        return account;
    }

    private static EditText field(Activity activity, int row) {
        // Each profile row holds its own text field with the id EditButton, so the lookup starts
        // from the row.
        return activity.findViewById(row).findViewById(R.id.EditButton);
    }

    @Test
    public void editedFieldsAndCroppedAlbumAvatarReachTheServer() throws Exception {
        // No nickname yet: entering edit mode must not crash.
        EditProfileActivity activity = open(ownAccount());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit));
        field(activity, R.id.editProfileNickNameView).setText("小周");
        field(activity, R.id.editProfileEmailView).setText("zhou@mail.example");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // The save is done once the activity sets EDIT_RESULT_CODE as its result.
        TestServer.await(() -> shadowOf(activity).getResultCode() == EditProfileActivity.Companion.getEDIT_RESULT_CODE());
        assertEquals("小周", ApiServer.str(user, "nickname"));

        // Fetches the profile synchronously through the app's Retrofit service with the current
        // token, so the screen can be reopened with what the server returns.
        AccountBean saved = RetrofitClient.Companion.createService(ProfileApi.class)
                .getProfile(BaseApplication.getAccount().getToken()).execute().body().getAccount();
        EditProfileActivity reopened = open(saved);
        assertEquals("小周", field(reopened, R.id.editProfileNickNameView).getText().toString());
        assertEquals("zhou@mail.example", field(reopened, R.id.editProfileEmailView).getText().toString());

        // Avatar: album, crop, upload, saved as the avatar URL.
        reopened.findViewById(R.id.editProfileHeaderView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(reopened);
        // Dialog item 1 is the album. Answering its ACTION_PICK with a PNG file makes the screen
        // ask for a crop.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("album.png"))));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop screen never runs, so the test writes the cropped file itself at the output
        // path named in the crop intent.
        writePng(new File(output.getPath()));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        TestServer.await(() -> ApiServer.str(user, "avatar") != null);
        assertTrue(ApiServer.str(user, "avatar").startsWith(server.getBaseUrl() + "uploads/"));
    }

    @Test
    public void aCancelledCaptureIsNotCropped() {
        EditProfileActivity activity = open(ownAccount());
        activity.findViewById(R.id.editProfileHeaderView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        // Dialog item 0 is the camera capture.
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        shadow.receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        // A cancelled capture starts nothing further, not even a crop.
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void changingThePasswordSignsOutAndOnlyTheNewOneSignsIn() throws Exception {
        EditProfileActivity activity = open(ownAccount());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit));
        activity.findViewById(R.id.editProfilePasswordView).performClick();
        Activity code = start(activity);
        enterCode(code, R.id.codeNextButton);
        Activity reset = start(code);
        ((TextView) reset.findViewById(R.id.newPwdEditText)).setText("654321");
        ((TextView) reset.findViewById(R.id.pwdAgainEditText)).setText("654321");
        reset.findViewById(R.id.resetPwdDoneButton).performClick();
        confirmDialogAndSignOut();
        // The old password is now refused with 403, and the new one is accepted.
        assertEquals(403, login(phone, "123456"));
        assertEquals(200, login(phone, "654321"));
    }

    @Test
    public void changingThePhoneWithBothCodesMakesItTheSignInName() throws Exception {
        // Swaps the 137 prefix for 136, so 13700000042 becomes 13600000042.
        String newPhone = "136" + phone.substring(3);
        EditProfileActivity activity = open(ownAccount());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit));
        activity.findViewById(R.id.editProfilePhoneView).performClick();
        Activity info = start(activity);
        // A phone change takes two codes: one for the current phone, then one for the new phone
        // entered on the following screen.
        info.findViewById(R.id.changePhoneButton).performClick();
        Activity oldCode = start(info);
        enterCode(oldCode, R.id.codeNextButton);
        Activity newPhoneScreen = start(oldCode);
        ((TextView) newPhoneScreen.findViewById(R.id.inputPhoneEditText)).setText(newPhone);
        newPhoneScreen.findViewById(R.id.findPwdNextButton).performClick();
        Activity newCode = start(newPhoneScreen);
        enterCode(newCode, R.id.registerDoneButton);
        confirmDialogAndSignOut();
        assertEquals(200, login(newPhone, "123456"));
        // The old phone is now unknown (404), not merely refused (403).
        assertEquals(404, login(phone, "123456"));
    }

    /** Starts the screen that from asked for. */
    private static Activity start(Activity from) {
        // peek leaves the intent queued, so the wait does not consume it; getNextStartedActivity
        // takes it afterwards.
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Builds whichever activity the intent names, looked up by class name. A missing class
            // fails the test as an AssertionError.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the code the stand-in sent to the screen's phone and presses the button. */
    private void enterCode(Activity screen, int button) {
        String shown = screen.getIntent().getStringExtra(VerificationCodeActivity.companion.getPHONE_NUMBER_KEY());
        // The code went to the screen's phone extra if it has one, otherwise to the user's own
        // phone.
        String to = shown == null ? phone : shown;
        TestServer.await(() -> server.lastCode(to) != null);
        ((TextView) screen.findViewById(R.id.InputCodeEditText)).setText(server.lastCode(to));
        screen.findViewById(button).performClick();
    }

    /** The done dialog's button signs out: the session is gone. */
    private void confirmDialogAndSignOut() {
        // Only a showing AlertDialog counts, so a dismissed dialog is not pressed.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> BaseApplication.getAccount().getToken().isEmpty());
    }

    /** The status of a password sign-in. */
    private static int login(String phone, String password) throws Exception {
        // The answer is "status body", so the text before the first space is the status: "403
        // {...}" gives 403.
        return Integer.parseInt(SignedIn.answer("user/login", "phone=" + phone + "&password=" + password, null).split(" ")[0]);
    }

    private static File png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writePng(file);
        return file;
    }

    private static void writePng(File file) throws Exception {
        // A 100x100 bitmap in one colour. PNG is lossless, so the quality argument has no effect.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
