// Replaces the data-binding code generated for layout/ty_item_member_manager_v2.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the six views of the second member-manager row layout, an avatar image, a LinearLayout and
 * four text views, all final and set only here.
 */
public abstract class TyItemMemberManagerV2Binding extends ViewDataBinding {
    @NonNull
    public final ImageView cvAvatar;

    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvFamilyIdentity;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSubtitle;

    protected TyItemMemberManagerV2Binding(DataBindingComponent bindingComponent, View root,
            ImageView cvAvatar,
            LinearLayout llBg,
            TextView tvAccount,
            TextView tvFamilyIdentity,
            TextView tvName,
            TextView tvSubtitle) {
        // After the base binding is set up, each argument goes to the field of the same name; the
        // four TextView parameters are matched only by position, so tvAccount, tvFamilyIdentity,
        // tvName and tvSubtitle depend on the caller's order.
        super(bindingComponent, root);
        this.cvAvatar = cvAvatar;
        this.llBg = llBg;
        this.tvAccount = tvAccount;
        this.tvFamilyIdentity = tvFamilyIdentity;
        this.tvName = tvName;
        this.tvSubtitle = tvSubtitle;
    }
}
