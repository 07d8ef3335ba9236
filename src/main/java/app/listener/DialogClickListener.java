/*
 * Handles clicks on a ConfirmDialog, with kind chosen when the listener is built. Kinds 0 through
 * 10 only dismiss the dialog. Any other kind dismisses it and then forwards the same click to the
 * negative listener in the dialog's params, if one is set. Each instance holds a single owner and
 * kind for its whole life.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import app.widget.ConfirmDialog;

public final class DialogClickListener implements View.OnClickListener{
    public final ConfirmDialog owner;
    public final int kind;
    /**
     * The switch has only a default branch, so owner is stored for every kind.
     */
    public DialogClickListener(ConfirmDialog owner, int kind){
        this.kind=kind;
        switch (kind){
            default:
                this.owner=owner;
                break;
        }
    }

    @Override
    public final void onClick(View view){
        // Kinds 0 to 10 all behave the same way: the owner, viewed as a plain Dialog, is
        // dismissed.
        switch (kind){
            case 0:{
                Dialog dialog = owner;
                dialog.dismiss();
                break;
            }
            case 1:{
                Dialog dialog = owner;
                dialog.dismiss();
                break;
            }
            case 2:{
                Dialog dialog = owner;
                dialog.dismiss();
                break;
            }
            case 3:{
                Dialog dialog = owner;
                dialog.dismiss();
                break;
            }
            case 4:{
                Dialog dialog = owner;
                dialog.dismiss();
                break;
            }
            case 5:{
                Dialog dialog = owner;
                dialog.dismiss();
                break;
            }
            case 6:{
                Dialog dialog = owner;
                dialog.dismiss();
                break;
            }
            case 7:{
                Dialog dialog = owner;
                dialog.dismiss();
                break;
            }
            case 8:{
                Dialog dialog = owner;
                dialog.dismiss();
                break;
            }
            case 9:{
                Dialog dialog = owner;
                dialog.dismiss();
                break;
            }
            case 10:{
                Dialog dialog = owner;
                dialog.dismiss();
                break;
            }
            // Dismissal comes first, so the negative listener runs on a dialog that is already
            // closed. It also receives the clicked view, and a null listener is skipped.
            default:{
                ConfirmDialog dialog = owner;
                dialog.dismiss();
                View.OnClickListener negativeListener = dialog.getParams().getNegativeListener();
                if (negativeListener != null) {
                    negativeListener.onClick(view);
                }
                break;
            }
        }

    }
}
