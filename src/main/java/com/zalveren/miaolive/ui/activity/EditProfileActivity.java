package com.zalveren.miaolive.ui.activity;

/** Edits the signed-in user's profile. */
public class EditProfileActivity extends BaseActivity {
}
