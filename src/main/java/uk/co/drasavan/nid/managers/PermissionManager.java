package uk.co.drasavan.nid.managers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import uk.co.drasavan.nid.R;

public class PermissionManager {

    public interface OnPermissionRequested {
        void onGranted();
    }

    /**
     * onGranted fires only when the permission is already held at call time. The system dialog's
     * answer goes to the Activity's onRequestPermissionsResult with request code 2456, not to the
     * listener.
     */
    public static void requestPermission(Activity _context, String _permission, OnPermissionRequested _listener) {
        if (ContextCompat.checkSelfPermission(_context,
                _permission)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(_context,
                    _permission)) {

                // When a rationale is due, only this toast appears and no request is made.
                Toast.makeText(_context,
                        _context.getString(R.string.permission_denied),
                        Toast.LENGTH_SHORT).show();

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(_context,
                        new String[]{
                                _permission},
                        2456);
            }
        } else {

            // Permission has already been granted
            if(_listener != null){
                _listener.onGranted();
            }
        }

    }

}
