/*
 * Both tests start from the me tab of an account registered and logged in against the test cloud.
 * One renames the user and checks the new name in three places: the centre, the home tab and,
 * indirectly, account safety, which shows the registering phone. The other replaces the avatar
 * through the pick-and-crop flow. It checks that the uploaded file matches the crop byte for byte
 * and that the home tab then shows a bitmap.
 */
package com.lanmenex.smartlife.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsania.MainLooper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static com.lanmenex.smartlife.activity.Screens.next;
import static com.lanmenex.smartlife.activity.Screens.open;
import static com.lanmenex.smartlife.activity.Screens.tap;
import static com.lanmenex.smartlife.activity.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal centre, opened from the me tab of the home screen, which shows what it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {

    /**
     * Each call points the app at the test cloud, registers and logs in the given phone, and
     * switches the bottom navigation to the me item before returning the home screen.
     */
    private static HomeActivity meTab(String phone) throws Exception {
        Screens.cloud();
        LoginTest.register(phone, "secret11");
        Screens.login(phone, "secret11");
        HomeActivity home = open(HomeActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_my);
        return home;
    }

    @Test
    public void aNewNicknameShowsOnTheMeTab() throws Exception {
        HomeActivity home = meTab("13900000005");
        tap(home, R.id.rlt_my_pic);
        MyCenterActivity center = open(MyCenterActivity.class, next(home, MyCenterActivity.class));
        tap(center, R.id.change_nickName);
        ChangeNickNameActivity nick = open(ChangeNickNameActivity.class, next(center, ChangeNickNameActivity.class));
        type(nick, R.id.edt_nickName, "Grace");
        tap(nick, R.id.title_right);
        // The nickname screen finishes once the change is saved.
        MainLooper.idleUntil(nick::isFinishing);
        // The home tab's name updates later than the save, so the test idles for it, whereas the
        // centre's own label is asserted at once.
        MainLooper.idleUntil(() -> "Grace".contentEquals(((TextView) home.findViewById(R.id.txt_name)).getText()));
        assertEquals("Grace", ((TextView) center.findViewById(R.id.txt_change_nickName)).getText().toString());

        tap(center, R.id.account_safe);
        AccountSafeActivity safe = open(AccountSafeActivity.class, next(center, AccountSafeActivity.class));
        // Account safety shows the phone the account was registered with as its account name.
        assertEquals("13900000005", ((TextView) safe.findViewById(R.id.txt_account)).getText().toString());
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndShown() throws Exception {
        Screens.forgetFileProviderFolders();
        CloudServer cloud = Screens.cloud();
        HomeActivity home = meTab("13900000006");
        // Opened directly rather than by tapping the tab, yet the home screen built in meTab is
        // still expected to pick up the new avatar.
        MyCenterActivity center = open(MyCenterActivity.class);
        tap(center, R.id.change_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();

        // The returned file is the cropped image that the upload must match.
        File cropped = Screens.pictureAndCrop(center);

        // Waits until the avatar address saved under profile points at the test cloud; downloading
        // it must then yield exactly the cropped file's bytes, so nothing between crop and cloud
        // changes the image.
        MainLooper.idleUntil(() -> BaseContext.sharedPreferUtils.getString("profile").startsWith(cloud.url()));
        try (InputStream in = new URL(BaseContext.sharedPreferUtils.getString("profile")).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), Screens.readAll(in));
        }
        ImageView onTab = home.findViewById(R.id.img_my_phone);
        // The tab's image turns into a BitmapDrawable only once the new avatar has been loaded.
        MainLooper.idleUntil(() -> onTab.getDrawable() instanceof BitmapDrawable);
    }
}
