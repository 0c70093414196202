/*
 * Hosts a data-bound theme picker for a room. The layout binding gets a RoomThemeVM, which is set
 * up with the binding, this activity as its listener, and the current theme id from the intent (-1
 * if absent). When the view model reports a chosen theme, itemClick stores its id and name as an
 * OK result for the caller.
 */
package com.zalveren.miaolive.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.app.ui.activity.ActivityTitle
import com.huodong.yanyu.R
import com.zalveren.miaolive.databinding.ActivityRoomThemeBinding
import com.zalveren.miaolive.ui.vm.RoomThemeVM

class RoomThemeActivity: BaseActivity(), RoomThemeVM.ThemeSelectListener {

    lateinit var  model:RoomThemeVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var binding = bindingInflate(R.layout.activity_room_theme) as ActivityRoomThemeBinding
        model = ViewModelProvider(this).get(RoomThemeVM::class.java)
        binding.setModel(model)
        model.setup(binding,this,intent.getIntExtra("currentId",-1))
    }

    companion object{
        const val REQUEST_CODE_THEME:Int = 10000
    }

    override fun initTitle(): ActivityTitle {
        return ActivityTitle(R.string.room_theme_selector)
    }

    override fun itemClick(themeId: Int, name: String) {
        var result = Intent()
        result.putExtra("theme",themeId)
        result.putExtra("themeName",name)
        setResult(RESULT_OK,result)
    }


}
