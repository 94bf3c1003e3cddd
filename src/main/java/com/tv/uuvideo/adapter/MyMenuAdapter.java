/*
 * Shows a fixed menu of six entries, each with a title, an icon and a badge, taken from two
 * parallel arrays by position. The entry at position 3 gets a badge chosen by the upgradable flag
 * passed at construction. Every item reports clicks with its position to a listener set through
 * setOnItemClickListener.
 */
package com.tv.uuvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.uuvideo.R;

public class MyMenuAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * titles and icons must keep the same length and order as each other, and as the count
     * returned by getItemCount.
     */
    private String[] titles = {"播放历史", "我的收藏", "通用设置", "系统升级", "意见反馈", "关于我们"};
    private int[] icons = {R.drawable.ic_my_history, R.drawable.ic_my_favorite, R.drawable.ic_my_setting, R.drawable.ic_my_upgrade, R.drawable.ic_my_suggest, R.drawable.ic_my_about};
    private boolean upgradable;

    public MyMenuAdapter(Context context, boolean upgradable) {
        this.context = context;
        this.upgradable = upgradable;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMenu((MenuViewHolder) viewHolder, position);
    }
    public MenuViewHolder createMenuHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_my, parent, false);
        return new MenuViewHolder(view);
    }

    public void bindMenu(MenuViewHolder holder, final int position){
        holder.label.setText(titles[position]);
        holder.icon.setBackgroundResource(icons[position]);
        if (position == 3) {
            int drawableId = upgradable ? R.drawable.ic_jb_upgrade : R.drawable.ic_jb_no_upgrade;
            holder.badge.setBackgroundResource(drawableId);
        }
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks. With none set, a click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // This number is fixed to the length of the two arrays, so adding an entry means changing
        // the arrays and this number together.
        return 6;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder{
        ImageView badge;
        ImageView icon;
        TextView label;
        public MenuViewHolder(View itemView) {
            super(itemView);
            badge = (ImageView) itemView.findViewById(R.id.iv_jiaobiao);
            icon = (ImageView) itemView.findViewById(R.id.iv_my_icon);
            label = (TextView) itemView.findViewById(R.id.tv_my);
        }
    }

    public interface OnMenuItemClickListener{
        void onItemClick(View view, int position);
    }
    private OnMenuItemClickListener listener;
    public void setOnItemClickListener(OnMenuItemClickListener listener){
        this.listener = listener;
    }
}
