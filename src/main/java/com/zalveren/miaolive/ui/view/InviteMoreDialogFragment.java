package com.zalveren.miaolive.ui.view;

import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The room's bottom menu of more invitations and the report entry. */
public class InviteMoreDialogFragment extends BaseDialogFragment {
}
