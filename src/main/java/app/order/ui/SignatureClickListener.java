/*
 * Handles the three buttons of the signature screen, picked by kind, all acting on the activity's
 * view binding. One returns through back handling. One wipes the handwriting board by clearing the
 * stored strokes and repainting the canvas in the panel color. One takes the board's bitmap,
 * encodes it as PNG and returns the bytes as the activity's OK result before finishing. The
 * binding must be set before either board action is clicked.
 */
package app.order.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.cyrivia.client.order.HandwritingBoardView;
import com.cyrivia.client.order.SignatureActivity;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

import app.binding.OrderPopupBinding;
import kotlin.jvm.internal.Intrinsics;
import toast.ToastUtils;

public final class SignatureClickListener implements View.OnClickListener {
    // 0 goes back, 1 clears the board, otherwise returns the signature as PNG bytes.
    public final int kind;
    public final SignatureActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    ComponentActivity activity = this.activity;
                    int requestCode = SignatureActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.onBackPressed();
                    return;
                }
            case 1:
                {
                    SignatureActivity activity = this.activity;
                    int requestCode = SignatureActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    OrderPopupBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    HandwritingBoardView boardView = (HandwritingBoardView) binding.boardView;
                    Objects.requireNonNull(boardView);
                    // strokes is reached through the class name, so it is a static list shared by
                    // every board view; clearing it empties the recorded strokes for all of them.
                    HandwritingBoardView.strokes.clear();
                    // The canvas is filled with the panel color and invalidate requests a redraw,
                    // so the pixels already drawn are painted over as well.
                    boardView.canvas.drawColor(boardView.panelColor);
                    boardView.invalidate();
                    return;
                }
            default:
                {
                    SignatureActivity activity = this.activity;
                    int requestCode = SignatureActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    OrderPopupBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Bitmap bitmap = ((HandwritingBoardView) binding.boardView).getBitmap();
                    // A null bitmap is treated as an empty board: a toast asks for a signature and
                    // the screen stays open.
                    if (bitmap == null) {
                        ToastUtils.show(activity, "请在空白处签名");
                    } else {
                        Intent intent = new Intent();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so Android ignores the quality value of 100. The
                        // compressed bytes are gathered in memory and put under the bitmap key.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        intent.putExtra("bitmap", stream.toByteArray());
                        // -1 is RESULT_OK, and setResult runs before finish so the caller receives
                        // this intent.
                        activity.setResult(-1, intent);
                        activity.finish();
                    }
                    return;
                }
        }
    }

    public SignatureClickListener(SignatureActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
