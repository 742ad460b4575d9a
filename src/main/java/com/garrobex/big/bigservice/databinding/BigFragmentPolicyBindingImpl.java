/*
 * Turns a BooleanStateViewModel's flag into the text of the policy title and description views.
 * Setting the model or invalidating marks bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object's lock, picks the allowed or
 * disallowed pair of strings from the flag, and writes both texts. Every read and write of
 * mDirtyFlags is done inside synchronized blocks.
 */
package com.garrobex.big.bigservice.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.big.bigservice.BigStringResources;
import com.garrobex.big.bigservice.fragments.BooleanStateViewModel;
import com.garrobex.big.bigservice.IdResourceIds;

public class BigFragmentPolicyBindingImpl extends BigFragmentPolicyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that no expression binds to their slots in the bindings array:
     * non_tunnel_blocked to 3 and policy_app_list to 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdResourceIds.non_tunnel_blocked, 3);
        sViewsWithIds.put(IdResourceIds.policy_app_list, 4);
    }
    private final ConstraintLayout mboundView0;

    public BigFragmentPolicyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-slot array. Slot 0 holds the root, slot 1 the description and
        // slot 2 the title, and the private constructor reads them by these indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BigFragmentPolicyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, now that the views are
        // resolved. invalidateAll then schedules the first binding pass.
        this.mboundView0.setTag(null);
        this.perAppPolicyDescription.setTag(null);
        this.policyTypeTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, so the next executeBindings sees (flags & 0x3) != 0 and fills
                // both texts even if no model was set. With a null model the flag reads as false,
                // and the disallowed strings are used.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the model. Any other id leaves the state untouched and returns false.
        if (2 == variableId) {
            setModel((BooleanStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(BooleanStateViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks a model change. notifyPropertyChanged(2) informs this binding's
            // listeners before the rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked: the local field count passed to
        // super is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing happen together under the lock. A flag set during the pass is
            // therefore kept for the next rebind rather than being wiped.
            mDirtyFlags = 0;
        }
        java.lang.String policyTypeTitleText = null;
        java.lang.String policyDescriptionText = null;
        boolean viewModelIsAppListAllowed = false;

        com.garrobex.big.bigservice.fragments.BooleanStateViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // Only the flag is read, and with a null model it stays false. For example,
                    // flag true selects big_allowed_apps and big_allowed_policy_description, while
                    // flag false selects the two disallowed strings.
                    viewModelIsAppListAllowed = model.flag;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsAppListAllowed) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }
                policyTypeTitleText = policyTypeTitle.getResources().getString((viewModelIsAppListAllowed) ? (BigStringResources.big_allowed_apps) : (BigStringResources.big_disallowed_apps));
                Resources resources = perAppPolicyDescription.getResources();
                policyDescriptionText = resources.getString((viewModelIsAppListAllowed) ? (BigStringResources.big_allowed_policy_description) : (BigStringResources.big_disallowed_policy_description));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.perAppPolicyDescription, policyDescriptionText);
            TextViewBindingAdapter.setText(this.policyTypeTitle, policyTypeTitleText);
        }
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll call overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
