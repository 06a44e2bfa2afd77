/*
 * Feeds the group details grid one cell per member id, plus one extra cell at the end that adds
 * members. Items are read from the activity's group each time they are asked for, so a change in
 * the group shows once the grid is redrawn.
 */
package com.meltavio.redscarf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The members of the group, read from the group on each draw, and an add button last.
 */
class GroupMemberAdapter extends BaseAdapter {
    final GroupDetailsActivity activity;
    boolean deleteMode;

    GroupMemberAdapter(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    private List<String> members() {
        return activity.group.getMembers();
    }

    @Override
    public int getCount() {
        // One more than the member count: with 3 members the count is 4, and position 3 is the add
        // cell.
        return members().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Null marks the add cell, which getView tests for.
        return position < members().size() ? members().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_group_member, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        String member = (String) getItem(position);
        if (member == null) {
            avatar.setImageResource(R.drawable.group_add_member);
            name.setText(R.string.chat_group_add);
            // Both listeners are set on every bind because cells are recycled. Clearing the other
            // listener stops a reused member cell from acting as the add button, and the reverse.
            convertView.setOnClickListener(new AddButtonClickListener(this));
            convertView.setOnLongClickListener(null);
        } else {
            avatar.setImageResource(R.drawable.me_defaulthead);
            name.setText(member);
            convertView.setOnClickListener(null);
            convertView.setOnLongClickListener(new MemberLongClickListener(this, member));
        }
        return convertView;
    }
}
