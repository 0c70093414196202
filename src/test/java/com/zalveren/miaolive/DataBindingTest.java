/*
 * Checks the generated data binding of the effect-setting layout. An inflated binding's field must
 * be the very view found in its root, and a click on that view must reach the listener set on the
 * binding. The generated mapper must reject a root whose tag belongs to another layout.
 */
package com.zalveren.miaolive;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.ActivityEffectSettingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void inflatedLayoutBindsItsViewsAndItsClickListener() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ActivityEffectSettingBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_effect_setting, null, false);
        // A one-slot array, because the lambda may only capture an effectively final local; it
        // keeps the view the listener was called with.
        View[] clicked = new View[1];
        binding.setClickListener(v -> clicked[0] = v);

        assertSame(binding.getRoot().findViewById(R.id.vip_layout), binding.vipLayout);
        assertTrue(binding.vipLayout.performClick());
        assertSame(binding.vipLayout, clicked[0]);
    }

    @Test
    public void mapperRefusesARootWhoseTagNamesAnotherLayout() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The tag names the room-edit layout, so asking the mapper for the effect-setting binding
        // on this view must throw IllegalArgumentException.
        view.setTag("layout/activity_room_edit_0");

        assertThrows(IllegalArgumentException.class,
                () -> new DataBinderMapperImpl().getDataBinder(null, view, R.layout.activity_effect_setting));
    }
}
