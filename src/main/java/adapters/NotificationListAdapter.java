/*
 * Shows notifications, one row_notification per NotificationItem. The holder finds the date and
 * content views once, and each bind copies createdAt and content into them. The list is the
 * caller's own, so added items appear only after the adapter is notified.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.R;

import java.util.ArrayList;

import model.NotificationItem;

/**
 * A row per notification: its date and its text.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    public final ArrayList<NotificationItem> notifications;

    public NotificationListAdapter(ArrayList<NotificationItem> notifications) {
        this.notifications = notifications;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final TextView content;

        public ViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.notificationDate);
            content = (TextView) view.findViewById(R.id.notificationContent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationItem item = notifications.get(position);
        // The date is shown exactly as createdAt holds it, with no formatting here.
        holder.date.setText(item.createdAt);
        holder.content.setText(item.content);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
