/*
 * RecyclerView adapter that shows share options as icon-and-label items from an internal list and
 * forwards item taps to OnShareClickListener with the tapped position. setItems replaces the list
 * contents and redraws everything; onCreateViewHolder and onBindViewHolder delegate to
 * createHolder and bindItem.
 */
package com.fentarex.cliped.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.R;
import com.fentarex.cliped.basic.model.entity.ShareMode;

import java.util.ArrayList;

public class ShareAdapter extends RecyclerView.Adapter {

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.share_img);
            textView = itemView.findViewById(R.id.share_tv);
        }
    }

    private ArrayList<ShareMode> items =new ArrayList<>();
    private OnShareClickListener listener;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is where this adapter's holders come from.
        bindItem((Holder)holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    LayoutInflater inflater;

    @NonNull
    public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later item.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new Holder(inflater.inflate(R.layout.share_item_view, parent, false));
    }

    public void bindItem(@NonNull Holder holder, int position) {
        ShareMode mode = items.get(position);
        holder.imageView.setImageResource(mode.getImgview());
        holder.textView.setText(mode.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; setItems triggers a full rebind, so
                // it stays in step with the list.
                listener.shareOnclick(v,position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<ShareMode> list){
        // Copies the given entries into the adapter's own list, so later changes to the caller's
        // list are not seen until setItems is called again.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public interface  OnShareClickListener{

        void shareOnclick(View view,int possion);
    }

}
