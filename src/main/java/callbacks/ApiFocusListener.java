/*
 * Reacts to focus changes on the API address field. Only kind 2 does anything.
 */
package callbacks;

import android.view.View;
import android.widget.EditText;

import com.pelridor.serverinfo.ui.settings.SettingsFragment;

/**
 * A focus listener picked by kind. Kind 2 fills the empty API address field of its
 * SettingsFragment with the address in effect, so the user edits it instead of retyping it.
 */
public final class ApiFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    /**
     * For kind 2, target must be a SettingsFragment, or the first focus gain throws
     * ClassCastException.
     */
    public ApiFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (kind == 2 && hasFocus) {
            SettingsFragment fragment = (SettingsFragment) target;
            EditText input = fragment.apiAddressEdit;
            // Only an empty field is filled, so text the user already typed is kept.
            if (input.getText().length() == 0) {
                input.setText(fragment.getApiAddress());
            }
        }
    }
}
