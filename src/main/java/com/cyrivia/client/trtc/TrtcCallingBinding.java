/*
 * Gives the voice call screen typed access to the controls of activity_trtc_calling. inflate is
 * the only way to build one: it inflates the layout with no parent and passes the root to the
 * private constructor, which looks up each child once by id.
 */
package com.cyrivia.client.trtc;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivia.base.widget.RoundedImageView;
import com.cyrivia.client.R;

/**
 * Hand-kept binding of layout activity_trtc_calling, the voice call screen.
 */
public final class TrtcCallingBinding {
    public final RelativeLayout root;
    /** Minimises the call into the floating bubble. */
    public final ImageView floating;
    public final RoundedImageView avatar;
    public final TextView callStatus;
    public final LinearLayout llMute;
    public final ImageView mute;
    public final LinearLayout llHangup;
    public final ImageView hangup;
    public final LinearLayout llHandsfree;
    public final ImageView speaker;

    private TrtcCallingBinding(RelativeLayout root) {
        this.root = root;
        floating = root.findViewById(R.id.floating);
        avatar = root.findViewById(R.id.avatar);
        callStatus = root.findViewById(R.id.call_status);
        llMute = root.findViewById(R.id.ll_mute);
        // Field names follow the role, not the id: mute holds img_mute and speaker holds
        // img_handsfree. An id that is absent from the layout leaves its field null.
        mute = root.findViewById(R.id.img_mute);
        llHangup = root.findViewById(R.id.ll_hangup);
        hangup = root.findViewById(R.id.img_hangup);
        llHandsfree = root.findViewById(R.id.ll_handsfree);
        speaker = root.findViewById(R.id.img_handsfree);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static TrtcCallingBinding inflate(LayoutInflater inflater) {
        // Throws ClassCastException if the layout's root is not a RelativeLayout.
        return new TrtcCallingBinding((RelativeLayout) inflater.inflate(R.layout.activity_trtc_calling, null, false));
    }
}
