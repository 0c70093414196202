package com.zalveren.miaolive.ui.activity;

/** Real-name verification of the signed-in user (extra isAuditFlag: the verification is under audit). */
public class RealNameActivity extends BaseActivity {
}
