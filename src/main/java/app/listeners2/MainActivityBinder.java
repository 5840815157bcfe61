/*
 * Callback contract that receives a MainActivity to bind to.
 */
package app.listeners2;

import com.soltator.activities.MainActivity;

public interface MainActivityBinder {
    void bind(MainActivity activity);
}
