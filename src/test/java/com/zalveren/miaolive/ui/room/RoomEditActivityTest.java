/*
 * Checks the validation in RoomEditActivity, the edit screen opened with a type and a starting
 * title in its intent. save types into et_title, clicks the save menu item and drains the main
 * looper. A refused value leaves a toast and the screen open; an accepted one finishes the screen
 * with a result intent carrying the value.
 */
package com.zalveren.miaolive.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.multiplayervideo.RoomEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomEditActivityTest {

    private static RoomEditActivity open(int type, String title) {
        // A null title is put as a null string extra, which getStringExtra reads back the same as
        // a missing one.
        Intent intent = new Intent(AppHolder.getInstance(), RoomEditActivity.class)
                .putExtra("type", type).putExtra("title", title);
        return Robolectric.buildActivity(RoomEditActivity.class, intent).setup().get();
    }

    private static void save(RoomEditActivity edit, String title) {
        ((EditText) edit.findViewById(R.id.et_title)).setText(title);
        shadowOf(edit).clickMenuItem(R.id.menu_eidt_save);
        // Idling runs what the save handler posted, so the toast and finishing state are settled
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPasswordMustBeFourDigitsOrNone() {
        RoomEditActivity edit = open(RoomEditActivity.typeRoomPassword, null);

        save(edit, "123");
        // Three digits are refused with the length toast, and the screen stays open.
        assertEquals("密码长度必须为4位数", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        save(edit, "1234");
        assertTrue(edit.isFinishing());
        // The accepted password comes back under the title extra.
        assertEquals("1234", shadowOf(edit).getResultIntent().getStringExtra("title"));
    }

    @Test
    public void anEditedNameComesBackWithoutSpacesAndAnEmptyOneIsRefused() {
        RoomEditActivity edit = open(RoomEditActivity.typeRoomName, "Night talk");
        assertEquals("Night talk", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());

        // A lone space counts as empty, so the name toast shows and the screen stays open.
        save(edit, " ");
        assertEquals("房间名称1—12个字", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        save(edit, "Late talk");
        // RESULT_OK and the type extra tell the caller which field was edited.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals(RoomEditActivity.typeRoomName, result.getIntExtra("type", -1));
        // Spaces are removed everywhere, not only at the ends: Late talk comes back as Latetalk.
        assertEquals("Latetalk", result.getStringExtra("title"));
    }
}
