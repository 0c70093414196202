package com.zalveren.miaolive.ui.fansgroup;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** Joining the room owner's fans group. */
public class JoinFansGroupDF extends BaseDialogFragment {

    public JoinFansGroupDF() {
        super(R.layout.dialog_join_fans_group);
    }

    public static JoinFansGroupDF newInstance() {
        return new JoinFansGroupDF();
    }
}
