/*
 * Binds the shared tab list to rows. Each row view is inflated from item_aba and wrapped in a
 * TabHolder that carries the host. Each bind fills the row from the tab at that position. The list
 * reference is kept, not copied, so changes made elsewhere appear once the adapter is notified.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listeners.TabCloseClickListener;
import app.listeners.TabSwitchClickListener;
import callbacks.BrowserHost;
import club.tordator.zoombrowser.MainActivity;
import club.tordator.zoombrowser.R;
import club.tordator.zoombrowser.models.Aba;

/**
 * The open tabs: each row shows its URL and site icon; tapping it switches to the tab, and its
 * close control closes it.
 */
public class TabsAdapter extends RecyclerView.Adapter<TabHolder> {

    public final List<Aba> tabs;
    public final MainActivity activity;
    public final BrowserHost host;

    public TabsAdapter(List<Aba> tabs, MainActivity activity, BrowserHost host) {
        this.tabs = tabs;
        this.activity = activity;
        this.host = host;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return new TabHolder(LayoutInflater.from(activity).inflate(R.layout.item_aba, parent, false), host);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        Aba tab = tabs.get(position);
        holder.urlText.setText(tab.getUrl());
        // The icon is null until a page reports one, and a null bitmap clears whatever a recycled
        // row showed before.
        holder.siteIcon.setImageBitmap(tab.getIconeSite());
        // Listeners are built anew on every bind, so a recycled row never acts on the tab it
        // showed earlier.
        holder.itemView.setOnClickListener(new TabSwitchClickListener(holder, tab, 2));
        holder.closeButton.setOnClickListener(new TabCloseClickListener(holder, tab, 1));
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
