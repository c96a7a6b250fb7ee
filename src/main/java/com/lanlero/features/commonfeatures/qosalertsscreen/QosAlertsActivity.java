/*
 * Screen that lists sensor QoS alerts in a RecyclerView with vertical dividers. It is built around
 * a BleStatusPresenter that receives this activity as its BleCallback. The presenter supplies the
 * alert list. The callbacks refresh the adapter when alerts change and show a dialog when the BLE
 * connection drops. In onCreate the presenter is attached before the list is built, so
 * getQosAlerts is first read after attachment. A custom header hides the profile image and shows a
 * back button.
 */
package com.lanlero.features.commonfeatures.qosalertsscreen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlero.patient.R;
import com.lanlero.shared.customviews.textview.ConsensusTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import app.support.QosAlertsClickListener2;
import app.support.QosAlertsPresenter;
import app.support.BleCallback;
import app.support.BleStatusPresenter;
import app.support.QosAlertsAdapter;
import app.support.BaseActivity;
import app.support.ViewIds;
import androidx.recyclerview.widget.DividerItemDecoration;

public final class QosAlertsActivity extends BaseActivity implements BleCallback {

    /**
     * Stays null until setupRecyclerView runs; onQosAlertsChanged checks for that.
     */
    public QosAlertsAdapter qosAdapter;
    public HashMap viewCache;
    /**
     * Created when the activity object is constructed, before onCreate, with this activity as its
     * callback.
     */
    public final QosAlertsPresenter presenter = new BleStatusPresenter(this);


    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_qos_alerts);
        // Attaching first means setupRecyclerView reads the alerts from an attached presenter.
        this.presenter.attach(this.getActivity());
        this.setupHeader();
        this.setupRecyclerView();
    }

    public final void setupRecyclerView() {
        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws lines between rows of a
        // vertical list.
        DividerItemDecoration divider = new DividerItemDecoration(this.getActivity(), 1);
        ((RecyclerView) this.findViewCached(ViewIds.qosList)).addItemDecoration(divider);
        RecyclerView qosList = (RecyclerView) this.findViewCached(ViewIds.qosList);
        qosList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the current list; later changes reach it only through
        // updateAlerts in onQosAlertsChanged.
        this.qosAdapter = new QosAlertsAdapter(this.presenter.getQosAlerts(), this.getActivity());
        RecyclerView alertsList = (RecyclerView) this.findViewCached(ViewIds.qosList);
        alertsList.setAdapter(this.qosAdapter);
    }

    /**
     * Visibility 4 is View.INVISIBLE, which keeps the profile image's space in the header, and 0
     * is View.VISIBLE for the back button.
     */
    public final void setupHeader() {
        ConsensusTextView screenTitle = (ConsensusTextView) this.findViewCached(ViewIds.screenTitle);
        String title = this.getString(R.string.tp_sensor_alerts_title);
        screenTitle.setText(title);
        ((CircleImageView) this.findViewCached(ViewIds.ivUserProfile)).setVisibility(4);
        ((AppCompatImageView) this.findViewCached(ViewIds.ivBackButton)).setVisibility(0);
        ((AppCompatImageView) this.findViewCached(ViewIds.ivBackButton)).setOnClickListener(new QosAlertsClickListener2(this));
    }

    @Override
    public void onBleConnectionDropped() {
        // Closes any dialog already showing before opening the connection-dropped message.
        this.dismissDialog2();
        String message = this.getString(R.string.blue_ble_connection_dropped);
        this.showMessageDialog(this.getActivity(), message, true);
    }

    @Override
    public void onQosAlertsChanged() {
        // A change that arrives before setupRecyclerView has created the adapter is skipped.
        QosAlertsAdapter adapter = this.qosAdapter;
        if (adapter != null) {
            adapter.updateAlerts(this.presenter.getQosAlerts());
        }

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Views are cached by id after their first lookup; a null lookup result is retried on the next
     * call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
