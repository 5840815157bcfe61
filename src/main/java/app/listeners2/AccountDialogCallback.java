/*
 * Carries the owner callback, the chosen account name and whether it is the current account, so
 * they are at hand when the change-account dialog calls back.
 */
package app.listeners2;

import com.soltator.dialogfragments.ChangeAccountDialogFragment;

public final class AccountDialogCallback implements ChangeAccountDialogFragment.ChangeAccountCallback {
    public final ActivityCallback owner;
    public final String accountName;
    public final boolean isCurrent;

    public AccountDialogCallback(ActivityCallback owner, String account, boolean isCurrent) {
        this.owner = owner;
        this.accountName = account;
        this.isCurrent = isCurrent;
    }
}
