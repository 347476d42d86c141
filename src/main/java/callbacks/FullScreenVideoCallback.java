/*
 * Two calls for a full-screen video view: start and hide.
 */
package callbacks;

import android.view.View;

public interface FullScreenVideoCallback {

    void startVideoTelaCheia(View view);

    void hideVideoTelaCheia(View view);
}
