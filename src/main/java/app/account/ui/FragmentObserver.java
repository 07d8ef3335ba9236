/*
 * Pushes two kinds of data into a MineFragment: accept takes an AccountProfile and passes it to
 * bindProfile, and onChanged takes a cart count and shows it on the cart entry view. The
 * constructor's int argument is not kept, so one instance can fill both roles.
 */
package app.account.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import functions.ErrorConsumer;

import com.cyrivia.client.R;
import com.cyrivia.client.account.AccountProfile;
import com.cyrivia.client.widget.CountedImageView;

/**
 * One instance serves both as the cart count observer and as the consumer of the profile.
 */
public final class FragmentObserver implements Observer, ErrorConsumer {
    public final MineFragment owner;

    @Override
    public void accept(Object obj) {
        MineFragment owner = this.owner;
        AccountProfile profile = (AccountProfile) obj;
        int i = MineFragment.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullExpressionValue(profile, "it");
        owner.bindProfile(profile);
    }

    @Override
    public void onChanged(Object obj) {
        Fragment owner = this.owner;
        Integer count = (Integer) obj;
        int i = MineFragment.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        View view = owner.getView();
        // Needs the fragment's view to exist and to contain the entry_cart view; otherwise
        // cartView is null when setCount is called.
        CountedImageView cartView = (CountedImageView) (view == null ? null : view.findViewById(R.id.entry_cart));
        // A null emitted count fails here with a named check, before it would be unboxed.
        Intrinsics.checkNotNullExpressionValue(count, "it");
        cartView.setCount(count);
    }

    public FragmentObserver(MineFragment mineFragment, int i) {
        this.owner = mineFragment;
    }
}
