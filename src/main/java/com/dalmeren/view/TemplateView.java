/*
 * Lists every Template value in a horizontal RecyclerView with exactly one name marked selected,
 * and reports taps to a callback. setSelect turns a template id into a list index. A tap moves the
 * mark and then notifies the callback. The selection lives only in the adapter's selectedIndex.
 */
package com.dalmeren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.func.R;
import com.dalmeren.func.entity.Template;

public class TemplateView extends FrameLayout {

    /**
     * The array holds the enum values in declaration order, and that order is also the order on
     * screen.
     */
    private Template[] templates = Template.values();
    private TemplateAdapter adapter;
    private OnTemplateSelectListener callback;

    public TemplateView(@NonNull Context context) {
        this(context, null);
    }

    public void setCallback(OnTemplateSelectListener callback) {
        this.callback = callback;
    }

    /**
     * This is a linear search by template id that stops at the first match. An id that no template
     * has leaves index at 0, so the first template is selected. For example, if only templates[2]
     * has the given id, index becomes 2.
     */
    public void setSelect(int templateId) {
        int index = 0;
        for (int i = 0; i < templates.length; i++) {
            if (templateId == templates[i].getTemplateId()) {
                index = i;
                break;
            }
        }
        // adapter must exist already, so this may only be called after construction, which runs
        // initView.
        adapter.setSelectedIndex(index);
    }

    public TemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_text_template, this);
        RecyclerView templateRecycler = findViewById(R.id.templateRecycler);
        templateRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new TemplateAdapter();
        templateRecycler.setAdapter(adapter);
    }

    class TemplateAdapter extends RecyclerView.Adapter {

        private int selectedIndex = 0;

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            // The full rebind clears the selected state on the old item as well as setting it on
            // the new one.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((TemplateViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return templates.length;
        }

        @NonNull
        public TemplateViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new TemplateViewHolder(LayoutInflater.
                    from(parent.getContext())
                    .inflate(R.layout.item_text_template, parent, false));
        }

        public void bindItem(@NonNull TemplateViewHolder holder, int position) {
            Template template = templates[position];
            holder.nameText.setText(template.getName());
            // Only the item at selectedIndex gets the selected state, and the others are reset,
            // which matters when holders are reused.
            holder.nameText.setSelected(selectedIndex == position);
            holder.itemView.setOnClickListener(view -> onItemClick(position, template, view));
        }

        private void onItemClick(int position, Template template, View view) {
            // The mark moves even when no callback is set.
            setSelectedIndex(position);
            if (callback != null) {
                callback.onTemplateSelected(template);
            }
        }
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.templateTv);
        }
    }

    public interface OnTemplateSelectListener {
        void onTemplateSelected(Template template);
    }
}
