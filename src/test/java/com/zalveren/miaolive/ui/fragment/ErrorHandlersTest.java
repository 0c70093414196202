/*
 * Tests the OnError handlers without a server, feeding each handler exceptions directly. A
 * ParseException's message is toasted as given. A ConnectException is toasted as the app's
 * network_error string. The live room's guard-list handler toasts a connect failure's own message,
 * while the voice room's handleGuardListError returns false for it.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huodong.yanyu.R;
import com.tg.base.http.exception.ParseException;
import com.tg.base.net.callback.OnError;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.live.GuardErrorHandler;
import com.zalveren.miaolive.live.TopLayerFragment;
import com.zalveren.miaolive.ui.voiceroom.fragment.VoiceRoomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlersTest {

    @Test
    public void eachHandlerLetsItsOwnerShowARefusalsMessageOrTellALostConnection() throws Throwable {
        LocationListFragment locations = new LocationListFragment();
        SameListFragment same = new SameListFragment();
        SearchUserFragment search = new SearchUserFragment();
        List<OnError> handlers = List.of(new EditProfileErrorHandler(new EditProfileFragment()),
                new IdNameSubmitErrorHandler(new IDNameSubmitFragment()),
                new LocationListErrorHandler(locations), new LocationListAltErrorHandler(locations),
                new SameListErrorHandler(same), new SameListAltErrorHandler(same),
                new SearchUserErrorHandler(search), new SearchUserIndexErrorHandler(search, 2),
                UserCardDfErrorHandler.INSTANCE, UserCardDfAltErrorHandler.INSTANCE,
                new UserCardDfFragmentErrorHandler(new UserCardDF()), WebRankErrorHandler.INSTANCE,
                RealNameDialogErrorHandler.INSTANCE, WatchEndErrorHandler.INSTANCE);
        for (OnError handler : handlers) {
            // Each handler gets its own message, so a toast left over from the previous handler
            // cannot pass the check.
            String refusal = handler.getClass().getSimpleName() + ": not allowed";
            handler.accept((Object) new ParseException("1", refusal));
            // Toasts are posted to the main looper, so it must run before the latest toast is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(refusal, ShadowToast.getTextOfLatestToast());

            // A lost connection shows the generic network_error string, not the exception's text.
            handler.accept((Object) new ConnectException("Failed to connect to /127.0.0.1:1"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AppHolder.getInstance().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aGuardListLostOnTheWayIsToldInTheLiveRoomAndLeftInTheVoiceRoom() throws Throwable {
        ConnectException lost = new ConnectException("Failed to connect to /127.0.0.1:1");
        // Unlike the handlers above, the live room's guard handler toasts the exception's own
        // message.
        new GuardErrorHandler(new TopLayerFragment()).accept((Object) lost);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lost.getMessage(), ShadowToast.getTextOfLatestToast());

        // The voice room returns false for the same failure, so nothing is shown there.
        assertFalse(new VoiceRoomFragment().handleGuardListError(lost));
    }
}
