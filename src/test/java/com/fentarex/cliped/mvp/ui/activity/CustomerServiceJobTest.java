/*
 * Walks from the Mine screen's navigation menu to the contact sheet, then through its QR code
 * choice to the WeChat service screen. MessageJobTest helpers accept the agreement, open Mine and
 * wait for the next activity. The test checks that the screen's title is set, that the service id
 * loads into its text view, and that the copy button puts that id on the clipboard.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.google.android.material.navigation.NavigationView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J32: Mine's "contact service" sheet → WeChat → the service's QR code and WeChat id, copied on tap. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {

    @Test
    public void contactSheetOpensTheServiceWeChatAndCopiesTheId() {
        MessageJobTest.acceptAgreement();
        MainActivity main = MessageJobTest.openMine();
        ((NavigationView) main.findViewById(R.id.layout_setting)).getMenu().performIdentifierAction(R.id.nav_lianxi_kefu, 0);
        // The wait needs a dialog that actually holds tv_qr_code, because right after the menu
        // action there may be no dialog yet, or a different one.
        Screens.waitUntil(() -> Screens.latestDialog() != null && Screens.latestDialog().findViewById(R.id.tv_qr_code) != null, 10000);
        // the four choices are seen: each has a size and a word
        for (int choice : new int[]{R.id.tv_cancel, R.id.tv_qr_code, R.id.tv_call_server, R.id.tv_join_qq}) {
            TextView view = Screens.latestDialog().findViewById(choice);
            // length() is the length of the view's text, so each choice must have both a laid-out
            // size and some words.
            assertTrue(view.getWidth() > 0 && view.getHeight() > 0 && view.length() > 0);
        }
        Screens.latestDialog().findViewById(R.id.tv_qr_code).performClick();
        Activity service = MessageJobTest.nextScreen(main, AddWeChatServiceActivity.class);

        TextView id = service.findViewById(R.id.tv_wechect_code);
        // The id arrives after the screen opens, so the test waits for it; contains allows other
        // text around the id.
        Screens.waitUntil(() -> id.getText().toString().contains("stand-in-service"), 10000);
        assertEquals("客服微信", ((QMUITopBar) service.findViewById(R.id.top_bar)).getTitle().toString());
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        service.findViewById(R.id.bt_copy_wx_id).performClick();
        // The copy button should place the id as the first item of the primary clip.
        assertEquals("stand-in-service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
