package environment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garrobex.protect.databinding.EidListItemBinding;

import java.util.List;

import app.component.ColorResources;
import app.component.IdResources;
import app.component.LayoutResources;

/**
 * Lists the deployment environments; tapping a row selects it. selectedPosition is -1 while
 * nothing is selected.
 */
public final class EnvironmentAdapter extends RecyclerView.Adapter<EnvironmentAdapter.Holder> {
    public final List<EnvironmentOption> options;

    public int selectedPosition = -1;

    public EnvironmentAdapter(List<EnvironmentOption> options) {
        this.options = options;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.eid_list_item, parent, false);
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, IdResources.eid_server_layout);
        TextView eidText = ViewBindings.findChildViewById(view, IdResources.eid_server_name_text);
        return new Holder(new EidListItemBinding((LinearLayout) view, contentLayout, eidText));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.binding.eidText.setText(options.get(position).getName());
        int color = position == selectedPosition ? ColorResources.eid_selected_color : ColorResources.eid_not_selected_color;
        holder.binding.contentLayout.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), color));
        holder.binding.rootView.setOnClickListener(v -> {
            selectedPosition = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final EidListItemBinding binding;

        public Holder(EidListItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
