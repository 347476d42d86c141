/*
 * Wraps one inflated tab row, looking up its icon, URL text and close control once so that each
 * bind only sets values and listeners on them.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.BrowserHost;
import club.tordator.zoombrowser.R;

/**
 * A row of the tab list; its listeners reach the browser through host.
 */
public class TabHolder extends RecyclerView.ViewHolder {

    public final BrowserHost host;
    public final ImageView siteIcon;
    public final TextView urlText;
    public final TextView closeButton;

    public TabHolder(View itemView, BrowserHost host) {
        super(itemView);
        this.host = host;
        // If an id is missing from the row layout, findViewById returns null and the next bind
        // fails on that field.
        siteIcon = itemView.findViewById(R.id.imgIconeSite);
        urlText = itemView.findViewById(R.id.txtUrlAba);
        closeButton = itemView.findViewById(R.id.btnFecharAba);
    }
}
