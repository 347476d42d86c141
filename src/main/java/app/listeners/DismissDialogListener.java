/*
 * Closes the dialog on any button press; the activity given to the constructor is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

import club.tordator.zoombrowser.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
    public DismissDialogListener(MainActivity activity)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
