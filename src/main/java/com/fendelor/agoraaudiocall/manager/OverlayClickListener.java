/*
 * Click handler for the overlay drawn from CreatorCallService: a tap opens the call screen through
 * a deep-link VIEW intent, removes the overlay and records the switch in RuntimeConstants.
 */
package com.fendelor.agoraaudiocall.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fendelor.agoraaudiocall.service.CreatorCallService;
import com.fendelor.data.util.RuntimeConstants;

public final class OverlayClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 and every other value currently run the same steps.
     */
    public final int type;
    public final CreatorCallService service;
    public final DisplayOverOtherAppsManager manager;

    public OverlayClickListener(CreatorCallService service, DisplayOverOtherAppsManager manager, int type) {
        this.type = type;
        this.service = service;
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            default: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("exampleapp://call"));
                // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
                // replaces whatever task the app already had with the call screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Context context = service;
                context.startActivity(intent);
                // The overlay is hidden only after the launch request, with the service as the
                // context.
                manager.hideOverlayDialog(context);
                RuntimeConstants.INSTANCE.setAppLayover(true);
                break;
            }
            case 0: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("exampleapp://call"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Context context = service;
                context.startActivity(intent);
                manager.hideOverlayDialog(context);
                RuntimeConstants.INSTANCE.setAppLayover(true);
                break;
            }
        }
    }
}
