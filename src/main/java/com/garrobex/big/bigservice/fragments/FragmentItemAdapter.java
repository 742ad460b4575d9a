/*
 * Backs two different lists with one adapter, chosen by mode together with the fragment passed in.
 * In mode 0 it counts and binds rows from AdvancedStatsFragment.stats using StatViewHolder. In
 * every other mode it does the same from PolicyFragment.rules.appIds using AppItemViewHolder. Each
 * callback casts fragment according to mode, so the fragment type and mode must agree or the first
 * callback throws ClassCastException. Row views are inflated once per holder, and their bindings
 * are kept on the holder. onBindViewHolder then fills them from the fragment's current data at the
 * given position.
 */
package com.garrobex.big.bigservice.fragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.big.bigservice.BigStringResources;
import com.garrobex.big.bigservice.DrawableResourceIds;
import com.garrobex.big.bigservice.databinding.BigAppItemBinding;
import com.garrobex.big.bigservice.databinding.BigStatsItemBinding;
import com.garrobex.big.bigservice.util.Ln;
import com.garrobex.big.core.AppRules;

public final class FragmentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    public final Fragment fragment;
    // 0: advanced stats list, otherwise: policy app list
    public final int mode;

    /**
     * Holds the fragment itself rather than a copy of its data, so counts and bound rows reflect
     * the fragment's fields at the moment of each call.
     */
    public FragmentItemAdapter(Fragment fragment, int mode) {
        this.mode = mode;

        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0: {
                // Size of the live stats list. putStat's insert notifications keep this count and
                // the RecyclerView in agreement.
                return ((AdvancedStatsFragment) fragment).stats.size();
            }
            default: {
                // rules is assigned in PolicyFragment.onCreateView and must be set before the list
                // asks for its size. An empty appIds array gives an empty list.
                AppRules rules = ((PolicyFragment) fragment).rules;
                return rules.appIds.length;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                AdvancedStatsFragment fragmentWithStats = (AdvancedStatsFragment) fragment;
                LayoutInflater from = LayoutInflater.from(fragmentWithStats.getContext());

                LayoutInflater layoutInflater = from;
                ViewGroup viewGroup = parent;

                boolean attachToRoot = false;
                // Inflated against parent without attaching, so the row gets the parent's layout
                // params while RecyclerView attaches it itself.
                BigStatsItemBinding viewBinding = BigStatsItemBinding.inflate(layoutInflater, viewGroup, attachToRoot);

                LinearLayout root = viewBinding.getRoot();

                StatViewHolder holder = new StatViewHolder(root);

                // The binding is kept on the holder so onBindViewHolder can reach the row's views
                // without looking them up again.
                holder.binding = viewBinding;
                return holder;
            }
            default: {
                PolicyFragment fragmentWithPolicy = (PolicyFragment) fragment;
                LayoutInflater from = LayoutInflater.from(fragmentWithPolicy.getContext());

                LayoutInflater layoutInflater = from;
                ViewGroup viewGroup = parent;
                boolean attachToRoot = false;
                BigAppItemBinding viewBinding = BigAppItemBinding.inflate(layoutInflater, viewGroup, attachToRoot);

                LinearLayout root = viewBinding.getRoot();
                AppItemViewHolder appHolder = new AppItemViewHolder(root);

                // Same pattern as the stats row: the app row's binding travels with its holder.
                appHolder.mBinding = viewBinding;
                return appHolder;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                StatViewHolder viewHolder = (StatViewHolder) holder;
                AdvancedStatsFragment fragmentWithStats = (AdvancedStatsFragment) fragment;
                BigStatsItemBinding viewBinding = viewHolder.binding;

                // Each view is reached through the holder's binding and skipped when that binding
                // is null. Every view below repeats this pattern.
                TextView statName = null;
                if (viewBinding != null) {
                    statName = viewBinding.statName;
                }
                // The label comes from the stat's name. Each known key maps to a localized string
                // resource, and any other key falls through to the default branch.
                if (statName != null) {
                    String key = fragmentWithStats.stats.get(position).name;
                    // The String switch compares with equals, so a key must match exactly;
                    // "RxBytes" or a key with a trailing space shows as the raw key.
                    switch (key) {
                        case "ip": {
                            key = fragmentWithStats.getString(BigStringResources.big_local_ip_address);

                            statName.setText(key);
                            break;
                        }
                        case "ts": {
                            key = fragmentWithStats.getString(BigStringResources.big_timestamp);

                            statName.setText(key);
                            break;
                        }
                        case "rxBytes": {
                            key = fragmentWithStats.getString(BigStringResources.big_received_bytes);

                            statName.setText(key);
                            break;
                        }
                        case "txBytes": {
                            key = fragmentWithStats.getString(BigStringResources.big_sent_bytes);

                            statName.setText(key);
                            break;
                        }
                        case "rtt": {
                            key = fragmentWithStats.getString(BigStringResources.big_rtt);

                            statName.setText(key);
                            break;
                        }
                        case "lost": {
                            key = fragmentWithStats.getString(BigStringResources.big_packet_loss);

                            statName.setText(key);
                            break;
                        }
                        case "queueLocalData": {
                            key = fragmentWithStats.getString(BigStringResources.big_queue_local);

                            statName.setText(key);
                            break;
                        }
                        case "dequeueLocalData": {
                            key = fragmentWithStats.getString(BigStringResources.big_dequeue_local);

                            statName.setText(key);
                            break;
                        }
                        case "dropRemoteData": {
                            key = fragmentWithStats.getString(BigStringResources.big_dropped_remote);

                            statName.setText(key);
                            break;
                        }
                        case "lastHandshake": {
                            key = fragmentWithStats.getString(BigStringResources.big_last_handshake);

                            statName.setText(key);
                            break;
                        }
                        case "bearer": {
                            key = fragmentWithStats.getString(BigStringResources.big_bearer);

                            statName.setText(key);
                            break;
                        }
                        default: {
                            // unknown stats are shown by their raw key
                            statName.setText(key);
                            break;
                        }
                    }
                }

                // Exactly one value goes into the single-line statValue view; any other count,
                // including zero, goes into multiStatValue. For example, "rxBytes" with ["2048"]
                // shows the formatted byte count in statValue and hides multiStatValue. An empty
                // values list reaches formatValue in the else branch, which throws
                // UnsupportedOperationException.
                if (fragmentWithStats.stats.get(position).values.size() == 1) {
                    BigStatsItemBinding binding = viewHolder.binding;

                    TextView statValue = null;
                    if (binding != null) {
                        statValue = binding.statValue;
                    }
                    if (statValue != null) {
                        String s = fragmentWithStats.stats.get(position).formatValue();

                        statValue.setText(s);
                    }
                    // Visibility is set on both views every time, because a recycled holder may
                    // still show the other view from its previous row.
                    BigStatsItemBinding binding1 = viewHolder.binding;
                    if (binding1 != null) {
                        statValue = binding1.statValue;
                    }
                    if (statValue != null) {
                        statValue.setVisibility(View.VISIBLE);
                    }
                    BigStatsItemBinding binding2 = viewHolder.binding;
                    View multiValueStat = null;
                    if (binding2 != null) {
                        multiValueStat = binding2.multiStatValue;
                    }
                    if (multiValueStat != null) {
                        multiValueStat.setVisibility(View.GONE);
                    }
                } else {
                    // Multi-value text is formatValue's newline-joined form, so it goes into the
                    // separate multi-line view.
                    TextView multiStatValue;
                    BigStatsItemBinding binding = viewHolder.binding;

                    multiStatValue = null;
                    if (binding != null) {
                        multiStatValue = binding.multiStatValue;
                    }
                    if (multiStatValue != null) {
                        String s = fragmentWithStats.stats.get(position).formatValue();

                        multiStatValue.setText(s);
                    }
                    BigStatsItemBinding binding1 = viewHolder.binding;
                    View statValue = null;
                    if (binding1 != null) {
                        statValue = binding1.statValue;
                    }
                    if (statValue != null) {
                        statValue.setVisibility(View.GONE);
                    }
                    BigStatsItemBinding binding2 = viewHolder.binding;
                    if (binding2 != null) {
                        multiStatValue = binding2.multiStatValue;
                    }
                    if (multiStatValue != null) {
                        multiStatValue.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // Policy rows: position indexes rules.appIds directly, so rows follow the order of the
            // array.
            default: {
                AppItemViewHolder viewHolder = (AppItemViewHolder) holder;
                PolicyFragment fragmentWithPolicy = (PolicyFragment) fragment;
                // The package name at this position is resolved through PackageManager to get the
                // app's label and icon.
                PackageManager packageManager = fragmentWithPolicy.requireContext()
                        .getPackageManager();
                try {
                    ApplicationInfo appInfo;

                    // Android 13 (TIRAMISU) and later take flags as ApplicationInfoFlags, while
                    // earlier versions use the int overload. Both calls pass no flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        AppRules appRules = fragmentWithPolicy.rules;
                        appInfo = packageManager.getApplicationInfo(appRules.appIds[position],
                                PackageManager.ApplicationInfoFlags.of(0));
                    } else {
                        AppRules appRules = fragmentWithPolicy.rules;
                        appInfo = packageManager
                                .getApplicationInfo(appRules.appIds[position], 0);
                    }

                    // Label and icon are both read from the same ApplicationInfo resolved above.
                    CharSequence label = packageManager.getApplicationLabel(appInfo);

                    BigAppItemBinding binding = viewHolder.mBinding;

                    TextView appName = null;
                    if (binding != null) {
                        appName = binding.appName;
                    }
                    if (appName != null) {
                        appName.setText(label);
                    }

                    Drawable icon = packageManager.getApplicationIcon(appInfo);

                    BigAppItemBinding binding1 = viewHolder.mBinding;

                    ImageView appIcon = null;

                    if (binding1 != null) {
                        appIcon = binding1.appIcon;
                    }
                    if (appIcon != null) {
                        appIcon.setImageDrawable(icon);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Reached when PackageManager has no app for that package name. The row still
                    // shows the raw package name and a placeholder icon. Both are set because a
                    // recycled holder would otherwise keep the previous app's label and icon.
                    Ln.INSTANCE.d("PolicyFragment: can't find app info for package " + fragmentWithPolicy.rules.appIds[position]);

                    BigAppItemBinding binding = viewHolder.mBinding;

                    TextView appName = null;
                    if (binding != null) {
                        appName = binding.appName;
                    }
                    if (appName != null) {
                        appName.setText(fragmentWithPolicy.rules.appIds[position]);
                    }

                    BigAppItemBinding binding1 = viewHolder.mBinding;
                    ImageView appIcon = null;

                    if (binding1 != null) {
                        appIcon = binding1.appIcon;
                    }

                    if (appIcon != null) {
                        appIcon.setImageResource(DrawableResourceIds.big_app_unknown);
                    }
                }

                 break;
            }
        }
    }
}
