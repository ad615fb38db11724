/*
 * RecyclerView holder for a row built from a generated binding, whose root becomes the item view;
 * the binding stays in a public field.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.databinding.RecListItemBinding;

public class LiveClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RecListItemBinding binding;

    public LiveClassViewHolder(RecListItemBinding binding) {
        super(binding.getRoot());


        this.binding = binding;
    }

    @Override
    public void onClick(View v) {

    }


}
