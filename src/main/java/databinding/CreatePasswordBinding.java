/*
 * Binds the create_password layout to its one required view, the password field. inflate builds
 * the layout and hands it to bind, which looks up password_field under the root and throws
 * NullPointerException naming the resource when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;
import soltator.web.app.R;

/**
 * The create-password form.
 */
public final class CreatePasswordBinding implements ViewBinding {
    private final View rootView;
    public final CustomTextInputFieldWithError passwordField;

    public CreatePasswordBinding(View rootView, CustomTextInputFieldWithError passwordField) {
        this.rootView = rootView;
        this.passwordField = passwordField;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CreatePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CreatePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout's own root, which bind
        // needs. Attaching is then done by hand.
        View root = inflater.inflate(R.layout.create_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CreatePasswordBinding bind(View rootView) {
        int id = 0;
        missingId: {
            id = R.id.password_field;
            CustomTextInputFieldWithError passwordField = ViewBindings.findChildViewById(rootView, id);
            if (passwordField == null) {
                break missingId;
            }
            return new CreatePasswordBinding((View) rootView, passwordField);
        }
        // Reached only through break missingId. id holds the lookup that failed, and
        // getResourceName turns it into its package:type/name form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
