/*
 * A RecyclerView adapter over strings: onCreateViewHolder inflates list_item_qos_alert rows, each
 * AlertHolder keeps its message TextView, and onBindViewHolder writes the string at the row's
 * position into it.
 */
package app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlero.patient.R;

import java.util.ArrayList;

/** The QoS alerts screen's list: one row per sensor alert text. */
public final class QosAlertsAdapter extends RecyclerView.Adapter<QosAlertsAdapter.AlertHolder> {
    private ArrayList<String> alerts;
    private final Context context;

    public QosAlertsAdapter(ArrayList<String> alerts, Context context) {
        // A null list becomes an empty one, so getItemCount gives 0 instead of failing.
        this.alerts = alerts != null ? alerts : new ArrayList<>();
        this.context = context;
    }

    /** Shows the alerts now held, as after the service reported new QoS data. */
    public void updateAlerts(ArrayList<String> alerts) {
        this.alerts = alerts != null ? alerts : new ArrayList<>();
        // The whole list is replaced rather than edited item by item, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public AlertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_qos_alert, parent, false);
        return new AlertHolder(view);
    }

    @Override
    public void onBindViewHolder(AlertHolder holder, int position) {
        holder.message.setText(alerts.get(position));
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    static final class AlertHolder extends RecyclerView.ViewHolder {
        final TextView message;

        AlertHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, not on every bind.
            message = itemView.findViewById(ViewIds.tvAlertMessage);
        }
    }
}
